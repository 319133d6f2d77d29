/*
 * Drives the pay-order screen through IPayOrderMoneyView. It first queries the balance permission,
 * the balance, the order total, the quick-pay cards and the loan info, reporting each result or a
 * fallback value on error. A pay request posts the order id, a balance flag and an optional card
 * id for a pay-way code, then setJSonObject hands the response to WeChat, Alipay, UnionPay,
 * quick-pay, the loan page or a web page by that code. Alipay runs on a worker thread and returns
 * through mHandler. setUrl must be called before a "10" payment or an Alipay success, since both
 * open mWebUrl.
 */
package torrario.present;

import acitivity.QuickPayWebViewActivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import base_v2.NsBasePresenter;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dorvorix.c_network.HttpComponent;
import com.dorvorix.c_network.bean.CommonResultDO;
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;
import com.dorvorix.lib_dialog.base_dialog_hai.CommonAlertDialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import common.component.network.QpHttpProgressSubscriber;

import configs.CompanyApi;
import configs.Configs;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;

import model.QiPeiBao;
import model.UpPay;

import myorder_list.bean.MyOrderDetail;

import network.QpRawHttpService;
import network.QpServiceManager;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import torrario.bean.JiLingDaiWebDTO;
import torrario.bean.JinLingDaiDTO;
import torrario.bean.QuickPayCardData;
import torrario.bean.QuickPayInfo;
import torrario.view.IPayOrderMoneyView;

import selviRa.alipay.PayResult;
import selviRa.networkframe.OkClientUtils;

import utilities.DataConvertor;

import views.TipsDialog;
import views.ns.webview.QpWebViewActivity;

import zpb.MyOrderDetailDTO;

public class PayOrderMoneyPresent extends NsBasePresenter {
    /**
     * Used by the public requestPayMoney; every response of this case goes through setJSonObject
     * unchanged.
     */
    private static final int PAY_CASE_ORIGIN = 1;  //原始支付通道
    /**
     * This case reports success when the response state is 0 and never starts an SDK.
     */
    private static final int PAY_CASE_ZERO_MONEY_ORDER = 2; //订单金额为0的支付

    /**
     * Sent as "orderId" in the pay request and converted to a long for the order-detail query.
     */
    private String mOrderId;
    /**
     * Context for dialogs, SDK calls and launched activities; it is finished after the "10"
     * payment and after an Alipay success.
     */
    private Activity mActivity;
    private IPayOrderMoneyView mIPayOrderMoneyView;
    /**
     * Returns the pay response as a raw String, which onNext parses with JSONObject because the
     * "data" shape differs by pay way.
     */
    private QpRawHttpService mQpRawHttpService;

    public PayOrderMoneyPresent(Activity activity, IPayOrderMoneyView v, String orderId,
                                LifeCycleListener lifeCycleListener, HttpProgressSubscriber.UIListener uiListener) {
        super(lifeCycleListener, uiListener);
        mOrderId = orderId;
        mActivity = activity;
        mIPayOrderMoneyView = v;
        mQpRawHttpService = mServiceManager.getRawHttpService();
    }

