/*
 * Runs an order's payment page. On load, the Presenter fetches the order amount and deadline, the
 * remaining Qipeibao balance and the payment channels, writing each into the shared PaymentPageVo
 * and passing it to IView. When the user pays, requestPayMoney asks the server for payment data
 * for a type code, and setJSonObject hands the reply to the WeChat, Alipay, UnionPay or quick-pay
 * flow, or straight to a success web page. Alipay runs on a worker thread and reports back through
 * mHandler. Orders whose total is zero or less are paid automatically as soon as their details
 * arrive.
 */
package com.dorvorix.app.biz_pay;

import acitivity.QuickPayWebViewActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import appcalition.QpApp;

import base_v2.NsBasePresenter;

import baseclass.IBaseView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dorvorix.app.biz_pay.model.IPaymentDataSource;
import com.dorvorix.app.biz_pay.model.PaymentFakeDataSource;
import com.dorvorix.app.biz_pay.view.vo.PayWayItemVo;
import com.dorvorix.app.biz_pay.view.vo.PaymentPageVo;
import com.dorvorix.app.common.model_layer.CommonDataSourceCallbackObject;
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import configs.CompanyApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.List;

import model.QiPeiBao;
import model.UpPay;

import myorder_list.bean.MyOrderDetail;

import network.QpRawHttpService;
import network.QpServiceManager;

import okhttp3.Call;

import org.jetbrains.anko.ToastsKt;
import org.json.JSONException;
import org.json.JSONObject;

import torrario.bean.QuickPayInfo;

import selviRa.alipay.PayResult;
import selviRa.networkframe.OkClientUtils;

import views.TipsDialog;
import views.ns.webview.QpWebViewActivity;

public class PaymentContract {
    /**
     * Callbacks the Presenter uses to push amounts, the channel list, the countdown, install
     * prompts and payment success to the screen.
     */
    public interface IView extends IBaseView{
        void onUpdateTotalAmount(double totalAmount);
        void onUpdateToPayAmount(double toPayAmount);
        void toUpdatePayButtonByUIState();
        void onUpdateToRemainingQipeibao(double remainingQipeibao);
        void onUpdatePaymentList(List<PayWayItemVo> payWayItemVos);
        void startCountDownTimer(long msToPay);
        void showDialogToInstallWeixin(String msg);
        void onPaySuccess();
        void go2addQuickCard();
    }
    public static class Presenter extends NsBasePresenter {
        /**
         * Both loadAsyncData and requestPayMoney read mPageVo.orderId, so the caller must set it,
         * for instance through getPageVo, before calling either of them.
         */
        private PaymentPageVo mPageVo;
        private IView mView;
        private IPaymentDataSource mPaymentDataSource;
        /**
         * Still used to start activities, build dialogs and toasts, and skip results once the
         * screen is finishing.
         */
        @Deprecated
        private Activity mActivity;

