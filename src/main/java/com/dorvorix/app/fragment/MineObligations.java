/*
 * Shows a paged list of orders awaiting payment in a pull-to-refresh XListView, first filled from
 * a locally cached copy and then replaced or extended by server pages of up to 20 items. init
 * reads the cache and wires the refresh and load-more gestures to getDaiFuKuanMessage. onResume
 * shows the cached list, resets pageNum to 0, opens a loading dialog and requests the first page.
 * The shared pageNum decides whether a successful reply replaces the adapter list (page 0) or
 * appends to it, and a short page turns load-more off. Each row shows a pay label when its status
 * contains "待付款" ("awaiting payment"), and tapping a row opens NativeOrderActivity with the order
 * id and status.
 */
package com.dorvorix.app.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvorix.app.R;
import com.dorvorix.app.activity.NativeOrderActivity;
import adapter.ListItemAdapter;
import com.dorvorix.app.model.Order;
import utilities.Tools;
import com.dorvorix.app.utils.ConnUtils;
import ewei.mobliesdk.main.view.XListView;

import java.util.List;

import org.json.JSONObject;

public class MineObligations extends BaseFragment {
	private XListView mListView;
	private OrderMessageAdapter mOrderMessageAdapter;
	/**
	 * Latest page parsed from a successful reply, which is also written to the cache key
	 * daifukuanfile.
	 */
	private List<Order.OderData> data;
	private ProgressDialog dialog;
	/**
	 * Cached list read once in init; it is shown on resume before any reply, and is used in place
	 * of data when the two are equal.
	 */
	private List<Order.OderData> mDaiFuKuanFile;
	/**
	 * Zero-based page index appended to the request path; 0 makes a reply replace the list, higher
	 * values make it append.
	 */
	private int pageNum = 0 ;
	@Override
	protected int getLayoutResID() {
		return R.layout.fragment_orderlist;
	}

	@Override
	protected void init() {
		mListView = (XListView)findViewById(R.id.fragment_listview);
		mOrderMessageAdapter = new OrderMessageAdapter();
		// Reads the list stored under the same key that onOk writes, so the list shown first is
		// the one from the last successful load.
		mDaiFuKuanFile = Tools.readFile(data, "daifukuanfile", getActivity());
		mListView.setAdapter(mOrderMessageAdapter);
		
		mListView.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				// Resetting the counter and reloading page 0 replaces the shown list.
				pageNum=0;
				getDaiFuKuanMessage();
			}
			
