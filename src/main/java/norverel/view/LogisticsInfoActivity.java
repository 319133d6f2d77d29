/*
 * Shows the logistics of one order as tabs, one per parcel. The order id comes from the intent and
 * goes to LogisticsInfoPresent, which calls setTitleNames with the order's parcels. That builds
 * one LogisticInfoFragment per parcel, titled "包裹" plus its package number, binds the fragments to
 * a ViewPager and TabLayout, or shows a tip when no parcel is returned. With more than three
 * parcels, a "see more" control opens a popup list whose rows jump the pager to that parcel. Child
 * fragments call back into getOrderId, changState and the loading dialog methods.
 */
package norverel.view;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import baseclass.QpBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.dorvorix.app.R;

import common.adapter.TabFragmentStateAdapter;

import java.util.ArrayList;

import norverel.adapter.PopuwindsAdapter;
import norverel.bean.OrderDeliveryVOList;
import norverel.present.LogisticsInfoPresent;

import views.recycler.ExCommonAdapter;
import views.recycler.ExRecyclerView;
import views.recycler.ExViewHolder;

@Deprecated
public class LogisticsInfoActivity extends QpBaseActivity implements ILogisticsInfoView {
    /**
     * Intent extra key for the order id; when the extra is absent the id defaults to 0 and is
     * still sent to the presenter.
     */
    public static final String LOGISTIC_INFO_ORDERID = "LOGISTIC_INFO_ORDERID";
    @BindView(R.id.tab_logisticsinfo)
    TabLayout tab_layout;
    @BindView(R.id.vp_logisticsinfo)
    ViewPager vp_pager;
    @BindView(R.id.tv_tips)
    TextView tv_Tips;
    @BindView(R.id.iv_seemore)
    LinearLayout iv_seemore;
    @BindView(R.id.titlebar_middle)
    TextView tv_middleText;
    @BindView(R.id.titlebar_back)
    ImageView iv_back;
    /**
     * mTitleNames and fragments are filled together, so index i of each describes the same parcel.
     */
    private ArrayList<String> mTitleNames;
    private ArrayList<Fragment> fragments;
    private TabFragmentStateAdapter tabFragmentAdapter;
    private LogisticsInfoPresent mLogisticsInfoPresent;
    private PopupWindow mPopupWindow;
    private PopuwindsAdapter mPopuwindsAdapter;
    /**
     * Parcel list from the presenter, shared with the fragments through changState and with the
     * popup adapter.
     */
    private ArrayList<OrderDeliveryVOList> mOrderDeliveryVOList;
    private long mOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logisticinfo);
        // Binding must run before initData, which writes to tv_middleText.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        mOrderId = intent.getLongExtra(LOGISTIC_INFO_ORDERID,0);

        fragments = new ArrayList<>();
        mTitleNames = new ArrayList<>();

        tv_middleText.setText("物流信息");
        //初始化数据适配器
        mLogisticsInfoPresent = new LogisticsInfoPresent(this,this);
        // The presenter answers through setTitleNames.
        mLogisticsInfoPresent.getTitleNames(mOrderId);
    }

    @Override
    @OnClick({R.id.iv_seemore,R.id.titlebar_back})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.iv_seemore:
                initPopWindows();
                break;
        }
    }

    /**
     * Read by LogisticInfoFragment when it sends a confirm-receipt request.
     */
    public long getOrderId(){
        return mOrderId;
    }

    @Override
    public void setTitleNames(ArrayList<OrderDeliveryVOList> titleNames) {
        // The lists are filled before the size check, so an empty response leaves them empty and
        // only shows the tip.
        addTitleNamesAndFragments(titleNames);
        if (titleNames.size() < 1) {
            tv_Tips.setVisibility(View.VISIBLE);
        } else {
            tv_Tips.setVisibility(View.GONE);
            //初始化ViewPager
            //设置适配器
            tabFragmentAdapter = new TabFragmentStateAdapter(getSupportFragmentManager(),fragments, mTitleNames);
            vp_pager.setAdapter(tabFragmentAdapter);
            // Tab setup is queued with post, so it runs on the UI thread after the current work
            // has finished.
            tab_layout.post(new Runnable() {
                @Override
                public void run() {
                    tab_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    tab_layout.setupWithViewPager(vp_pager);
                    tab_layout.setTabsFromPagerAdapter(tabFragmentAdapter);
                }
            });
        }
    }

    /**
     * 创建标题集合和滑动页面集合
     * @param orderDeliveryVOList
     */
    private void addTitleNamesAndFragments(ArrayList<OrderDeliveryVOList> orderDeliveryVOList) {
        mOrderDeliveryVOList = orderDeliveryVOList;
        mPopuwindsAdapter = new PopuwindsAdapter(this);
        mPopuwindsAdapter.addData(orderDeliveryVOList);
        // Example: 4 parcels show the see-more control; 3 or fewer hide it.
        if (mOrderDeliveryVOList.size()>3){
            iv_seemore.setVisibility(View.VISIBLE);
        }else {
            iv_seemore.setVisibility(View.GONE);
        }
        // Entries are appended to the lists created in initData; they are not cleared here.
        for (int i=0;i<mOrderDeliveryVOList.size();i++) {
            mTitleNames.add("包裹" + mOrderDeliveryVOList.get(i).getPackageNo());
            LogisticInfoFragment logisticInfoFragment = new LogisticInfoFragment();
            Bundle bundle = new Bundle();
            // Each fragment receives its own parcel under LogisticInfoFragment's LOGISTIC_INFO
            // key.
            bundle.putSerializable(LogisticInfoFragment.LOGISTIC_INFO,mOrderDeliveryVOList.get(i));
            logisticInfoFragment.setArguments(bundle);
            fragments.add(logisticInfoFragment);
        }
    }

    /**
     * Sets state 2 on every parcel whose express id matches; nothing changes when none matches.
     */
    public  void changState(long expressId){
        for(int i=0;i<mOrderDeliveryVOList.size();i++){
            if (expressId == mOrderDeliveryVOList.get(i).getExpressId()){
                mOrderDeliveryVOList.get(i).setState(2);
            }
        }
    }

    /**
     * Overridden as public so LogisticInfoFragment can show and hide the dialog through its host.
     */
    @Override
    public void hideLoadingDialog() {
        super.hideLoadingDialog();
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    /**
     * 初始化包裹下拉列表
     */
    private void initPopWindows() {
        // A new popup is built on each tap. It reuses mPopuwindsAdapter, whose rows come from the
        // same list, in the same order, as the tabs.
        View view = getLayoutInflater().inflate(R.layout.popwindow_logistic_package, null);
        mPopupWindow = new PopupWindow(this);
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        /**
         * true:进行显示弹出窗口中，请求焦点并设置其获取触摸焦点。 false：以非焦点状态显示弹出窗口。
         * 不管这个值是什么，当用户点击弹出窗口之外（如果可触摸）时，弹出窗口将被关闭。
         * 其次，当这个值设置为false时，用户不能点击弹出窗口的供给，但是当这个值设置为ture时，它可以交互
         */
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        // The popup is shown before its list gets an adapter; the rows appear once the adapter is
        // set below.
        mPopupWindow.showAsDropDown(iv_seemore);

        ExRecyclerView cy_packname = (ExRecyclerView) view.findViewById(R.id.cy_packname);
        cy_packname.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        cy_packname.hiddleFooterView();

        cy_packname.setAdapter(mPopuwindsAdapter);
        //注册PopWindow的点击事件
        mPopuwindsAdapter.setOnAdapterItemClickListener(new ExCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ExViewHolder holder, int position) {
                // A row's position equals its pager index because the adapter and the fragments
                // share one list order.
                vp_pager.setCurrentItem(position);
                mPopupWindow.dismiss();
            }
        });
    }
}
