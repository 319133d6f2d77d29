/*
 * Lets the user pay for one order, optionally offsetting it with the account's QiPeiBao balance,
 * through Alipay, UnionPay or WeChat. The order id, total and status name arrive as intent extras,
 * are saved to the user-info preferences, and the balance is fetched asynchronously. Checkbox
 * clicks keep the channel choices mutually exclusive and recompute the amount still due. The pay
 * button posts the order to a channel-specific endpoint, and the response hands off to the
 * matching SDK. Results come back through mHandler for Alipay and onActivityResult for UnionPay,
 * and both lead to TheEndActivity on success.
 */
package com.dorvorix.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import selviRa.alertview.AlertView;
import selviRa.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import calmenex.view.LoginActivity;
import com.dorvorix.app.R;
import selviRa.alipay.PayResult;
import com.dorvorix.app.mApplication;
import com.dorvorix.app.utils.ConnUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.text.DecimalFormat;

import model.QiPeiBao;
import model.UpPay;

import org.json.JSONObject;

/**
 * 订单支付类
 */
public class NativePayMoneyActivity extends BaseActivity {
	/**
	 * Created and registered only inside the WeChat branch of submitPayment's success callback.
	 */
	private IWXAPI api;// 微信支付
	private CheckBox mIsQiPeiBao;// 汽配宝支付
	private CheckBox mIsWeiXinPay;// 微信支付
	private CheckBox mYinlianPay;// 银联支付
	private CheckBox mZhiFuBaoPay;// 支付宝支付

	private AlertView alertView;// 是否使用汽配宝
	private TextView mSum;// 货物总价
	private TextView mNeedPay;// 总共需要支付，加减汽配宝
	/**
	 * 付款按钮
	 */
	private TextView mPaymoney;
	private TextView mQiPeiBao;// 汽配宝

	private TextView mUseQiPeiBao;// 使用汽配宝

	/**
	 * Stays 0 until the balance request answers with state 0, so toggling the balance checkbox
	 * before then computes as if the balance were empty.
	 */
	private double mBalance; // 获取的汽配宝余额
	private String mOrderId;
	private String mtotalAmount;

	private String mGetStatusName;
	/**
	 * Total minus balance when the balance checkbox is checked, otherwise the full total; it can
	 * go negative, which is displayed as "0".
	 */
	private double mMNeedPay;
	private double mTotalAmount;
	private SharedPreferences.Editor mEditor;

