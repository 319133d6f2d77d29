/*
 * Shows one order's detail page in a WebView, using the id passed as the "orderId" extra. Cookies
 * for the API host are synced before each load. A WebViewClient watches the URLs of loaded
 * resources and hands off to the native order list, return or exchange screens. A shadow view
 * covers the page after a load error and acts as a retry button, and the Handler handle drives
 * both it and the loading dialog.
 */
package com.dorvorix.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvorix.app.R;
import com.dorvorix.app.utils.ConnUtils;
import com.dorvorix.app.broadcase.ConnectionChangeReceiver;
import com.dorvorix.app.fragment.PersonalShoppingMarket;
import utilities.WebViewUtils;

public class ShouOrderDetailsActivity extends BaseActivity {

	private String mOrderId;
	private WebView mWebView;
	/**
	 * Holds a single loading dialog: each page start replaces it, and page finish or a key press
	 * dismisses it.
	 */
	private ProgressDialog dialog;
	/**
	 * Overlay shown after a load error; tapping it retries the load when the device is online.
	 */
	private View mShaDow;

	 @Override
	 protected int getLayoutResID() {
	 return R.layout.view_homeactivity;
	 }

	@Override
	protected void initView() {
		mOrderId = getIntent().getStringExtra("orderId");
		mWebView = (WebView) findViewById(R.id.home_webview);
		mShaDow = findViewById(R.id.home_shadow);
		mShaDow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A retry happens only when the receiver reports a connection, and message 0 hides
				// the shadow after 3000 ms whether or not the page succeeds.
				if (ConnectionChangeReceiver.isConnection) {
					PersonalShoppingMarket.synCookies(getApplication(),
							"http://mobileapi.autoparts.example/mobileapi/");
					mWebView.loadUrl("http://mobileapi.autoparts.example/mobileapi/");
					mWebView.loadUrl("http://m.autoparts.example/webpage/orderdetails.html?orderId=" + mOrderId);
					handle.sendEmptyMessageDelayed(0, 3000);
				}
			}
		});
		startWebView();
	}

	private void startWebView() {
		WebViewUtils.initWebViewSettings(mWebView);
		PersonalShoppingMarket.synCookies(getApplication(), "http://mobileapi.autoparts.example/mobileapi/");
		mWebView.loadUrl("http://mobileapi.autoparts.example/mobileapi/");
		mWebView.loadUrl("http://m.autoparts.example/webpage/orderdetails.html?orderId=" + mOrderId);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
				// Each resource URL is compared against the ConnUtils.host form of a page address.
				// An exact match on the order list opens OrderActivity at pager index 1. A URL
				// containing the return or exchange address opens the native form for this order
				// and closes this screen.
				if (url.equals(ConnUtils.host("http://m.autoparts.example/webpage/order.html?from=mine&page=0&type=0"))) {
					Intent intent = new Intent().putExtra("viewpager", 1);
					toOrderActivity(intent);
				} else if (url
						.contains(ConnUtils.host("http://m.autoparts.example/webpage/applyReturn.html?from=orderdetails&orderId="))) {
					Intent intent = new Intent();
					intent.putExtra("orderId", mOrderId);
					intent.putExtra("ShouOrderDetailsActivity",
							"ShouOrderDetailsActivity");
					intent.setClass(ShouOrderDetailsActivity.this,
							ApplyReturnGoodsActivity.class);
					startActivity(intent);
					finish();
				} else if (url
						.contains(ConnUtils.host("http://m.autoparts.example/webpage/applyChange.html?from=orderdetails&orderId="))) {
					Intent intent = new Intent();
					intent.putExtra("orderId", mOrderId);
					intent.putExtra("ShouOrderDetailsActivity",
							"ShouOrderDetailsActivity");
					intent.setClass(ShouOrderDetailsActivity.this,
							ApplyExchangeGoodsActivity.class);
					startActivity(intent);
					finish();
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Any earlier dialog is dismissed first so that only one stays on screen across
				// redirects; the new one can be cancelled by the user.
				if (dialog != null) {
					dialog.dismiss();
				}
				dialog = ProgressDialog.show(ShouOrderDetailsActivity.this,
						null, "正在加载，请稍候...", false, true);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads every link in this same WebView and returns true, so no link leaves for an
				// outside browser.
				mWebView.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Message 1 shows the retry shadow over the failed page.
				handle.sendEmptyMessage(1);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (dialog != null) {
					dialog.dismiss();
				} else {
					handle.sendEmptyMessage(2);
				}
				super.onPageFinished(view, url);
			}

		});
	}

	private Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 0 hides the retry shadow, 1 shows it, and 2 dismisses the loading dialog if
			// one exists.
			switch (msg.what) {
			case 0:
				mShaDow.setVisibility(View.GONE);
				break;
			case 1:
				mShaDow.setVisibility(View.VISIBLE);
				break;
			case 2:
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
			}
		}
	};

	private void toOrderActivity(Intent intent) {
		intent.setClass(this, OrderActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Child views are removed before destroy so the WebView is torn down together with the
		// activity.
		if (mWebView != null) {
			mWebView.removeAllViews();
			mWebView.destroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView history. For any other key, or for back with no history
		// left, the dialog is dismissed and the base class handles the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		if (dialog != null) {
			dialog.dismiss();
		} else {
			handle.sendEmptyMessage(2);
		}
		return super.onKeyDown(keyCode, event);
	}
}
