/*
 * Copies the QUICK_PAY_URL extra into the generic web page's WEB_URL extra before the parent
 * onCreate runs, so callers only need to set QUICK_PAY_URL.
 */
package acitivity;

import android.os.Bundle;

import common.image_uploader_for_html.InsWebViewActivity;

/**
 * 快捷支付网页: 打开 QUICK_PAY_URL(服务端给出的快捷支付或金灵贷页面地址), 带登录 Cookie.
 */
public class QuickPayWebViewActivity extends InsWebViewActivity {

    public static final String QUICK_PAY_URL = "QUICK_PAY_URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 通用网页页面打开的是 web_url
        getIntent().putExtra(WEB_URL, getIntent().getStringExtra(QUICK_PAY_URL));
        super.onCreate(savedInstanceState);
    }
}
