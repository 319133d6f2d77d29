/*
 * Wraps one drawable resource id, fixed at construction and read back unchanged; @DrawableRes lets
 * lint flag non-drawable ids.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.bean;

import androidx.annotation.DrawableRes;

public class GuideGifVo {
    @DrawableRes
    private int gifDrawable;

    public GuideGifVo(int gifDrawable) {
        this.gifDrawable = gifDrawable;
    }

    @DrawableRes
    public int getGifDrawable() {
        return gifDrawable;
    }
}
