/*
 * Lists the document types a user can ask customer service about, as a 3-column grid filled by
 * ConsultDocumentpresent through setViewData. Tapping a cell opens the matching list or web page,
 * and native screens receive IS_CONSUNLT_SERVICE set to true. Two buttons open the IM
 * recent-contacts screen. A history red dot starts visible or hidden from the "redPoint" intent
 * extra, and the server is told the dot was read whenever a button is tapped or the screen resumes
 * with the dot hidden.
 */
package customer_service.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import baseclass.QpBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.dorvorix.app.R;

import com.dorvorix.plugins.updateapp.utils.AppUtils;

import customer_service.adapter.ConsultDocumentAdapter;
import customer_service.bean.IconData;
import customer_service.present.ConsultDocumentpresent;

import velrevan.RaldaBexResultActivity;

import cyrador.InquiryResultActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import myorder_list.MyOrderListActivity;

import network.QpServiceManager;

import okhttp3.ResponseBody;

import utilities.BTR_IM_Util;
import utilities.QpNavigateUtil;

import views.recycler.ExCommonAdapter;
import views.recycler.ExRecyclerView;
import views.recycler.ExViewHolder;

/**
 * 提供两个功能,联系客服,历史咨询
 */

public class ConsultDocumentActivity extends QpBaseActivity implements IConsultDocumentView, ExCommonAdapter.OnItemClickListener {

    /**
     * The extra key that the native target screens receive as true when they are opened from here.
     */
    public static final String IS_CONSUNLT_SERVICE = "IS_CONSUNLT_SERVICE";
    @BindView(R.id.consultdocument_recycler)
    ExRecyclerView adapterItemRecycler;
    @BindView(R.id.titlebar_back)
    ImageView iv_back;
    @BindView(R.id.titlebar_middle)
    TextView tv_middleTitle;
    @BindView(R.id.consultdocument_normorl)
    TextView tv_normorlConsult;
    /**
     * Declared as a plain View because the binding assigns it without a cast.
     */
    @BindView(R.id.consultdocument_history)
    View tv_historyConsult;
    @BindView(R.id.history_red_point)
    View historyRedPoint;

    @Override
    protected void onResume() {
        Logger.d("");
        super.onResume();
        // onCreate has already set the visibility from the intent, so the first resume also
        // reports the dot as read when the extra was absent or GONE.
        if (historyRedPoint.getVisibility() == View.GONE)
            getRedPointReaded();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultdocument);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        ConsultDocumentpresent presenter = new ConsultDocumentpresent(this, this);
        presenter.setViewData();
        // Falls back to GONE when the extra is missing. The value goes straight into
        // setVisibility, so the sender must pass a View visibility constant.
        int isShow = getIntent().getIntExtra("redPoint", View.GONE);
        historyRedPoint.setVisibility(isShow);
    }

    @Override
    @OnClick({R.id.titlebar_back, R.id.consultdocument_normorl, R.id.consultdocument_history})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                break;

            case R.id.consultdocument_normorl:
                // Reports the dot as read, then hides it locally without waiting for the server,
                // whose reply is ignored.
                getRedPointReaded();
                historyRedPoint.setVisibility(View.GONE);
                go2InitActivity();
                break;
            case R.id.consultdocument_history:
                getRedPointReaded();
                historyRedPoint.setVisibility(View.GONE);
                go2HistorySocket();
                break;
            default:
                break;
        }
    }

    @Override
    public void setViewData(ArrayList<IconData> list, String title) {
        tv_middleTitle.setText(title);
        // Three columns lay out the presenter's six cells as two rows.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        adapterItemRecycler.setLayoutManager(layoutManager);
        ConsultDocumentAdapter adapter = new ConsultDocumentAdapter(this);
        adapter.addData(list);
        adapterItemRecycler.hiddleFooterView();
        adapterItemRecycler.setAdapter(adapter);
        adapter.setOnAdapterItemClickListener(this);
    }

    @Override
    public void onItemClick(ExViewHolder holder, int position) {
        selectConsultPage(position);
    }

    /**
     * 选择咨询单据
     *
     * @param position
     */
    public void selectConsultPage(int position) {
        // Positions follow the order of the presenter's list. The blank sixth cell and any other
        // position fall through to default.
        switch (position) {
            case 0:
                go2InquiryResultActivity();
                break;
            case 1:
                go2HelpSearchResultActivity();
                break;
            case 2:
                go2OrderActivity();
                break;
            case 3:
                go2ReturnListActivity();
                break;
            case 4:
                go2ExchangeActivity();
                break;
            default:
                break;
        }


    }

    private void go2InquiryResultActivity() {
        Intent intent = new Intent();
        // Each native list screen opens on page 0 and carries the consult-service flag.
        intent.putExtra("INQUIRY_RESULT_PAGERNUMBER", 0);
        intent.putExtra(IS_CONSUNLT_SERVICE, true);
        intent.setClass(this, InquiryResultActivity.class);
        startActivity(intent);
    }

    private void go2HelpSearchResultActivity() {
        Intent intent = new Intent();
        intent.putExtra("to", "toMe");
        intent.putExtra(IS_CONSUNLT_SERVICE, true);
        intent.putExtra("VELREVAN_PAGENUMBER", 0);
        intent.setClass(this, RaldaBexResultActivity.class);
        startActivity(intent);
    }


    private void go2OrderActivity() {
        Intent intent = new Intent();
        intent.putExtra("MY_ORDER_STATUS_TYPE", 0);
        intent.putExtra(IS_CONSUNLT_SERVICE, true);
        intent.setClass(this, MyOrderListActivity.class);
        startActivity(intent);
    }

    private void go2ReturnListActivity() {
        //去退货界面
        String url = "/appdist/index.html#/returnList/0";
        QpNavigateUtil.startWebNew(this, url);
    }

    private void go2ExchangeActivity() {
        //去换货单界面
        String url = "exchange.html?from=selectOrder&page=0&type=0"
                + "&v=" + AppUtils.currentTimeToStamp();
        QpNavigateUtil.startWeb(this, url);
    }


    /**
     * 进入IM
     */
    private void go2InitActivity() {
        // Uses the same call as go2HistorySocket, so both buttons open the recent-contacts screen.
        BTR_IM_Util.openRecentContactsActivity(mActivity, null, false);
    }

    /**
     * 进入历史咨询
     */
    private void go2HistorySocket() {
        BTR_IM_Util.openRecentContactsActivity(mActivity, null, false);
    }

    /**
     * 通知服务端红点已读
     */
    public void getRedPointReaded() {
        // Sends the request on the io scheduler and observes on the main thread. Every callback is
        // empty, so the response and any error are dropped, and the Disposable is not stored.
        new QpServiceManager().getApiService().xiaoBaOnlineRead()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and consumes the event. Every other key goes to the
        // superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
    }

}
