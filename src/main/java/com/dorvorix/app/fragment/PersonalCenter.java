/*
 * Builds the personal-center screen. It binds the profile, order-count, inquiry-count and
 * help-search views, and sends each tapped row to an order list, a web page, the address page,
 * settings or a phone call. On every start, getPageInformation first shows any profile and
 * help-search data cached on disk through Tools, then asks the server for fresh copies. A
 * successful response is saved back to the cache and shown through setUserMessage or
 * SetHelpMeFindMessage. When no cache exists, the Handler re-requests every five seconds until a
 * response fills the field, and onStop clears those pending retries.
 */
package com.dorvorix.app.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvorix.app.R;
import com.dorvorix.app.activity.HelpMeFindReSultActivity;
import com.dorvorix.app.activity.HomeActivityView;
import calmenex.view.LoginActivity;
import com.dorvorix.app.activity.MineAddressActivity;
import com.dorvorix.app.activity.OrderActivity;
import com.dorvorix.app.activity.SettingActivity;
import com.dorvorix.app.model.HelpMeFind;
import com.dorvorix.app.model.HelpMeFindMessage;
import com.dorvorix.app.model.InQuiryStateCount;
import com.dorvorix.app.model.MyData;
import com.dorvorix.app.model.OrderStateCount;
import utilities.Tools;
import com.dorvorix.app.utils.ConnUtils;
import utilities.ImageLoadHelper;
import com.dorvorix.app.view.RoundAngleImageView;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONObject;

public class PersonalCenter extends BaseFragment implements View.OnClickListener {
	private TextView mDaiFukuan = null;
	private TextView mdaiShouHuo = null;
	private TextView mYiWanCheng = null;
	private RoundAngleImageView mIcon = null;
	private TextView mNickName = null;
	private TextView mUserType = null;
	private TextView mMoney = null;
	private TextView mSeachWeiBaoJia = null;
	private TextView mSeachYiBaoJia = null;
	private TextView mXunYiBaoJia = null;
	private TextView mXunWeiBaoJia = null;
	/**
	 * Running tallies of help-search entries whose state name is "报价中" or "已报价".
	 * SetHelpMeFindMessage only ever adds to them, so callers must zero them before a fresh count.
	 */
	private int mWeibaojia = 0;
	private int mYibaojia = 0;
	/**
	 * Copies loaded from the disk cache at start. The network callbacks compare them with the
	 * fresh copies to choose which one to display.
	 */
	private MyData readpersonMessage = null;
	private HelpMeFindMessage readhelpMeFindMessage = null;
	/**
	 * Filled only by a network response with state 0. While it is null, the Handler keeps retrying
	 * the matching request.
	 */
	private HelpMeFindMessage helpMeFindMessage = null;
	private MyData personMessage = null;
	private boolean isPersonMessageOK = false;
	private boolean isHelpMeFindMessageOk = false;

	@Override
	protected int getLayoutResID() {
		return R.layout.fragment_aboutme;

	}

	@Override
	protected void init() {
		// The label fields bound by these calls are written later by setUserMessage and
		// SetHelpMeFindMessage, so those must only run after init has bound them.
		initTitle();
		initPersonMessage();
		initMineOrder();
		initEnquiryOrder();
		initHelpMeFind();
		initButtom();
	}

	private void initTitle() {
		findViewById(R.id.titlebar_back).setVisibility(View.GONE);
		TextView textView = (TextView) findViewById(R.id.titlebar_middle);
		textView.setText("个人中心");
		textView.setVisibility(View.VISIBLE);
	}

	private void initPersonMessage() {
		mIcon = (RoundAngleImageView) findViewById(R.id.mine_icon);
		mNickName = (TextView) findViewById(R.id.mine_nickname);
		mMoney = (TextView) findViewById(R.id.mine_qpb);
	}

	private void initMineOrder() {
		findViewById(R.id.mine_myorder).setOnClickListener(this);
		findViewById(R.id.mine_daifukuan).setOnClickListener(this);
		mDaiFukuan = (TextView) findViewById(R.id.tv_daifukuan);
		findViewById(R.id.mine_daishouhuo).setOnClickListener(this);
		mdaiShouHuo = (TextView) findViewById(R.id.tv_daishouhuo);
		findViewById(R.id.mine_yiwancheng).setOnClickListener(this);
		mYiWanCheng = (TextView) findViewById(R.id.tv_yiwancheng);
		findViewById(R.id.mine_tuihuanhuo).setOnClickListener(this);
	}