    /**
     * Casts the response data straight to Boolean, so the server must return a boolean there. Any
     * error reports false, so the balance option stays off.
     */
    public void linkCanUseBalance() {
        Logger.d("");
        Observable<CommonResultDO> observable = mQpApiService.canUseBalance(mOrderId);
        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, observable, new QpHttpProgressSubscriber<CommonResultDO>() {
            @Override
            protected void _onNext(CommonResultDO dto) {
                Boolean b = (Boolean) dto.getData();
                mIPayOrderMoneyView.isCanUseBalance(b);
            }

            @Override
            protected void _onError(String code, String message) {
                super._onError(code, message);
                mIPayOrderMoneyView.isCanUseBalance(false);
            }
        });
    }

    /**
     * Reads the balance from the result object; on error the view gets 0.
     */
    public void linkBalanceMoney() {
        Logger.d("");
        Observable<QiPeiBao> observable = mQpApiService.queryQiPeiBao();
        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, observable, new QpHttpProgressSubscriber<QiPeiBao>(mUIListener) {
            @Override
            protected void _onNext(QiPeiBao qiPeiBao) {
                super._onNext(qiPeiBao);
                mIPayOrderMoneyView.setBalanceMoney(qiPeiBao.getResult().getBalance());
            }

            @Override
            protected void _onError(String code, String message) {
                super._onError(code, message);
                mIPayOrderMoneyView.setBalanceMoney(0);
            }
        });
    }

    /**
     * The payable sum is the promotion amount minus the coupon amount. For example, 120 - 20 = 100
     * shows 100 with the expiry time and, if the flag is set, queries the loan info. 100 - 100 =
     * 0, or any negative result, skips the view update and the loan query and instead starts a
     * balance payment with way "10" in the zero-money case. On error the view gets 0 and 0L.
     */
    public void linkOrderSumMoney(boolean isJinLingdaiSupported) {
        Logger.d("");
        Observable<MyOrderDetailDTO> observable = mQpApiService.getOrderDetail(DataConvertor.convertStringToLong(mOrderId));
        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, observable, new QpHttpProgressSubscriber<MyOrderDetailDTO>(mUIListener) {
            @Override
            protected void _onNext(MyOrderDetailDTO dto) {
                MyOrderDetail data = dto.getData();
                double sum = data.getPromotionAmount() - data.getCouponAmount();
                if (sum <= 0) {
                    requestPayMoney(true, "10", null, PAY_CASE_ZERO_MONEY_ORDER);  //订单金额为0情况
                    return;
                }
                mIPayOrderMoneyView.setSumMoney(sum, data.getExpiredTime());
                if (isJinLingdaiSupported) {
                    linkJinLingDai();
                }
            }

            @Override
            protected void _onError(String code, String message) {
                super._onError(code, message);
                mIPayOrderMoneyView.setSumMoney(0, 0L);
            }
        });
    }

    /**
     * Has no error override, so a failed request leaves the card list unchanged apart from the
     * subscriber's default handling.
     */
    public void linkQuickPayCardList() {
        Logger.d("");
        Observable<QuickPayCardData> observable = mQpApiService.queryQuickPayCardList();
        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, observable, new QpHttpProgressSubscriber<QuickPayCardData>(mUIListener) {
            @Override
            protected void _onNext(QuickPayCardData dto) {
                mIPayOrderMoneyView.setquickPayCardList(dto.getData());
            }
        });
    }

    /**
     * 查询金灵贷信息
     */
    public void linkJinLingDai() {
        // Reached from linkOrderSumMoney only when the loan is supported and the sum is positive.
        // On error null is passed so the view can clear its loan section.
        Observable<JinLingDaiDTO> observable = mQpApiService.queryLilPayInfo();
        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, observable, new QpHttpProgressSubscriber<JinLingDaiDTO>() {
            @Override
            protected void _onNext(JinLingDaiDTO dto) {
                super._onNext(dto);
                mIPayOrderMoneyView.setJinLingDaiView(dto.getData());
            }

            @Override
            protected void _onError(String code, String message) {
                super._onError(code, message);
                mIPayOrderMoneyView.setJinLingDaiView(null);
            }
        });
    }

    /**
     * Public entry for a user-chosen pay way; quickPayCardId may be null when no card applies.
     */
    public void requestPayMoney(boolean isBalance, String payWay, String quickPayCardId) {
        requestPayMoney(isBalance, payWay, quickPayCardId, PAY_CASE_ORIGIN);
    }

    /**
     * Params keep insertion order: orderId, useBalance ("1" or "0"), then quickPayCardId only when
     * non-null. For example, isBalance true with no card gives orderId and useBalance=1.
     */
    private void requestPayMoney(boolean isBalance, final String payWay, String quickPayCardId, final int payCase) {
        Logger.d("");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("orderId", mOrderId);

        if (isBalance) {
            map.put("useBalance", "1");
        } else {
            map.put("useBalance", "0");
        }
        if (quickPayCardId != null) {
            map.put("quickPayCardId", quickPayCardId);
        }
        // Hidden again in onNext and in onError.
        mIPayOrderMoneyView.showLoadingIndicator();
        // The request runs on the io scheduler and is observed on the main thread, so every view
        // and dialog call in onNext and onError runs on the UI thread.
        mQpRawHttpService.getPayWayInfo(payWay, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String json) {
                        try {
                            // The indicator is hidden only after the body parses; a parse failure
                            // is reported to the crash service and shows nothing else to the user.
                            JSONObject jsonObject = new JSONObject(json);
                            mIPayOrderMoneyView.hideLoadingIndicator();
                            // For zero-money orders, a state of 0 counts as success; any other
                            // state shows the server's msg.
                            if (payCase == PAY_CASE_ZERO_MONEY_ORDER && jsonObject.optInt("state", -1) == 0) {
                                mIPayOrderMoneyView.onPaySuccess();
                            } else {
                                setJSonObject(jsonObject, payWay);
                            }
                        } catch (JSONException ex) {
                            mIPayOrderMoneyView.hideLoadingIndicator();
                            CrashReport.postCatchedException(ex);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mIPayOrderMoneyView.hideLoadingIndicator();
                        CrashReport.postCatchedException(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Closes the view's dialog first, then acts only on state 0, choosing by pay-way code. For
     * example, state 0 with "1" starts Alipay, while state 0 with an unlisted code, like any
     * nonzero state, shows the server's msg. Codes are compared with equals, so payWay must not be
     * null.
     */
    private void setJSonObject(JSONObject jsonObject, String payWay) {
        Logger.d("");
        mIPayOrderMoneyView.dissMissDialog();
        // A missing state is treated as failure. Any nonzero state shows the server's msg.
        int state = jsonObject.optInt("state", -1);
        if (state == 0) {
            if (payWay.equals("12")) {
                setWeiXinResponse(jsonObject);
            } else if (payWay.equals("1")) {
                startAliPay(jsonObject);
            } else if (payWay.equals("0")) {
                startUppPay(jsonObject);
            } else if (payWay.equals("10")) {
                // Opens mWebUrl in the web page with PAGE_SOURCE 0 and closes this screen, so a
                // null mWebUrl is passed through as a null extra.
                Intent intent = new Intent();
                intent.putExtra("web_url", mWebUrl);
                intent.putExtra("PAGE_SOURCE", 0);
                intent.setClass(mActivity, QpWebViewActivity.class);
                mActivity.startActivity(intent);
                mActivity.finish();
            } else if (payWay.equals("5")) { //快捷支付
                startQuickPay(jsonObject);
            } else if (payWay.equals("6")) { //金灵贷支付
                startJinLingDai(jsonObject);
            } else {
                new TipsDialog(mActivity, "温馨提示", jsonObject.optString("msg"), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();
            }
        } else {
            new TipsDialog(mActivity, "温馨提示", jsonObject.optString("msg"), new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }).show();
        }
    }

    /**
     * State was already 0 in the caller, so the inner check always passes on that path. The JSON's
     * data.payInfo becomes QUICK_PAY_URL, and PAY_ORDER_WAY 1 marks this flow apart from plain
     * quick-pay; this screen stays open.
     */
    private void startJinLingDai(JSONObject object) {
        Logger.d("");
        int state = object.optInt("state");
        if (state == 0) {
            Gson gson = new Gson();
            JiLingDaiWebDTO dto = gson.fromJson(object.toString(), JiLingDaiWebDTO.class);
            Intent intent = new Intent();
            intent.putExtra("QUICK_PAY_URL", dto.getData().getPayInfo());
            intent.putExtra("PAY_ORDER_WAY", 1);
            intent.setClass(mActivity, QuickPayWebViewActivity.class);
            mActivity.startActivity(intent);

        }
    }

    /**
     * Same target activity as the loan flow but without PAY_ORDER_WAY, so that extra is absent.
     * The response must contain data.payInfo, or getData() returns null.
     */
    private void startQuickPay(JSONObject object) {
        Logger.d("");
        QuickPayInfo quickPayInfo = new Gson().fromJson(object.toString(), QuickPayInfo.class);
        String payInfo = quickPayInfo.getData().getPayInfo();
        Intent intent = new Intent();
        intent.putExtra("QUICK_PAY_URL", payInfo);
        intent.setClass(mActivity, QuickPayWebViewActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * data.payInfo is passed to the UnionPay SDK as the transaction number. The SDK's own activity
     * then takes over, and its result is not handled in this class.
     */
    private void startUppPay(JSONObject object) {
        Logger.d("");
        Gson gson = new Gson();
        UpPay upPay = gson.fromJson(object.toString(), UpPay.class);
        String tn = upPay.getData().getPayInfo();
        UPPayAssistEx.startPayByJAR(mActivity, PayActivity.class, null, null, tn, "00");
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its result string
     * comes back to the main thread as a message with what 1 through mHandler.
     */
    private void startAliPay(JSONObject object) {
        Logger.d("");
        Gson gson = new Gson();
        final UpPay upPay = gson.fromJson(object.toString(), UpPay.class);
        final String orderInfo = upPay.getData().getPayInfo();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread mThread = new Thread(payRunnable);
        mThread.start();
    }

    /**
     * A Handler built with no Looper argument binds to the looper of the thread that constructs
     * the presenter, so handleMessage runs there, which is the UI thread when the presenter is
     * built in the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 carries the Alipay result string. Status "9000" reports the result to the
            // server, opens mWebUrl and finishes the activity. "8000" shows a pending dialog, and
            // anything else, including null, shows a failure dialog.
            switch (msg.what) {
                case 1:
                    Logger.d("");
                    mIPayOrderMoneyView.dissMissDialog();
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    if (resultStatus != null) {
                        Logger.d(resultStatus);
                    }
                    if (TextUtils.equals(resultStatus, "9000")) {
                        sendResultFor(payResult);
                        Intent intent = new Intent();
                        intent.putExtra("web_url", mWebUrl);
                        intent.putExtra("PAGE_SOURCE", 0);
                        intent.setClass(mActivity, QpWebViewActivity.class);
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        new TipsDialog(mActivity, "温馨提示", "支付结果确认中", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        }).show();
                    } else {
                        // 其他值判断为支付失败
                        new TipsDialog(mActivity, "温馨提示", "支付失败", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        }).show();
                    }
                    break;
                // Shows msg.obj in a short toast after closing the dialog.
                case 2: {
                    mIPayOrderMoneyView.dissMissDialog();
                    Toast.makeText(mActivity, "检查结果为：" + msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                // Any other message only closes the view's dialog.
                default:
                    mIPayOrderMoneyView.dissMissDialog();
                    break;
            }
        }
    };

    /**
     * Posts channel "1" with the Alipay memo, result and status to the result-info URL, using the
     * shared cookie store. Both callbacks only hide the indicator, so the server's answer is
     * ignored. This runs right before the activity is finished in the 9000 branch.
     */
    private void sendResultFor(PayResult payResult) {
        Logger.d("");
        LinkedHashMap<String, String> mHashMap = new LinkedHashMap<>();
        mHashMap.put("channel", "1");
        mHashMap.put("memo", payResult.getMemo());
        mHashMap.put("result", payResult.getResult());
        mHashMap.put("resultStatus", payResult.getResultStatus());

        mIPayOrderMoneyView.showLoadingIndicator();
        OkClientUtils.getOkHttpClientCookie(CompanyApi.URL_RESULTINFO(), mHashMap, QpServiceManager.getCookieMemory(), new OkClientUtils.OnOkCallBack() {
            @Override
            public void Ok(JSONObject jsonObject) {
                mIPayOrderMoneyView.hideLoadingIndicator();
            }

            @Override
            public void No(Call call, Exception e) {
                mIPayOrderMoneyView.hideLoadingIndicator();
            }
        });
    }

    /**
     * Recreated on every WeChat payment.
     */
    private IWXAPI mWeiXinApi;

    /**
     * Builds the WeChat PayReq from data.packetMap in the response, so both objects must be
     * present. The server's appid is written to the static Configs.WEIXIN_APP_ID and registered
     * before sending. If WeChat is missing or its API level is below the threshold, the user gets
     * an install or update dialog and no request is sent.
     */
    private void setWeiXinResponse(JSONObject jsonObject) {
        Logger.d("");
        mIPayOrderMoneyView.dissMissDialog();
        JSONObject msgObject = jsonObject.optJSONObject("data");
        JSONObject packetMap = msgObject.optJSONObject("packetMap");

        String appId = packetMap.optString("appid");
        String noncestr = packetMap.optString("noncestr");
        String packageStr = packetMap.optString("package");
        String partnerid = packetMap.optString("partnerid");
        String prepayid = packetMap.optString("prepayid");
        String sign = packetMap.optString("sign");
        String timestamp = packetMap.optString("timestamp");
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerid;
        request.prepayId = prepayid;
        request.packageValue = packageStr;
        request.nonceStr = noncestr;
        request.timeStamp = timestamp;
        request.sign = sign;
        mWeiXinApi = WXAPIFactory.createWXAPI(mActivity, null);
        Configs.WEIXIN_APP_ID = appId;
        mWeiXinApi.registerApp(appId);
        if (!mWeiXinApi.isWXAppInstalled()) {
            showDialogToInstallWeixin("请安装微信");
            return;
        } else if (mWeiXinApi.getWXAppSupportAPI() < 570425345) { // 支持支付的最低微信 SDK 版本
            showDialogToInstallWeixin("请更新微信后再支付");
            return;
        }
        mWeiXinApi.sendReq(request);
    }

    /**
     * Confirming the dialog leads to the app store page; dismissing it does nothing.
     */
    private void showDialogToInstallWeixin(String msg) {
        new CommonAlertDialog(mActivity, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toInstallWeixin();
            }
        }).show();
    }

    /**
     * Tries the market: URI first. If no app handles it, startActivity throws and the catch opens
     * an http store page instead and reports the exception. The fallback intent has no NEW_TASK
     * flag, since it starts from the activity itself.
     */
    private void toInstallWeixin() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + "com.tencent.mm"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse("http://app.mi.com/details?id=" + "com.tencent.mm"));
            mActivity.startActivity(intent);
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Set by setUrl and read only when a "10" payment succeeds or an Alipay result is 9000; it
     * stays null until setUrl is called.
     */
    private String mWebUrl;

    public void setUrl(String webUrl) {
        Logger.d("");
        mWebUrl = webUrl;
    }
}
