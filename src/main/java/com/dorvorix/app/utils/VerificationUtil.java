/*
 * Checks and cleans part codes with one character set: ASCII letters, digits, hyphen, underscore
 * and the em dash.
 */
package com.dorvorix.app.utils;

import java.util.regex.Pattern;

public class VerificationUtil {

    /**
     * 检测是否是配件编码
     */
    public static boolean isPartCode(String partCode) {
        // The whole string must match, 1 to 100 characters: "AB-12_3" passes, "AB 12" fails on the
        // space.
        String regexNumLetterOrKaGin = "[A-Za-z0-9\\-_——]{1,100}";
        return Pattern.matches(regexNumLetterOrKaGin, partCode);
    }

    /**
     * Example: "AB 12#3" becomes "AB123"; the result can still be empty or over 100 characters.
     */
    public static String replaceForPartCode(String s) {
        // 去除字母和数字和下划线和横线以外的字符
        return s.replaceAll("[^A-Za-z0-9\\-_——]", "");
    }
}
