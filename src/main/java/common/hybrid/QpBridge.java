/*
 * Exposes methods to JavaScript in a WebView and turns page calls into native actions: image
 * picking, sharing, closing or routing screens, saving images, dialing, opening chat and starting
 * payments. WeChat app pay and mini-program launches go through the WeChat SDK. Results reach the
 * page by posting loadUrl calls to its global success or error functions on the WebView. Many
 * calls act on the application's foreground activity, while routing and payment code cast the
 * constructor context to an Activity. setWeCharResult starts listening for payment codes on the
 * RxBus and clearSubscription ends it.
 */
package common.hybrid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import appcalition.QpApp;

import baseclass.NsBaseActivity;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dorvorix.app.R;
import com.dorvorix.app.biz_main.HomeBottomNavigationContract;
import com.dorvorix.app.biz_pay.view.vo.PaymentPageVo;
import com.dorvorix.app.im.BTR_IM;
import com.dorvorix.app.share.view.ShareDialog;
import com.dorvorix.app.share.weixin.ShareContentWebpage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import common.bus.RxBus;
import common.image_uploader_for_html.ImageChooserActivity;

import configs.CompanyApi;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import network.QpServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

import melsaLio.newpostinquiry.choose_vechile_type.inquiry_edit_car_parts.AddCarPartsActivity;

import selviRa.alipay.PayResult;

import utilities.ACache;
import utilities.BTR_IM_Util;
import utilities.ImageDownloadManager;
import utilities.JsonUtils;
import utilities.QpNavigateUtil;

import views.TipsDialog;

/**
 * JavaScript bridge exposed to H5 pages.
 */
public class QpBridge {

    /**
     * Every result sent back to the page goes through a post on this view, so loadUrl runs on the
     * view's thread and not on the bridge thread.
     */
    private WebView mWebView;

    public QpBridge(Context context, WebView webView) {
        // Routing, dialog, payment and parts-selection code cast this to Activity, so the bridge
        // needs an Activity here.
        this.context = context;
        this.mWebView = webView;
        mPageVo = new PaymentPageVo();
        // Computed once from the new PaymentPageVo's total amount and order id; later changes to
        // mPageVo do not update it.
        mWebSuccessUrl = CompanyApi.PAY_MONEY_SUCESS(String.valueOf((mPageVo.getAsyncData
                ().totalAmount)), String.valueOf(mPageVo.orderId));
    }

    /**
     * Route paths handled by router2Activity: "/" and "/home" both open the home tab, "default"
     * and "/default" only close the page.
     */
    @RouterEnum
    public static final String HOME2 = "/";
    public static final String HOME = "/home";
    public static final String MINE = "/mine";
    public static final String LOGIN = "/login";
    public static final String PUBLISHINQUIRY = "/publishInquiry";
    public static final String HELPFIND_PART = "/helpMeFindList";
    public static final String SELECT_PART = "/selectPart";
    public static final String INQUIRY_LIST = "/inquiryList";
    public static final String DEFAULT2 = "default";
    public static final String DEFAULT = "/default";

    Context context;

    private PaymentPageVo mPageVo;
    private String mWebSuccessUrl;
    /**
     * Non-null only between setWeCharResult and clearSubscription.
     */
    private Disposable subscription;

    @JavascriptInterface
    public void hello(String msg) {
        // Only logs the message and returns nothing to the page.
        Logger.d("Hello," + msg + "!");
    }

    @JavascriptInterface
    public void chooseImages() {
        // Page call without a limit allows up to 10 images.
        chooseImages(10);
    }

    @JavascriptInterface
    public void chooseImages(int maxCount) {
        Logger.d("");
        // Uses the foreground activity, not the constructor context, and does nothing when no
        // activity is in front.
        Activity activity = QpApp.getInstance().getCurrentActivity();
        if (activity == null)
            return;
        Intent intent = new Intent(activity, ImageChooserActivity.class);

        intent.putExtra("photos_max_count", maxCount);
        // Request code 1; the chosen images come back to that activity's onActivityResult, not to
        // this bridge.
        activity.startActivityForResult(intent, 1);
    }


    @JavascriptInterface
    public void showShareDialog(String title, String description, String url, int resourceId) {
        // Shares with the launcher icon, a fixed invite text and share mode 0, whatever resourceId
        // the page sends.
        showShareDialogInner(title, description, url, R.mipmap.ic_launcher, "邀请汽修厂\n" +
                "送好友2000元大礼，赢iPhoneX", 0);
    }

    @JavascriptInterface
    public void showShareDialog(String title, String description, String url, String pagePath, int shareMode) {
        // pagePath fills the inner method's inviteText slot, and shareMode passes through
        // unchanged.
        showShareDialogInner(title, description, url, R.mipmap.ic_launcher, pagePath, shareMode);
    }