	private void initEnquiryOrder() {
		findViewById(R.id.mine_myinquiry).setOnClickListener(this);
		findViewById(R.id.mine_myinquiry2).setOnClickListener(this);
		mXunWeiBaoJia = (TextView) findViewById(R.id.mine_xunjiadanweibaojia);
		findViewById(R.id.xunweibaojia).setOnClickListener(this);
		mXunYiBaoJia = (TextView) findViewById(R.id.mine_xunjiadanyibaojia);
		findViewById(R.id.xunyibaojia).setOnClickListener(this);
	}

	private void initHelpMeFind() {
		findViewById(R.id.mine_helpmeseach).setOnClickListener(this);
		findViewById(R.id.mine_helpmeseach2).setOnClickListener(this);
		mSeachWeiBaoJia = (TextView) findViewById(R.id.mine_seachweibaojia);
		findViewById(R.id.seachweibaojia).setOnClickListener(this);
		mSeachYiBaoJia = (TextView) findViewById(R.id.mine_seachyibaojia);
		findViewById(R.id.seachyibaojia).setOnClickListener(this);
	}

	private void initButtom() {
		findViewById(R.id.mine_dizhi).setOnClickListener(this);
		findViewById(R.id.mine_youhui).setOnClickListener(this);
		findViewById(R.id.mine_shezhi).setOnClickListener(this);
		findViewById(R.id.mine_kefu).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Each row id maps to one destination. The two inquiry ids share a case, as do the two
		// help-search ids, so both rows of a pair open the same page.
		switch (v.getId()) {
		case R.id.mine_myorder:
			// With a null key, a non-negative first argument becomes the order list's "viewpager"
			// value. For example, mine_myorder sends 4 and mine_daifukuan sends 0.
			toOtherActivity(4, null, null, OrderActivity.class);
			break;
		case R.id.mine_daifukuan:
			toOtherActivity(0, null, null, OrderActivity.class);
			break;
		case R.id.mine_daishouhuo:
			toOtherActivity(1, null, null, OrderActivity.class);
			break;
		case R.id.mine_yiwancheng:
			toOtherActivity(2, null, null, OrderActivity.class);
			break;
		case R.id.mine_tuihuanhuo:
			// The -10 has no effect here because a key is given; only the key and URL pair goes
			// into the Intent.
			toOtherActivity(-10, "HOMEURL",
					"http://m.autoparts.example/webpage/returnexchange.html?type=return",
					HomeActivityView.class);
			break;
		case R.id.mine_myinquiry2:
		case R.id.mine_myinquiry:
			toOtherActivity(-10, "HOMEURL",
					"http://m.autoparts.example/webpage/receiptresult.html?from=mine&page=0&type=8",
					HomeActivityView.class);
			break;
		case R.id.xunweibaojia:
			toOtherActivity(-10, "HOMEURL",
					"http://m.autoparts.example/webpage/receiptresult.html?from=mine&page=0&type=1",
					HomeActivityView.class);
			break;
		case R.id.xunyibaojia:
			toOtherActivity(-10, "HOMEURL",
					"http://m.autoparts.example/webpage/receiptresult.html?from=mine&page=0&type=0",
					HomeActivityView.class);
			break;
		case R.id.mine_helpmeseach2:
		case R.id.mine_helpmeseach:
			toOtherActivity(-10, "FINDRESULT",
					"http://m.autoparts.example/webpage/helpmefindresult.html?from=home&page=0&type=0",
					HelpMeFindReSultActivity.class);
			break;
		case R.id.seachweibaojia:
			toOtherActivity(-10, "FINDRESULT",
					"http://m.autoparts.example/webpage/helpmefindresult.html?from=mine&page=0&type=1",
					HelpMeFindReSultActivity.class);
			break;
		case R.id.seachyibaojia:
			toOtherActivity(-10, "FINDRESULT",
					"http://m.autoparts.example/webpage/helpmefindresult.html?from=mine&page=0&type=2",
					HelpMeFindReSultActivity.class);
			break;
		case R.id.mine_dizhi:
			toOtherActivity(-10, "AdressUrl",
					"http://m.autoparts.example/webpage/mineaddress.html?from=",
					MineAddressActivity.class);
			break;
		case R.id.mine_youhui:
			toOtherActivity(-10, "HOMEURL",
					"http://m.autoparts.example/webpage/mineassets.html",
					HomeActivityView.class);
			break;
		case R.id.mine_shezhi:
			// Settings receives nickname and icon only when a cached profile was read at start.
			// Without a cache, these extras are absent.
			Intent intent2 = new Intent();
			if (readpersonMessage != null) {
				intent2.putExtra("nickname", readpersonMessage.getData()
						.getNickName());
				intent2.putExtra("icon", readpersonMessage.getData()
						.getUserImageUrl());
			}
			intent2.setClass(getActivity(), SettingActivity.class);
			startActivity(intent2);
			break;
		case R.id.mine_kefu:
			callCustomer();
			break;
		default:
			break;
		}

	}

