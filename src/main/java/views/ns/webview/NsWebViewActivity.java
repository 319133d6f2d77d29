/*
 * Abstract base activity that hosts an NsWebView loaded from the URL given in the intent. onCreate
 * reads the extras first, then inflates the layout, binds views with ButterKnife and only then
 * configures and loads the page, because initView needs both the bound views and targetUrl.
 * Tapping the error layout hides it and reloads the same URL, and showToast reveals that layout
 * with an animated no-network image. The back key walks back through web history before leaving,
 * and the web view is destroyed in onDestroy.
 */
package views.ns.webview;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import baseclass.QpBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorvorix.app.R;

import configs.CompanyApi;

/**
 * Description: 通用webview
 */
public abstract class NsWebViewActivity extends QpBaseActivity {

    /**
     * Set from the ZOOMABLE extra; when true, initView turns on zoom, the built-in zoom controls
     * and the wide viewport.
     */
    protected boolean zoomable;

    @BindView(R.id.have_no_net)
    protected ImageView ivNoNet;
    @BindView(R.id.web_view)
    protected NsWebView mWebView;                  // always protected

    @BindView(R.id.view_topbar_close)
    protected ImageView topbarClose;
    @BindView(R.id.web_actionbar)
    protected View webActionBar;
    @BindView(R.id.view_topbar_back)
    protected ImageView topbarBack;
    @BindView(R.id.webview_error)
    protected LinearLayout errorLayout;

    /**
     * Read from the WEB_URL extra; when null, nothing is loaded at start or on retry.
     */
    private String targetUrl;

    public static final String WEB_URL = "web_url";
    public static final String ZOOMABLE = "zoomable";

    private static final String TAG = NsWebViewActivity.class.getSimpleName();

    @BindView(R.id.tv_btn_webview_reconnect)
    TextView        tvBtnReconnect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must run before initView, which reads targetUrl and zoomable.
        initVars();
        setContentView(R.layout.activity_ns_webview);

        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

            // Cookies are copied into the web view's cookie store before the first loadUrl so the
            // first request already carries the session.
            NsWebViewUtils.copyCookieToWebView(CompanyApi.HOST);

        // Lets WBH5FaceVerifySDK apply its settings to the web view before any page is loaded.
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(mWebView, getApplicationContext());

        // The error layout starts hidden; only showToast makes it visible again.
        errorLayout.setVisibility(View.GONE);
        if (targetUrl != null) {
            mWebView.loadUrl(targetUrl);
        }
        if (zoomable) {
            mWebView.getSettings().setSupportZoom(true); //缩放
            mWebView.getSettings().setBuiltInZoomControls(true);  //使用内置缩放控件
            mWebView.getSettings().setUseWideViewPort(true); //适合屏幕
        }

        //允许调试webview内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This setting is static, so it covers every web view in the app's process, not just
            // this one.
            NsWebView.setWebContentsDebuggingEnabled(true);
        }


    }

   private void initVars() {
      Intent myIntent = getIntent();
      if (myIntent != null) {
         targetUrl =  myIntent.getStringExtra(WEB_URL);
         zoomable = myIntent.getBooleanExtra(ZOOMABLE, false);
      }
   }

    @Override
    @OnClick(R.id.webview_error)
    public void onClick(View v) {

        // Only the error layout is handled here; tapping it acts as a retry of the same URL.
        switch (v.getId()) {
            case R.id.webview_error:
                errorLayout.setVisibility(View.GONE);
                if (targetUrl != null) {
                    mWebView.loadUrl(targetUrl);
                }
                break;
            default:
                break;

        }

    }

    //在打开文件夹，选择图片/文件 会执行以下
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "onActivityResult");

        // Every result is first handed to the web view's file-chooser handling, then offered to
        // WBH5FaceVerifySDK.
        mWebView.onSelectedActivityResult(requestCode, resultCode, data);

        if (WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, data)) {
            return;
        }

    }

    /*
     * 返回键时网页可后退则后退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while the web view has history; otherwise the activity
        // handles it normally.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Removes every view from the window's decor view before the normal finish, so the web view is
     * detached from the window as the activity closes.
     */
    @Override
    public void finish() {
        ((ViewGroup)getWindow().getDecorView()).removeAllViews();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

            // After destroy the field is cleared so this class holds no reference to the destroyed
            // web view.
            if(mWebView != null) {
                mWebView.destroy();
                mWebView = null;
            }
    }

    /**
     * Close button in the top bar ends the activity.
     */
    @OnClick(R.id.view_topbar_close)
    public void onClick() {
        finish();
    }


   @Override
   public void showToast(String msg) {
      super.showToast(msg);
      // Any message shown through this activity also reveals the error layout and starts the
      // no-network GIF, so a toast doubles as the load-failure screen.
      errorLayout.setVisibility(View.VISIBLE);
      Glide.with(this).asGif().load(R.mipmap.have_no_net).into(ivNoNet);
   }
}