        /**
         * super must run first because mServiceManager, which supplies mQpRawHttpService below,
         * comes from the base presenter.
         */
        public Presenter(
                Activity activity,
                IView iView,
                LifeCycleListener lifeCycleListener,
                HttpProgressSubscriber.UIListener uiListener) {
            super(lifeCycleListener, uiListener);
            mPaymentDataSource = new PaymentFakeDataSource(lifeCycleListener, uiListener);
            mView = iView;
            this.mActivity = activity;
            mPageVo = new PaymentPageVo();
            mQpRawHttpService = mServiceManager.getRawHttpService();
        }
        public PaymentPageVo getPageVo() {
            return mPageVo;
        }
        /**
         * Sends three requests whose callbacks do not depend on each other: order detail, Qipeibao
         * balance and payment channels. Each callback fills its own field of the page's async data
         * and refreshes the matching view.
         */
        public void loadAsyncData() {
            // 载入订单详情
            mPaymentDataSource.getOrderDetail(mPageVo.orderId, new CommonDataSourceCallbackObject<MyOrderDetail>() {
                @Override
                public void onSuccess(MyOrderDetail myOrderDetail) {
                    super.onSuccess(myOrderDetail);
                    // Total is the promotion amount minus the coupon, e.g. 120.0 - 20.0 = 100.0.
                    // The amount still to pay starts out equal to it.
                    mPageVo.getAsyncData().totalAmount = myOrderDetail.getPromotionAmount() - myOrderDetail.getCouponAmount();
                    mPageVo.getAsyncData().toPayAmount = myOrderDetail.getPromotionAmount() - myOrderDetail.getCouponAmount();
                    // Time left before the order expires; an expiry 30 minutes ahead gives about
                    // 1,800,000 ms for the countdown, and a past expiry gives a negative value.
                    mPageVo.getAsyncData().msToPay = myOrderDetail.getExpiredTime() - System.currentTimeMillis();
                    // The success page is given the order's id and total, known from here on.
                    mWebSuccessUrl = CompanyApi.PAY_MONEY_SUCESS(
                            String.valueOf(mPageVo.getAsyncData().totalAmount),
                            String.valueOf(mPageVo.orderId));
                    mView.onUpdateTotalAmount(mPageVo.getAsyncData().totalAmount); // 应支付
                    mView.onUpdateToPayAmount(mPageVo.getAsyncData().toPayAmount); // 待支付金额
                    mView.startCountDownTimer(mPageVo.getAsyncData().msToPay); // 开始计时
                    // A coupon equal to or larger than the promotion amount makes the total 0 or
                    // negative, so no channel is offered and the order is settled at once.
                    if (mPageVo.getAsyncData().totalAmount <= 0){
                        // 使用奇配豆支付
                        Presenter.this.requestPayMoney(true, String.valueOf(10),
                                null, PAY_CASE_ZERO_MONEY_ORDER);
                    }
                }
            });

            // 四、发送使用奇配豆状态信息请求，返回奇配豆数量和起用状态
            mPaymentDataSource.queryQiPeiBao(new CommonDataSourceCallbackObject<QiPeiBao.DataBean>() {
                @Override
                public void onSuccess(QiPeiBao.DataBean dataBean) {
                    super.onSuccess(dataBean);
                    mPageVo.getAsyncData().remainingQipeibao = dataBean.getBalance();
                    mView.onUpdateToRemainingQipeibao(mPageVo.getAsyncData().remainingQipeibao);
                }
            });
            //五、发送请求获取支付通道信息
            mPaymentDataSource.getPayChannelInfo(new CommonDataSourceCallbackObject<List<PayWayItemVo>>() {
                @Override
                public void onSuccess(List<PayWayItemVo> payWayItemVos) {
                    super.onSuccess(payWayItemVos);
                    mPageVo.getAsyncData().setPayWayItemVos(payWayItemVos);
                    mView.onUpdatePaymentList(payWayItemVos);
                }
            });
        }


        // 获取支付相关数据
        private QpRawHttpService mQpRawHttpService;
        private static final int PAY_CASE_ORIGIN = 1; // 通过标记对不同获取支付信息的类型进行判断
        private static final int PAY_CASE_ZERO_MONEY_ORDER = 2; // 0元订单