	private void toOtherActivity(int number, String key, String url,
			Class activityClass) {
		// Puts either the URL under the given key, or, when the key is null and number is at least
		// 0, the tab index plus a "to" marker of "toMine". A null key with a negative number
		// starts the activity with no extras.
		Intent intent = new Intent();
		if (key != null) {
			intent.putExtra(key, url);
		} else {
			if (number >= 0) {
				intent.putExtra("viewpager", number);
				intent.putExtra("to", "toMine");
			}
		}
		intent.setClass(getActivity(), activityClass);
		startActivity(intent);
	}

	/**
	 * 拨打客服电话
	 */
	private void callCustomer() {
		Intent mIntent = new Intent();
		// ACTION_CALL places the call directly instead of opening the dialer, and Android allows
		// it only when the CALL_PHONE permission is granted.
		mIntent.setAction(Intent.ACTION_CALL);
		mIntent.setData(Uri.parse("tel:4000000000"));
		startActivity(mIntent);
	}

	/**
	 * 网络获取个人信息
	 */

	private void getPersonMessageFromNet() {
		ConnUtils.getClient(
				"https://mobileapi.autoparts.example/mobileapi/bs/useraccount/find/mfctyinfo_v2",
				null, getActivity(), new ConnUtils.OnHttpCallBack() {
					@Override
					public void onOk(JSONObject json) {
						// Only state 0 is handled. Any other state, or an onFail, leaves
						// personMessage as it was, so a running Handler retry sends another
						// request.
						if (json.optInt("state") == 0) {
							String readerPersonInformation = json.toString();
							personMessage = new Gson().fromJson(
									readerPersonInformation, MyData.class);
							if (personMessage != null) {
								// The fresh copy overwrites the disk cache before display, so the
								// next start shows it right away.
								Tools.saveFile(personMessage, "personMessage",
										getActivity());
							}
							// If equals reports the cached and fresh copies equal, the cached
							// object is shown; otherwise the fresh one is. With no cache, the
							// fresh copy is shown.
							if (readpersonMessage != null) {
								if (!personMessage.equals(readpersonMessage)) {
									setUserMessage(personMessage);
								} else {
									setUserMessage(readpersonMessage);
								}
							} else {
								setUserMessage(personMessage);
							}
							isPersonMessageOK = !isPersonMessageOK;
						}
					}

					@Override
					public void onFail(int code, String msg) {

					}
				});

	}

	/**
	 * 网络获取求助索配
	 */

	private void getHelpMeFindMessageFromNet() {
		ConnUtils.getClient(
				"https://mobileapi.autoparts.example/mobileapi/bs/helpSearch/list/0/0",
				null, LoginActivity.getCookie(getActivity()),
				new ConnUtils.OnHttpCallBack() {
					@Override
					public void onOk(JSONObject json) {
						if (json.optInt("state") == 0) {
							helpMeFindMessage = new Gson().fromJson(
									json.toString(), HelpMeFindMessage.class);
							if (helpMeFindMessage != null) {
								Tools.saveFile(helpMeFindMessage,
										"helpMeFindMessage", getActivity());
							}
							// Same choice as for the profile: show the fresh list unless equals
							// matches it to the cached one.
							if (readhelpMeFindMessage != null) {
								if (!helpMeFindMessage
										.equals(readhelpMeFindMessage)) {
									SetHelpMeFindMessage(helpMeFindMessage);
								} else {
									SetHelpMeFindMessage(readhelpMeFindMessage);
								}
							} else {
								SetHelpMeFindMessage(helpMeFindMessage);
							}
							isHelpMeFindMessageOk = !isHelpMeFindMessageOk;
						}
					}

					@Override
					public void onFail(int code, String msg) {

					}
				});

	}

