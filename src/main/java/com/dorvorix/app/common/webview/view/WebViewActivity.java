/*
 * Hosts a web page described by a WebViewPageVo passed in the launching Intent. onCreate reads
 * that value first, then fills the top bar's title and back button, then sets up the web view:
 * cookies for the company host are copied, the URL is loaded, JavaScript is enabled and a QpBridge
 * object is exposed to pages. Activity results are forwarded to the web view. The inner client
 * closes the screen when navigation reaches a particular page and reports load errors on sign-up
 * related pages.
 */
package com.dorvorix.app.common.webview.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import baseclass.NsBaseActivity;

import com.orhanobut.logger.Logger;
import com.dorvorix.app.R;
import com.dorvorix.app.common.webview.QpWebChromeClient;
import com.dorvorix.app.common.webview.QpWebViewClient;
import com.dorvorix.app.common.webview.vo.WebViewPageVo;
import com.tencent.bugly.crashreport.CrashReport;

import common.hybrid.QpBridge;

import configs.CompanyApi;

import views.ns.webview.NsWebView;
import views.ns.webview.NsWebViewUtils;

public class WebViewActivity extends NsBaseActivity {
    private TextView topbarTvTitle;
    private ImageView topbarIvLeft;
    private NsWebView nsWebView;
    private QpWebChromeClient webChromeClient;
    private LinearLayout vgWebContainer;
    private WebViewPageVo mWebViewPageVo;
    private QpBridge qpBridge;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before the other two steps, since both read mWebViewPageVo; if the
        // extra is missing it stays null and the Logger call in initData fails first.
        setContentView(R.layout.activity_web);
        initData();
        initTopbar();
        initView2();
    }


    private void initView2() {
        nsWebView = findViewById(R.id.qp_web_view);

        // Runs before loadUrl, so whatever cookies it sets are already present when the page is
        // requested.
        NsWebViewUtils.copyCookieToWebView(CompanyApi.HOST);
        if (this.mWebViewPageVo.url != null){
            nsWebView.loadUrl(this.mWebViewPageVo.url);
        }

        nsWebView.getSettings().setJavaScriptEnabled(true);
        nsWebView.getSettings().setBlockNetworkImage(false);
        nsWebView.setWebViewClient(new NsWebViewClient());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lets pages be inspected with a desktop debugger; the static call exists only from
            // KitKat on, hence the version check.
            NsWebView.setWebContentsDebuggingEnabled(true);
        }

        qpBridge = new QpBridge(this, nsWebView);
        // Page scripts reach the bridge object through the global name qp_bridge.
        nsWebView.addJavascriptInterface(qpBridge, "qp_bridge");
    }

    private void initTopbar() {
        topbarTvTitle = (TextView) findViewById(R.id.topbar_tv_title);
        topbarTvTitle.setText(this.mWebViewPageVo.title);
        topbarIvLeft = (ImageView) findViewById(R.id.topbar_iv_left);
        topbarIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        // The key is the fully qualified class name of WebViewPageVo, so senders must put the
        // extra under that same key.
        this.mWebViewPageVo = getIntent().getParcelableExtra(WebViewPageVo.class.getName());
        webChromeClient = new QpWebChromeClient(this);
        Logger.d(this.mWebViewPageVo.url);
    }

    private WebViewClient getWebViewClient() {
        return new QpWebViewClient(mActivity);
    }

    @Override
    public void redirect2Login() {
        //not implements
        return;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult");
        // Forwards the request code, result code and data to the web view so it can complete a
        // pending request.
        nsWebView.onSelectedActivityResult(requestCode, resultCode, data);
    }




    /**
     * Closes the activity when a navigation URL contains a fixed page address, but still returns
     * the default decision, so loading itself is not intercepted.
     */
    class NsWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (url.contains("https://m.parts-shop.example/webpage/mine.html")){
                WebViewActivity.this.finish();
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            // Only errors that happen while the current page is a registration or login URL are
            // reported, as a caught exception whose message is this activity's name followed by
            // signup.
            if (view.getUrl() != null && (view.getUrl().contains("/register/basicInfo")||view.getUrl().contains("/bs/userlg/setLogin?account="))) {
                CrashReport.postCatchedException(new IllegalArgumentException(getLocalClassName()+"signup"));
            }
        }
    }
}
