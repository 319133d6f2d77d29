/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics), which no registry serves: page
 * statistics are not reported anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
