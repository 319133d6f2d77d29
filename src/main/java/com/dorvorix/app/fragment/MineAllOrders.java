/*
 * Shows the user's full order list in a paged, pull-to-refresh list, filled first from a locally
 * cached copy and then from server pages of up to 20 rows. init binds the list and its listener
 * and reads the cache. onResume resets to page 0, shows a progress dialog and fetches.
 * getAllOrderMessage requests page pageNum, saves each parsed page to the same cache file, and
 * replaces the adapter's rows on page 0 or appends them on later pages. pageNum is the shared
 * state: refresh and resume reset it, and load-more increments it before its request.
 */
package com.dorvorix.app.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvorix.app.R;
import com.dorvorix.app.activity.OrderFinishActivity;
import com.dorvorix.app.activity.NativeOrderActivity;
import com.dorvorix.app.activity.ShouOrderDetailsActivity;
import adapter.ListItemAdapter;
import com.dorvorix.app.model.Order;
import com.dorvorix.app.model.Order.OderData;
import utilities.Tools;
import com.dorvorix.app.utils.ConnUtils;
import com.dorvorix.app.utils.ConnUtils.OnHttpCallBack;
import ewei.mobliesdk.main.view.XListView;
import ewei.mobliesdk.main.view.XListView.IXListViewListener;

import java.util.List;

import org.json.JSONObject;

public class MineAllOrders extends BaseFragment {
	private List<OderData> data;// 数据

	private XListView mListView;// 列表
	private ProgressDialog dialog;// 提示
	private OrderMessageAdapter mOrderMessageAdapter;// 适配器
	private List<OderData> mAllOrderFile;// 全部订单数据
	/**
	 * Zero-based page index appended to the request URL; it decides in the response whether rows
	 * are replaced (0) or appended (any other value).
	 */
	private int pageNum = 0;

	@Override
	protected int getLayoutResID() {
		return R.layout.fragment_orderlist;
	}

	@Override
	protected void init() {

		mListView = (XListView) findViewById(R.id.fragment_listview);
		// Reads the list saved by the last successful response; since each non-null page is saved
		// under this one name, it may hold a later page rather than the first.
		mAllOrderFile = Tools.readFile(data, "quanbudingdanfile",
				getActivity());

		mOrderMessageAdapter = new OrderMessageAdapter();
		mListView.setAdapter(mOrderMessageAdapter);
		mListView.setXListViewListener(new IXListViewListener() {

			@Override
			public void onRefresh() {
				pageNum = 0;
				getAllOrderMessage();

			}

			@Override
			public void onLoadMore() {
				pageNum++;
				if (mAllOrderFile != null) {
					// Page size is 20: if the cached list holds fewer than 20 rows, paging is
					// turned off here, though the request for the incremented page below still
					// runs.
					if (mAllOrderFile.size() < 20) {
						mListView.stopLoadMore();
						mListView.setPullLoadEnable(false);
					}
				}
				getAllOrderMessage();

			}
		});
	}

	// 界面从新开始
	@Override
	public void onResume() {
		super.onResume();
		// Resetting first makes the response below replace the rows instead of appending to what
		// an earlier load-more left.
		pageNum = 0;
		if (mAllOrderFile != null) {
			// Puts the cached rows on screen at once, so the list is not empty while the request
			// is in flight.
			mOrderMessageAdapter.setmList(mAllOrderFile);
		}
		dialog = ProgressDialog
				.show(getActivity(), null, "正在加载，请稍候...", false, true);
		getAllOrderMessage();
	}

	// item点击事件
	private void toNativeOrderActivity(int position) {
		long orderId = mOrderMessageAdapter.getItem(position).getOrderId();
		String statusName = mOrderMessageAdapter.getItem(position)
				.getStatusName();
		String string = Long.toString(orderId);
		Intent intent = new Intent();
		// 传值
		intent.putExtra("orderId", string);
		intent.putExtra("statusName", statusName);
		// Status text picks the screen: "已完成" opens OrderFinishActivity, "待收货" opens
		// ShouOrderDetailsActivity, any other status NativeOrderActivity. Each branch passes the
		// order id as a string and finishes the host activity.
		if (statusName.contains("已完成")) {
			intent.setClass(getActivity(), OrderFinishActivity.class);
			startActivity(intent);
			getActivity().finish();
		} else if (statusName.contains("待收货")) {

			intent.setClass(getActivity(), ShouOrderDetailsActivity.class);
			startActivity(intent);
			getActivity().finish();
		} else {
			intent.setClass(getActivity(), NativeOrderActivity.class);
			startActivity(intent);
			getActivity().finish();
		}

	}

