/*
 * Shows the details of a single order, fetched by the order id passed in the launching Intent.
 * initView binds the views and, when an id is present, starts the request, whose success callback
 * parses the reply into mTradeInFo and mCarTypeVOList and then fills the screen. The status name
 * from the Intent decides two things: whether the pay button shows, and which tab of the order
 * list the back button returns to. Paying and going back both open another activity and finish
 * this one.
 */
package com.dorvorix.app.activity;

import android.content.Intent;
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

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONObject;

public class NativeOrderActivity extends BaseActivity {

    private OrderDetilsAdapter mOrderDetilsAdapter;
    /**
     * Product groups taken from the parsed reply; they stay null until a successful response
     * arrives.
     */
    private List<AcarTypeVOList> mCarTypeVOList;
    /**
     * Whole parsed reply, which setBaseMessage and toNativePayMoney both read, so those run only
     * after a successful load.
     */
    private TradeInFo mTradeInFo;


    private TextView mCouponAmount;  //优惠金额
    private CustomExpandableListView mExpandableListView;// 商品类表
    private TextView mInvuiceTitle;        //发票抬头
    private TextView mMemo;        //备注信息；
    private TextView mOrderDetailTotalCoun;  //订单总量
    private TextView mOrderId;        //订单号
    private TextView mPersonNamepersonMobile;        //收货人
    private TextView mPlay;        //付款选择
    private TextView mPublishTime;        //下单时间
    private TextView mSendGoodsStateName;        //送货状态
    private TextView mTotalAmount;        //扣除优惠后的金额
    private TextView mFreightAmount;        //运费金额
    private TextView mTotalMoney;        //总计支付
    private TextView mPersonAddress;        //收货地址

    private String mGetOrderId;
    /**
     * Matched by substring, both in setBottomState and in the back-button branch of onClick.
     */
    private String mGetStatusName; //根据状态 判断显示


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
        mPlay = (TextView) findViewById(R.id.iteam_orderdetails_play);
        // The activity itself is the click listener, so taps reach onClick below.
        mPlay.setOnClickListener(this);

        mPublishTime = (TextView) findViewById(R.id.iteam_orderdetails_publishTime);
        mSendGoodsStateName = (TextView) findViewById(R.id.iteam_orderdetails_sendGoodsStateName);
        mTotalAmount = (TextView) findViewById(R.id.orderfinish_totalAmount);

        findViewById(R.id.orderdetails_back).setOnClickListener(this);

        mPersonAddress = (TextView) findViewById(R.id.iteam_orderdetails_personAddress);
        mFreightAmount = (TextView) findViewById(R.id.orderfinish_freightAmount);
        mTotalMoney = (TextView) findViewById(R.id.orderfinish_totalMoney);


        mGetOrderId = getIntent().getStringExtra("orderId");  //获取订单号
        mGetStatusName = getIntent().getStringExtra("statusName");  //获取状态名

