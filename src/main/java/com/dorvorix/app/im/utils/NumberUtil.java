/*
 * Parses strings to numbers, falling back to a default on failure, and turns numbers into display
 * strings. The string forms can drop a zero fraction, omit grouping separators, strip trailing
 * zeros, cut at the first space, or fix two decimals.
 */
package com.dorvorix.app.im.utils;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class NumberUtil {
    public static int toInt(String value) {
        return toInt(value, 0);
    }

    public static int toInt(String value, int defaultValue) {
        try {
            // Null, empty, decimal or out-of-range input such as "12.5" falls through to
            // defaultValue.
            return Integer.parseInt(value);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static double toDouble(String value) {
        return toDouble(value, 0);
    }

    public static double toDouble(String value, double defaultValue) {
        try {
            return Double.valueOf(value);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    /**
     * 如果小数点后都是0就按int类型返回，避免前端显示小数点后0
     */
    public static String doubleTrans(double score) {
        // A whole value prints without a fraction: 3.0 gives "3", while 3.5 stays "3.5".
        if (Math.round(score) - score == 0) {
            return String.valueOf((long) score);
        }
        return String.valueOf(score);
    }

    public static String double2Str(Double d) {

        if (d == null) {
            return "";
        }

        // NumberFormat's default maximum of three fraction digits applies in the default locale,
        // so 1.23456 gives "1.235".
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        return nf.format(d);//小数点前面不用逗号，后面会有.整数不用.0
    }

    public static String clearZero(String val) {
        //清除不必要的0
        BigDecimal bd = new BigDecimal(val);
        val = bd.stripTrailingZeros().toPlainString();
        return val;
    }

    public static String subString(String yuan) {
        // Keeps only the text before the first space: "12.00 x" gives "12.00".
        if (yuan.indexOf(" ") != -1) {
            yuan = yuan.substring(0, yuan.indexOf(" "));
        }
        return yuan;
    }

    public static String doubleFormat(Double val, int pos) {
        //保留两位小数点
        // Uses the default locale, so the decimal separator can differ from a dot.
        return String.format("%." + 2 + "f", val);
    }

    public static String doubleFormat(String val, int pos) {
        //保留两位小数点
        return doubleFormat(Double.valueOf(toDouble(val)), pos);
    }
}
