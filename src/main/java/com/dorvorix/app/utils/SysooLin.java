/*
 * Debug logging for old pages under one tag; any object, even null, is printed.
 */
package com.dorvorix.app.utils;

import android.util.Log;

/**
 * 旧版页面的调试日志
 */
public class SysooLin {

    private static final String TAG = "SysooLin";

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