        /**
         * Null until the order detail callback has run, so a type "10" or Alipay success before
         * that passes a null URL to the web page.
         */
        private String mWebSuccessUrl;
        /**
         * Entry point for user-started payments; the case flag PAY_CASE_ORIGIN routes a successful
         * reply to setJSonObject.
         */
        public void requestPayMoney(boolean useBalance, String typeName, String quickPayCardId) {
            requestPayMoney(useBalance, typeName, quickPayCardId, PAY_CASE_ORIGIN);

        }
        private void requestPayMoney(boolean useBalance, String typeName, String quickPayCardId, int payCaseZeroMoneyOrder) {
            Logger.d("");
            // Insertion order is kept, e.g. balance on and no card gives {orderId=…,
            // useBalance=1}.
            LinkedHashMap<String, String> queryMap = new LinkedHashMap<>();
            queryMap.put("orderId", String.valueOf(mPageVo.orderId));
            if (useBalance) {
                queryMap.put("useBalance", "1");
            } else {
                queryMap.put("useBalance", "0");
            }
            // A null card id leaves the key out of the request entirely rather than sending an
            // empty value.
            if (quickPayCardId != null) {
                queryMap.put("quickPayCardId", quickPayCardId);
            }
            // The indicator is hidden only in onNext or onError, and both return early without
            // hiding it if the activity is already finishing.
            mView.showLoadingIndicator();
            // The request runs on the IO scheduler and its result is delivered on the Android main
            // thread, so the callbacks below may touch views.
            mQpRawHttpService.getPayWayInfo(typeName, queryMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String r) {
                            // Once the screen is finishing, the reply is dropped so no dialog,
                            // toast or activity start is made from it.
                            if (mActivity.isFinishing()) {
                                return;
                            }
                            mView.hideLoadingIndicator();
                            try {
                                JSONObject res = new JSONObject(r);
                                // getInt throws JSONException when "state" is missing or not a
                                // number, which lands in the catch below; any non-zero state shows
                                // the server's msg instead.
                                if (res.getInt("state") == 0){
                                    if (payCaseZeroMoneyOrder == PAY_CASE_ZERO_MONEY_ORDER) {
                                        mView.onPaySuccess();
                                    } else {
                                        Presenter.this.setJSonObject(res, typeName);
                                    }
                                }else{
                                    ToastsKt.toast(mActivity, res.getString("msg"));
                                }
                            } catch (JSONException e) {
                                // Bad JSON is only reported to Bugly; the user sees no message,
                                // though the indicator has already been hidden.
                                CrashReport.postCatchedException(e);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mActivity.isFinishing()) {
                                return;
                            }
                            mView.hideLoadingIndicator();
                            CrashReport.postCatchedException(e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
        /**
         * Picks the payment flow by type code: "12" WeChat, "1" Alipay, "0" UnionPay, "10" the
         * success page, "5" quick pay, and any other code a dialog with the server's msg.
         */
        private void setJSonObject(JSONObject object, String type) {
            Logger.d("");
            // From onNext this always holds, since that caller already checked getInt("state") ==
            // 0.
            if (object.optInt("state") == 0) {
                if (type.equals("12")) {
                    setWeiXinResponse(object);
                } else if (type.equals("1")) {
                    startAliPay(object);
                } else if (type.equals("0")) {
                    startUppPay(object);
                } else if (type.equals("10")) {
                    Intent intent = new Intent();
                    intent.putExtra("web_url", mWebSuccessUrl);
                    intent.putExtra("PAGE_SOURCE", 0);
                    intent.setClass(mActivity, QpWebViewActivity.class);
                    mActivity.startActivity(intent);
                    // Finishing here removes the payment page, so going back from the success page
                    // does not return to it.
                    mActivity.finish();
                } else if (type.equals("5")) {
                    startQuickPay(object);
                } else {
                    // The click listener is empty, so the dialog only shows the message and starts
                    // no action.
                    new TipsDialog(mActivity, "温馨提示", object.optString("msg"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
                }
            }
        }
        /**
         * Hands the server-signed order to the WeChat app; this method neither waits for nor reads
         * the payment result.
         */
        private void setWeiXinResponse(JSONObject res) {
            Logger.d("");
            // The API is created with a null app id and then registered with the id on the next
            // line before any other call.
            IWXAPI msgApi = WXAPIFactory.createWXAPI(QpApp.getInstance(), null);// 将该app注册到微信
            msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
            boolean isPaySupported = msgApi.isWXAppInstalled();
            // 判断 是否 安装微信
            if (!isPaySupported) {
                mView.showDialogToInstallWeixin("请安装微信");
                return;
            }
            int wxSdkVersion = msgApi.getWXAppSupportAPI();
            // 微信版本过低时不支持支付
            if (wxSdkVersion < 570425345) {
                mView.showDialogToInstallWeixin("请更新微信后再支付");
                return;
            }
            // Each field is copied into PayReq unchanged; optString gives an empty string for any
            // key the server left out.
            JSONObject packetMap = res.optJSONObject("data").optJSONObject("packetMap");
            String app_id = packetMap.optString("appid");
            String noncestr = packetMap.optString("noncestr");
            String pack = packetMap.optString("package");
            String pid = packetMap.optString("partnerid");
            String prepay = packetMap.optString("prepayid");
            String sign = packetMap.optString("sign");
            String time = packetMap.optString("timestamp");
            PayReq payReq = new PayReq();
            payReq.appId = app_id;
            payReq.partnerId = pid;
            payReq.prepayId = prepay;
            payReq.packageValue = pack;
            payReq.nonceStr = noncestr;
            payReq.timeStamp = time;
            payReq.sign = sign;
            msgApi.sendReq(payReq);
        }
        /**
         * Gson parses the whole reply into UpPay and takes data.payInfo as the Alipay order
         * string.
         */
        private void startAliPay(JSONObject res) {
            Logger.d("");
            UpPay upPay = new Gson().fromJson(res.toString(), UpPay.class);
            final String orderInfo = upPay.getData().getPayInfo(); // 纯 alipay 支付信息
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // PayTask.pay blocks until the Alipay screen returns, which is why it runs on
                    // the separate thread started below.
                    PayTask alipay = new PayTask(mActivity);
                    String result = alipay.pay(orderInfo, true);
                    Message msg = new Message();
                    // what = 1 matches case 1 in mHandler, which handles the result on the
                    // handler's thread.
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            //必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
        /**
         * Reads the UnionPay transaction number from the same data.payInfo field that Alipay uses
         * and starts the UnionPay payment screen with it.
         */
        private void startUppPay(JSONObject res) {
            Logger.d("");
            UpPay upPay = new Gson().fromJson(res.toString(), UpPay.class);
            String tn = upPay.getData().getPayInfo();
            UPPayAssistEx.startPayByJAR(mActivity, PayActivity.class, null, null, tn, "00");
        }
        /**
         * Opens the quick-pay web page at the server-given URL; unlike the success path, the
         * payment page stays open underneath.
         */
        private void startQuickPay(JSONObject res) {
            Logger.d("");
            QuickPayInfo quickPayInfo = new Gson().fromJson(res.toString(), QuickPayInfo.class);
            String url = quickPayInfo.getData().getPayInfo();
            Intent quickPayTitanic = new Intent();
            quickPayTitanic.putExtra("QUICK_PAY_URL", url);
            quickPayTitanic.setClass(mActivity, QuickPayWebViewActivity.class);
            mActivity.startActivity(quickPayTitanic);
        }

        // ali pay
        @SuppressLint("HandlerLeak")
        private Handler mHandler = new Handler() {
            // A no-argument Handler binds to the looper of the thread that builds the presenter,
            // so Alipay results are handled there rather than on the pay thread.
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        Logger.d("");
                        // PayResult is built from the raw string returned by PayTask.pay and
                        // supplies the status, memo and result.
                        PayResult payResult = new PayResult((String) msg.obj);
                        String resultStatus = payResult.getResultStatus();
                        if (resultStatus != null) {
                            Logger.d(resultStatus);
                        }
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // The result is reported to the server before the success page opens;
                            // that report's callbacks do nothing, so its outcome does not block
                            // navigation.
                            sendResultFor(payResult);
                            Intent intent = new Intent();
                            intent.putExtra("web_url", mWebSuccessUrl);
                            intent.putExtra("PAGE_SOURCE", 0);
                            intent.setClass(mActivity, QpWebViewActivity.class);
                            mActivity.startActivity(intent);
                            mActivity.finish();
                        } else {
                            // 判断resultStatus 为非"9000"则代表可能支付失败
                            // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，
//                            最终交易是否成功以服务端异步通知为准（小概率状态）
                            if (TextUtils.equals(resultStatus, "8000")) {
                                new TipsDialog(mActivity, "温馨提示", "支付结果确认中",
                                        new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {

                                            }
                                        }).show();
                            } else {
                                // 其他值就可以判断为支付失败，包括用户中途取消支付操作，
//                                系统返回的错误等
                                new TipsDialog(mActivity, "温馨提示", "支付失败",
                                        new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {

                                            }
                                        }).show();
                            }
                        }
                        break;
                    case 2:
                        // Shows msg.obj in a short toast prefixed with "检查结果为：".
                        Toast.makeText(mActivity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
            // Posts the Alipay outcome with channel "1" and the memo, result and status to
            // CompanyApi.URL_RESULTINFO, sending the cookies held by QpServiceManager.
            private void sendResultFor(PayResult payResult) {
                Logger.d("");
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("channel", "1");
                map.put("memo", payResult.getMemo());
                map.put("result", payResult.getResult());
                map.put("resultStatus", payResult.getResultStatus());
                mView.showLoadingIndicator();
                OkClientUtils.getOkHttpClientCookie(CompanyApi.URL_RESULTINFO(), map, QpServiceManager.getCookieMemory(), new OkClientUtils.OnOkCallBack() {
                    @Override
                    public void No(Call call, Exception e) {

                    }

                    @Override
                    public void Ok(JSONObject res) {

                    }
                });
            }
        };


    }
}
