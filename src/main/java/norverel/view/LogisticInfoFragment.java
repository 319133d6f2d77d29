/*
 * Shows one parcel of an order: its delivery time, courier, tracking number and contents, plus a
 * list of tracking log entries. On init it reads an OrderDeliveryVOList from its arguments and
 * asks LogisticInfoFragmentPresent for the logs by express id, with the host
 * LogisticsInfoActivity's loading dialog shown until the presenter calls setLogisticInfo,
 * setConfirmDeliverySucess or erryClient. The bottom bar reflects the parcel's state. In state 1,
 * tapping it opens a confirmation dialog that sends a confirm-receipt request with the express id
 * and the activity's order id. On success, the activity's matching list entries are set to state 2
 * and the bar is redrawn as received.
 */
package norverel.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorvorix.app.R;

import fragment.QpBaseFragment;

import java.util.ArrayList;

import norverel.adapter.LogisticInfoAdapter;
import norverel.bean.LogisticsLogVOList;
import norverel.bean.OrderDeliveryVOList;
import norverel.present.LogisticInfoFragmentPresent;

import views.TipsDialog;
import views.recycler.ExRecyclerView;

public class LogisticInfoFragment extends QpBaseFragment implements ILogisticInfoFragmentView, View.OnClickListener {
    /**
     * Bundle key under which LogisticsInfoActivity stores each parcel's OrderDeliveryVOList;
     * initData reads it back.
     */
    public static final String LOGISTIC_INFO ="LOGISTIC_INFO";
    private OrderDeliveryVOList mOrderDelivery;
    private LogisticInfoFragmentPresent mLogisticInfoFragmentPresent;
    //UI
    private TextView tv_time;
    private ExRecyclerView cy_View;
    private TextView tv_expressNo;
    private TextView tv_companyName;
    private TextView tv_partsNameAndNum;
    private TextView tv_buttomText;

    /**
     * The host is cast in initData, so this fragment must live inside LogisticsInfoActivity; it
     * supplies the loading dialog, the order id and changState.
     */
    private LogisticsInfoActivity mActivity;
    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_logisticinfo;
    }

    @Override
    protected void init() {
        // Order matters: views are looked up first, then initData loads mOrderDelivery, which
        // setBaseView and setButtomState both read.
        initView();
        initData();
        setBaseView();
        setButtomState(mOrderDelivery.getState());
    }

    /**
     * 初始数据
     */
    private void initData() {
        Bundle bundle  = getArguments();
        mOrderDelivery = (OrderDeliveryVOList) bundle.getSerializable(LOGISTIC_INFO);

        mLogisticInfoFragmentPresent = new LogisticInfoFragmentPresent(this,getActivity());
        // Starts the tracking request; the result arrives through setLogisticInfo, or through
        // erryClient on failure.
        mLogisticInfoFragmentPresent.getLoisticInfo(mOrderDelivery.getExpressId());

        mActivity = (LogisticsInfoActivity) getActivity();
        // The dialog stays up until one of the view callbacks hides it.
        mActivity.showLoadingDialog();
    }

    /**
     * 初始化Views
     */
    private void initView() {
        tv_buttomText = (TextView) findViewById(R.id.buttombar_middle_tv);
        tv_time = (TextView) findViewById(R.id.fragment_logisticinfo_time);
        cy_View = (ExRecyclerView) findViewById(R.id.fragment_logisticinfo_cy);
        tv_expressNo = (TextView) findViewById(R.id.fragment_logisticinfo_expressNo);
        tv_companyName = (TextView) findViewById(R.id.fragment_logisticinfo_companyName);
        tv_partsNameAndNum = (TextView) findViewById(R.id.fragment_logisticinfo_partsNameAndNum);
    }

    private void setBaseView(){
        tv_time.setText(mOrderDelivery.getDeliverTime());
        tv_companyName.setText("快递公司："+mOrderDelivery.getCompanyName());
        tv_expressNo.setText("物流单号："+ mOrderDelivery.getExpressNo());
        tv_partsNameAndNum.setText(mOrderDelivery.getPartsNameAndNum());
        cy_View.hiddleFooterView();
    }

    /**
     * Maps the parcel state to the bottom bar: 1 gives a red, clickable "confirm receipt" bar; 2
     * gives a grey "received" bar with its listener removed; 3 gives a grey "rejected" bar; any
     * other value leaves the bar as the layout defines it.
     */
    private void setButtomState(int state){
        switch (state){
            case 1:
                tv_buttomText.setOnClickListener(this);
                tv_buttomText.setText("确认收货");
                tv_buttomText.setBackgroundColor(getActivity().getResources().getColor(R.color.red));
                tv_buttomText.setTextColor(getActivity().getResources().getColor(R.color.white));
                break;
            case 2:
                tv_buttomText.setOnClickListener(null);
                tv_buttomText.setText("已确认收货");
                tv_buttomText.setBackgroundColor(getActivity().getResources().getColor(R.color.btr_textcolor_666666));
                tv_buttomText.setTextColor(getActivity().getResources().getColor(R.color.btr_background_efeff4));
                break;
            case 3:
                tv_buttomText.setText("已拒收");
                tv_buttomText.setBackgroundColor(getActivity().getResources().getColor(R.color.btr_textcolor_666666));
                tv_buttomText.setTextColor(getActivity().getResources().getColor(R.color.btr_background_efeff4));
                break;
        }
    }

    /**
     * 显示物流信息
     *
     * @param logisticInfo
     */
    @Override
    public void setLogisticInfo(ArrayList<LogisticsLogVOList> logisticInfo) {
        mActivity.hideLoadingDialog();
        // A one-column vertical staggered grid acts as a plain list; a new adapter is built on
        // each call, so earlier rows are replaced, not appended.
        cy_View.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        LogisticInfoAdapter logisticInfoAdapter = new LogisticInfoAdapter(getActivity());
        logisticInfoAdapter.addData(logisticInfo);
        cy_View.setAdapter(logisticInfoAdapter);
        logisticInfoAdapter.notifyDataSetChanged();
    }

    /**
     * 设置确认收货状态
     * @param expressId
     */
    @Override
    public void setConfirmDeliverySucess(String message,long expressId) {
        mActivity.hideLoadingDialog();
        // Marks the activity's list entries with this express id as state 2, then redraws this
        // fragment's bar with state 2 directly.
        mActivity.changState(expressId);
        setButtomState(2);
        // The dialog's listener is empty, so its button only closes the notice.
        TipsDialog dialog = new TipsDialog(getActivity(),"温馨提示","确认订单交易完成，后续有需要请到已完成订单操作该订单",new View.OnClickListener(){
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show();
    }

    /**
     * 服务器错误
     */
    @Override
    public void erryClient() {
        mActivity.hideLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        // Only the bottom bar registers this listener, and it does so only in state 1.
        switch (v.getId()){
            case R.id.buttombar_middle_tv:
                TipsDialog tipsDialog = new TipsDialog(getActivity(),"温馨提示","是否确认收货",new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        mActivity.showLoadingDialog();
                        // The loading dialog shown just before this request is hidden by
                        // setConfirmDeliverySucess or erryClient.
                        mLogisticInfoFragmentPresent.ConfirmDelivery(mOrderDelivery.getExpressId(),mActivity.getOrderId());
                    }
                });
                tipsDialog.show();
                break;
        }
    }

}
