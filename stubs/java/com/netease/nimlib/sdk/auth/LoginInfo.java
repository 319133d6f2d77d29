/*
 * Stand-in for the NetEase NIM Android SDK (com.netease.nimlib), which no registry serves: a plain
 * in-process replacement that lets the customer-service chat run. Messages live in memory
 * (com.netease.nimlib.session.MessageStore); there is no cloud behind it.
 */
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

public class LoginInfo implements Serializable {

    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
