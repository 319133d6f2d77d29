/*
 * Shows one order's details. initView binds the views, reads orderId, totalAmount and statusName
 * from the launching Intent, and then requests the order detail for that id. When the response's
 * state is 0, Gson maps the JSON to TradeInFo, and setTradeInFo fills in the pay button, the text
 * fields and the goods list in turn. Any other state, or a failed request, only shows a toast.
 * mTradeInFo stays null until a load succeeds, and the pay click checks it before passing the
 * three Intent values on to NativePayMoneyActivity.
 */
package com.dorvorix.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import calmenex.view.LoginActivity;
import com.dorvorix.app.R;
import com.dorvorix.app.adapter.OrderDetilsAdapter;
import com.dorvorix.app.model.AcarTypeVOList;
import com.dorvorix.app.model.TradeInFo;
import com.dorvorix.app.utils.ConnUtils;
import views.CustomExpandableListView;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONObject;

public class NativityOrderdetailActivity extends BaseActivity{

    private TextView mCouponAmount; //已优惠金额
    private CustomExpandableListView mExpandableListView; //商品信息部件管理者
    private TextView mInvuiceTitle; //发票抬头
    private TextView mMemo; //备注
    private TextView mOrderDetailTotalCoun; //货品总数
    private TextView mOrderId; //订单号
    private TextView mPersonNamepersonMobile; //收货人和电话
    private TextView mPlay; //付款按钮
    private TextView mPublishTime; //交易时间
    private TextView mSendGoodsStateName; //交易状态描述
    private TextView mTotalAmount; //交易金额(实付款)
    private TextView mPersonAddress; //地址
    private TextView mFreightAmount; //运费
    private TextView mTotalMoney; //货品总价(应付款)


