/*
 * Loads the URL from the intent into a WebView with JavaScript and DOM storage on, and exposes a
 * JsBridge object to the page under the name "JsBridge". The WebView itself only navigates to URLs
 * under BTR_IM.HOST; any other link is handed to an external viewer. The page title becomes the
 * toolbar title, and Back steps through the WebView history before it closes the activity.
 */
package com.dorvorix.app.im.session.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dorvorix.app.im.BTR_IM;
import com.dorvorix.app.im.R;
import com.dorvorix.app.im.session.jsbridge.JsBridge;
import com.dorvorix.app.im.view.CenterTitleToolbar;

/** An IM server page (history, licence, conversation ...); the page can start a session (JsBridge). Links to other sites open in the browser. */
public class WebViewActivity extends AppCompatActivity {

    /**
     * The intent key for the page to load; loadUrl reads it at the end of onCreate.
     */
    private static final String EXTRA_URL = "URL";

    public static void startWebViewActivityWithURL(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    private WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btr_web_view_activity);
        CenterTitleToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The bridge is registered before loadUrl so the first page can already reach it.
        webView.addJavascriptInterface(new JsBridge(this, webView), "JsBridge");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the IM server's own pages open here, where the page has the bridge; other links open in the browser.
                if (url.startsWith(BTR_IM.HOST + "/")) {
                    // Returning false lets the WebView load the page itself.
                    return false;
                }
                // If no app can handle the link, the exception is swallowed and nothing opens, but
                // returning true still keeps the WebView on its current page.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException ignored) {
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                toolbar.setTitle(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        // While there is history, Back goes to the previous page; only on the first page does it
        // fall through to closing the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
