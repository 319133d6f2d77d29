/*
 * Exposes a method that page JavaScript can call to close its hosting screen; the close happens
 * only when the activity passed in is a WebViewActivity.
 */
package com.dorvorix.app.common.webview.js_bridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.dorvorix.app.common.webview.view.WebViewActivity;

/**
 * 私有JavaScript接口，注意代码混淆
 */
public class AndroidInterface {

    public AndroidInterface(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 绑卡页面-点击事件
     */
    @JavascriptInterface
    public void bindCardWebClose() {
        if (mActivity instanceof WebViewActivity) {
            mActivity.finish();
        }
    }

    private Activity mActivity;

}
