/*
 * Base for pages made of one WebView. Subclasses change only getPageUrl, and initView loads that
 * address after the cookie sync, shows a shadow on load errors and reloads when the shadow is
 * tapped.
 */
package com.dorvorix.app.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvorix.app.R;
import com.dorvorix.app.fragment.PersonalShoppingMarket;

import utilities.WebViewUtils;

/**
 * 旧版的网页页面: 带上登录的 Cookie 打开 HOMEURL 给出的网页; 打不开时点提示重新加载.
 */
public class HomeActivityView extends BaseActivity {

	private WebView mWebView;
	private View mShadow;
	private String mUrl;

	@Override
	protected int getLayoutResID() {
		return R.layout.view_homeactivity;
	}

	@Override
	protected void initView() {
		mUrl = getPageUrl();
		mWebView = (WebView) findViewById(R.id.home_webview);
		mShadow = findViewById(R.id.home_shadow);
		mShadow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retries the starting address, not whatever page failed.
				mShadow.setVisibility(View.GONE);
				mWebView.loadUrl(mUrl);
			}
		});
		WebViewUtils.initWebViewSettings(mWebView);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Keeps link navigation inside this WebView.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				mShadow.setVisibility(View.VISIBLE);
			}
		});
		PersonalShoppingMarket.synCookies(getApplicationContext(), mUrl);
		mWebView.loadUrl(mUrl);
	}

	/**
	 * 要打开的网页
	 */
	protected String getPageUrl() {
		// The default reads the HOMEURL extra, and overrides return a fixed address; it is read
		// once, from initView.
		return getIntent().getStringExtra("HOMEURL");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous page while history exists; otherwise the activity handles it.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mWebView.destroy();
	}
}
