package common.image_uploader_for_html;

import views.ns.webview.NsWebViewActivity;

/**
 * 通用网页页面(NsWebViewActivity): 打开 web_url, 带登录 Cookie.
 */
public class InsWebViewActivity extends NsWebViewActivity {
}
