/*
 * Web view activity that watches the URLs the page loads and, depending on PAGE_SOURCE, closes
 * itself and opens a native screen instead; it also saves web downloads through the system
 * DownloadManager. onCreate and onNewIntent read the same extras for close buttons, page number,
 * page source and order id, and initData reads the business type. The web view listener passes
 * each started and finished page to UrlNativeNavigationModule and each loaded resource to
 * toRedirect2Native. A DownloadCompleteReceiver registered in onCreate and unregistered in
 * onDestroy opens the saved files. The back key follows page-specific rules before normal history.
 */
package views.ns.webview;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.orhanobut.logger.Logger;
import com.dorvorix.app.R;
import com.dorvorix.app.biz_main.HomeBottomNavigationContract;

import common.fragment_as_page.FragmentContainerActivity;
import common.image_uploader_for_html.InsWebViewActivity;

import configs.CompanyApi;

import cyrador.InquiryResultActivity;

import lorvavex.view.HelpSearchFragment;

import myorder_list.MyOrderListActivity;

import utilities.QpNavigateUtil;

import views.ns.broadcast.DownloadCompleteReceiver;

/**
 * Description: 单任务webview，根据加载的url跳转到对应的原生页面，并支持系统下载
 */
public class QpSingleTaskWebViewActivity extends InsWebViewActivity {

    /**返回到第几页*/
    private int     back2PageNumber;
    /**
     * Read from WEB_VIEW_CLOSE_BUTTON; shows the right-hand close button and the action bar.
     */
    private boolean uiShowCloseButton;
    /**
     * Read from WEB_VIEW_CLOSE_BUTTON_LEFT; shows the left back button and the action bar.
     */
    private boolean uiShowCloseButtonLeft;
    /**
     * In toRedirect2Native, 0 to 4 select commonWebView, myOrderDetailWebView,
     * inquiryOrderDetailWebview, raldaBexOrderDetailWebview and retuanExchangeOrderDetailWebview;
     * any other value selects none.
     */
    private int pageSource;
    public static final String BACK_TO_PAGE_NUMBER = "BACK_TO_PAGE_NUMBER";
    public static final String PAGE_SOURCE = "PAGE_SOURCE";
    public static final String ORDER_ID = "ORDER_ID";
    private long orderId;
    //参数 业务类型
    private String bizType;
    /**
     * Holds the most recent resource URL reported by onLoadResource.
     */
    private String mLoadResourceUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate binds the views, so topbarClose, topbarBack, webActionBar and mWebView
        // are set before they are used below.
        super.onCreate(savedInstanceState);


        initData();
        uiShowCloseButton = getIntent().getBooleanExtra("WEB_VIEW_CLOSE_BUTTON", false);
        uiShowCloseButtonLeft = getIntent().getBooleanExtra("WEB_VIEW_CLOSE_BUTTON_LEFT", false);
        if (uiShowCloseButton) {
            topbarClose.setVisibility(View.VISIBLE);
            webActionBar.setVisibility(View.VISIBLE);
            // This replaces the click listener attached at binding time; both end the activity.
            topbarClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        if (uiShowCloseButtonLeft) {
            topbarBack.setVisibility(View.VISIBLE);
            webActionBar.setVisibility(View.VISIBLE);
            topbarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        // Missing extras default to 0, so without PAGE_SOURCE every URL goes to commonWebView.
        back2PageNumber = getIntent().getIntExtra(BACK_TO_PAGE_NUMBER,0);
        pageSource = getIntent().getIntExtra(PAGE_SOURCE,0);
        orderId = getIntent().getLongExtra(ORDER_ID,0);

        mWebView.setWebViewClientListener(new NsWebView.WebViewClientListener(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Page starts only update the home tab state; navigation checks wait for the page
                // to finish.
                UrlNativeNavigationModule.checkHomeWebTabStatus(mActivity, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                UrlNativeNavigationModule.checkUrlNavigation(mActivity, url);
                // 控制首页上activity底部tabhost的显示隐藏
                UrlNativeNavigationModule.checkHomeWebTabStatus(mActivity, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Logger.v(url);
                // Every sub-resource URL, not only page loads, goes through toRedirect2Native, so
                // an image or script URL that matches a rule can also close this page.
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

                String path = uri.getPath();
                if (TextUtils.isEmpty(path)) {
                }

            }

        });
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The download manager takes only http and https addresses, so a blob or data link is not saved.
                if (!URLUtil.isNetworkUrl(url)) {
                    return;
                }
                downloadBySystem(url, contentDisposition, mimetype);
                // After queuing the download, the web view steps back one page.
                mWebView.goBack();

            }
        });


