/*
 * Lists the user's delivery addresses fetched from the server and opens a web page for adding a
 * new one. Each onResume starts the request again and builds a fresh adapter, so the list is
 * reloaded every time the screen returns to the foreground. The response is also cached under
 * USER_ADDRESS_INFO, the key SelectAddressActivity reads by position when it edits an entry. Both
 * back paths finish with RESULT_OK.
 */
package main.shoppingcart.confirmorder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import appcalition.QpApp;

import baseclass.ActionBarActivity;

import com.dorvorix.app.R;
import com.dorvorix.c_network.HttpComponent;

import common.component.network.QpHttpProgressSubscriber;

import configs.CompanyApi;

import io.reactivex.Observable;

import java.util.ArrayList;

import main.adapter.MineAddressAdapter;
import main.bean.AddressList;
import main.bean.AddressRDO;

import network.QpServiceManager;

import utilities.ACache;

import views.PanListView;
import views.ns.webview.QpWebViewActivity;

//个人中心收货地址页面
public class MineAddressActivity extends ActionBarActivity {

    private PanListView mListView;
    private MineAddressAdapter mineAddressAdapter;
    private ACache mACache;

    @Override
    protected void goBack() {
        // goBack and onBackPressed both report RESULT_OK, whatever happened on this screen.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onClickTopbarRight() {
    }

    @Override
    protected void init() {
        mACache = ACache.get(QpApp.getInstance().getmContext());
        initView();
    }

    private void initView() {

        mListView = (PanListView) findViewById(R.id.mineaddress_listview);
        findViewById(R.id.mineaddress_addnewaddress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Opens the address web page in QpWebViewActivity, and the two numeric extras are
                // passed through for that activity to read.
                intent.putExtra("web_url", CompanyApi.SHOUHUODIZHI());
                intent.putExtra("PAGE_SOURCE", 0);
                intent.putExtra("BACK_TO_PAGE_NUMBER", 3);
                intent.setClass(mActivity, QpWebViewActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request starts before the new adapter is assigned, and _onNext reads the
        // mineAddressAdapter field at the moment the response is delivered.
        initData();
        mineAddressAdapter = new MineAddressAdapter(this, this, mACache);
        mListView.setAdapter(mineAddressAdapter);
        mListView.setEnabled(false);
    }

    /**
     * 获取服务器地址资料数据
     */
    private void initData() {
        QpServiceManager qpServiceManager = new QpServiceManager();
        Observable<AddressRDO> result = qpServiceManager.getApiService().getAddressList();
        HttpComponent.getInstance().toSubscribe(this, result,
                new QpHttpProgressSubscriber<AddressRDO>(this) {
                    @Override
                    protected void _onNext(AddressRDO addressRDO) {
                        // The server list goes to the adapter first, and the cache is then brought
                        // in line with it.
                        ArrayList<AddressList> responseList = addressRDO.getResult().getData();
                        mineAddressAdapter.addList(responseList);
                        //是否有用户地址资料
                        if (mACache.getAsObject("USER_ADDRESS_INFO") == null) {
                            // The first response seen is stored as it is, and
                            // SelectAddressActivity later picks entries from this list by index.
                            mACache.put("USER_ADDRESS_INFO", responseList);
                        } else {
                            // ArrayList.equals compares the size and then each element in order
                            // through AddressList.equals, so a reordered list also counts as
                            // changed and gets rewritten.
                            ArrayList<AddressList> cacheList = (ArrayList<AddressList>) mACache.getAsObject("USER_ADDRESS_INFO");
                            //保存的资料和当前的资料不一致时更新
                            if (!cacheList.equals(responseList)) {
                                mACache.put("USER_ADDRESS_INFO", responseList);
                            }
                        }
                    }
                });

    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
        finish();
    }

    @Override
    protected int getResLayout() {
        return R.layout.activity_mineaddress;
    }

    @Override
    protected String setTitleMiddleText() {
        return "地址管理";
    }

    @Override
    protected String setTitleRightText() {
        return null;
    }

    @Override
    protected boolean showTitleBar() {
        return true;
    }

}