	// 获取全部订单数据
	private void getAllOrderMessage() {
		StringBuffer urlParamsPart = new StringBuffer();
		// The page number follows this prefix, so page 2 requests ".../orderList/0/2".
		urlParamsPart.append("https://mobileapi.example/mobileapi/bs/ordermain/find/orderList/0/");
		urlParamsPart.append(pageNum);
		ConnUtils.getClient(urlParamsPart.toString(), null, getActivity(),
				new OnHttpCallBack() {

					@Override
					public void onOk(JSONObject json) {
						// 判断消失
						if (dialog != null) {
							dialog.dismiss();
						}
						// 如果有数据
						if (json.optInt("state") == 0) {
							// 判断一页数据是否小于20
							if (json.optJSONArray("data") == null || json.optJSONArray("data").length() < 20) {
								mListView.setPullLoadEnable(false);
								mListView.stopLoadMore();
								mListView.stopRefresh();
							} else {
								mListView.setPullLoadEnable(true);
							}
							String jsonstr = json.toString();
							if (jsonstr != null) {
								// The whole response is parsed again with Gson into Order; getData
								// gives this page's rows.
								Order order = new Gson().fromJson(jsonstr,
										Order.class);
								data = order.getData();
								if (data != null) {
									Tools.saveFile(data, "quanbudingdanfile",
											getActivity());
								}
							}

							if (pageNum == 0) {
								if (mAllOrderFile != null) {
									// If the cached list compares equal to the new page, the
									// cached instance is shown; otherwise the fresh page is.
									if (mAllOrderFile.equals(data)) {
										mOrderMessageAdapter
												.setmList(mAllOrderFile);
									} else {
										mOrderMessageAdapter.setmList(data);
									}
								} else {
									mOrderMessageAdapter.setmList(data);
								}

								mListView.stopRefresh();
							} else {
								if (mAllOrderFile != null) {
									if (mAllOrderFile.equals(data)) {
										// Later pages are appended to the rows already shown, with
										// the same choice between cache and fresh page.
										mOrderMessageAdapter
												.addList(mAllOrderFile);
									} else {
										mOrderMessageAdapter.addList(data);
									}
								} else {
									mOrderMessageAdapter.addList(data);
								}

								mListView.stopLoadMore();
							}

						}
					}

					@Override
					public void onFail(int code, String err) {
						if (dialog != null) {
							dialog.dismiss();
						}
						// Stops both indicators so neither spinner stays running after a failed
						// request.
						mListView.stopRefresh();
						mListView.stopLoadMore();
					}
				});
	}

	// 全部订单适配器
	public class OrderMessageAdapter extends ListItemAdapter<OderData> {

		public OrderMessageAdapter() {

			super(getActivity());

		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			HolderView holderview = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.iteam_order, null);
				holderview = new HolderView(convertView);
			}
			// The HolderView constructor stores itself as the row's tag, so this read works for
			// both new and recycled rows.
			holderview = (HolderView) convertView.getTag();
			OderData item = getItem(position);
			holderview.allPartsName.setText(item.getAllPartsName());
			holderview.carDisplayName.setText(item.getCarDisplayName());
			holderview.orderId.setText("" + item.getOrderId());
			holderview.publishTime.setText(item.getPublishTime());
			holderview.statusName.setText(item.getStatusName());
			// Reset to hidden first, because a recycled row may still show the label from a
			// previous order.
			holderview.play.setVisibility(View.GONE);
			// An unpaid ("待付") status restores the layout's own label text; otherwise
			// deliveryState 1 shows "确认收货"; any other row keeps the label hidden.
			if (item.getStatusName().contains("待付")) {
				holderview.play.setVisibility(View.VISIBLE);
				holderview.play.setText(holderview.playText);
			} else if (item.getDeliveryState() == 1) {
				holderview.play.setVisibility(View.VISIBLE);
				holderview.play.setText("确认收货");
			}

			// Set again on each bind so the captured position matches the row now shown.
			holderview.mButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					toNativeOrderActivity(position);

				}
			});

			return convertView;
		}

		class HolderView {
			TextView allPartsName;
			TextView carDisplayName;
			TextView orderId;

			TextView publishTime;
			TextView statusName;
			TextView play;
			/**
			 * The label text from the layout, saved once so it can be restored after a recycled
			 * row showed "确认收货".
			 */
			CharSequence playText;
			View mButton;

			public HolderView(View v) {
				allPartsName = (TextView) v
						.findViewById(R.id.iteam_order_allPartsName);
				carDisplayName = (TextView) v
						.findViewById(R.id.iteam_order_carDisplayName);
				orderId = (TextView) v.findViewById(R.id.iteam_order_orderId);
				publishTime = (TextView) v
						.findViewById(R.id.iteam_order_publishTime);
				statusName = (TextView) v
						.findViewById(R.id.iteam_order_statusName);
				play = (TextView) v.findViewById(R.id.iteam_order_play);
				playText = play.getText();
				mButton = v.findViewById(R.id.button_view);
				v.setTag(this);
			}

		}
	}
}
