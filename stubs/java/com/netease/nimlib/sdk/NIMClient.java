/*
 * Stand-in for the NetEase NIM Android SDK (com.netease.nimlib), which no registry serves: a plain
 * in-process replacement that lets the customer-service chat run. Messages live in memory
 * (com.netease.nimlib.session.MessageStore); there is no cloud behind it.
 */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.session.MessageStore;

public class NIMClient {

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        MessageStore.init(context);
        if (info != null) {
            MessageStore.signIn(info);
        }
    }

    /** The services of this stand-in: MsgService, MsgServiceObserve and AuthService. */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == MsgService.class || clazz == MsgServiceObserve.class || clazz == AuthService.class) {
            return (T) MessageStore.SERVICE;
        }
        throw new IllegalArgumentException("not in this stand-in: " + clazz.getName());
    }
}
