/*
 * WebView whose single-argument loadUrl passes every address through ConnUtils.host before loading
 * it.
 */
package com.dorvorix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.dorvorix.app.utils.ConnUtils;

/**
 * 旧版网页页面的 WebView: 代码里写死的网页和接口地址按当前环境(CompanyApi)的主机打开.
 */
public class HostWebView extends WebView {

    public HostWebView(Context context) {
        super(context);
    }

    public HostWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadUrl(String url) {
        // Only this overload is rewritten, and a null url stays null.
        super.loadUrl(ConnUtils.host(url));
    }
}
