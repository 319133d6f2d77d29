/*
 * Stand-in for the VIN OCR SDK's click guard (com.telnero.vincode.utils.FastClick): a click counts
 * only when the last one was at least a second ago.
 */
package com.telnero.vincode.utils;

import android.os.SystemClock;

public class FastClick {

    private static long sLastClick;

    public static synchronized boolean isClickable() {
        long now = SystemClock.elapsedRealtime();
        if (sLastClick != 0 && now - sLastClick < 1000) {
            return false;
        }
        sLastClick = now;
        return true;
    }
}
