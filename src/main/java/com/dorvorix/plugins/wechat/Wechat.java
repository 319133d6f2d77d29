/*
 * Sends WeChat requests, app payment and mini program launch, through one IWXAPI kept in a static
 * field and created on first use from the appId in the Capacitor config. send saves the plugin
 * call before sending, so whatever later receives WeChat's response can resolve it. When no API
 * can be created or sendReq returns false, the saved call is freed and rejected at once.
 * openLaunchAppUrl passes a URL to the web page as an event.
 */
package com.dorvorix.plugins.wechat;

import android.content.Context;
import android.text.TextUtils;

import com.getcapacitor.CapConfig;
import com.getcapacitor.JSObject;
import com.getcapacitor.NativePlugin;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付(App 支付、小程序支付)和唤醒链接。支付的调用先保存，微信的结果由 EntryActivity 收到后
 * 经 MainActivity.sendToAPP 返回给这次调用
 */
@NativePlugin()
public class Wechat extends Plugin {

    private static IWXAPI sWxAPI;

    /**
     * 注册到微信的 API，app id 取自 capacitor.config.json 的 plugins.Wechat.appId；未配置时为 null
     */
    public static IWXAPI getWxAPI(Context context) {
        // Created once per process; a missing appId is not cached, so each later call reads the
        // config again.
        if (sWxAPI == null) {
            String appId = appId(context);
            if (TextUtils.isEmpty(appId)) {
                return null;
            }
            // Built on the application context, so the static field does not hold on to the
            // caller's Context.
            sWxAPI = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, false);
            sWxAPI.registerApp(appId);
        }
        return sWxAPI;
    }

    private static String appId(Context context) {
        // Reads the config from assets on every call; an absent key gives an empty string.
        return new CapConfig(context.getAssets(), null).getString("plugins.Wechat.appId", "");
    }

    /**
     * App 支付: 参数为服务端下单返回的 partnerId、prepayId、packageValue、nonceStr、timeStamp、sign
     */
    @PluginMethod()
    public void pay(PluginCall call) {
        PayReq req = new PayReq();
        // Taken from the same config key the API was registered with, not from the call.
        req.appId = appId(getContext());
        req.partnerId = call.getString("partnerId");
        req.prepayId = call.getString("prepayId");
        req.packageValue = call.getString("packageValue");
        req.nonceStr = call.getString("nonceStr");
        req.timeStamp = call.getString("timeStamp");
        req.sign = call.getString("sign");
        send(call, req);
    }

    /**
     * 小程序支付: 打开小程序 userName 的 path 页
     */
    @PluginMethod()
    public void launchMiniProgram(PluginCall call) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = call.getString("userName");
        req.path = call.getString("path");
        // Falls back to the release mini program type when the call gives no miniprogramType.
        req.miniprogramType = call.getInt("miniprogramType", WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE);
        send(call, req);
    }

    private void send(PluginCall call, BaseReq req) {
        IWXAPI api = getWxAPI(getContext());
        // Saved before sendReq so a response arriving later finds the call; freed again on failure
        // so that response cannot resolve an already rejected call.
        saveCall(call);
        if (api == null || !api.sendReq(req)) {
            freeSavedCall();
            call.error("请安装微信");
        }
    }

    /**
     * 唤醒 App 的链接交给网页(事件 launchAppUrl，网页还未监听时保留到监听为止)
     */
    public void openLaunchAppUrl(String url) {
        JSObject data = new JSObject();
        data.put("url", url);
        notifyListeners("launchAppUrl", data, true);
    }
}
