/*
 * Shows the detail screen for one finished order. initView binds the widgets, reads the order id
 * from the launching intent under "orderId", and requests the order detail over HTTP with the
 * saved login cookie. On a reply whose state is 0, the JSON is parsed with Gson into mTradeInFo.
 * That object is read by every later fill step and by both list click handlers, so none of them
 * can run before the reply arrives. The fill steps write the header fields, build the return and
 * exchange rows, expand the car-type item list and reveal the apply buttons the order allows.
 */
package com.dorvorix.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import calmenex.view.LoginActivity;
import com.dorvorix.app.R;
import adapter.ListItemAdapter;
import com.dorvorix.app.adapter.OrderfFinishAdapter;
import com.dorvorix.app.model.AcarTypeVOList;
import com.dorvorix.app.model.EexchangeGoodsList;
import com.dorvorix.app.model.RreturnGoodsList;
import com.dorvorix.app.model.TradeInFo;
import com.dorvorix.app.utils.ConnUtils;
import views.CustomExpandableListView;
import views.PanListView;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONObject;

/*
 * 已完成页面
 */
public class OrderFinishActivity extends BaseActivity{
	
	private TextView morderId;//订单号
	private TextView msendGoodsStateName;//配送状态name
	private TextView mdanhao;//运单号
	private TextView message;//信息
	private TextView mTime;//时间
	private TextView mcompany;//物流公司
	private TextView mbaoguoshuliang;//包裹数量
	private TextView mshouhuozhuangtai;//收货状态name
	private TextView mpersonNamepersonMobile;//收货人姓名 电话
	private TextView mDetailTotalCoun;//总数量
	private TextView mtotalAmount;//总价格
	private TextView minvuiceTitle;//发票抬头
	private TextView mcouponAmount;//优惠券金额
	private TextView mMemo;//备注
	private PanListView mExchangelistview;//换货单
	private PanListView mReturnlistview;//退货单
	/**
	 * Null until the detail request succeeds. It is then handed whole to ReturnGoodsActivity
	 * through a Bundle, so its type has to be Serializable.
	 */
	private TradeInFo mTradeInFo;//交易信息体
	/**
	 * Builds the detail request path and is appended to both apply-page URLs, so it must be set
	 * before getOrderdetail runs.
	 */
	private String mGetOrderId;//传进来的ID
	private TextView mPersonAddress;//地址
	private CustomExpandableListView mEXPlistView;//订单详情展开ListView
	private View mShengqingHuanHuo;//申请换货
	private View mShengqingTuiHuo;//申请退货
	private TextView mpublishTime;//下单时间
	private View mView;
	@Override
	protected int getLayoutResID() {
		return R.layout.activity_orderfinish;
	}

