package common.image_uploader_for_html;

import android.os.Bundle;

import common.hybrid.QpBridge;

import views.ns.webview.NsWebViewActivity;

/**
 * 通用网页页面(NsWebViewActivity): 打开 web_url, 带登录 Cookie, 页面可通过 qp_bridge 选择并上传图片、分享、关闭页面等.
 */
public class InsWebViewActivity extends NsWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView.addJavascriptInterface(new QpBridge(this, mWebView), "qp_bridge");
    }
}
