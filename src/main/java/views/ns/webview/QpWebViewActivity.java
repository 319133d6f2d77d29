/*
 * A web screen built on InsWebViewActivity that watches the URLs it loads and hands off to native
 * screens when certain ones appear. onCreate reads the intent extras, shows the optional close and
 * back buttons, and installs a listener on the web view. Page start and page finish go to
 * UrlNativeNavigationModule for home-URL and home-tab checks, and every loaded resource goes
 * through toRedirect2Native. That method runs a handler chosen by pageSource and then
 * UrlNativeNavigationModule.redirect, and any of these may start a native screen and finish this
 * one. The back key is handled for a few pages and for web history, and web storage is cleared on
 * destroy.
 */
package views.ns.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.orhanobut.logger.Logger;
import com.dorvorix.app.R;
import com.dorvorix.app.biz_main.HomeBottomNavigationContract;

import common.fragment_as_page.FragmentContainerActivity;
import common.image_uploader_for_html.InsWebViewActivity;

import configs.CompanyApi;

import lorvavex.view.HelpSearchFragment;

import cyrador.InquiryResultActivity;

import myorder_list.MyOrderListActivity;

import utilities.QpNavigateUtil;

/**
 * <p/>
 * 当java代码调用过来之后，提前跳转到native页面
 */
public class QpWebViewActivity extends InsWebViewActivity {

    /**
     * Key of a string extra: when its value is "my_coupon", toRedirect2Native shows the top-left
     * back button, and the same value goes to UrlNativeNavigationModule.redirect as keyToWeb.
     */
    private static final String FRAGMENT_INTENT_MY_COUPON_KEY = "key_to_web";

    /**
     * 从哪个页面跳转过来的，跳转到web的入口
     */
    public static final String PAGE_SOURCE = "PAGE_SOURCE";
    public static final String ORDER_ID = "ORDER_ID";             //订单ID
    public static final String BACK_TO_PAGE_NUMBER = "BACK_TO_PAGE_NUMBER";      //关闭Web页面时，回退到的原始页面

    private boolean uiShowCloseButton;                   //在右上角是否显示　关闭 按钮
    private boolean uiShowCloseButtonLeft;               //在左上角是否显示 返回　按钮
    private int back2PageNumber;                         //关闭Web页面时返回到的页面编号
    /**
     * Read from the "BIZ_TYPE" extra in initData; redirect finishes this activity when it is
     * "PROMOTION" and the path contains helpreceipt-1.html.
     */
    private String bizType;
    /**
     * Holds the last URL reported by onLoadResource, set just before that URL is checked for a
     * native redirect.
     */
    private String mLoadResourceUrl;
    /**
     * Values 0 to 4 each select a handler in toRedirect2Native; any other value selects none, so
     * only redirect runs.
     */
    private int pageSource;                      //页面来源，决定重定向到哪个原生页面
    /**
     * Read from the ORDER_ID extra, 0 when absent.
     */
    private long orderId;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bizType is read here, before the web view listener is installed below.
        initData();
        // Both button extras default to false, so without them neither button nor the action bar
        // is made visible here.
        uiShowCloseButton = getIntent().getBooleanExtra("WEB_VIEW_CLOSE_BUTTON", false);
        uiShowCloseButtonLeft = getIntent().getBooleanExtra("WEB_VIEW_CLOSE_BUTTON_LEFT", false);

