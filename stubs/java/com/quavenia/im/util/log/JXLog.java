/*
 * Stand-in for the JX (佳信) customer-service SDK (com.quavenia), which no registry serves: a plain
 * replacement that lets the app start it and register its listeners. There is no JX server behind
 * it, so no message or queue event ever arrives.
 */
package com.quavenia.im.util.log;

import android.util.Log;

public class JXLog {

    private static final String TAG = "JXLog";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }
}