        // Without an order id no request is made, and every view keeps its layout defaults.
        if (mGetOrderId != null) {
            getOrderdetail();
        }
    }


    private void getOrderdetail() {
        // The order id is appended to the path, and the cookie from LoginActivity.getCookie is
        // sent with the request.
        ConnUtils.getClient("https://mobileapi.example/mobileapi/bs/ordermain/find/orderDetail/" + mGetOrderId, null, LoginActivity.getCookie(getApplicationContext()), new ConnUtils.OnHttpCallBack() {
            @Override
            public void onOk(JSONObject jo) {
                // Only a state of 0 is parsed; any other state leaves the screen unfilled and
                // shows no message.
                if (jo.optInt("state") == 0) {
                    String jsonstr = jo.toString();
                    Gson gson = new Gson();
                    // The full reply object is re-serialised and mapped onto TradeInFo, so its
                    // field names must match the JSON keys.
                    mTradeInFo = gson.fromJson(jsonstr, TradeInFo.class);  //gson解析；

                    mCarTypeVOList = mTradeInFo.getData().getCarTypeVOList(); //获得商品类列表；
                    setTradeInFo();
                }
            }

            @Override
            public void onFail(int code, String err) {
                Toast.makeText(NativeOrderActivity.this, err, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * setBaseMessage and setGoodsMessage read mTradeInFo and mCarTypeVOList, so this must run
     * after parsing.
     */
    private void setTradeInFo() {
        setBottomState();
        setBaseMessage();
        setGoodsMessage();
    }

    private void setBottomState() {
        // The pay button is only ever made visible here, never hidden, so its hidden state must
        // come from the layout.
        if (mGetStatusName != null) {
            if (mGetStatusName.contains("待付款")) {
                mPlay.setVisibility(View.VISIBLE);  //根据状态 判断显示
            }
        }

    }

    private void setGoodsMessage() {
        mOrderDetilsAdapter = new OrderDetilsAdapter(getApplication(), mCarTypeVOList);
        mExpandableListView.setAdapter(mOrderDetilsAdapter);
        // The count is read once, right after the adapter is set and before any group is expanded,
        // so the loop walks the collapsed list of groups.
        int count = mExpandableListView.getCount();
        for (int i = 0; i < count; i++) {
            mExpandableListView.expandGroup(i);
        }

        /*屏蔽expandableListview的收缩，让expandableListview的group都相对静止，不会收缩*/
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning true consumes the group click, so no group can be collapsed.
                return true;
            }
        });

    }

    private void setBaseMessage() {
        // The pattern forces two decimals, so a difference of 90.5 prints as 90.50.
        DecimalFormat df = new DecimalFormat("0.00"); //保留两位小数点输出；
        String CouponAmount = df.format(mTradeInFo.getData().getCouponAmount()); //获取优惠金额；
        String FreightAmount = df.format(mTradeInFo.getData().getFreightAmount()); //获取运费金额；
        // Shown as the amount due after the coupon, for example 100.5 minus 10 gives 90.50.
        String TotalAmount = df.format(mTradeInFo.getData().getTotalAmount() - mTradeInFo.getData().getCouponAmount()); //扣除优惠后的金额；
        // Total amount minus freight, for example 100.5 minus 8 gives 92.50.
        String TotalMoney = df.format(mTradeInFo.getData().getTotalAmount() - mTradeInFo.getData().getFreightAmount()); //获取总计支付；


        mCouponAmount.setText("-￥" + CouponAmount);
        mInvuiceTitle.setText(mTradeInFo.getData().getInvuiceTitle());
        mMemo.setText(mTradeInFo.getData().getMemo());
        // Concatenating with an empty string turns the count into text, so setText does not treat
        // it as a resource id.
        mOrderDetailTotalCoun.setText(mTradeInFo.getData().getOrderDetailTotalCount() + "");
        mOrderId.setText(mTradeInFo.getData().getOrderId() + "");
        mPersonNamepersonMobile.setText(mTradeInFo.getData().getPersonName() + mTradeInFo.getData().getPersonMobile());
        mPublishTime.setText(mTradeInFo.getData().getPublishTime());
        mSendGoodsStateName.setText(mTradeInFo.getData().getSendGoodsStateName());
        mTotalAmount.setText(TotalAmount);
        mPersonAddress.setText(mTradeInFo.getData().getPersonAddress()+"");
        mFreightAmount.setText("￥" + FreightAmount);
        mTotalMoney.setText("￥" + TotalMoney);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.orderdetails_back:  //返回键
                // The checks run in order and the first match wins: unpaid goes to tab 0, awaiting
                // receipt to 1, completed to 2, closed to 3, and a null or any other status to 4.
                if (mGetStatusName != null && mGetStatusName.contains("待付款")) {
                    toOrderActivity(new Intent().putExtra("viewpager", 0));
                } else if (mGetStatusName != null && mGetStatusName.contains("待收货")) {
                    toOrderActivity(new Intent().putExtra("viewpager", 1));
                } else if (mGetStatusName != null && mGetStatusName.contains("已完成")) {
                    toOrderActivity(new Intent().putExtra("viewpager", 2));
                } else if (mGetStatusName != null && mGetStatusName.contains("交易关闭")) {
                    toOrderActivity(new Intent().putExtra("viewpager", 3));
                } else {
                    toOrderActivity(new Intent().putExtra("viewpager", 4));
                }
                break;

            case R.id.iteam_orderdetails_play:
                //立即支付
                toNativePayMoney();
                break;
        }
    }

    /**
     * Runs only from the pay button, which is visible only for unpaid orders, after the order has
     * loaded.
     */
    private void toNativePayMoney() {
        Intent intent = new Intent();
        if (intent != null) {
            intent.putExtra("orderId", mGetOrderId);
            intent.putExtra("statusName", mGetStatusName);
            // The amount due is total minus coupon, converted via BigDecimal.valueOf and sent as a
            // plain string, for example 100.5 and 10.0 give "90.5".
            intent.putExtra("totalAmount", BigDecimal.valueOf(mTradeInFo.getData().getTotalAmount()).subtract(BigDecimal.valueOf(mTradeInFo.getData().getCouponAmount())).toPlainString());
            intent.setClass(NativeOrderActivity.this, com.dorvorix.app.activity.NativePayMoneyActivity.class);
            startActivity(intent);
        }

        // This screen closes in every case once the payment screen is started.
        finish();
    }

    /**
     * Fills in the target class on an Intent that already carries the tab index, then closes this
     * screen.
     */
    private void toOrderActivity(Intent i) {
        i.setClass(NativeOrderActivity.this, com.dorvorix.app.activity.OrderActivity.class);
        startActivity(i);
        finish();
    }
}
