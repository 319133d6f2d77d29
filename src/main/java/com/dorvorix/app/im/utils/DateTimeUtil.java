/*
 * Formats millisecond timestamps and Date objects as strings using the pattern constants, and
 * moves a timestamp to the first or last second of its calendar day in the default time zone. Each
 * formatting call creates its own SimpleDateFormat instead of sharing one.
 */
package com.dorvorix.app.im.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {
    public static final String FORMAT_yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_yyyy_dot_MM_dot_dd_HH_mm = "yyyy.MM.dd HH:mm";
    public static final String FORMAT_CN_HH_mm = "HH时mm分";
    public static final String FORMAT_HH_mm_ss = "HH:mm:ss";
    public static final String FORMAT_yyyy_MM_dd = "yyyy-MM-dd";
    public static final String FORMAT_CN_yyyy_MM_dd_HH_mm_ss = "yyyy年MM月dd日 HH:mm:ss";
    public static final String FORMAT_CN_MM_dd_HH_mm = "MM月dd日 HH:mm";
    public static final String FORMAT_MM_dd_HH_mm_ss = "MM-dd HH:mm:ss";
    public static final String FORMAT_CN_yy_MM_dd = "yy年MM月dd日";
    public static final String FORMAT_CN_yyyy_MM_dd = "yyyy年MM月dd日";
    public static final String FORMAT_CN_yyyy_MM = "yyyy年MM月";
    public static final String FORMAT_CN_yyyy = "yyyy年";
    public static final String FORMAT_yyyy = "yyyy";
    public static final String FORMAT_yy_MM_dd_HH_mm_ss = "yy-MM-dd HH:mm:ss";

    public static String ConvertLongToDateTime(long time, String format) {
        // A time of zero or less returns an empty string. A positive time whose formatting fails
        // returns null, because result is reset before the try.
        String result = "";
        if (time > 0) {
            // An invalid pattern makes this constructor throw IllegalArgumentException outside the
            // try, so the exception reaches the caller.
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            result = null;
            try {
                result = sdf.format(new Date(time));
            } catch (Exception ex) {

            }
        }
        return result;
    }

    public static String ConvertDateToDateTime(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String result = "";
        try {
            // Any exception during formatting is swallowed and yields an empty string; the
            // long-based variant yields null in that case.
            result = sdf.format(date);
        } catch (Exception ex) {

        }
        return result;
    }

    /**
     * 获取当天零点之后的时间
     */
    public static long convertTimeAfterDawn(long time) {
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(time);
        // This set call does not touch the millisecond field, so the input's milliseconds carry
        // over. For example, 10:15:30.250 becomes 00:00:00.250 on the same day.
        today.set(today.get(Calendar.YEAR),
                today.get(Calendar.MONTH),
                today.get(Calendar.DATE),
                0, 0, 0);
        return today.getTimeInMillis();
    }

    /**
     * 获取当天 23点 59分 59秒的时间
     */
    public static long convertTimeBeforeDawn(long time) {
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(time);
        // Likewise, 10:15:30.250 becomes 23:59:59.250, not the last millisecond of the day.
        today.set(today.get(Calendar.YEAR),
                today.get(Calendar.MONTH),
                today.get(Calendar.DATE),
                23, 59, 59);
        return today.getTimeInMillis();
    }
}
