/*
 * Holds the user identifier passed to VINAPI.VinKernalInit.
 */
package com.minovel.utils;

public class UserIdUtils {
    public final static String UserID = "YOUR_USER_ID"; // 用戶的唯一标识，用于本地注册授权
}
