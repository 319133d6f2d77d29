/*
 * Stand-in for the NetEase NIM Android SDK (com.netease.nimlib), which no registry serves: a plain
 * in-process replacement that lets the customer-service chat run. Messages live in memory
 * (com.netease.nimlib.session.MessageStore); there is no cloud behind it.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {

    /** Logs the account in; the stand-in has no cloud to ask, so a non-empty account succeeds. */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