    private OrderDetilsAdapter mOrderDetilsAdapter;
    private List<AcarTypeVOList> mCarTypeVOList;
    /**
     * Null until the detail request succeeds; onClick uses this to ignore pay taps that come
     * before the data arrives.
     */
    private TradeInFo mTradeInFo;
    private String mGetOrderId;
    /**
     * Copied unchanged from the launching Intent and forwarded to the payment screen; it is not
     * the amount that setBaseMessage computes.
     */
    private String mtotalAmount;  //应付款
    private String mGetStatusName;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_orderdetails;
    }

    @Override
    protected void initView() {
        mCouponAmount = (TextView) findViewById(R.id.orderfinish_couponAmount);
        mExpandableListView = (CustomExpandableListView) findViewById(R.id.iteam_orderdetails_ExpandableListView);
        mInvuiceTitle = (TextView) findViewById(R.id.orderfinish_invuiceTitle);
        mMemo = (TextView) findViewById(R.id.orderfinish_memo);
        mOrderDetailTotalCoun = (TextView) findViewById(R.id.orderfinish_DetailTotalCoun);
        mOrderId = (TextView) findViewById(R.id.iteam_orderdetails_orderId);
        mPersonNamepersonMobile = (TextView) findViewById(R.id.iteam_orderdetails_personNamepersonMobile);
        // The pay tap and the back tap both go to this activity's onClick, which dispatches on the
        // view id.
        mPlay = (TextView) findViewById(R.id.iteam_orderdetails_play); mPlay.setOnClickListener(this);
        mPublishTime = (TextView) findViewById(R.id.iteam_orderdetails_publishTime);
        mSendGoodsStateName = (TextView) findViewById(R.id.iteam_orderdetails_sendGoodsStateName);
        mTotalAmount = (TextView) findViewById(R.id.orderfinish_totalAmount);
        findViewById (R.id.orderdetails_back).setOnClickListener(this);
        mPersonAddress = (TextView) findViewById(R.id.iteam_orderdetails_personAddress);
        mFreightAmount = (TextView) findViewById(R.id.orderfinish_freightAmount);
        mTotalMoney = (TextView) findViewById(R.id.orderfinish_totalMoney);

        //接受上个页面给的orderedId和totalAmount
        mGetOrderId = getIntent().getStringExtra("orderId");
        mtotalAmount = getIntent().getStringExtra("totalAmount");
        mGetStatusName = getIntent().getStringExtra("statusName");

        // Called last, so every view field is bound before a response can write into it.
        getOrderdetail();
    }

    /**
     * 解析订单详情
     */
    private void getOrderdetail() {

        // The order id is URL-encoded before it is appended to the path, and the stored login
        // cookie is sent with the request.
        ConnUtils.getClient("http://api.example/mobileapi/bs/ordermain/find/orderDetail/" + Uri.encode(mGetOrderId), null, LoginActivity.getCookie(getApplicationContext()), new ConnUtils.OnHttpCallBack() {
            @Override
            public void onOk(JSONObject json) {
                // optInt gives 0 when the state field is missing, so a response without it is also
                // treated as success.
                if (json.optInt("state") == 0) {
                    String json1 = json.toString();
                    /**仅通过Gson解析数据**/
                    Gson mGson = new Gson();
                    // The whole response, state included, is mapped onto TradeInFo, and the order
                    // fields are then read through getData().
                    mTradeInFo = mGson.fromJson(json1, TradeInFo.class);


                    //把List集合数据传过去
                    mCarTypeVOList = mTradeInFo.getData().getCarTypeVOList();

                    //运行 展示数据 开始哦
                    setTradeInFo();
                } else {
                    // Nothing is filled in on this path, so the views keep their layout defaults
                    // and mTradeInFo keeps whatever it held before.
                    Toast.makeText(NativityOrderdetailActivity.this, "订单详情加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(int code, String err) {
                Toast.makeText(NativityOrderdetailActivity.this, "订单详情加载失败", Toast.LENGTH_SHORT).show();
            }

        });

    }

    /**
     * 赋值给界面
     */
    private void setTradeInFo() {

        // setGoodsMessage relies on mCarTypeVOList, which the response handler sets just before
        // this method runs.
        setBottomState();

        setBaseMessage();


        setGoodsMessage();


    }

    /**
     * 显示底部支付状态
     */
    private void setBottomState() {

            // The pay button is shown whenever the detail loads, whatever state the order is in.
            mPlay.setVisibility(View.VISIBLE);
    }

    /**解析商品信息列表**/
    private void setGoodsMessage() {
        mOrderDetilsAdapter = new OrderDetilsAdapter(getApplication(), mCarTypeVOList);
        mExpandableListView.setAdapter(mOrderDetilsAdapter);
        // Read once while every group of the new adapter is still collapsed, so count equals the
        // number of groups and each group is expanded exactly once.
        int count = mExpandableListView.getCount();
        for (int i = 0; i < count; i++) {
            mExpandableListView.expandGroup(i);
        }
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the group click, so the groups stay expanded.
                return true;
            }
        });
    }

    /**解析其它基本信息**/
    private void setBaseMessage() {
        //保留两位小数
        DecimalFormat df = new DecimalFormat("0.00");
        // The "0.00" pattern keeps two decimals and a leading zero; for example, 0.5 becomes
        // "0.50".
        String CouponAmount = df.format(mTradeInFo.getData().getCouponAmount());
        String FreightAmount = df.format(mTradeInFo.getData().getFreightAmount());
        // The paid amount is total minus coupon, and the goods price is total minus freight. For a
        // total of 100, a coupon of 10 and freight of 8, this shows "90.00" and "92.00".
        String TotalAmount = df.format(mTradeInFo.getData().getTotalAmount()-mTradeInFo.getData().getCouponAmount());
        String TotalMoney = df.format(mTradeInFo.getData().getTotalAmount()-mTradeInFo.getData().getFreightAmount());

        //已优惠金额
        mCouponAmount.setText("-￥" + CouponAmount);
        //发票抬头
        mInvuiceTitle.setText(mTradeInFo.getData().getInvuiceTitle());
        //备注
        mMemo.setText(mTradeInFo.getData().getMemo());
        //货品总数
        mOrderDetailTotalCoun.setText("" + mTradeInFo.getData().getOrderDetailTotalCount());
        //订单号
        mOrderId.setText("" + mTradeInFo.getData().getOrderId());
        //收货人和电话
        mPersonNamepersonMobile.setText(mTradeInFo.getData().getPersonName() + mTradeInFo.getData().getPersonMobile());
        //交易时间
        mPublishTime.setText(mTradeInFo.getData().getPublishTime());
        //交易状态描述
        mSendGoodsStateName.setText(mTradeInFo.getData().getSendGoodsStateName());
        //交易总金额(实付款)
        mTotalAmount.setText(TotalAmount);
        //收货地址
        mPersonAddress.setText(""+mTradeInFo.getData().getPersonAddress());
        //运费
        mFreightAmount.setText("￥"+FreightAmount);
        //货品总价(应付款)
        mTotalMoney.setText("￥"+TotalMoney);

    }


    @Override
    public void onClick(View v) {
        // The base class handling runs first; only the back and pay ids are handled here.
        super.onClick(v);
        switch (v.getId()) {
            //返回键
            case R.id.orderdetails_back:
                finish();
                break;
            //付款
            case R.id.iteam_orderdetails_play:
                // Pay taps made before a successful load are ignored.
                if(mTradeInFo != null) {
                    toNativePayMoneyActivity();
                }
                break;
        }
    }

    /**
     * Forwards the three values received from the launching Intent, not the ones parsed from the
     * response, to NativePayMoneyActivity.
     */
    private void toNativePayMoneyActivity() {

        Intent intent = new Intent();
        if(intent != null) {
            intent.putExtra("orderId",mGetOrderId);
            intent.putExtra("statusName", mGetStatusName);
            intent.putExtra("totalAmount", mtotalAmount);
            intent.setClass(getApplication(), NativePayMoneyActivity.class);
            startActivity(intent);
        }
    }

}
