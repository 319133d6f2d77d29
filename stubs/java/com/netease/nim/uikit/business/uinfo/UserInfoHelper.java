/*
 * Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, the modified copy this app was built
 * on), which no registry serves: a plain replacement with the members the chat module uses, enough
 * to list, show and send messages through the NIM stand-in.
 */
package com.netease.nim.uikit.business.uinfo;

/** Display names of accounts; with no user-info provider here, an account shows as itself. */
public class UserInfoHelper {

    public static String getUserName(String account) {
        return account;
    }
}
