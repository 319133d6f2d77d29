/*
 * Takes a VIN recognition result from the library's EtToDisActivity and returns it to the activity
 * that started this one. onVinResult puts the recognized text under "VIN" and an image path under
 * "IMG_PATH" into the result Intent, sets RESULT_OK and finishes. When the result has no image
 * path, the bitmap is first written as a JPEG into the app's external DCIM directory and that path
 * is returned instead.
 */
package com.dorvorix.app.vin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.minovel.utils.BitmapUtils;
import com.minovel.vincode.EtToDisActivity;
import com.minovel.vincode.bean.EtVinResultDO;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class QpEtToDisActivity extends EtToDisActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onVinResult(EtVinResultDO vinResult, long recogTime) {
        if (!TextUtils.isEmpty(vinResult.getRecogResult())) {
            Map<String, Object> mapTmp = new HashMap<>();
        }
        String imgPath = vinResult.getImgPath();
        // Null or empty path means the library kept only the bitmap, so it is saved to get a file
        // the caller can open.
        if (TextUtils.isEmpty(imgPath)) {
            imgPath = saveVinBitmap(vinResult.getBitmap());
        }
        Intent intent = new Intent();
        intent.putExtra("VIN", vinResult.getRecogResult());
        intent.putExtra("IMG_PATH", imgPath);
        // RESULT_OK is set even when the recognized text is empty; the caller must check "VIN"
        // itself.
        setResult(RESULT_OK, intent);
        finish();
    }

    private String saveVinBitmap(Bitmap bitmap) {
        String rootDir = getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath();
        // File name is the current time in milliseconds, e.g. DCIM/<millis>.jpeg; two saves in the
        // same millisecond share one name.
        String imgPath = rootDir + File.separator + System.currentTimeMillis() + ".jpeg";
        // Quality 100 is the highest JPEG quality setting.
        BitmapUtils.saveJPGE_After(QpEtToDisActivity.this, bitmap, imgPath, 100);
        return imgPath;
    }
}
