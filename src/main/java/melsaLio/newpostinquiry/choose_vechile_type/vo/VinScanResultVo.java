/*
 * Carries the result of a VIN scan: the recognized VIN text, the path of the saved image and an
 * optional in-memory bitmap.
 */
package melsaLio.newpostinquiry.choose_vechile_type.vo;

import android.graphics.Bitmap;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public class VinScanResultVo implements Serializable {
    /**
     * Marked transient, so Java serialization skips the bitmap and a deserialized copy has it
     * null; only vin and imgPath are carried over.
     */
    @Nullable
    public transient Bitmap bitmap;
    public String vin;
    public String imgPath;

    public VinScanResultVo(String vin, String imgPath, @Nullable Bitmap bitmap) {
        this.vin = vin;
        this.imgPath = imgPath;
        this.bitmap = bitmap;
    }

    public VinScanResultVo() {
    }
}