        if (uiShowCloseButton) {
            topbarClose.setVisibility(View.VISIBLE);
            webActionBar.setVisibility(View.VISIBLE);
            topbarClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing only finishes, with no result set, unlike the payOrder case, which
                    // returns RESULT_OK.
                    finish();
                }
            });
        }

        if (uiShowCloseButtonLeft) {
            topbarBack.setVisibility(View.VISIBLE);
            webActionBar.setVisibility(View.VISIBLE);
            topbarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }



        // With the defaults, pageSource 0 selects commonWebView, and back2PageNumber 0 makes
        // mineaccount.htm open the home tab before finishing.
        back2PageNumber = getIntent().getIntExtra(BACK_TO_PAGE_NUMBER, 0);
        pageSource = getIntent().getIntExtra(PAGE_SOURCE, 0);
        orderId = getIntent().getLongExtra(ORDER_ID, 0);

        // setAcceptThirdPartyCookies exists only from API 21 (Lollipop), hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }

        // Each callback calls super first, then the navigation checks, any of which may finish
        // this activity.
        mWebView.setWebViewClientListener(new NsWebView.WebViewClientListener() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The tab status is also checked on start, so a tab view can react before the page
                // finishes loading.
                UrlNativeNavigationModule.checkHomeWebTabStatus(mActivity, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Home URLs are checked only once the page has finished, and the tab status is
                // checked again for the final URL.
                UrlNativeNavigationModule.checkUrlNavigation(mActivity , url);
                UrlNativeNavigationModule.checkHomeWebTabStatus(mActivity, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Logger.v(url);
                // onLoadResource fires for every resource a page loads, not only for page
                // navigations, so any matching resource URL can trigger a move to a native screen.
                mLoadResourceUrl = url;
                toRedirect2Native(mLoadResourceUrl);
            }

            @Override
            public void toOverrideUrl(String url) {
                Logger.v(url);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Uri uri = Uri.parse(url);
                if (uri == null) {
                    return;
                }
                final String path = uri.getPath();
                if (TextUtils.isEmpty(path)){

                }
            }
        });
    }

    private void initData() {
        bizType = getIntent().getStringExtra("BIZ_TYPE");
    }

    /**
     * 重定向
     */
    private void toRedirect2Native(String url) {
        // The null test keeps a null URL from reaching the logger; empty URLs are then rejected
        // just below.
        if (url != null) {
            Logger.v(url);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return;
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // Read again on every call, so the key_to_web extra is both shown as the back button case
        // and passed to redirect.
        String value = getIntent().getStringExtra(FRAGMENT_INTENT_MY_COUPON_KEY);
        if (!TextUtils.isEmpty(value)) {
            if (value.equals("my_coupon")) {
                topbarBack.setVisibility(View.VISIBLE);
                webActionBar.setVisibility(View.VISIBLE);
                // Each matching load sets the listener again, and setOnClickListener replaces the
                // one set before.
                topbarBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }

        // finish() does not return from this method, so redirect below still runs after a handler
        // has finished the activity.
        switch (pageSource) {
            case 0:
                commonWebView(url);
                break;
            case 1:
                myOrderDetailWebView(url);
                break;
            case 2:
                inquiryOrderDetailWebview(url);
                break;
            case 3:
                raldaBexOrderDetailWebview(url);          //求助页面 -> 提交求助 -> Webview发布页面 -> 报价单详情？
                break;
            case 4:
                retuanExchangeOrderDetailWebview(url);
                break;
        }

        // redirect runs for every page source, after the source handler, with the key_to_web extra
        // as its last argument.
        if (UrlNativeNavigationModule.redirect(mActivity, url, path, bizType, value)){
            return;
        }

    }

    private void retuanExchangeOrderDetailWebview(String url) {
        // Home, shop and mine URLs are handled first; a payOrder URL then reports RESULT_OK to the
        // caller and finishes, e.g. ".../appdist/index.html#/payOrder?x=1" matches by substring.
        back2MainActivity(url);
        if (url.contains("/appdist/index.html#/payOrder")) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 求助页面 -> 提交求助 -> Webview发布页面 -> 报价单详情？
     */
    private void raldaBexOrderDetailWebview(String url) {
        back2MainActivity(url);
        // The comparison is exact, so the help-search URL with an added query or fragment does not
        // match.
        if (url.equals(CompanyApi.HELP_ME_SEARCH())) {
            FragmentContainerActivity.launch(mActivity, HelpSearchFragment.class,
                    getString(R.string.title_help_me_find_publish));
            finish();
        }
    }




    private void inquiryOrderDetailWebview(String url) {
        back2MainActivity(url);
        // Any URL containing receiptresult.html opens InquiryResultActivity, passing
        // back2PageNumber as INQUIRY_RESULT_PAGERNUMBER.
        if (url.contains("receiptresult.html")) {
            Intent intent = new Intent();
            intent.putExtra("INQUIRY_RESULT_PAGERNUMBER", back2PageNumber);
            intent.setClass(this, InquiryResultActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void myOrderDetailWebView(String url) {
        back2MainActivity(url);
        // Matches by substring, and back2PageNumber is passed along as MY_ORDER_STATUS_TYPE.
        if (url.contains("order.html")) {
            Intent in = new Intent();
            in.putExtra("MY_ORDER_STATUS_TYPE", back2PageNumber);
            in.setClass(this, MyOrderListActivity.class);
            startActivity(in);
            finish();
        } else if (url.contains("webpage/order.html")){ //个人中心 -> 我的订单 -> 进入详情页面，点击 商家进入店铺
            Intent intent = new Intent();
            intent.putExtra("toshop","toshop");
            QpNavigateUtil.startHome(this, intent);
            finish();
        }
    }

    /**
     * Shop and mine URLs must match exactly to open the matching home tab; mineaccount.htm matches
     * by substring.
     */
    private void commonWebView(String url) {
        if (url.equals(CompanyApi.SHOP())) {
            QpNavigateUtil.startHome(mActivity, HomeBottomNavigationContract.TAB_HOME);
            finish();
        } else if (url.equals(CompanyApi.MINE())) {//个人中心
            QpNavigateUtil.startHome(mActivity, HomeBottomNavigationContract.TAB_MINE);
            finish();
        } else if (url.contains("mineaccount.htm")) {
            // With back2PageNumber 0 the home tab opens first; with any other value, e.g. 2, the
            // activity only finishes and the screen below it shows.
            if (back2PageNumber == 0) {
                QpNavigateUtil.startHome(mActivity, HomeBottomNavigationContract.TAB_HOME);
                finish();
            } else {
                finish();
            }
        }
    }


    /**
     * 返回首页
     */
    private void back2MainActivity(String url) {
        // Both the bare HOST_WEB_NEW and HOST_WEB_NEW plus "appdist/index.html#/" count as home,
        // and every test here is an exact match.
        if (url.equals(CompanyApi.HOST_WEB_NEW + "appdist/index.html#/") || url.equals(CompanyApi.HOST_WEB_NEW)) {//首页
            QpNavigateUtil.startHome(mActivity, HomeBottomNavigationContract.TAB_HOME);
            finish();
        } else if (url.equals(CompanyApi.SHOP())) {
            QpNavigateUtil.startHome(mActivity, HomeBottomNavigationContract.TAB_HOME);
            finish();
        } else if (url.equals(CompanyApi.MINE())) {//个人中心
            QpNavigateUtil.startHome(mActivity, HomeBottomNavigationContract.TAB_MINE);
            finish();
        }
    }

    /**
     * Checks run in order: the confirm-order page, the cart, web history, then finishing.
     * Returning true consumes the key, while a key other than back, or a null URL, goes to the
     * parent.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //（1）按返回键，如果没有历史记录，则退出Activity
        //（2）如果有历史记录，则点击返回按钮时，返回到上一个页面
        //（3）重定向的页面不会被加入到历史记录

        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.getUrl() != null &&
                (mWebView.getUrl() != null) && mWebView.getUrl().contains("/webpage/confirmorder.html")) {//返回订单确认界面
            // Calls the page's own JavaScript goback() function instead of using web history, so
            // the page decides what back does.
            mWebView.loadUrl("javascript:goback()");
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.getUrl() != null &&
                (mWebView.getUrl() != null) && mWebView.getUrl().contains("/appdist/index.html#/cart")) {//返回首页
            QpNavigateUtil.startHome(this, HomeBottomNavigationContract.TAB_HOME);
            finish();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()     // 是否有上一个页面
                && (mWebView.getUrl() != null)) {
            mWebView.goBack();// 返回前一个页面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.getUrl() != null) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 在关闭Activity的时候，处理一些事情，比如清除缓存
     */

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // WebStorage.deleteAllData clears the JavaScript storage of every origin for the whole
        // app, not only for this screen; cookies are not affected.
        WebStorage.getInstance().deleteAllData();
    }
}