			@Override
			public void onLoadMore() {
				pageNum++;
				// A cached list under 20 items is treated as a single page, so the footer is
				// stopped and load-more disabled, though the request for the next page is still
				// sent below.
				if (mDaiFuKuanFile != null && mDaiFuKuanFile.size()<20) {
					mListView.stopLoadMore();
					mListView.setPullLoadEnable(false);
				}
				getDaiFuKuanMessage();
			}
		});

	}

	@Override
    public void onResume() {
        super.onResume();
        if (mDaiFuKuanFile != null ) {
			mOrderMessageAdapter.setmList(mDaiFuKuanFile);
		}
        // Each resume starts again at page 0, so the reply replaces what is shown rather than
        // appending to it.
        pageNum = 0 ;
      //获取订单信息
        dialog = ProgressDialog.show(getActivity(), null, "正在加载，请稍候...",false,true);
        getDaiFuKuanMessage();
    }
	/**
	 * Passes the order id as a string together with the row's status name, so the next screen
	 * receives both, then finishes the host activity.
	 */
	private void toNativeOrderActivity(int position){
		long orderId = mOrderMessageAdapter.getItem(position).getOrderId();
		String statusName = mOrderMessageAdapter.getItem(position).getStatusName();
		String OrderId = Long.toString(orderId);
		Intent intent = new Intent();
		intent.putExtra("orderId", OrderId);
		intent.putExtra("statusName", statusName);
		intent.setClass(getActivity(), NativeOrderActivity.class);
		startActivity(intent);
		getActivity().finish();
	}
	//获取代付款的列表数据
	private void getDaiFuKuanMessage(){
		// pageNum is read when the URL is built, but onOk reads it again when the reply arrives to
		// choose between replacing and appending.
		ConnUtils.getClient("http://mobileapi.example/mobileapi/bs/ordermain/find/orderList/1/"+pageNum, null, getActivity(), new ConnUtils.OnHttpCallBack() {
			
			@Override
			public void onOk(JSONObject json) {
				if(dialog != null){
				    dialog.dismiss();
				}
				// Only state 0 is handled; any other state changes nothing here apart from the
				// dialog being dismissed above.
				if(json.optInt("state") == 0){
					// Fewer than 20 items, for example 12, marks the last page: load-more is
					// disabled and both spinners stop, while a full page of 20 turns load-more
					// back on.
					if (json.optJSONArray("data") == null || json.optJSONArray("data").length()<20) {
						mListView.setPullLoadEnable(false);
						mListView.stopLoadMore();
						mListView.stopRefresh();
					}else {
						mListView.setPullLoadEnable(true);
					}
					String jsonstr = json.toString();
					if (jsonstr != null) {
						// The whole reply is parsed again with Gson into Order, and its data list
						// overwrites the cache so the next init starts from it.
						Order order = new Gson().fromJson(jsonstr, Order.class);
						data = order.getData();
						if (data != null) {
							Tools.saveFile(data, "daifukuanfile", getActivity());
						}
					}
					
					// Page 0 replaces the adapter contents; the cached list is used only when it
					// equals the new page.
					if (pageNum == 0) {
						if(mDaiFuKuanFile != null ){
							if (mDaiFuKuanFile.equals(data)) {
								mOrderMessageAdapter.setmList(mDaiFuKuanFile);
							}else {
								mOrderMessageAdapter.setmList(data);
							}
						}else{
							mOrderMessageAdapter.setmList(data);
						}
						mListView.stopRefresh();
					} else {
						// Later pages are appended to the shown rows, then the load-more footer is
						// stopped.
						if(mDaiFuKuanFile != null ){
							if (mDaiFuKuanFile.equals(data)) {
								mOrderMessageAdapter.addList(mDaiFuKuanFile);
							}else {
								mOrderMessageAdapter.addList(data);
							}
						}else{
							mOrderMessageAdapter.addList(data);
						}
						mListView.stopLoadMore();
					}
						
						
				}
				
			}
			
			@Override
			public void onFail(int code, String err) {
				if(dialog != null){
				    dialog.dismiss();
				}
				mListView.stopRefresh();
				mListView.stopLoadMore();
				
			}
		});
	}
	
/**
 * Binds Order.OderData rows held by ListItemAdapter into the iteam_order layout, reusing recycled
 * rows through the HolderView kept as each row's tag.
 */
public class OrderMessageAdapter extends ListItemAdapter<Order.OderData>{
		
		
		public OrderMessageAdapter () {
			super(getActivity());
		
		}


		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row builds its HolderView, whose constructor sets itself as the tag read on
			// the next line; recycled rows already carry one.
			if (convertView==null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.iteam_order, null);
				new HolderView(convertView);
			}
			HolderView holderview = (HolderView) convertView.getTag();
			Order.OderData item = getItem(position);
			holderview.allPartsName.setText(item.getAllPartsName());
			holderview.carDisplayName.setText(item.getCarDisplayName());
			
			holderview.orderId.setText(""+item.getOrderId());
			holderview.publishTime.setText(item.getPublishTime());
			holderview.statusName.setText(item.getStatusName());
			// The pay label is set to visible or gone on every bind, because a recycled row may
			// still show the state of the order it held before.
			if (item.getStatusName().contains("待付款")) {
				holderview.PayNow.setVisibility(View.VISIBLE);
			}else {
				holderview.PayNow.setVisibility(View.GONE);
			}
			// The listener is set again on each bind, so a recycled row opens the order at its
			// current position.
			holderview.mButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					toNativeOrderActivity(position);
					
				}
			});
			return convertView;
		}
		
		
		/**
		 * Looks up the row's child views once per inflated row; PayNow is the same
		 * iteam_order_play view that the other lists call play.
		 */
		class HolderView{
			TextView allPartsName ;
			TextView carDisplayName ;
			TextView orderId ;
			TextView publishTime ;
			TextView statusName ;
			View mButton ;
			TextView PayNow ;
			public HolderView (View v) {
				allPartsName = (TextView) v.findViewById(R.id.iteam_order_allPartsName);
				carDisplayName = (TextView) v.findViewById(R.id.iteam_order_carDisplayName);
				orderId = (TextView) v.findViewById(R.id.iteam_order_orderId);
				publishTime = (TextView) v.findViewById(R.id.iteam_order_publishTime);
				statusName = (TextView) v.findViewById(R.id.iteam_order_statusName);
				mButton = v.findViewById(R.id.button_view);
				PayNow = (TextView) v.findViewById(R.id.iteam_order_play);
				v.setTag(this);
			}
		}
		
	}
}
