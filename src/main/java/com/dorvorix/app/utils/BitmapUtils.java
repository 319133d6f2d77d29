/*
 * Thumbnail helper for old pages that shrinks a bitmap while keeping its proportions.
 */
package com.dorvorix.app.utils;

import android.graphics.Bitmap;

/**
 * 旧版页面的图片工具
 */
public class BitmapUtils {

    /** 缩略图的最大边长 */
    private static final int SMALL_SIZE = 200;

    /**
     * 等比缩小到边长不超过 200 像素的缩略图; 已经够小或为 null 时原样返回
     */
    public static Bitmap smallBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (max <= SMALL_SIZE) {
            return bitmap;
        }
        // For an 800 by 600 bitmap the scale is 0.25, which gives 200 by 150.
        float scale = (float) SMALL_SIZE / max;
        // The minimum of 1 keeps very thin images valid: at 1000 by 2, the height would otherwise
        // round to 0.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