	// 0 重试获取个人信息，1 重试获取求助索配，直到成功
	Handler hand = new Handler() {
		// Each message sends the request and schedules itself again 5000 ms later while the field
		// is still null. The first message after a response has set the field ends the loop. What
		// 0 and 1 mean is described in the comment above the Handler.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (personMessage == null) {
					getPersonMessageFromNet();
					hand.sendEmptyMessageDelayed(0, 5000);
				}
				break;
			case 1:
				if (helpMeFindMessage == null) {
					getHelpMeFindMessageFromNet();
					hand.sendEmptyMessageDelayed(1, 5000);
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onStart() {
		// Runs on every start, so cached data is re-read and requests are re-issued each time;
		// this pairs with onStop removing the queued retries.
		super.onStart();
		getPageInformation();
	}

	@Override
	public void onStop() {
		super.onStop();
		// 停止重试，onStart 时由 getPageInformation 重新开始
		hand.removeCallbacksAndMessages(null);
	}

	private void getPageInformation() {
		// Re-read from disk on every start, so the screen shows cached values before any network
		// reply arrives.
		readpersonMessage = Tools.readFile(personMessage, "personMessage",
				getActivity());
		readhelpMeFindMessage = Tools.readFile(helpMeFindMessage,
				"helpMeFindMessage", getActivity());
		if (readpersonMessage != null) {
			setUserMessage(readpersonMessage);
			getPersonMessageFromNet();
		} else {
			hand.sendEmptyMessage(0);
		}
		if (readhelpMeFindMessage != null) {
			// The counters are zeroed before the cached count so repeated starts do not add onto
			// old totals. They are zeroed again afterwards so the network callback's count starts
			// from zero. For example, a cache with 2 "报价中" entries shows 2, the counters reset,
			// and a response with 3 such entries then shows 3 rather than 5.
			mWeibaojia = 0;
			mYibaojia = 0;
			SetHelpMeFindMessage(readhelpMeFindMessage);
			mWeibaojia = 0;
			mYibaojia = 0;
			getHelpMeFindMessageFromNet();
		} else {
			hand.sendEmptyMessage(1);
		}
	}

	/**
	 * Counts entries by exact state-name match and writes both totals as text. For example, states
	 * [报价中, 已报价, 报价中] add 2 to mWeibaojia and 1 to mYibaojia. An empty list adds nothing and
	 * re-displays the current totals.
	 */
	private void SetHelpMeFindMessage(HelpMeFindMessage helpMeFindMessage) {
		List<HelpMeFind> helpMeFindList = helpMeFindMessage.getData();
		for (int i = 0; i < helpMeFindList.size(); i++) {
			if (helpMeFindList.get(i).getStateName().equals("报价中")) {
				mWeibaojia++;
			}
			if (helpMeFindList.get(i).getStateName().equals("已报价")) {
				mYibaojia++;
			}
		}
		mSeachWeiBaoJia.setText(mWeibaojia + "");
		mSeachYiBaoJia.setText(mYibaojia + "");
	}

	/**
	 * 更新个人信息
	 * 
	 * @param message
	 */
	private void setUserMessage(MyData message) {
		// The label held in mNickName shows getOrgName from the response.
		mNickName.setText(message.getData().getOrgName());
		// "0.00" always gives two decimals and at least one integer digit. For example, 5 becomes
		// "5.00", and 0.456 becomes "0.46" under DecimalFormat's default HALF_EVEN rounding.
		DecimalFormat df = new DecimalFormat("0.00");// format 返回的是字符串
		String formatted = df.format(message.getData().getBalance());
		mMoney.setText(formatted);
		ImageLoadHelper.displayImage2Url(message.getData().getUserImageUrl(),
				mIcon);
		// Order and inquiry counts come from the same profile object, so they refresh whenever the
		// profile does.
		setOrderState(message);
		setInquiryState(message);
	}

	private void setInquiryState(MyData message) {
		// Positions 1 and 2 feed mXunWeiBaoJia and mXunYiBaoJia. The loop writes the same two
		// values on each pass, and an empty list leaves both labels unchanged.
		List<InQuiryStateCount> inquiry = message.getData()
				.getInquiryStateCount();
		for (int i = 0; i < inquiry.size(); i++) {
			mXunWeiBaoJia.setText("" + inquiry.get(1).getCount());
			mXunYiBaoJia.setText("" + inquiry.get(2).getCount());
		}
	}

	private void setOrderState(MyData message) {
		// Positions 0, 1 and 2 feed mDaiFukuan, mdaiShouHuo and mYiWanCheng in that order. Each
		// pass rewrites the same three values, and an empty list leaves the labels as they were.
		List<OrderStateCount> order = message.getData().getOrderStateCount();
		for (int i = 0; i < order.size(); i++) {
			mDaiFukuan.setText("" + order.get(0).getCount());
			mdaiShouHuo.setText("" + order.get(1).getCount());
			mYiWanCheng.setText("" + order.get(2).getCount());
		}
	}

}
