/*
 * Stand-in for the old WeChat SDK (see modelbase.BaseReq): the app's handle on WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

    boolean registerApp(String appId);

    /**
     * Hands WeChat's answer in the intent to the handler; false when the intent holds none.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
