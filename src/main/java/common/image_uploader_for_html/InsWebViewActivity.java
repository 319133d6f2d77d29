/*
 * Adds to NsWebViewActivity a QpBridge exposed to page JavaScript as qp_bridge, and a coupon entry
 * view that opens the my-coupons page.
 */
package common.image_uploader_for_html;

import android.os.Bundle;
import android.view.View;

import com.dorvorix.app.R;

import common.hybrid.QpBridge;

import utilities.QpNavigateUtil;

import views.ns.webview.NsWebViewActivity;

/**
 * 通用网页页面(NsWebViewActivity): 打开 web_url, 带登录 Cookie, 页面可通过 qp_bridge 选择并上传图片、分享、关闭页面等.
 */
public class InsWebViewActivity extends NsWebViewActivity {

    private View mGetCouponView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs mWebView, which super.onCreate must already have created.
        mWebView.addJavascriptInterface(new QpBridge(this, mWebView), "qp_bridge");
        mGetCouponView = findViewById(R.id.tv_home_get_coupon);
        mGetCouponView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QpNavigateUtil.startWebMyCoupon(InsWebViewActivity.this);
            }
        });
    }

    /**
     * "领券"入口, 与首页的一样: 还有可领的优惠券时显示, 点击打开我的优惠券
     */
    public void setGetCouponVisible(boolean visible) {
        // Only valid after onCreate has set mGetCouponView; GONE means the hidden view takes no
        // space.
        mGetCouponView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