	@Override
	protected void initView() {
		mPersonAddress = (TextView) findViewById(R.id.orderfinish_personAddress);
		mpublishTime = (TextView) findViewById(R.id.orderfinish__publishTime);
		msendGoodsStateName = (TextView) findViewById(R.id.orderfinish__sendGoodsStateName);
		mbaoguoshuliang = (TextView) findViewById(R.id.orderfinish_baoguoshuliang);
		mcouponAmount = (TextView) findViewById(R.id.orderfinish_couponAmounts);
		mdanhao = (TextView) findViewById(R.id.orderfinish_danhao);
		mDetailTotalCoun = (TextView) findViewById(R.id.orderfinish_DetailTotalCouns);
		mcompany = (TextView) findViewById(R.id.orderfinish_company);
		minvuiceTitle = (TextView) findViewById(R.id.orderfinish_invuiceTitles);
		mReturnlistview = (PanListView) findViewById(R.id.orderfinish_returnlistview);
		mExchangelistview = (PanListView) findViewById(R.id.orderfinish_exchangelistview);
		mMemo = (TextView) findViewById(R.id.orderfinish_memos);
		message = (TextView) findViewById(R.id.orderfinish_message);
		morderId = (TextView) findViewById(R.id.orderfinish_orderId);
		mpersonNamepersonMobile = (TextView) findViewById(R.id.orderfinish_personNamepersonMobile);
		mshouhuozhuangtai = (TextView) findViewById(R.id.orderfinish_shouhuozhuangtai);
		mTime = (TextView) findViewById(R.id.orderfinish_time);
		mtotalAmount = (TextView) findViewById(R.id.orderfinish_totalAmounts);
		mView = findViewById(R.id.orderfinish_yishengqing);
		mEXPlistView = (CustomExpandableListView) findViewById(R.id.returnorder_explanview);
		findViewById(R.id.orderfinish_back).setOnClickListener(this);
		mShengqingTuiHuo = findViewById(R.id.shengqingtuihuo);
		mShengqingTuiHuo.setOnClickListener(this);
		mShengqingHuanHuo = findViewById(R.id.shengqinghuanhuo);
		mShengqingHuanHuo.setOnClickListener(this);
		// If the extra is missing this is null, and string concatenation then puts the text "null"
		// into the request path.
		mGetOrderId = getIntent().getStringExtra("orderId");
		// Loading starts only after every view is bound, so each field the callback writes to is
		// already assigned.
		getOrderdetail();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.orderfinish_back:
			// Back opens OrderActivity with the extra "viewpager" = 2 rather than just closing;
			// this activity is not finished here.
			Intent intent = new Intent();
			intent.putExtra("viewpager", 2);
			intent.setClass(OrderFinishActivity.this, OrderActivity.class);
			startActivity(intent);
			break;
		case R.id.shengqingtuihuo://申请退货
			// Both apply buttons open ReturnExchangPage. They differ only in the web page passed
			// under "THH", and each page gets this order's id as a query parameter.
			Intent  intent1= new Intent();
			intent1.putExtra("THH", "http://m.partsmall.example/webpage/applyReturn.html?from=order&orderId="+mGetOrderId);
			intent1.setClass(this, ReturnExchangPage.class);
			startActivity(intent1);
			
			break;
		case R.id.shengqinghuanhuo://申请换货
			Intent  intent2= new Intent();
			intent2.putExtra("THH", "http://m.partsmall.example/webpage/applyChange.html?from=order&orderId="+mGetOrderId);
			intent2.setClass(this, ReturnExchangPage.class);
			startActivity(intent2);
			
			
			break;
		default:
			break;
		}	
	}
	/**
	 * 获取订单详细信息
	 */
	private void getOrderdetail() {
		// The order id is the last path segment. No parameters are sent (null), and the stored
		// login cookie goes along with the call.
		String url = "http://mobileapi.partsmall.example/mobileapi/bs/ordermain/find/orderDetail/"+mGetOrderId;
		ConnUtils.getClient(url, null, LoginActivity.getCookie(getApplicationContext()), new ConnUtils.OnHttpCallBack() {
			@Override
			public void onOk(JSONObject json) {
				// optInt returns 0 for a missing key, so a reply without "state" also counts as
				// success. Any other value, like onFail, only shows the toast and leaves the
				// screen unfilled.
				if (json.optInt("state") == 0) {
					String jsonstr = json.toString();
					// The whole reply is parsed, not a sub-node, so TradeInFo mirrors the
					// top-level JSON and getData() exposes the order fields.
					mTradeInFo = new Gson().fromJson(jsonstr, TradeInFo.class);
					// All four steps depend on mTradeInFo having been set on the line above.
					setBaseInFo();//设置基本信息 
					setListView();//设置退换单
					setExplanListView();
					setbuttonstate();//设置申请退货换货按钮的状态
				} else {
					Toast.makeText(OrderFinishActivity.this, "订单详情加载失败", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFail(int code, String err) {
				Toast.makeText(OrderFinishActivity.this, "订单详情加载失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * 设置基本信息 
	 */
	private void setBaseInFo() {
		// The pattern "0.00" always prints two decimals: a total of 12.5 shows as "12.50" and 3
		// shows as "3.00".
		DecimalFormat df = new DecimalFormat("0.00");//格式化小数
		String TotalMoney=df.format(mTradeInFo.getData().getTotalAmount());
		mPersonAddress.setText(mTradeInFo.getData().getPersonAddress());
		mpublishTime.setText(mTradeInFo.getData().getPublishTime());
		// Concatenating with "" turns the value into a String for setText.
		morderId.setText(mTradeInFo.getData().getOrderId()+"");
		msendGoodsStateName.setText(mTradeInFo.getData().getSendGoodsStateName());
		// Only the first delivery record is read, for the express number, time, company, package
		// count and parts text. The delivery list must hold at least one entry.
		mdanhao.setText(mTradeInFo.getData().getOrderDeliveryVOList().get(0).getExpressNo());
		mTime.setText(mTradeInFo.getData().getOrderDeliveryVOList().get(0).getDeliverTime());
		mcompany.setText(mTradeInFo.getData().getOrderDeliveryVOList().get(0).getCompanyName());
		mbaoguoshuliang.setText("包裹数："+mTradeInFo.getData().getOrderDeliveryVOList().get(0).getPackageNum());
		message.setText(mTradeInFo.getData().getOrderDeliveryVOList().get(0).getPartsNameAndNum());
		mshouhuozhuangtai.setText(mTradeInFo.getData().getStatusName());
		// Name and mobile share one view, separated by a single space.
		mpersonNamepersonMobile.setText(mTradeInFo.getData().getPersonName()+" "+mTradeInFo.getData().getPersonMobile());
		mDetailTotalCoun.setText(mTradeInFo.getData().getOrderDetailTotalCount()+"");
		mtotalAmount.setText(TotalMoney);
		minvuiceTitle.setText(mTradeInFo.getData().getInvuiceTitle());
		// The coupon amount is shown as is, unlike the total, which goes through the two-decimal
		// format.
		mcouponAmount.setText(mTradeInFo.getData().getCouponAmount()+"");
		mMemo.setText(mTradeInFo.getData().getMemo());
		
	}
	/**
	 * 订单内容全部显示的ExpandableListView
	 */
	private void setExplanListView() {
		List<AcarTypeVOList> carTypeVOList =mTradeInFo.getData().getCarTypeVOList();
		// Each car-type entry of the order becomes one expandable group, with rows built by
		// OrderfFinishAdapter.
		OrderfFinishAdapter orderAdapter = new OrderfFinishAdapter(OrderFinishActivity.this,carTypeVOList);
		mEXPlistView.setAdapter(orderAdapter);
		// The count is read right after setAdapter, while every group is still collapsed. It
		// therefore equals the group count, and the loop expands each group.
		int count = mEXPlistView.getCount();
		for (int i = 0; i < count; i++) {
			mEXPlistView.expandGroup(i);
		}
		// Returning true consumes group clicks, so the user cannot collapse the expanded groups.
		mEXPlistView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				
				return true;
			}
		});
	}
	/**
	 * 设置退货和换货单
	 */
	private void setListView() {
		// Return slips first, then exchange slips; each fills its own list independently.
		setReturnGoodsListView();
		setExchangGoosListView();
	}
	/**
	 * 设置换货单
	 */
	private void setExchangGoosListView() {
		List<EexchangeGoodsList> exchangeGoodsList = mTradeInFo.getData().getExchangeGoodsList();
		 ExchangGoosAdapter exchangGoosAdapter = new ExchangGoosAdapter();
		 exchangGoosAdapter.addList(exchangeGoodsList);
		 mExchangelistview.setAdapter(exchangGoosAdapter);
		 // Tapping an exchange row opens ReturnGoodsActivity with the whole order and the row
		 // position. It adds no "returngoods" extra, which is the only difference from the
		 // return-list launch.
		 mExchangelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("mTradeInFo", mTradeInFo);
				intent.putExtras(bundle);
				// The tapped row's index within the exchange list.
				intent.putExtra("position", position);
				intent.setClass(getApplicationContext(), ReturnGoodsActivity.class);
				startActivity(intent);
			}
		});
	}
	/**
	 * 设置退货单
	 */
	private void setReturnGoodsListView() {
		List<RreturnGoodsList> returnGoodsList = mTradeInFo.getData().getReturnGoodsList();
		ReturnGoodsAdapter returnGoodsAdapter = new ReturnGoodsAdapter();
		returnGoodsAdapter.addList(returnGoodsList);
		mReturnlistview.setAdapter(returnGoodsAdapter);
		mReturnlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), ReturnGoodsActivity.class);
				Bundle  bundle = new Bundle();
				bundle.putSerializable("mTradeInFo", mTradeInFo);
				intent.putExtras(bundle);
				intent.putExtra("position",position);
				// Marks this launch as coming from the return list; the exchange list leaves this
				// extra out.
				intent.putExtra("returngoods", true);
				startActivity(intent);
				
			}
		});
	}
	/**
	 * 设置申请换货 和申请退货按钮的状态
	 */
	private void setbuttonstate() {
		// The buttons are only ever made visible here, when a flag equals exactly 1. Any other
		// value leaves the visibility the layout gave them.
		if (mTradeInFo.getData().getAllowExchangeGoods()==1) {
			mShengqingHuanHuo.setVisibility(View.VISIBLE);
		}
		if (mTradeInFo.getData().getAllowReturnGoods()==1) {
			mShengqingTuiHuo.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Return-slip rows. It shares the row layout and HolderView with ExchangGoosAdapter and
	 * differs only in the label text and the number getter it calls.
	 */
	class ReturnGoodsAdapter extends ListItemAdapter<RreturnGoodsList>{
		public ReturnGoodsAdapter(){
			super(getApplicationContext());
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row gets a HolderView, whose constructor stores itself as the view's tag. A
			// recycled row already carries one, so getTag below works on both paths.
			if(convertView==null){
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.iteam_orderfinishlistview,null);
				new HolderView(convertView);
			}
			HolderView holderview = (HolderView)convertView.getTag();
			RreturnGoodsList item = getItem(position);
			holderview.mName.setText("退货单号");
			holderview.mNumber.setText(item.getReturnGoodsNo());
			holderview.mState.setText(item.getStateName());
		return convertView;
			
		}
		
	}
	/**
	 * Exchange-slip rows, built the same way as the return rows above but with the exchange
	 * number.
	 */
	class ExchangGoosAdapter extends ListItemAdapter<EexchangeGoodsList>{
		public ExchangGoosAdapter(){
			super(getApplicationContext());
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.iteam_orderfinishlistview,null);
				new HolderView(convertView);
			}
			HolderView holderview = (HolderView)convertView.getTag();
			EexchangeGoodsList item = getItem(position);
			holderview.mName.setText("换货单号");
			holderview.mNumber.setText(item.getExchangeGoodsNo());
			holderview.mState.setText(item.getStateName());
		
			return convertView;
			
		}
		
	}
	/**
	 * Caches the three row TextViews, so findViewById runs once per inflated row instead of on
	 * each bind.
	 */
	class HolderView {
		TextView mNumber;
		TextView mName;
		TextView mState;

		public HolderView(View v) {
			mName = (TextView) v.findViewById(R.id.iteam_finish_name);
			mState = (TextView) v.findViewById(R.id.iteam_finish_state);
			mNumber = (TextView) v.findViewById(R.id.iteam_finish_number);
			// Storing the holder as the tag is what lets the adapters' getTag calls cast it back.
			v.setTag(this);
		}

	}

}