	/**
	 * Filled from the pay response in submitPayment and read by startUppPay and startAliPay for
	 * the channel's order string.
	 */
	UpPay upPayMessage = null;
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	@SuppressWarnings("deprecation")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// msg.obj is the raw string returned by PayTask.pay in startAliPay.
				PayResult payResult = new PayResult((String) msg.obj);

				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();

				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					// The server is told about the synchronous result only in the success case,
					// before moving to the final screen.
					sendResultFor(payResult);
					startActivity(new Intent(getApplication(), TheEndActivity.class));
					finish();
				} else {
					// 判断resultStatus 为非"9000"则代表可能支付失败
					// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						showAlertDialog("支付结果确认中", "确认");
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						showAlertDialog("支付失败", "确认");
					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				// Only shows the message object as a toast; this file never posts this flag
				// itself.
				Toast.makeText(NativePayMoneyActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		}
	};

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_paymoney;
	}

	@Override
	protected void initView() {
		// Each checkbox, the pay button and the two navigation views send clicks to this
		// activity's onClick.
		mIsQiPeiBao = (CheckBox) findViewById(R.id.pay_cb_qipeibao);
		mIsQiPeiBao.setOnClickListener(this);
		mIsWeiXinPay = (CheckBox) findViewById(R.id.pay_cb_weixinpay);
		mIsWeiXinPay.setOnClickListener(this);
		mYinlianPay = (CheckBox) findViewById(R.id.pay_cb_yinlian);
		mYinlianPay.setOnClickListener(this);
		mZhiFuBaoPay = (CheckBox) findViewById(R.id.pay_cb_zhifubao);
		mZhiFuBaoPay.setOnClickListener(this);

		mNeedPay = (TextView) findViewById(R.id.pay_needpay);

		mPaymoney = (TextView) findViewById(R.id.pay_paymoney);
		mPaymoney.setOnClickListener(this);
		mQiPeiBao = (TextView) findViewById(R.id.pay_qipeibao);
		mSum = (TextView) findViewById(R.id.pay_sum);
		mUseQiPeiBao = (TextView) findViewById(R.id.pay_useqipeibao);
		findViewById(R.id.pay_xianqing).setOnClickListener(this);
		findViewById(R.id.pay_backtocart).setOnClickListener(this);

		// Must run before setpayMessage, because it parses mTotalAmount from the intent extra that
		// setpayMessage formats.
		getPayMessage();

		setpayMessage();
	}

	/**
	 * 获取支付信息总价
	 */
	private void getPayMessage() {
		// Missing extras come back as null and are stored that way; each commit is written
		// synchronously, one after another.
		mOrderId = getIntent().getStringExtra("orderId");
		mtotalAmount = getIntent().getStringExtra("totalAmount");
		mGetStatusName = getIntent().getStringExtra("statusName");
		// 保存信息
		mEditor = mApplication.getApp().getUserInfo().edit();
		mEditor.putString("orderId", mOrderId).commit();
		mEditor.putString("totalAmount", mtotalAmount).commit();
		mEditor.putString("statusName", mGetStatusName).commit();
		// With no total extra, mTotalAmount stays 0.0; a non-numeric string would make
		// Double.valueOf throw NumberFormatException.
		if (mtotalAmount != null)
			mTotalAmount = Double.valueOf(mtotalAmount);

		// 获取汽配宝余额
		ConnUtils.getClient("http://mobileapi.partsmall.example/mobileapi/bs/useraccount/property", null,
				LoginActivity.getCookie(getApplicationContext()), new ConnUtils.OnHttpCallBack() {

					@Override
					public void onOk(JSONObject json) {
						// Any state other than 0 is ignored, leaving the balance at 0 and its text
						// unchanged.
						if (json.optInt("state") == 0) {
							QiPeiBao qiPeiBao = new Gson().fromJson(json.toString(), QiPeiBao.class);
							mBalance = qiPeiBao.getResult().getBalance();
							// 防止小数点过长
							DecimalFormat df = new DecimalFormat("0.00");
							// For example, a balance of 37.5 is shown as "37.50".
							String Balance = df.format(mBalance);
							mQiPeiBao.setText(Balance);
						}
					}

					@Override
					public void onFail(int code, String err) {
					}
				});

	}

	/**
	 * 订单详情显示
	 */
	private void setpayMessage() {
		// Runs before the balance arrives, so both fields show the plain total, e.g. 120 becomes
		// "120.00".
		DecimalFormat df = new DecimalFormat("0.00");
		String TotalAmount = df.format(mTotalAmount);
		mSum.setText(TotalAmount);
		mNeedPay.setText(TotalAmount);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.pay_xianqing:
			checkOrderDetail();
			break;
		case R.id.pay_backtocart:
			goBack();
			break;
		case R.id.pay_cb_qipeibao:
			// Worked example: total 120 and balance 50 gives s = "120.00" and Balance = "50.00".
			DecimalFormat df = new DecimalFormat("0.00");
			String s = df.format(mTotalAmount);
			String Balance = df.format(mBalance);

			if (mIsQiPeiBao.isChecked()) {
				// Shows the part of the balance actually applied: the whole total when the balance
				// exceeds it, otherwise the whole balance.
				mUseQiPeiBao.setText((mBalance > mTotalAmount) ? s : Balance);
				// 是否使用了汽配宝
				mMNeedPay = mTotalAmount - mBalance;
				// 逻辑判断
				if (mBalance > mTotalAmount) {
					// The balance alone covers the order, so the other channels are unchecked and
					// made unclickable, and the pay button is shown as active.
					mZhiFuBaoPay.setClickable(false);
					mZhiFuBaoPay.setChecked(false);
					mYinlianPay.setClickable(false);
					mYinlianPay.setChecked(false);

					mIsWeiXinPay.setChecked(false);
					mIsWeiXinPay.setClickable(false);
					mPaymoney.setBackgroundResource(R.drawable.button_longin);
				} else {
					// A balance equal to or below the total still needs a second channel, so the
					// button only looks active if one is checked.
					if (mIsWeiXinPay.isChecked() || mZhiFuBaoPay.isChecked() || mYinlianPay.isChecked()) {
						mPaymoney.setBackgroundResource(R.drawable.button_longin);
					} else {
						mPaymoney.setBackgroundResource(R.color.maingray);
					}
				}
			} else {
				// Unchecking restores the full total as the amount due and makes every channel
				// clickable again.
				mUseQiPeiBao.setText("0");
				mZhiFuBaoPay.setClickable(true);
				mYinlianPay.setClickable(true);
				mIsWeiXinPay.setClickable(true);
				mMNeedPay = mTotalAmount;

				if (mIsWeiXinPay.isChecked() || mZhiFuBaoPay.isChecked() || mYinlianPay.isChecked()) {
					mPaymoney.setBackgroundResource(R.drawable.button_longin);
				} else {
					mPaymoney.setBackgroundResource(R.color.maingray);
				}
			}

			// Written as a raw double, not through DecimalFormat, so 70 is shown as "70.0".
			mNeedPay.setText((mMNeedPay > 0) ? "" + mMNeedPay : "0");
			break;
		case R.id.pay_cb_yinlian:
			// Checking one channel unchecks the other two, so at most one external channel is
			// selected at a time.
			if (mYinlianPay.isChecked()) {
				mZhiFuBaoPay.setChecked(false);
				mIsWeiXinPay.setChecked(false);
				mPaymoney.setBackgroundResource(R.drawable.button_longin);
			} else {
				mPaymoney.setBackgroundResource(R.color.maingray);
			}

			break;
		case R.id.pay_cb_zhifubao:
			if (mZhiFuBaoPay.isChecked()) {
				mYinlianPay.setChecked(false);
				mIsWeiXinPay.setChecked(false);
				mPaymoney.setBackgroundResource(R.drawable.button_longin);
			} else {
				mPaymoney.setBackgroundResource(R.color.maingray);
			}
			break;
		case R.id.pay_cb_weixinpay:
			if (mIsWeiXinPay.isChecked()) {
				mYinlianPay.setChecked(false);
				mZhiFuBaoPay.setChecked(false);
				mPaymoney.setBackgroundResource(R.drawable.button_longin);
			} else {
				mPaymoney.setBackgroundResource(R.color.maingray);
			}
			break;
		case R.id.pay_paymoney:
			// Channels are tested in the order Alipay, UnionPay, WeChat; each uses its own path
			// suffix, and useBalance is 1 only when the balance checkbox is checked.
			if (mZhiFuBaoPay.isChecked()) { // 支付宝支付
				Toast.makeText(getApplication(), "请稍等...", Toast.LENGTH_SHORT).show();
				if (mIsQiPeiBao.isChecked()) {
					submitPayment(1, "http://mobileapi.partsmall.example/mobileapi/bs/ordermain/pay/1");
				} else {
					submitPayment(0, "http://mobileapi.partsmall.example/mobileapi/bs/ordermain/pay/1");
				}
			} else if (mYinlianPay.isChecked()) { // 银联
				Toast.makeText(getApplication(), "请稍等...", Toast.LENGTH_SHORT).show();
				if (mIsQiPeiBao.isChecked()) {
					submitPayment(1, "http://mobileapi.partsmall.example/mobileapi/bs/ordermain/pay/0");
				} else {
					submitPayment(0, "http://mobileapi.partsmall.example/mobileapi/bs/ordermain/pay/0");
				}
			} else if (mIsWeiXinPay.isChecked()) { // 微信支付
				Toast.makeText(getApplication(), "请稍等...", Toast.LENGTH_SHORT).show();
				if (mIsQiPeiBao.isChecked()) {
					submitPayment(1, "http://mobileapi.partsmall.example/mobileapi/bs/ordermain/pay/12");
				} else {
					submitPayment(0, "http://mobileapi.partsmall.example/mobileapi/bs/ordermain/pay/12");
				}
			} else { // 使用汽配宝支付
				// Balance-only payment needs the balance to be strictly greater than the total;
				// otherwise the click does nothing.
				if (mIsQiPeiBao.isChecked() && mBalance > mTotalAmount) {
					Toast.makeText(getApplication(), "请稍等...", Toast.LENGTH_SHORT).show();
					alertView = new AlertView("温馨提示，是否使用汽配宝支付", null, "取消", null, new String[] { "确认" },
							NativePayMoneyActivity.this, AlertView.Style.Alert, new OnItemClickListener() {

								@Override
								public void onItemClick(Object o, int position) {
									// Position 0 is the single "确认" button, which submits with
									// useBalance 1 on the balance-only path.
									if (position == 0) {
										submitPayment(1, "http://mobileapi.partsmall.example/mobileapi/bs/ordermain/pay/10");
									} else {
										alertView.dismiss();
									}

								}
							});
					alertView.show();
					alertView.setCancelable(true);
				}
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 查看订单详情
	 */
	private void checkOrderDetail() {
		Intent intent = new Intent();
		if (intent != null) {
			intent.putExtra("orderId", mOrderId);
			intent.putExtra("statusName", mGetStatusName);
			intent.putExtra("totalAmount", mtotalAmount);
			intent.setClass(NativePayMoneyActivity.this, NativityOrderdetailActivity.class);
			startActivity(intent);
			finish();
		}

	}

	/**
	 * Posts the order id and balance flag with the login cookie; the success callback decides what
	 * to do next by re-reading the checkboxes when the response arrives, not when the request was
	 * sent.
	 */
	private void submitPayment(int userBalance, String url) {
		RequestParams params = new RequestParams();
		// 需要支付的订单号
		params.put("orderId", mOrderId);
		// 是否使用汽配宝
		params.put("useBalance", userBalance);

		ConnUtils.postClient(url, params, LoginActivity.getCookie(getApplicationContext()),
				new ConnUtils.OnHttpCallBack() {

			@Override
			public void onOk(JSONObject json) {
				// 支付流程
				if (json.optInt("state") == 0) {
					if (mIsWeiXinPay.isChecked()) {
						// 微信支付
						api = WXAPIFactory.createWXAPI(NativePayMoneyActivity.this, null);
						// 注册微信支付
						api.registerApp("YOUR_WECHAT_APP_ID");
						if (!api.isWXAppInstalled()) {
							HintDialog("没有安装微信");
						} else if (!api.isWXAppSupportAPI()) {
							HintDialog("当前版本不支持支付功能");
						} else {
							// The WeChat PayReq is filled field by field from data.packetMap in
							// the server response.
							JSONObject packetMap = json.optJSONObject("data").optJSONObject("packetMap");
							String appid = packetMap.optString("appid");
							String noncestr = packetMap.optString("noncestr");
							String packagevalue = packetMap.optString("package");
							String partnerid = packetMap.optString("partnerid");
							String prepayid = packetMap.optString("prepayid");
							String sign = packetMap.optString("sign");
							String timestamp = packetMap.optString("timestamp");

							PayReq request = new PayReq();
							request.appId = appid;
							request.partnerId = partnerid;
							request.prepayId = prepayid;
							request.packageValue = packagevalue;
							request.nonceStr = noncestr;
							request.timeStamp = timestamp;
							request.sign = sign;

							api.sendReq(request);
						}
					} else { // 支付宝、银联或者汽配宝
						String jsonstr = json.toString();
						// The same response is parsed into UpPay so that the UnionPay and Alipay
						// starters can read data.payInfo.
						upPayMessage = new Gson().fromJson(jsonstr, UpPay.class);
						if (mYinlianPay.isChecked()) { // 银联
							startUppPay();
						} else if (mZhiFuBaoPay.isChecked()) { // 支付宝快捷支付
							startAliPay();
						} else {
							// No external channel is checked, meaning the balance alone paid, so
							// the flow goes straight to the final screen.
							startActivity(new Intent(getApplication(), TheEndActivity.class));
							finish();
						}
					}

				} else {
					// A non-zero state shows the server's msg text as the dialog title.
					showAlertDialog(json.optString("msg"), "确认");
				}

			}

			@Override
			public void onFail(int code, String err) {
			}
		});
	}

	/**
	 * 开始使用银联支付
	 */
	private void startUppPay() {
		Class<PayActivity> c = com.unionpay.uppay.PayActivity.class;
		String orderInfo = upPayMessage.getData().getPayInfo();
		String serverMode = "00"; // 接入环境 01 测试环境 ， 00 正式或生产环境
		// The UnionPay plugin reports back through onActivityResult with a "pay_result" extra.
		UPPayAssistEx.startPayByJAR(this, c, null, null, orderInfo, serverMode);
	}

	/**
	 * 接收银联支付成功和失败的结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/*************
		 * 注： 支付结果以后台通知和查询商户后台为准，请勿以此作为支付结果的判断依据,如需判断,请向商户后台发起请求获取此次支付结果和交易订单号
		 *******************/
		if (data == null) {
			// A null result intent ends handling with no dialog.
			return;
		}
		String msg = "";
		String str = data.getExtras().getString("pay_result");
		// On "success", TheEndActivity is opened and this screen finishes; "fail" and "cancel"
		// only set the dialog text, and any other value leaves it empty.
		if (str.equalsIgnoreCase("success")) {
			System.out.println("-----------------支付成功" + str);

			startActivity(new Intent(getApplication(), TheEndActivity.class));
			finish();
		} else if (str.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "用户取消了支付";
		}

		// Built after every branch, so a dialog is also created in the success case, with an empty
		// message.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("支付结果通知");
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 跳转支付宝支付
	 */
	private void startAliPay() {

		/**
		 * 完整的符合支付宝参数规范的订单信息
		 */
		String orderInfo = upPayMessage.getData().getPayInfo();
		// PayTask.pay blocks until Alipay returns, so it runs on its own thread rather than the UI
		// thread.
		final Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(NativePayMoneyActivity.this);
				String result = alipay.pay(orderInfo);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				// Hands the result string to mHandler with SDK_PAY_FLAG so that it is processed on
				// the main thread.
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 将支付状态发送给后台服务器
	 * 
	 */
	private void sendResultFor(PayResult payResult) {
		RequestParams params = new RequestParams();
		// Sends channel 1 with the three PayResult fields as query parameters.
		params.put("channel", 1);
		params.put("memo", payResult.getMemo());
		params.put("result", payResult.getResult());
		params.put("resultStatus", payResult.getResultStatus());

		// The callback is null, so nothing is done with the server's reply.
		ConnUtils.getClient("http://mobileapi.partsmall.example/mobileapi/bs/ordermain/set/paySynchronousNotice", params,
				LoginActivity.getCookie(getApplicationContext()), null);

	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	/**
	 * 返回键
	 */
	private void goBack() {
		// A null status name sends the user to MainActivity with the "tocart" extra; otherwise to
		// NativeOrderActivity for the same order. Both paths finish this screen.
		if (mGetStatusName == null) {
			Intent intent = new Intent();
			intent.putExtra("tocart", "tocart");
			intent.setClass(NativePayMoneyActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent();
			intent.putExtra("orderId", mOrderId);
			intent.putExtra("statusName", mGetStatusName);
			intent.setClass(NativePayMoneyActivity.this, NativeOrderActivity.class);
			startActivity(intent);
			finish();
		}

	}

	/**
	 * 对话框
	 * 
	 * @param titleName
	 * @param ButName
	 */
	private void showAlertDialog(String titleName, String ButName) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(titleName);
		builder.setPositiveButton(ButName, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.show();
	}

	/**
	 * 对话框
	 * 
	 * @param titleName
	 * @param ButName
	 */
	private void showAlertDialog(String titleName, String ButName, boolean isGoto) {
		// Same as the two-argument dialog, except that the button also opens TheEndActivity and
		// finishes this activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(titleName);
		builder.setPositiveButton(ButName, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				startActivity(new Intent(getApplication(), TheEndActivity.class));
				finish();
			}
		});

		builder.show();
	}

}
