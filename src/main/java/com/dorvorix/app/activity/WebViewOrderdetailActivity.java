/*
 * Order detail screen. It reads orderId and totalAmount from the launching intent, requests the
 * order's details using the login cookie, and parses them into TradeInFo. The parsed data fills
 * the text fields and a list of car-type groups that is always expanded. Once the data has loaded,
 * both the pay view and the back view open NativePayMoneyActivity with the same two extras and
 * close this screen.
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

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * 订单查询界面
 */
public class WebViewOrderdetailActivity extends BaseActivity {
	private TextView mCouponAmount;
	private TextView mInvuiceTitle;
	private TextView mMemo;
	private TextView mOrderDetailTotalCoun;
	private TextView mOrderId;
	private TextView mPersonNamepersonMobile;
	private TextView mPlay;
	private TextView mPublishTime;
	private TextView mSendGoodsStateName;
	private TextView mTotalAmount;
	private String mGetOrderId;
	private TextView mPersonAddress;
	private TextView mFreightAmount;
	private TextView mTotalMoney;
	private TradeInFo mTradeInFo;
	private List<AcarTypeVOList>  mCarTypeVOList;
	private OrderDetilsAdapter mOrderDetilsAdapter;
	private CustomExpandableListView mExpandableListView;
	private String mtotalAmount;
	@Override
	protected int getLayoutResID() {
		return R.layout.activity_orderdetails;
	}
	@Override
	protected void initView() {
		 mCouponAmount = (TextView) findViewById(R.id.orderfinish_couponAmount);
		 mExpandableListView = (CustomExpandableListView)findViewById(R.id.iteam_orderdetails_ExpandableListView);
		 mInvuiceTitle = (TextView) findViewById(R.id.orderfinish_invuiceTitle);
		 mMemo = (TextView) findViewById(R.id.orderfinish_memo);
		 mOrderDetailTotalCoun = (TextView) findViewById(R.id.orderfinish_DetailTotalCoun);
		 mOrderId = (TextView) findViewById(R.id.iteam_orderdetails_orderId);
		 mPersonNamepersonMobile = (TextView) findViewById(R.id.iteam_orderdetails_personNamepersonMobile);
		 mPlay = (TextView) findViewById(R.id.iteam_orderdetails_play);
		 // The activity is the click listener, and its onClick override handles both the pay and
		 // back views.
		 mPlay.setOnClickListener(this);
		 mPublishTime = (TextView) findViewById(R.id.iteam_orderdetails_publishTime);
		 mSendGoodsStateName = (TextView) findViewById(R.id.iteam_orderdetails_sendGoodsStateName);
		 mTotalAmount = (TextView) findViewById(R.id.orderfinish_totalAmount);
		 findViewById(R.id.orderdetails_back).setOnClickListener(this);
		 mPersonAddress = (TextView) findViewById(R.id.iteam_orderdetails_personAddress);
		 mFreightAmount = (TextView) findViewById(R.id.orderfinish_freightAmount);
		 mTotalMoney = (TextView) findViewById(R.id.orderfinish_totalMoney);
		 // Both extras are passed through unchanged to the payment screen.
		 mGetOrderId = getIntent().getStringExtra("orderId");
		 mtotalAmount = getIntent().getStringExtra("totalAmount");
		 getOrderdetail();
	}
	private void getOrderdetail() {
		// The cookie from LoginActivity.getCookie is sent with the request.
		ConnUtils.getClient("http://mobileapi.example/mobileapi/bs/ordermain/find/orderDetail/" + mGetOrderId, null,LoginActivity.getCookie(getApplicationContext()), new ConnUtils.OnHttpCallBack() {
			@Override
			public void onOk(JSONObject json) {
				// For any non-zero state nothing is shown and mTradeInFo stays null, so the pay
				// and back clicks do nothing.
				if (json.optInt("state") == 0) {
					String jsonstr = json.toString();
					mTradeInFo = new Gson().fromJson( jsonstr, TradeInFo.class);
					mCarTypeVOList = mTradeInFo.getData().getCarTypeVOList();
					setTradeInFo();
				}
			}
			@Override
			public void onFail(int code, String err) {
				// Shows the error text, or the numeric code when no text is given.
				Toast.makeText(WebViewOrderdetailActivity.this, err != null ? err : String.valueOf(code), Toast.LENGTH_SHORT).show();
			}
		});	
	}
	private void setTradeInFo() {
		//设置付款状态
		setBottomState();
		//设置基本信息展示
		setBaseMessage();
		//设置商品信息展示
		setGoodsMessage();
	}
	private void setBottomState() {
		mPlay.setVisibility(View.VISIBLE);
	}
	private void setGoodsMessage() {
		mOrderDetilsAdapter = new OrderDetilsAdapter(getApplication(), mCarTypeVOList);
		mExpandableListView.setAdapter(mOrderDetilsAdapter);
		// The count is read before any group is expanded, while every group is still collapsed, so
		// it equals the number of groups.
		int count = mExpandableListView.getCount();
		for(int i=0; i < count; i++){
			mExpandableListView.expandGroup(i);
		}
		mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true consumes group clicks, so the groups stay expanded.
				return true;
			}
		});
	}
	private void setBaseMessage() {
		// Two fixed decimals, so 12.5 is shown as "12.50".
		DecimalFormat df = new DecimalFormat( "0.00");
		String  CouponAmount = df.format(mTradeInFo.getData().getCouponAmount());
		String  FreightAmount = df.format(mTradeInFo.getData().getFreightAmount());
		// Total minus coupon, for example 100 − 10 gives "90.00". The next line shows total minus
		// freight, for example 100 − 8 gives "92.00".
		String  TotalAmount = df.format(mTradeInFo.getData().getTotalAmount()-mTradeInFo.getData().getCouponAmount());
		String  TotalMoney = df.format(mTradeInFo.getData().getTotalAmount()-mTradeInFo.getData().getFreightAmount());
		mCouponAmount.setText("-￥" + CouponAmount);
		mInvuiceTitle.setText(mTradeInFo.getData().getInvuiceTitle());
		mMemo.setText(mTradeInFo.getData().getMemo());
		mOrderDetailTotalCoun.setText(mTradeInFo.getData().getOrderDetailTotalCount()+"");
		mOrderId.setText(mTradeInFo.getData().getOrderId()+"");
		// Name and mobile are joined with no separator.
		mPersonNamepersonMobile.setText(mTradeInFo.getData().getPersonName() +  mTradeInFo.getData().getPersonMobile());
		mPublishTime.setText(mTradeInFo.getData().getPublishTime());
		mSendGoodsStateName.setText(mTradeInFo.getData().getSendGoodsStateName());
		mTotalAmount.setText(TotalAmount);
		mPersonAddress.setText(mTradeInFo.getData().getPersonAddress()+"");
		mFreightAmount.setText("￥"+FreightAmount);
		mTotalMoney.setText("￥"+TotalMoney);	
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
			// The back case falls through, so back and pay take the same path.
			case R.id.orderdetails_back:
			case R.id.iteam_orderdetails_play:
				if(mTradeInFo != null){
					toNativePayMoneyActivity();
				}
				break;
		}
	}
	private void toNativePayMoneyActivity() {
		Intent intent = new Intent();
		if(intent!=null){
			intent.putExtra("orderId", mGetOrderId);
			intent.putExtra("totalAmount", mtotalAmount);
			intent.setClass(this, NativePayMoneyActivity.class);
			this.startActivity(intent);
			// This screen is finished so it does not stay under the payment screen.
			finish();
		}
	}
}
