/*
 * WebView for H5 pages: every constructor runs init, which turns on JavaScript and DOM storage and
 * installs an inner client and chrome client that forward page events to an optional
 * WebViewClientListener. A page's file input opens the system picker from the hosting Activity and
 * parks the page's callback in mFilePathCallback. The host Activity must pass its activity results
 * to onSelectedActivityResult, which answers that callback or, for the image-chooser request code,
 * hands the uploaded image URLs to the page's JavaScript.
 */
package views.ns.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.QpServiceManager;

/**
 * Description: H5 页面用的 WebView. 打开 JavaScript 和本地存储, 把页面事件交给 WebViewClientListener,
 * 页面的文件选择框用系统的选择器; 通过 qp_bridge 选择并上传的图片地址交回页面.
 */
public class NsWebView extends WebView {

    /**
     * qp_bridge.chooseImages 打开 ImageChooserActivity 用的请求码(见 QpBridge)
     */
    public static final int REQUEST_CODE_CHOOSE_IMAGES = 1;
    /**
     * 页面文件选择框打开系统选择器用的请求码
     */
    public static final int REQUEST_CODE_FILE_CHOOSER = 1001;

    /**
     * Set to this view in init, for subclasses that refer to the view through a field.
     */
    protected WebView webview;

    private WebViewClientListener mWebViewClientListener;
    /**
     * Pending answer for a page file input; non-null only between opening the picker and receiving
     * its result, and each callback is answered once.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    public NsWebView(Context context) {
        super(context);
        init();
    }

    public NsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        webview = this;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new NsWebViewClient());
        setWebChromeClient(new NsWebChromeClient());
    }

    /**
     * 登录后保存的 Cookie, 没有登录时为空
     */
    public static String getCookie() {
        return QpServiceManager.getCookieMemory();
    }

    public void setWebViewClientListener(WebViewClientListener webViewClientListener) {
        mWebViewClientListener = webViewClientListener;
    }

    /**
     * 判断是否通过JsBridge打开图片选择器: 是则页面的文件选择框不打开系统选择器
     */
    protected boolean isOpenImageChooserByJsBridge() {
        // Default false, so file inputs open the system picker; a subclass returning true makes
        // onShowFileChooser decline.
        return false;
    }

    /**
     * 页面所在的 Activity 收到的结果: 系统选择器选中的文件交给文件选择框, ImageChooserActivity 上传后的
     * 图片地址(image_urls)交给页面的 chooseImagesResult(urls)
     */
    public void onSelectedActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelling yields a null array from parseResult, which still tells the page that nothing
        // was chosen; clearing the field afterwards stops a second answer.
        if (requestCode == REQUEST_CODE_FILE_CHOOSER && mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            mFilePathCallback = null;
        } else if (requestCode == REQUEST_CODE_CHOOSE_IMAGES && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> urls = data.getStringArrayListExtra("image_urls");
            if (urls != null) {
                // Gson turns the list into a JavaScript array literal, e.g. ["a.jpg","b.jpg"]
                // gives chooseImagesResult(["a.jpg","b.jpg"]); the window check keeps pages
                // without that function from throwing.
                loadUrl("javascript:if(window.chooseImagesResult){chooseImagesResult(" + new Gson().toJson(urls) + ");}");
            }
        }
    }

    /**
     * 页面事件, 按需覆写
     */
    public static class WebViewClientListener {

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        public void onPageFinished(WebView view, String url) {
        }

        public void onLoadResource(WebView view, String url) {
        }

        public void toOverrideUrl(String url) {
        }
    }

    private class NsWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (mWebViewClientListener != null) {
                mWebViewClientListener.toOverrideUrl(url);
            }
            // Returning false lets the WebView load every URL itself; the listener only observes
            // it.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (mWebViewClientListener != null) {
                mWebViewClientListener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mWebViewClientListener != null) {
                mWebViewClientListener.onPageFinished(view, url);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            if (mWebViewClientListener != null) {
                mWebViewClientListener.onLoadResource(view, url);
            }
        }
    }

    private class NsWebChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Declining hands the input back to the WebView's default handling; starting a picker
            // needs an Activity context.
            if (isOpenImageChooserByJsBridge() || !(getContext() instanceof Activity)) {
                return false;
            }
            // A picker still open from before gets a null answer, so that page input is released
            // before the new callback replaces it.
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = filePathCallback;
            try {
                ((Activity) getContext()).startActivityForResult(fileChooserParams.createIntent(), REQUEST_CODE_FILE_CHOOSER);
            } catch (ActivityNotFoundException e) {
                // When no app can pick files, the callback is dropped and false is returned
                // instead of leaving the input waiting.
                mFilePathCallback = null;
                return false;
            }
            return true;
        }
    }
}
