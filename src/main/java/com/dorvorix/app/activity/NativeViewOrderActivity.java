/*
 * Shows an order page in a WebView and watches the resources it loads for one confirm-success URL,
 * which hands the order id and total to NativePayMoneyActivity. The page address comes from the
 * "ordertail" extra, and cookies are synced before each load. A load error posts message 1 to show
 * a retry view; tapping it reloads when a network is up and posts message 0 after 3 seconds to
 * hide it again.
 */
package com.dorvorix.app.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvorix.app.R;
import com.dorvorix.app.utils.ConnUtils;
import com.dorvorix.app.fragment.PersonalShoppingMarket;
import utilities.WebViewUtils;

public class NativeViewOrderActivity extends BaseActivity {
	private WebView mWebView;
	/**
	 * Page URL taken from the "ordertail" extra and loaded after the base address.
	 */
	private String mBTL;
	private String mOrderId;
	private String mtotalAmount;

	private View mShowwebview;

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_webview;
	}

	@Override
	protected void initView() {
		mBTL = getIntent().getStringExtra("ordertail");
		mOrderId = getIntent().getStringExtra("orderId");
		mtotalAmount = getIntent().getStringExtra("totalAmount");
		mWebView = (WebView) findViewById(R.id.webview);

		mShowwebview = findViewById(R.id.show_webview);
		mShowwebview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap without mobile or Wi-Fi connectivity does nothing and the retry view stays
				// visible.
				if (isConnention()) {
					PersonalShoppingMarket.synCookies(getApplicationContext(), "http://mobileapi.partsmall.example/mobileapi/");
					mWebView.loadUrl("http://mobileapi.partsmall.example/mobileapi/");
					mWebView.loadUrl(mBTL);
					// Hides the retry view 3 seconds after the reload starts, whether or not the
					// load succeeded.
					handle.sendEmptyMessageDelayed(0, 3000);
				}

			}
		});
		startWebView();
	}

	/**
	 * 判断是有网络连接
	 * 
	 * @return
	 */
	public boolean isConnention() {
		// Returns true when either the mobile or the Wi-Fi NetworkInfo is connected; a null info
		// counts as not connected.
		ConnectivityManager _manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo _Internet = _manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo _wifi = _manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if ((_Internet != null && _Internet.isConnected()) || (_wifi != null && _wifi.isConnected())) {
			return true;
		} else {
			return false;
		}
	}

	private void startWebView() {
		// The retry view is hidden only when a network is up; offline, it keeps whatever
		// visibility the layout gives it.
		if (isConnention()) {
			mShowwebview.setVisibility(View.GONE);
		}
		WebViewUtils.initWebViewSettings(mWebView);
		// Syncs the login cookies into the WebView before loading, so the order page is requested
		// with the user's session.
		PersonalShoppingMarket.synCookies(getApplicationContext(), "http://mobileapi.partsmall.example/mobileapi/");
		mWebView.loadUrl("http://mobileapi.partsmall.example/mobileapi/");
		mWebView.loadUrl(mBTL);
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
				// Exact string comparison, so only a resource URL equal to the value
				// ConnUtils.host returns triggers the switch to the native payment screen.
				if (url.equals(ConnUtils.host("http://m.partsmall.example/webpage/confirm-success.html?showwxpaytitle=1&from=orderdetails&orderId="))) {
					mWebView.stopLoading();
					Intent intent = new Intent();
					intent.putExtra("orderId", mOrderId);
					intent.putExtra("totalAmount", mtotalAmount);
					intent.setClass(NativeViewOrderActivity.this, NativePayMoneyActivity.class);
					startActivity(intent);
					finish();
				}

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Keeps every navigated link inside this WebView by loading it here and reporting
				// it as handled.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Posts message 1 so that the retry view is shown.
				handle.sendEmptyMessage(1);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

		});
	}

	/**
	 * Message 1 shows the retry view and message 0 hides it; other values are ignored.
	 */
	private Handler handle = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mShowwebview.setVisibility(View.VISIBLE);
				break;

			case 0:
				mShowwebview.setVisibility(View.GONE);
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Stops and destroys the WebView and clears the field before the superclass teardown.
		if (mWebView != null) {
			mWebView.stopLoading();
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}

}
