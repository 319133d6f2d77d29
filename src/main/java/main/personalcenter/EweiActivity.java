/*
 * Activity that shows the page at CompanyApi.Ewei_kefu() in a WebView under the title "客服反馈".
 * startWebView hides the shadow overlay, applies the shared WebView settings, loads the URL and
 * installs a client. That client shows a loading popup when a page starts and removes it when the
 * page finishes or fails. On failure it posts message 3 so the Handler shows the overlay. The
 * title back button and the hardware back key step through the WebView history first and close the
 * activity with RESULT_OK only when there is no history left. networkTone reloads the page when
 * the connection returns, or shows the overlay when it is lost.
 */
package main.personalcenter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import baseclass.QpBaseActivity;

import com.dorvorix.app.R;

import configs.CompanyApi;

import customview.popuptools.PopupTools;

import utilities.WebViewUtils;

/**
 *客服反馈
 */
@SuppressLint("SetJavaScriptEnabled")
public class EweiActivity extends QpBaseActivity {
    /**
     * 嵌入式浏览器控件
     */
    private WebView mWebView;
    /**
     * 客户端
     */
    private MyWebViewClient myWebViewClient;

    private ImageView mMeMu;
    private PopupWindow mPopupWindow;
    private View mShaDow;
    private TextView mMiddleText;
    /**
     * Message 2 only dismisses the loading popup, while message 3 also reveals the shadow overlay;
     * both are posted from the client callbacks and the back-key paths.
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

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpresultdetails);

        // initView also starts the page load, so loading begins before the title views are bound.
        initView();
        initTitle();
    }

    private void initTitle() {
        findViewById(R.id.hmfresult_back).setOnClickListener(this);
        mMiddleText = (TextView) findViewById(R.id.hmfresult_middleText);
        mMiddleText.setText("客服反馈");
    }

    protected void initView() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        mWebView = (WebView) findViewById(R.id.home_webview);
        mShaDow = findViewById(R.id.home_shadows);
        startWebView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.hmfresult_back:
                // Steps back in the page history if possible; otherwise it closes the activity
                // with RESULT_OK.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finishHelpResultDetalis();
                }
                break;

            default:
                break;
        }

    }

    /**
     * 无网络后，联网后重新打开页面
     */
    @Override
    public void networkTone(boolean b) {
        // Reconnecting hides the overlay and reloads the page from scratch, and losing the
        // connection shows the overlay.
        if (b) {
            startWebView();
        } else {
            mShaDow.setVisibility(View.VISIBLE);
            PopupTools.dissMissLoading();
            // The loading popup is dismissed directly and then again through the Handler.
            handle.sendEmptyMessage(2);
        }
    }



    /**
     * 启动webview
     *
     */
    private void startWebView() {
        // Hidden before every load, so an overlay left by an earlier error clears; it returns only
        // through message 3.
        mShaDow.setVisibility(View.GONE);
        // 设置webview参数
        WebViewUtils.initWebViewSettings(mWebView);
        String url = CompanyApi.Ewei_kefu();
        mWebView.loadUrl(url);
        // 如果需要在新页面打开URL,需要设置该客户端
        myWebViewClient = new MyWebViewClient();
        mWebView.setWebViewClient(myWebViewClient);
    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Runs for each page start, including links redirected through
            // shouldOverrideUrlLoading below.
            PopupTools.Loading(EweiActivity.this, EweiActivity.this, null);
        }

        // 在当前WebView内打开链接
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link here and returning true keeps navigation inside this WebView
            // instead of handing it to another app.
            mWebView.loadUrl(url);
            return true;
        }

        // 加载出错时关闭进度条并显示遮罩
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            PopupTools.dissMissLoading();
            // Message 3 makes the overlay visible over the failed page.
            handle.sendEmptyMessage(3);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            PopupTools.dissMissLoading();
            handle.sendEmptyMessage(2);
        }
    }

    /**
     * Activity被销毁销毁该webview
     *
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Child views are removed before destroy() frees the WebView.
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


        // Clears any loading popup still showing while leaving this screen.
        handle.sendEmptyMessage(2);
        finishHelpResultDetalis();
    }

    /**
     * 设置返回键动作
     *
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled;
        // The back key is consumed only when the WebView has history; otherwise the loading popup
        // is cleared and default key handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
            handled = true;
        } else {
            PopupTools.dissMissLoading();
            handle.sendEmptyMessage(2);
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;

    }

    private void finishHelpResultDetalis() {
        // RESULT_OK is reported whether or not the page loaded.
        setResult(RESULT_OK);
        finish();
    }

}
