/*
 * Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, the modified copy this app was built
 * on), which no registry serves: a plain replacement with the members the chat module uses, enough
 * to list, show and send messages through the NIM stand-in.
 */
package com.netease.nim.uikit.common.util.file;

import java.util.Locale;

public class FileUtil {

    /** 512 gives "512B", 2048 "2.00K", 3 << 20 "3.00M". */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fK", size / 1024f);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fM", size / (1024f * 1024));
        }
        return String.format(Locale.US, "%.2fG", size / (1024f * 1024 * 1024));
    }
}
