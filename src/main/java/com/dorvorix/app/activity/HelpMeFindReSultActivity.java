/*
 * One WebView page: initView builds the address from the FINDRESULT extra, runs the cookie sync
 * and loads it. A load error uncovers a shadow view, and tapping that shadow retries the same
 * address. Back walks the WebView history first, and onDestroy stops and frees the WebView.
 */
package com.dorvorix.app.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorvorix.app.R;
import com.dorvorix.app.fragment.PersonalShoppingMarket;
import com.dorvorix.app.utils.ConnUtils;

import utilities.WebViewUtils;

/**
 * 帮我找的求助结果网页: 带上登录的 Cookie 打开 FINDRESULT 给出的网页.
 */
public class HelpMeFindReSultActivity extends BaseActivity {

	private WebView mWebView;
	private View mShadow;
	private String mUrl;

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_helpresultdetails;
	}

	@Override
	protected void initView() {
		findViewById(R.id.hmfresult_back).setOnClickListener(this);
		((TextView) findViewById(R.id.hmfresult_middleText)).setText("求助结果");
		// Kept in mUrl so every retry reloads this starting address, not the page that failed.
		mUrl = ConnUtils.host(getIntent().getStringExtra("FINDRESULT"));
		mWebView = (WebView) findViewById(R.id.home_webview);
		mShadow = findViewById(R.id.home_shadows);
		mShadow.setOnClickListener(this);
		WebViewUtils.initWebViewSettings(mWebView);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links open inside this WebView instead of being handed to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				mShadow.setVisibility(View.VISIBLE);
			}
		});
		// Runs before the first loadUrl, so whatever it prepares for mUrl is in place for that
		// request.
		PersonalShoppingMarket.synCookies(getApplicationContext(), mUrl);
		mWebView.loadUrl(mUrl);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.hmfresult_back:
			finish();
			break;
		case R.id.home_shadows:
			mShadow.setVisibility(View.GONE);
			mWebView.loadUrl(mUrl);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through pages opened in the WebView and closes the activity only when no
		// history is left.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (mWebView != null) {
			mWebView.stopLoading();
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}
}
