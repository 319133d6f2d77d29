/*
 * A WebViewClient bound to an activity that, for each loaded resource, parses the URL and reads
 * its path, returning early when the URL, the parsed Uri or the path is empty.
 */
package com.dorvorix.app.common.webview;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class QpWebViewClient extends WebViewClient {

    private Activity mActivity;

    public QpWebViewClient(Activity context) {
        this.mActivity = context;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri parse = Uri.parse(url);
        if (parse == null) {
            return;
        }
        String pathSegment = parse.getPath();
        if (TextUtils.isEmpty(pathSegment)) {
            return;
        }
    }
}