        // The filter matches on the action alone, so the receiver opens any completed download,
        // not only those queued here.
        receiver = new DownloadCompleteReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
        registerReceiver(receiver,filter);
    }

    private void initData() {
        bizType = getIntent().getStringExtra("BIZ_TYPE");
    }

    /**
     * Null until onCreate registers it; onDestroy unregisters it only when it was set.
     */
    DownloadCompleteReceiver receiver;

    /**
     * 重定向url
     *
     * @param url 需要跳转的url
     */
    private void toRedirect2Native(String url) {

        if (url != null)
            Logger.v(url);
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

        // key_to_web is read again for every URL; the value my_coupon shows the back button, and
        // the value is also handed to the native redirect below.
        String toWeb = getIntent().getStringExtra("key_to_web");
        if (!TextUtils.isEmpty(toWeb)&& toWeb.equals("my_coupon")) {
            topbarBack.setVisibility(View.VISIBLE);
            webActionBar.setVisibility(View.VISIBLE);
            topbarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        // After the page-source handler runs, UrlNativeNavigationModule.redirect is still called
        // with the same URL, even when the handler has already called finish.
        switch (pageSource){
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
                raldaBexOrderDetailWebview(url);
                break;
            case 4:
                retuanExchangeOrderDetailWebview(url);
                break;
            default:
                break;
        }

        // 跳转到原生界面
        UrlNativeNavigationModule.redirect(mActivity, url, path, bizType, toWeb);

    }

    /**
     * Queues the download with the system download manager: Wi-Fi only, with a notification while
     * running and when done, saved to the public Downloads folder.
     */
    private void downloadBySystem(String url, String contentDisposition, String mimeType) {
        // 指定下载地址
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // 允许媒体扫描，根据下载的文件类型被加入相册、音乐等媒体库
        request.allowScanningByMediaScanner();
        // 设置通知的显示类型，下载进行时和完成后显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 不允许在计费流量下下载
        request.setAllowedOverMetered(false);
        // 该记录在下载管理界面不可见
        request.setVisibleInDownloadsUi(false);
        // 允许漫游时下载
        request.setAllowedOverRoaming(true);
        // 允许下载的网路类型
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        // 设置下载文件保存的路径和文件名
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        // The name comes from URLUtil.guessFileName; for example a Content-Disposition of
        // attachment; filename=report.pdf gives report.pdf.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        // The id returned by enqueue is not kept; the receiver reads the id from the broadcast
        // extra instead.
        final DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // 添加一个下载任务
        downloadManager.enqueue(request);
    }

    private void retuanExchangeOrderDetailWebview(String url) {
        // back2MainActivity runs first; then a URL containing the payOrder route returns RESULT_OK
        // to the caller and closes.
        back2MainActivity(url);
        if(url.contains("/appdist/index.html#/payOrder")){
            setResult(RESULT_OK);
            finish();
        }
    }

    private void raldaBexOrderDetailWebview(String url) {
        back2MainActivity(url);
        // Only an exact match with CompanyApi.HELP_ME_SEARCH() opens the help-search fragment
        // inside a container activity, titled from resources.
        if (url.equals(CompanyApi.HELP_ME_SEARCH())){
            FragmentContainerActivity.launch(mActivity, HelpSearchFragment.class, getString(R.string.title_help_me_find_publish));
            finish();

        }
    }

    private void inquiryOrderDetailWebview(String url) {
        back2MainActivity(url);
        if (url.contains("receiptresult.html")) {
            Intent intent = new Intent();
            // back2PageNumber is passed on to InquiryResultActivity under
            // INQUIRY_RESULT_PAGERNUMBER.
            intent.putExtra("INQUIRY_RESULT_PAGERNUMBER", back2PageNumber);
            intent.setClass(this,InquiryResultActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 我的订单
     */
    private void myOrderDetailWebView(String url){
        back2MainActivity(url);
        // Any URL containing order.html opens the order list, with back2PageNumber passed as
        // MY_ORDER_STATUS_TYPE.
        if (url.contains("order.html")) {
            Intent intent =new Intent();
            intent.putExtra("MY_ORDER_STATUS_TYPE",back2PageNumber);
            intent.setClass(this,MyOrderListActivity.class);
            startActivity(intent);
            finish();
        } else if (url.contains("webpage/order.html")) {
            Intent intent = new Intent();
            intent.putExtra("toshop", "toshop");
            QpNavigateUtil.startHome(this, intent);

            finish();
        }
    }

    /**
     * 通用跳转
     */
    private void commonWebView(String url){
        // Exact matches with the shop and mine URLs open the matching home tab; a URL containing
        // mineaccount.htm opens the home tab.
        if (url.equals(CompanyApi.SHOP())) {
            QpNavigateUtil.startHome(mActivity, HomeBottomNavigationContract.TAB_HOME);
            finish();
        } else if (url.equals(CompanyApi.MINE())) {
            QpNavigateUtil.startHome(mActivity, HomeBottomNavigationContract.TAB_MINE);
            finish();
        }else if (url.contains("mineaccount.htm")){
            if(back2PageNumber==0){
                QpNavigateUtil.startHome(mActivity, HomeBottomNavigationContract.TAB_HOME);
            }else {
                QpNavigateUtil.startHome(mActivity, HomeBottomNavigationContract.TAB_HOME);
            }
            finish();
        }
    }


    private void back2MainActivity(String url){
        // Both HOST_WEB_NEW alone and HOST_WEB_NEW followed by appdist/index.html#/ count as the
        // web home page and open the home tab.
        if (url.equals(CompanyApi.HOST_WEB_NEW + "appdist/index.html#/") ||
                url.equals(CompanyApi.HOST_WEB_NEW)) {

            //webview打开 主的界面
            QpNavigateUtil.startHome(mActivity, HomeBottomNavigationContract.TAB_HOME);
            finish();
        }  else if (url.equals(CompanyApi.SHOP())) {
            QpNavigateUtil.startHome(mActivity, HomeBottomNavigationContract.TAB_HOME);
            finish();
        } else if (url.equals(CompanyApi.MINE())) {
            QpNavigateUtil.startHome(mActivity, HomeBottomNavigationContract.TAB_MINE);
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While the web view has a URL, back is always consumed: the confirm-order page runs its
        // own goback script, the cart opens home, other pages go back when history exists, except
        // the help-me-find list, and anything else closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.getUrl() != null) {
            if(mWebView.getUrl().contains("/webpage/confirmorder.html")){
                // A javascript: URL runs the page's goback function instead of navigating away.
                mWebView.loadUrl("javascript:goback()");
                return true;
            }else if (mWebView.getUrl().contains("/appdist/index.html#/cart")){
                QpNavigateUtil.startHome(this, HomeBottomNavigationContract.TAB_HOME);
                finish();
                return true;
            } else if (mWebView.canGoBack() && !mWebView.getUrl().contains("/appdist/index.html#/helpMeFindList")) {
                mWebView.goBack();
                return true;
            }else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the JavaScript storage of every origin used by the app's web views, not just this
        // page's.
        WebStorage.getInstance().deleteAllData();
        if (receiver!=null){
            // Unregistering keeps the system from holding a receiver that belongs to a destroyed
            // activity.
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so initData, the reads below and
        // toRedirect2Native's key_to_web lookup all see the new extras.
        setIntent(intent);


        initData();
         uiShowCloseButton = getIntent().getBooleanExtra("WEB_VIEW_CLOSE_BUTTON", false);
        uiShowCloseButtonLeft = getIntent().getBooleanExtra("WEB_VIEW_CLOSE_BUTTON_LEFT", false);
        // Unlike onCreate, no listener is set on topbarClose here, so it keeps the listener it
        // already had.
        if (uiShowCloseButton) {
            topbarClose.setVisibility(View.VISIBLE);
            webActionBar.setVisibility(View.VISIBLE);
        }

        if (uiShowCloseButtonLeft) {
            topbarBack.setVisibility(View.VISIBLE);
            webActionBar.setVisibility(View.VISIBLE);
            topbarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        back2PageNumber = getIntent().getIntExtra(BACK_TO_PAGE_NUMBER,0);
        pageSource = getIntent().getIntExtra(PAGE_SOURCE,0);
        orderId = getIntent().getLongExtra(ORDER_ID,0);


    }
}
