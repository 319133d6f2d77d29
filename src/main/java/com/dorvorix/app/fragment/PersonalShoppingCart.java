/*
 * Shows the user's shopping cart as two expandable lists, one for valid items (status 1) and one
 * for expired items (status 2), and keeps the selected total and count in the footer. Each start
 * fetches the cart from the server, then AddCartList splits the groups and binds the adapters.
 * Checkbox changes reach this fragment through nVaildCheckBoxChangLister, which updates the
 * totals. deleteGoodList gathers the checked items, and its output drives deleting items or
 * handing them to ConfirmOrderActivity for checkout. After a delete succeeds, the cart is
 * downloaded again.
 */
package com.dorvorix.app.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorvorix.app.R;
import calmenex.view.LoginActivity;
import com.dorvorix.app.adapter.OverDueResultAdapter;
import com.dorvorix.app.adapter.ValidResultAdapter;
import com.dorvorix.app.model.Items;
import com.dorvorix.app.model.Result;
import com.dorvorix.app.model.ShopCart;
import com.dorvorix.app.utils.ConnUtils;
import views.CustomExpandableListView;
import views.HintDialog;

import briledex.ConfirmOrderActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PersonalShoppingCart extends BaseFragment implements View.OnClickListener {

	/**
	 * Shared scratch list, rebuilt by deleteGoodList (cart ids of checked items) and by
	 * DeleteOverdue (expired ids with "," entries between them).
	 */
	private List<String> mStringlist;
	/**
	 * Comma-joined cart ids of the checked items, rebuilt on each deleteGoodList call; it is sent
	 * to the delete endpoint and passed to the order screen.
	 */
	private StringBuffer morderlist;
	/**
	 * Ends as the last element of the split id string. With nothing checked, "".split(",") yields
	 * one empty element, so it becomes "", which callers test to mean nothing is selected.
	 */
	private String valueString;
	/**
	 * Latest totals stored by setMoneynumber and forwarded to the order screen as strings.
	 */
	private double msumMoney;
	private int mSumnumber;
	private ProgressDialog dialog;

	/**
	 * 是否全选
	 */
	private boolean isSelectALL = true;
	/**
	 * Set to false when the load reports a nonzero state or no valid items remain; it gates
	 * delete, select-all and pay.
	 */
	private boolean CanSelect = true;// 是否可以选择
	/**
	 * 删除商品
	 */
	private TextView mDeleteGoods = null;
	/**
	 * 全选
	 */
	private CheckBox mCheckBoxSelect = null;
	/**
	 * 失效商品数据
	 */
	private View mShowView = null;

	/**
	 * 金额
	 */
	private TextView mMoney = null;
	/**
	 * 当没有数据显示的时候
	 */
	private TextView mShowText = null;
	/**
	 * 付款
	 */
	private TextView mPayMoney = null;
	/**
	 * 多少件
	 */
	private TextView mHowMany = null;
	/**
	 * 全选
	 */
	private TextView mSelectAll = null;

	/**
	 * 有效商品ExpandableListView
	 */
	private CustomExpandableListView mExpandListView = null;
	/**
	 * 失效商品ExpandableListView
	 */
	private CustomExpandableListView mExpandListView2 = null;

	/**
	 * Groups with status 1, rebuilt by AddCartList and nulled in onStop.
	 */
	List<Result> mValidResult = null;
	/**
	 * Copy of every valid group holding only its checked children, built by deleteGoodList for
	 * checkout.
	 */
	List<Result> mCommitTesultList = null;
	/**
	 * Groups with status 2; only these are sent by the clear-expired action.
	 */
	List<Result> mOverDueResult = null;

	private ValidResultAdapter mValidCartAdapter = null;
	private OverDueResultAdapter mOverDueResultAdapter = null;

	/**
	 * Full result list from the last successful load, before it is split by status.
	 */
	List<Result> mResultList = null;

	@Override
	protected int getLayoutResID() {
		return R.layout.fragement_shaopcart;
	}

	@Override
	protected void init() {
		mDeleteGoods = (TextView) this.findViewById(R.id.shopcart_deletegoods);
		mShowText = (TextView) this.findViewById(R.id.shopcart_showText);
		mDeleteGoods.setOnClickListener(this);
		this.findViewById(R.id.shopcart_ll_allselect).setOnClickListener(this);
		mCheckBoxSelect = (CheckBox) findViewById(R.id.shopcart_cb_allselect);

		mShowView = this.findViewById(R.id.shopcart_ll_shixiao);

		mMoney = (TextView) this.findViewById(R.id.shopcart_moneny);
		mHowMany = (TextView) this.findViewById(R.id.shopcart_howmany);
		mSelectAll = (TextView) this.findViewById(R.id.shopcart_tv_selectall);
		mPayMoney = (TextView) this.findViewById(R.id.shopcart_paymoeny);
		mPayMoney.setOnClickListener(this);

		mExpandListView = (CustomExpandableListView) findViewById(R.id.shopcart_eplv_goods);

		mExpandListView2 = (CustomExpandableListView) findViewById(R.id.shopcart_eplv_ungoods);

		findViewById(R.id.shopcart_clear).setOnClickListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Cancelable by the user; each download callback dismisses it.
		dialog = ProgressDialog.show(getActivity(), null, "正在加载，请稍候...",
				false, true);
		downloadCartlist();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shopcart_deletegoods:// 点击删除按钮
			deleteGoodList();
			// deleteGoodList must run first so that valueString and morderlist reflect the current
			// checkboxes.
			if (!valueString.equals("")) {
				if (CanSelect) {
					selectButton();
				}
			}
			break;
		case R.id.shopcart_clear:// 清空失效商品
			if (mOverDueResult != null && mOverDueResult.size() > 0) {
				deleteGoods();
			}
			break;
		case R.id.shopcart_ll_allselect:// 全选
			if (mResultList != null && mResultList.size() > 0) {
				if (CanSelect) {
					// isSelectALL true means the next tap selects everything; the else branch
					// clears everything and sets it back to true.
					if (isSelectALL) {
						mCheckBoxSelect.setChecked(true);
						mSelectAll.setText("取消");
						setValidGroud(true);
						isSelectALL = false;
					} else {
						isNONESelect();
					}
				}
			}
			break;
		case R.id.shopcart_paymoeny:
			deleteGoodList();
			// Checkout goes ahead only when at least one id was gathered and the cart is
			// selectable.
			if (!valueString.equals("") && CanSelect) {
				Intent intent = new Intent(getActivity().getApplication(),
						ConfirmOrderActivity.class);
				intent.putExtra("msb", morderlist.toString());
				// 确认订单页读取的选中购物车 id
				intent.putExtra("CartIdList", morderlist.toString());
				Bundle mBundle = new Bundle();
				// The ArrayList built in deleteGoodList is cast so it can be placed in the Bundle.
				mBundle.putSerializable("mResultList",
						(Serializable) mCommitTesultList);
				intent.putExtras(mBundle);
				intent.putExtra("msumMoney", String.valueOf(msumMoney));
				intent.putExtra("mSumnumber", String.valueOf(mSumnumber));
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	public void isNONESelect() {
		// The labels are reset here directly; setValidGroud(false) then recomputes the totals,
		// which with nothing checked also come to zero.
		mMoney.setText("￥0.0");
		mHowMany.setText("共(0)件");
		mCheckBoxSelect.setChecked(false);
		mSelectAll.setText("全选");
		setValidGroud(false);
		isSelectALL = true;
	}

	/**
	 * 收集选中的商品
	 */
	private void deleteGoodList() {
		// Fresh containers on each call, so earlier selections never carry over.
		mStringlist = new ArrayList<String>();
		morderlist = new StringBuffer();
		if (mValidResult != null && mValidResult.size() > 0) {
			int _groupCount = mValidResult.size();

			mCommitTesultList = new ArrayList<Result>();
			for (int group = 0; group < _groupCount; group++) {
				int _childCount = mValidResult.get(group).getItems().size();
				List<Items> mCommitItemstList = new ArrayList<Items>();
				Result mCommitResult = new Result();
				mCommitResult.setCarTypeName(mValidResult.get(group)
						.getCarTypeName());
				for (int child = 0; child < _childCount; child++) {

					// Only children whose isChildCheck flag was set by the adapter or by
					// setValidGroud are taken.
					if (mValidResult.get(group).getItems().get(child).isChildCheck) {
						mCommitItemstList.add(mValidResult.get(group)
								.getItems().get(child));
						mStringlist.add(String.valueOf(mValidResult.get(group)
								.getItems().get(child).cartId));
					}
					mCommitResult.setItems(mCommitItemstList);
				}
				// Every valid group is added even when none of its children is checked, so the
				// commit list has one entry per valid group.
				mCommitTesultList.add(mCommitResult);
			}
		}
		// 拼接选中商品的购物车ID
		for (int i = 0; i < mStringlist.size(); i++) {

			// For example, ids 5 and 9 give "5,9", with a comma only between entries.
			morderlist.append(mStringlist.get(i));
			if (i != mStringlist.size() - 1) {
				morderlist.append(",");
			}

		}
		String[] strarray = morderlist.toString().split(",");
		for (int i = 0; i < strarray.length; i++) {
			valueString = strarray[i];
		}
	}

	private void selectButton() {
		HintDialog.Builder builder = new HintDialog.Builder(
				getActivity());

		builder.setMessage("确定要删除该商品吗？");
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Sends the ids currently held in morderlist, which were gathered just
						// before the dialog was shown.
						pushDeleteMessage();
						dialog.dismiss();
					}
				});

		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
					}
				});

		builder.create().show();
	}

	private void pushDeleteMessage() {
		RequestParams params = new RequestParams();
		// The server receives the ids as a single comma-separated string in cartIdStr.
		params.put("cartIdStr", morderlist.toString());
		ConnUtils
				.getClient("https://api.shop.example/mobileapi/bs/carts/delete",
						params, LoginActivity.getCookie(getActivity()),
						new ConnUtils.OnHttpCallBack() {
							@Override
							public void onOk(JSONObject json) {
								int state = json.optInt("state");
								// State 0 means success.
								if (0 == state) {
									Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT)
											.show();
									// Clears the selection before reloading, so the totals no
									// longer count the removed items.
									isNONESelect();
									downloadCartlist();
								} else {
									Toast.makeText(getActivity(), "删除失败请重新尝试",
											Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							public void onFail(int code, String err) {
								Toast.makeText(getActivity(), "删除失败请重新尝试",
										Toast.LENGTH_SHORT).show();
							}
						});

	}

	private void deleteGoods() {
		HintDialog.Builder builder = new HintDialog.Builder(getActivity());

		builder.setMessage("确定要清空失效商品？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				DeleteOverdue();
				dialog.dismiss();
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

	private void DeleteOverdue() {
		mStringlist = new ArrayList<String>();
		// For example, expired ids 5 and 9 give ["5", ",", "9"], which the loop below concatenates
		// into "5,9".
		for (int i = 0; i < mOverDueResult.size(); i++) {
			for (int j = 0; j < mOverDueResult.get(i).getItems().size(); j++) {
				if (mStringlist.size() > 0) {
					mStringlist.add(",");
				}
				mStringlist.add("" + mOverDueResult.get(i).getItems().get(j).cartId);
			}
		}
		RequestParams params = new RequestParams();
		String deleteId = "";
		for (int i = 0; i < mStringlist.size(); i++) {
			deleteId = deleteId + mStringlist.get(i);
		}
		params.put("cartIdStr", deleteId);
		ConnUtils
				.getClient("https://api.shop.example/mobileapi/bs/carts/delete",
						params, LoginActivity.getCookie(getActivity()),
						new ConnUtils.OnHttpCallBack() {
							@Override
							public void onOk(JSONObject json) {
								int state = json.optInt("state");
								if (0 == state) {
									Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT)
											.show();
									downloadCartlist();
								}
							}

							@Override
							public void onFail(int code, String err) {
								Toast.makeText(getActivity(), "删除失败请重新尝试",
										Toast.LENGTH_SHORT).show();
							}
						});

	}

	private void downloadCartlist() {
		ConnUtils
				.getClient("https://api.shop.example/mobileapi/bs/carts/cartlist",
						null, LoginActivity.getCookie(getActivity()),
						new ConnUtils.OnHttpCallBack() {
							@Override
							public void onOk(JSONObject json) {
								
								// Dismissed on every response, whatever its state.
								if (dialog != null){
									dialog.dismiss();
								}
								int state = json.optInt("state");
								if (state == 0) {
									// The whole response is parsed into ShopCart, and its result
									// list becomes the new cart.
									ShopCart shopCart = new Gson().fromJson(
											json.toString(), ShopCart.class);
									mResultList = shopCart.getResult();
									// When the state is 0 but the list is empty, the previous
									// lists and labels are left unchanged.
									if (mResultList.size() > 0) {
										mShowText.setVisibility(View.GONE);
										AddCartList();
									}
								} else {
									// A nonzero state is shown as an empty cart, and selection is
									// disabled.
									mShowText.setVisibility(View.VISIBLE);
									mExpandListView.setVisibility(View.GONE);
									mShowView.setVisibility(View.GONE);
									mCheckBoxSelect.setFocusable(false);
									mCheckBoxSelect.setChecked(false);
									mCheckBoxSelect.setEnabled(false);
									CanSelect = false;
									mMoney.setText("￥0.0");
									mHowMany.setText("共(0)件");
								}
							}

							@Override
							public void onFail(int code, String err) {
								if (dialog != null) {
									dialog.dismiss();
								}
								Toast.makeText(getActivity(), "加载失败请重新尝试",
										Toast.LENGTH_SHORT).show();
							}
						});

	}

	/**
	 * Rebuilds both lists from mResultList, so it must run only after mResultList has been
	 * assigned.
	 */
	private void AddCartList() {
		mValidResult = new ArrayList<Result>();
		mOverDueResult = new ArrayList<Result>();

		for (int i = 0; i < mResultList.size(); i++) {
			// Groups whose status is neither 1 nor 2 go into neither list and are not shown.
			if (mResultList.get(i).getStatus() == 1) {
				mValidResult.add(mResultList.get(i));
			} else if (mResultList.get(i).getStatus() == 2) {
				mOverDueResult.add(mResultList.get(i));
			}
		}

		if (mOverDueResult.size() > 0) {
			mShowView.setVisibility(View.VISIBLE);
			mExpandListView2.setVisibility(View.VISIBLE);
			mOverDueResultAdapter = new OverDueResultAdapter(getActivity(),
					mOverDueResult);
			mExpandListView2.setAdapter(mOverDueResultAdapter);
			// The count is read once, before any group is expanded, so it gives the number of
			// groups to expand.
			int count2 = mExpandListView2.getCount();
			for (int i = 0; i < count2; i++) {
				mExpandListView2.expandGroup(i);
			}
			mOverDueResultAdapter.notifyDataSetChanged();
		} else {
			mShowView.setVisibility(View.GONE);
			mExpandListView2.setVisibility(View.GONE);
		}

		if (mValidResult.size() > 0) {
			// Selection is enabled again, since an earlier load may have turned it off.
			CanSelect = true;
			mExpandListView.setVisibility(View.VISIBLE);
			mValidCartAdapter = new ValidResultAdapter(getActivity(),
					mValidResult, nVaildCheckBoxChangLister);
			mExpandListView.setAdapter(mValidCartAdapter);
			int count = mExpandListView.getCount();
			for (int i = 0; i < count; i++) {
				mExpandListView.expandGroup(i);
			}
			mValidCartAdapter.notifyDataSetChanged();
		} else {
			mExpandListView.setVisibility(View.GONE);
			// With no valid items, the totals are zeroed and select-all is locked.
			isNONESelect();
			mCheckBoxSelect.setFocusable(false);
			mCheckBoxSelect.setChecked(false);
			mCheckBoxSelect.setEnabled(false);
			CanSelect = false;
		}
	}

	/**
	 * 有效商品的回调接口
	 */
	ValidResultAdapter.OnVaildCheckBoxChangLister nVaildCheckBoxChangLister = new ValidResultAdapter.OnVaildCheckBoxChangLister() {

		@Override
		public void sumCount(int sumNumber, double sumMoney) {

			setMoneynumber(sumMoney, sumNumber);

		}

		@Override
		public void ValidRsultGroudIsAllCheck(boolean ischeck) {
			// 是否全选
			mCheckBoxSelect.setChecked(ischeck);
		}
	};

	/**
	 * 设置组的状态
	 * 
	 * @param check 是否选中
	 */
	private void setValidGroud(boolean check) {
		if (mValidResult != null) {
			int _groudLenth = mValidResult.size();
			for (int i = 0; i < _groudLenth; i++) {
				mValidResult.get(i).setGroupCheck(check);
				int _childlenth = mValidResult.get(i).getItems().size();
				for (int j = 0; j < _childlenth; j++) {
					mValidResult.get(i).getItems().get(j).isChildCheck = check;
				}
			}
			calculateSumPrice();
			if (mValidCartAdapter != null) {
				mValidCartAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 计算金额
	 */
	private void calculateSumPrice() {
		// 累加所有选中商品的金额和数量
		double sumMoney = 0.0;
		// Only checked children count; each adds unitPrice times num to the money and num to the
		// count.
		int sumNumber = 0;

		if (mValidResult != null) {
			int _groupCount = mValidResult.size();
			for (int group = 0; group < _groupCount; group++) {
				int _childCount = mValidResult.get(group).getItems().size();
				for (int child = 0; child < _childCount; child++) {
					if (mValidResult.get(group).getItems().get(child).isChildCheck) {
						// For example, 12.5 × 2 plus 3.0 × 1 gives 28.0 for 3 items, shown as
						// "￥28.0" and "共(3)件".
						sumMoney = sumMoney
								+ mValidResult.get(group).getItems().get(child).unitPrice
								* mValidResult.get(group).getItems().get(child).num;
						sumNumber = sumNumber
								+ mValidResult.get(group).getItems().get(child).num;
					}
				}
			}
			setMoneynumber(sumMoney, sumNumber);
		}
	}

	/**
	 * The money is shown with Java's default double formatting, with no rounding applied.
	 */
	public void setMoneynumber(double sumMoney, int sumNumber) {
		mMoney.setText("￥" + sumMoney);
		mHowMany.setText("共(" + sumNumber + ")件");
		msumMoney = sumMoney;
		mSumnumber = sumNumber;
	}

	@Override
	public void onStop() {
		super.onStop();
		isNONESelect();
		mValidResult = null;
		mOverDueResult = null;
		mCheckBoxSelect.setChecked(false);
	}
}
