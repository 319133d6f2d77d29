/*
 * Shows the page named by the "AdressUrl" extra in a WebView, with a progress dialog for each load
 * and an overlay view shown on load errors that retries when tapped. The WebViewClient watches
 * loaded resources: the confirm-order page ends this screen with RESULT_OK, and the account page
 * opens MainActivity with the "tomine" extra, which MainActivity turns into the mine tab. handle
 * drives the UI through message codes 0 (hide overlay), 1 (show overlay) and 2 (dismiss dialog).
 */
package com.dorvorix.app.activity;

import android.app.ProgressDialog;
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

public class MineAddressActivity extends BaseActivity {
    private WebView mWebView;
    private View mShowwebview;
    /**
     * Page to load, taken from the launching intent.
     */
    private String AdressUrl;
    /**
     * Only checked for null; when set, back returns RESULT_OK instead of the default back
     * behavior.
     */
    private String ConfirmOrder;
    /**
     * Reused for the jump to MainActivity from the account page.
     */
    private Intent mIntent;
    /**
     * At most one dialog is kept; onPageStarted dismisses the old one before showing a new one.
     */
    private ProgressDialog dialog;
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        mIntent = new Intent();
        AdressUrl = getIntent().getStringExtra("AdressUrl");//得到跳转的页面
        ConfirmOrder = getIntent().getStringExtra("ConfirmOrder");//是否从确认订单页面跳转而来
        mWebView = (WebView) findViewById(R.id.webview);
        mShowwebview = findViewById(R.id.show_webview);
        mShowwebview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries only when a network is up; the overlay is hidden 3000 ms later through
                // message 0, and a new load error shows it again through message 1.
                if (isConnention()) {
                    PersonalShoppingMarket.synCookies(getApplicationContext(), "http://mobileapi.shop.example/mobileapi/");//同步cookies
                    mWebView.loadUrl("http://mobileapi.shop.example/mobileapi/");
                    mWebView.loadUrl(AdressUrl);
                    handle.sendEmptyMessageDelayed(0, 3000);
                }
            }
        });
        startWebView();
    }

    //初始化WEBVIEW
    private void startWebView() {
        // The overlay is hidden only when connected at start; otherwise its layout visibility is
        // left in place as the retry prompt.
        if (isConnention()) {
            mShowwebview.setVisibility(View.GONE);
        }
        // Settings and cookie sync run before any loadUrl call.
        WebViewUtils.initWebViewSettings(mWebView);//初始化VEBVIEW
        PersonalShoppingMarket.synCookies(getApplicationContext(), "http://mobileapi.shop.example/mobileapi/");//同步cookies
        mWebView.loadUrl("http://mobileapi.shop.example/mobileapi/");
        mWebView.loadUrl(AdressUrl);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // contains also matches the confirm-order address with extra parts such as a query
                // string, while the account page below needs an exact match.
                if (url.contains(ConnUtils.host("http://m.shop.example/webpage/confirmorder.html"))) {
                    // Both paths end the same way: message 2 also dismisses the dialog only if one
                    // exists.
                    if (dialog != null) {
                        dialog.dismiss();
                    } else {
                        handle.sendEmptyMessage(2);
                    }
                    backToLast();
                }
                if (url.equals(ConnUtils.host("http://m.shop.example/webpage/mineaccount.html"))) {
                    if (dialog != null) {
                        dialog.dismiss();
                    } else {
                        handle.sendEmptyMessage(2);
                    }
                    mWebView.stopLoading();
                    // The extra value is only checked for null by MainActivity, which then selects
                    // the mine tab.
                    mIntent.putExtra("tomine", "tomine");
                    mIntent.setClass(MineAddressActivity.this, MainActivity.class);
                    startActivity(mIntent);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // 加载框
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = ProgressDialog.show(MineAddressActivity.this, null,
                        "正在加载，请稍候...", false, true);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here keeps every link inside this WebView
                // instead of handing it to another app.
                mWebView.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                //加载出错时显示一个刷新的页面出来。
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

    /**
     * Created while the activity is built, so the Handler binds to the main looper and
     * handleMessage can touch views.
     */
    private Handler handle = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mShowwebview.setVisibility(View.GONE);
                    break;
                case 1:
                    mShowwebview.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
            }
        }

        ;
    };


    //判断网络是否正常
    public boolean isConnention() {
        // Only mobile and Wi-Fi count; any other network type yields false.
        ConnectivityManager manager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);//获取3G网络状态
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);//获取Wifi状态
        if ((gprs != null && gprs.isConnected()) || (wifi != null && wifi.isConnected())) {
            return true;
        }
        return false;
    }

    /**
     * 页面退出时将WebView从布局中移除,再销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // The WebView is detached from its parent and stopped before destroy, so destroy runs
            // on a view no longer in the layout.
            FrameLayout parentView = (FrameLayout) findViewById(R.id.ll_webview);
            parentView.removeView(mWebView);
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        if (ConfirmOrder != null) {
            backToLast();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns an empty intent with RESULT_OK, so the caller sees the same result from the back
     * press and from the confirm-order page.
     */
    public void backToLast() {
        Intent mIntent = new Intent();
        setResult(RESULT_OK, mIntent);
        finish();
    }


}
