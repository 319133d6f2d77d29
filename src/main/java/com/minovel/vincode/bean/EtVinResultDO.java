/*
 * Holds one VIN recognition result: the recognized text, the bitmap and the image path. All three
 * are set only through the constructor and read through getters.
 */
package com.minovel.vincode.bean;

import android.graphics.Bitmap;

/**
 * VIN扫描结果封装对象
 */
public class EtVinResultDO {
    @SuppressWarnings("WeakerAccess")
    private String recogResult;
    @SuppressWarnings("WeakerAccess")
    private Bitmap bitmap;
    @SuppressWarnings("WeakerAccess")
    private String imgPath;

    public EtVinResultDO(String recogResult, Bitmap bitmap, String imgPath) {
        this.recogResult = recogResult;
        this.bitmap = bitmap;
        this.imgPath = imgPath;
    }

    public String getRecogResult() {
        return recogResult;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getImgPath() {
        return imgPath;
    }
}
