/*
 * Static helpers that read this app's version code and name from the package manager and convert
 * between epoch-millisecond strings and formatted date text in the default time zone.
 */
package com.dorvorix.plugins.updateapp.utils;

import android.content.Context;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {

    /**
     * 获取APP版本号
     */
    public static int getAppVersionCode(Context context) {
        // Stays 0 when the package lookup throws, so callers get 0 instead of an exception.
        int result = 0;
        try {
            result = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Log.e("Tag", e.getMessage());
        }
        return result;
    }


    public static String getAppVersionName(Context context) {
        String result = "";
        try {
            result = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
            // A null or empty versionName is normalised to the empty string, the same value
            // returned on failure.
            if (result == null || result.length() <= 0) {
                return "";
            }

            return result;

        } catch (Exception e) {
            Log.e("Tag", e.getMessage());
        }
        return result;
    }

    /**
     * Parses text such as 2020-01-02 03:04:05 in the default time zone and returns its epoch
     * milliseconds as a decimal string; text that does not start in this pattern throws
     * ParseException.
     */
    public static String dateToStamp(String s) throws ParseException {
        SimpleDateFormat simpleDateFormat = new
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();
        return String.valueOf(ts);
    }

    public static String currentTimeToStamp() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date date=new Date(System.currentTimeMillis());
        return String.valueOf(date.getTime());
    }

    /**
     * 毫秒时间戳转时间
     */
    public static String stampToDate(String millis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A non-numeric string makes the Long constructor throw NumberFormatException; with a UTC
        // default time zone, "0" formats as 1970-01-01 00:00:00.
        long lc = new Long(millis).longValue();
        return simpleDateFormat.format(new Date(lc));
    }
}
