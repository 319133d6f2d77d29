/*
 * Stand-in for CompressHelper's StringUtils (com.nanchen.compresshelper): the upper-casing the
 * project calls.
 */
package com.nanchen.compresshelper;

import java.util.Locale;

public class StringUtils {

    /** The text in upper case; null stays null. */
    public static String upperChange(String text) {
        return text == null ? null : text.toUpperCase(Locale.ROOT);
    }
}
