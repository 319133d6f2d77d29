/*
 * Shows the page named by the "advertiseUrl" intent extra in a WebView under a title bar. init
 * reads the extra and calls startWebView, which hides the shadow overlay, syncs cookies for
 * CompanyApi.HOST, loads HOST and then the advertise URL, and installs MyWebViewClient. The client
 * shows a loading popup when a page starts and dismisses it when the page finishes or fails. The
 * Handler takes code 2 to dismiss the popup and code 3 to also show the shadow. networkTone
 * reloads when the network comes back and shows the shadow when it drops.
 */
package main.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import appcalition.QpApp;

import baseclass.ActionBarActivity;

import com.dorvorix.app.R;

import configs.CompanyApi;

import customview.popuptools.PopupTools;

import main.shoppingmarket.view.HomeFragment;

import utilities.WebViewUtils;

@Deprecated
public class AdvertiseMenetActivity extends ActionBarActivity {
    private WebView mWebView;
    /**
     * Overlay shown after a load error or a network loss, and hidden again each time startWebView
     * runs.
     */
    private View mShaDow;
    private MyWebViewClient myWebViewClient;
    private String mAdvertiseUrl;

    @Override
    protected int getResLayout() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected boolean showTitleBar() {
        return true;
    }

    @Override
    protected String setTitleMiddleText() {
        return "";
    }

    @Override
    protected String setTitleRightText() {
        return null;
    }

    @Override
    protected void goBack() {
        finish();
    }


    @Override
    protected void finishThis() {

    }

    @Override
    protected void init() {
        mAdvertiseUrl = getIntent().getStringExtra("advertiseUrl");
        mWebView = (WebView) findViewById(R.id.advertisement_webview);
        mShaDow = findViewById(R.id.advertisement_shadows);

        startWebView();
    }

    @Override
    public void networkTone(boolean enabled) {
        if (enabled) {
            startWebView();
        } else {
            mShaDow.setVisibility(View.VISIBLE);
            PopupTools.dissMissLoading();
            handle.sendEmptyMessage(2);
        }
    }

    private void startWebView() {
        mShaDow.setVisibility(View.GONE);
        WebViewUtils.initWebViewSettings(mWebView);
        // Cookies for the host are synced before any loadUrl so that the requests below carry
        // them.
        HomeFragment.synCookies(QpApp.getInstance().getmContext(), CompanyApi.HOST);
        mWebView.loadUrl(CompanyApi.HOST);
        mWebView.loadUrl(mAdvertiseUrl);
        // Each call builds a new client and replaces the one set before, so a network reconnect
        // gets a fresh client.
        myWebViewClient = new MyWebViewClient();
        mWebView.setWebViewClient(myWebViewClient);
    }

    /**
     * Created during construction with the no-argument constructor, so it is bound to the main
     * thread's looper and the view changes in handleMessage run on the UI thread.
     */
    private Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    PopupTools.dissMissLoading();
                    break;
                case 3:
                    PopupTools.dissMissLoading();
                    mShaDow.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an onDestroy that comes before init has found the WebView.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        if (myWebViewClient != null) {
            myWebViewClient = null;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PopupTools.dissMissLoading();
        handle.sendEmptyMessage(2);
        finish();
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            PopupTools.Loading(AdvertiseMenetActivity.this, AdvertiseMenetActivity.this, null);
        }

        /**
         * Returning true after loading the URL in this WebView keeps every link inside the
         * activity instead of passing it to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            mWebView.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            PopupTools.dissMissLoading();
            // Code 3 makes the shadow visible so that it covers the failed page.
            handle.sendEmptyMessage(3);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            PopupTools.dissMissLoading();
            handle.sendEmptyMessage(2);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the WebView history and consumes the event. Only
        // when there is no history does it dismiss the loading popup and pass the key to the
        // superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            PopupTools.dissMissLoading();
            handle.sendEmptyMessage(2);
        }
        return super.onKeyDown(keyCode, event);
    }
}
