/*
 * Broadcast receiver that, on each broadcast it receives, creates a WeChat API handle and
 * registers the app id from Configs with WeChat.
 */
package com.dorvorix.app.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import configs.Configs;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该app注册到微信
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(Configs.WEIXIN_APP_ID);
    }
}