    private void showShareDialogInner(String title, String description, String url, int resourceId, String inviteText,
                                      int shareMode) {
        // Drops the first character of url before appending it to the share base, e.g. "/s?id=5"
        // becomes "s?id=5"; an empty or null url throws here.
        String realShareUrl = CompanyApi.WEIXIN_SHASRE + url.substring(1, url.length());
        // The dialog is tied to the foreground activity, not to the constructor context.
        NsBaseActivity currentActivity = QpApp.getInstance().getCurrentActivity();
        ShareContentWebpage shareContentWebpage = new ShareContentWebpage(title, description, realShareUrl,
                resourceId);
        new ShareDialog(currentActivity, shareContentWebpage, inviteText, shareMode).show();
    }

    @JavascriptInterface
    public void closePage() {
        Logger.d("");

        Activity activity = QpApp.getInstance().getCurrentActivity();
        // Skips when no activity is in front or it is already finishing, so a repeated call does
        // not finish it twice.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.finish();
    }

    /**
     * Source-only marker for route path parameters and constants; it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RouterEnum {
    }

    /**
     * 从RN/WEB返回原生，路径为空时关闭当前页，否则按路径跳转。
     */
    @JavascriptInterface
    public void backInReactAndroid(final String path) {
        Logger.d("");
        // The activity that gets finished is the foreground one, while this.context is only used
        // to reach the UI thread.
        final Activity context = QpApp.getInstance().getCurrentActivity();
        if (context == null || context.isFinishing()) {
            return;
        }

        // Bridge methods are called off the main thread, so the finish is handed to the UI thread.
        if (TextUtils.isEmpty(path)) {
            ((Activity) this.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    context.finish();
                }
            });
        } else {
            // A non-empty path goes to router2Activity on the calling thread; paths that match no
            // route do nothing.
            router2Activity(path);
        }
    }

    /**
     * web 保存图片
     */
    @JavascriptInterface
    public void saveImage(String imgUrl) {
        Logger.d("saveImage:" + imgUrl);

        Activity activity = QpApp.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The foreground activity only gates the call; the download manager gets the bridge's own
        // context.
        ImageDownloadManager manager = new ImageDownloadManager(context, imgUrl);
        manager.start();
    }

    public void router2Activity(@RouterEnum String path) {
        // A null context or a finishing activity skips all routing; a null path would throw at the
        // string switch below.
        final Activity context = (Activity) this.context;
        if (context == null || context.isFinishing()) {
            return;
        }

        switch (path) {
            case HOME2:
            case HOME: {
                // Opens the home tab, then finishes this page on the UI thread so it no longer
                // sits behind home.
                QpNavigateUtil.startHome((Activity) this.context, HomeBottomNavigationContract.TAB_HOME);
                ((Activity) this.context).runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                context.finish();
                                                            }
                                                        }
                );
                break;
            }
            case PUBLISHINQUIRY: {
                // Opens inquiry entry for a result, then finishes this page as the home routes do.
                QpNavigateUtil.startInquiryEntryForResult((Activity) this.context);
                final Activity finalContext = (Activity) this.context;
                if (finalContext == null || finalContext.isFinishing()) {
                    return;
                }
                ((Activity) this.context).runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                finalContext.finish();
                                                            }
                                                        }
                );
                break;
            }
            case MINE: {
                // Only switches to the mine tab and, unlike the other routes, leaves this page
                // open.
                QpNavigateUtil.startHome((Activity) this.context, HomeBottomNavigationContract.TAB_MINE);
                break;
            }
            case HELPFIND_PART:
            case INQUIRY_LIST:
            case DEFAULT2:
            // These paths start nothing and only close the page.
            case DEFAULT: {
                ((Activity) this.context).runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                context.finish();
                                                            }
                                                        }
                );
                break;
            }
            case LOGIN: {
                // The stored USER_COOKIE entry is removed before login opens, so the cached
                // session is gone first.
                ACache.get(QpApp.getInstance().getmContext()).remove("USER_COOKIE");
                QpNavigateUtil.startLogin((Activity) this.context);
                ((Activity) this.context).runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                context.finish();
                                                            }
                                                        }
                );
                break;
            }
            case SELECT_PART:
                // Accepted as a route but does nothing.
                break;
        }
    }

    /**
     * 微信小程序支付
     */
    public void openWeiXinMiniPay(String payJson) {
        Logger.d("");
        try {
            // Parses the payload into a map whose entries become query parameters of the
            // mini-program path.
            Map<String, Object> mapData = (Map<String, Object>) JsonUtils.fromJson(payJson,
                    new TypeToken<HashMap<String, Object>>() {
                    }
                            .getType());
            // The app id is registered before the install and version checks.
            IWXAPI api = WXAPIFactory.createWXAPI(QpApp.getInstance(), null);
            api.registerApp("YOUR_WX_MINI_PAY_APP_ID");
            if (!api.isWXAppInstalled()) {
                Toast.makeText(this.context, "请安装微信", Toast.LENGTH_LONG).show();
                return;
            } else if (api.getWXAppSupportAPI() < 570425345) {
                Toast.makeText(this.context, "请更新微信后再支付", Toast.LENGTH_LONG).show();
                return;
            }
            // An empty payload launches nothing and sends no callback to the page.
            if (mapData.isEmpty()) {
                return;
            }
            // If the page sends no Cookie entry, the in-memory session cookie is URL-encoded and
            // added as one more parameter.
            if (mapData.get("Cookie") == null) {
                mapData.put("Cookie", URLEncoder.encode(QpServiceManager.getCookieMemory(), "utf-8"));
            }
            // Builds "pages/pay/pay?k=v&..." with values appended as strings and not encoded,
            // except the cookie. For example {"orderId":"A7"} gives "pages/pay/pay?orderId=A7&".
            // HashMap order decides the parameter order.
            StringBuffer stringBuffer = new StringBuffer("pages/pay/pay?");
            for (Map.Entry<String, Object> stringObjectEntry : mapData.entrySet()) {
                stringBuffer.append(stringObjectEntry.getKey() + "=" + stringObjectEntry.getValue() + "&");
            }
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_USER_NAME";
            // Removes the trailing "&"; the map is non-empty here, so at least one is present.
            req.path = stringBuffer.substring(0, stringBuffer.length() - 1);
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including bad JSON or a null map, calls error() in the page.
            mWebView.post(() -> mWebView.loadUrl("javascript:error(\"\")"));
        }

    }

    /**
     * 发起微信支付请求
     */
    public void setWeiXinResponse(String payJson) {
        Logger.d("");
        JSONObject json = null;
        try {
            // Bad JSON is caught below and only printed, with no callback to the page.
            json = new JSONObject(payJson);
            IWXAPI api = WXAPIFactory.createWXAPI(QpApp.getInstance(), null);
            api.registerApp("YOUR_WX_APP_ID");
            if (!api.isWXAppInstalled()) {
                Toast.makeText(this.context, "请安装微信", Toast.LENGTH_LONG).show();
                return;
            } else if (api.getWXAppSupportAPI() < 570425345) {
                Toast.makeText(this.context, "请更新微信后再支付", Toast.LENGTH_LONG).show();
                return;
            }

            // optString does not throw on missing keys, so absent fields still produce a request.
            String appid = json.optString("appid");
            String noncestr = json.optString("noncestr");
            String packageValue = json.optString("package");
            String partnerid = json.optString("partnerid");
            String prepayid = json.optString("prepayid");
            String sign = json.optString("sign");
            String timestamp = json.optString("timestamp");

            PayReq req = new PayReq();
            req.appId = appid;
            req.partnerId = partnerid;
            req.prepayId = prepayid;
            req.packageValue = packageValue;
            req.nonceStr = noncestr;
            req.timeStamp = timestamp;
            req.sign = sign;

            // sendReq only hands the request to WeChat; this method reports nothing to the page.
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Each Integer posted on the RxBus maps to a page callback: 0 calls success(), any other value
     * calls error(). The subscription keeps running until clearSubscription disposes it.
     */
    public void setWeCharResult() {

        subscription = RxBus.getInstance().toObserverable(Integer.class)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer eventCode) throws Exception {
                        if (eventCode == 0) {
                            QpBridge.this.mWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    QpBridge.this.mWebView.loadUrl("javascript:success(\"\")");
                                }
                            });
                        } else {
                            QpBridge.this.mWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    QpBridge.this.mWebView.loadUrl("javascript:error(\"\")");
                                }
                            });
                        }
                    }
                });

    }

    /**
     * 取消订阅
     */
    public void clearSubscription() {
        // Clearing the field makes later calls do nothing.
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }

    /**
     * 微信支付
     */
    @JavascriptInterface
    public void payByNative(String data, String paymentType, String ob, String callbackUrl) {
        // Dispatches on paymentType: "12" goes to app pay, "28" and "29" to the mini-program. "1"
        // and any other value do nothing, and a null type throws.
        Logger.d("");
        //微信支付
        if (paymentType.equals("12")) {
            setWeiXinResponse(data);
        } else if (paymentType.equals("1")) {

            //支付宝支付
        } else if (paymentType.equals("28") || paymentType.equals("29")) {  //微信小程序支付

            openWeiXinMiniPay(data);
        }
    }

    /**
     * 微信小程序支付
     */
    @JavascriptInterface
    public void payByMini(String data, String paymentType, String ob, String callbackUrl) {
        // Same dispatch as payByNative, including the values it ignores.
        Logger.d("");

        //微信支付
        if (paymentType.equals("12")) {
            setWeiXinResponse(data);
        } else if (paymentType.equals("1")) {

            //支付宝支付
        } else if (paymentType.equals("28") || paymentType.equals("29")) {  //微信小程序支付

            openWeiXinMiniPay(data);
        }
    }

    @JavascriptInterface
    public void openXiaoBaIM(String jsonStr) {
        try {
            // Any parse failure, or a null result that fails on first use, is swallowed, so a bad
            // payload opens nothing.
            com.alibaba.fastjson.JSONObject json = JSON.parseObject(jsonStr);
            // distributeTo stays true unless the JSON carries that key.
            boolean distributeTo = true;
            if (json.getBoolean("distributeTo") != null) {
                distributeTo = json.getBoolean("distributeTo");
            }
            Intent intent = new Intent();
            // The raw JSON string travels unchanged to the contacts screen as JSON_DATA.
            intent.putExtra("JSON_DATA", jsonStr);
            BTR_IM_Util.openRecentContactsActivity(context, intent, distributeTo);
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void getSessionBadge() {
        try {
            int count = BTR_IM.getUnreadCount();
            // For example, a count of 3 runs "if(refreshSessionBadge){refreshSessionBadge(3);}" in
            // the page; a failing unread-count call sends nothing.
            mWebView.post(() -> mWebView.loadUrl("javascript:if(refreshSessionBadge){refreshSessionBadge" +
                    "(" + count + ");}"));
        } catch (Exception ignored) {
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the bridge, so that
     * thread must have one. Message 1 carries an Alipay result string and message 2 text for a
     * toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    Logger.d("");
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResultStatus();
                    if (resultInfo != null) {
                        Logger.d(resultInfo);
                    }
                    // Passes the raw result status on, which may be null.
                    sendResultFor(payResult, resultInfo);
                    break;
                }
                case 2: {
                    // Shows whatever object came with the message, through string concatenation.
                    Toast.makeText((Activity) context, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
                            .show();
                    break;
                }
                default:
                    break;
            }
        }

        // Status "9000" calls success(). Any other status, null included, calls error() and then
        // shows a dialog: a pending text for "8000" and a failure text otherwise.
        private void sendResultFor(PayResult payResult, String resultInfo) {
            // With no WebView, nothing is reported and no dialog is shown.
            if (mWebView != null) {
                //支付成功
                if (TextUtils.equals(resultInfo, "9000")) {
                    QpBridge.this.mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            QpBridge.this.mWebView.loadUrl("javascript:success(\"\")");
                        }
                    });

                } else {
                    QpBridge.this.mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            QpBridge.this.mWebView.loadUrl("javascript:error(\"\")");
                        }
                    });
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    if (TextUtils.equals(resultInfo, "8000")) {
                        TipsDialog dialog = new TipsDialog((Activity) context, "温馨提示",
                                "支付结果确认中", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        dialog.show();
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        TipsDialog dialog = new TipsDialog((Activity) context, "温馨提示",
                                "支付失败", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        dialog.show();
                    }
                }
            }
        }
    };

    /**
     * PayTask.pay blocks until the payment ends, so it runs on a new thread. The result string
     * goes to mHandler as message 1 and is handled on the handler's thread.
     */
    private void startAliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask((Activity) context);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // A fresh Message is sent, and the handler reads the what and obj fields set
                // above.
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread aliPay = new Thread(payRunnable);
        aliPay.start();
    }


    @JavascriptInterface
    public void sendSelectedPartsAndroid(String jsonStr) throws JSONException {
        // A missing extra reads as 0; the selection is only returned when the value equals
        // AddCarPartsActivity.DRAW_TO_SEEK.
        int drawParam = ((Activity) context).getIntent().getIntExtra("DRAW_TO_SEEK", 0);
        if (drawParam == AddCarPartsActivity.DRAW_TO_SEEK) {
            // The flag comes from the constructor context, but the result is set on the foreground
            // activity, which may be a different one.
            Activity activity = QpApp.getInstance().getCurrentActivity();
            if (activity != null && !activity.isFinishing()) {
                ((Activity) this.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra(AddCarPartsActivity.SELECTED_WITH_DRAW, jsonStr);
                        // Returns the JSON string as RESULT_OK under SELECTED_WITH_DRAW to
                        // whichever activity started the foreground one, then closes it.
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void phoneCallAndroid(String jsonStr) {
        try {
            // Expects an object with a "phone" string; a missing or empty phone, or bad JSON, does
            // nothing.
            com.alibaba.fastjson.JSONObject json = JSON.parseObject(jsonStr);
            String phoneNum = json.getString("phone");
            if (TextUtils.isEmpty(phoneNum)) {
                return;
            }

            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNum));
            context.startActivity(intent);
        } catch (Exception ex) {
        }
    }

}
