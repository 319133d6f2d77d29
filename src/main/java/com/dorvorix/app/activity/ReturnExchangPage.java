/*
 * Shows the page whose address comes in the THH extra inside a WebView, first syncing cookies for
 * the API base and loading that base. Reachability decides whether the show_webview overlay is
 * hidden at start. Load errors post message 1 to the handler to show it, and a tap on it reloads
 * and posts a delayed 0 to hide it again. Links stay inside the WebView, and when the page loads
 * one of four specific resources, loading stops and the activity opens a native screen and
 * finishes. onDestroy detaches and destroys the WebView.
 */
package com.dorvorix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.dorvorix.app.R;
import com.dorvorix.app.utils.ConnUtils;
import com.dorvorix.app.fragment.PersonalShoppingMarket;
import utilities.WebViewUtils;

public class ReturnExchangPage extends BaseActivity {


    private WebView mWebView;
    private View mShowwebview;

    private String mOrderId;
    private String mUrl;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is detached before destroy, so the container no longer refers to a destroyed
        // view.
        if (mWebView != null) {
            FrameLayout parentView = (FrameLayout) findViewById(R.id.ll_webview);
            parentView.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    /**
     * Built on the main thread, so it handles messages there: 1 shows the overlay, 0 hides it and
     * any other value is ignored.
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
    protected int getLayoutResID() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {

        mUrl = getIntent().getStringExtra("THH");
        mOrderId = getIntent().getStringExtra("orderid");
        mWebView = (WebView) findViewById(R.id.webview);
        mShowwebview = findViewById(R.id.show_webview);
        mShowwebview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline taps do nothing and the overlay stays shown.
                if (isConnention()) {
                    PersonalShoppingMarket.synCookies(getApplicationContext(), "http://mobileapi.partsmall.example/mobileapi/");
                    mWebView.loadUrl("http://mobileapi.partsmall.example/mobileapi/");
                    mWebView.loadUrl(mUrl);
                    // The hide is posted whether or not the reload works; an error within the 3000
                    // ms shows the overlay, and the pending 0 then hides it again.
                    handle.sendEmptyMessageDelayed(0, 3000);
                }
            }
        });
        startWebView();
    }
    private void startWebView() {
        // Offline, the overlay keeps its layout visibility, yet the page loads below are still
        // attempted.
        if (isConnention()) {
            mShowwebview.setVisibility(View.GONE);
        }
        WebViewUtils.initWebViewSettings(mWebView);
        PersonalShoppingMarket.synCookies(getApplicationContext(), "http://mobileapi.partsmall.example/mobileapi/");
        mWebView.loadUrl("http://mobileapi.partsmall.example/mobileapi/");
        // Two loads in a row, the base first and then the target, in the same order as the
        // overlay's tap handler.
        mWebView.loadUrl(mUrl);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link inside this WebView,
                // where onLoadResource can watch it.
                mWebView.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                handle.sendEmptyMessage(1);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // Matches are exact string comparisons on the address after ConnUtils.host;
                // order.html with page=1 instead of page=0, for example, matches nothing and keeps
                // loading in the page.
                if (url.equals(ConnUtils.host("http://m.partsmall.example/webpage/mallsearch.html"))) {
                    mWebView.stopLoading();
                    Intent intent = new Intent();
                    // The branches differ only in the extra they put and the target class; each
                    // stops the page and finishes this screen after starting the next.
                    intent.putExtra("toshop", "toshop");
                    intent.setClass( ReturnExchangPage.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else if (url.equals(ConnUtils.host("http://m.partsmall.example/webpage/cart.html"))) {
                    mWebView.stopLoading();
                    Intent intent = new Intent();
                    intent.putExtra("tocart", "tocart");
                    intent.setClass( ReturnExchangPage.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }else if (url.equals(ConnUtils.host("http://m.partsmall.example/webpage/mine.html"))) {
                    mWebView.stopLoading();
                    Intent intent = new Intent();
                    intent.putExtra("tomine", "tomine");
                    intent.setClass( ReturnExchangPage.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else if (url.equals(ConnUtils.host("http://m.partsmall.example/webpage/order.html?from=mine&page=0&type=4"))) {
                    mWebView.stopLoading();
                    Intent intent = new Intent();
                    intent.putExtra("viewpager", 2);
                    intent.setClass(ReturnExchangPage.this, OrderActivity.class);
                    startActivity(intent);
                    finish();
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    public boolean isConnention() {

        ConnectivityManager _manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only mobile and wifi networks are checked, so a device online through any other network
        // type counts as offline.
        NetworkInfo _Internet = _manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo _wifi = _manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // devices without a mobile or wifi radio report null for that network
        return (_Internet != null && _Internet.isConnected()) || (_wifi != null && _wifi.isConnected());
    }
}
