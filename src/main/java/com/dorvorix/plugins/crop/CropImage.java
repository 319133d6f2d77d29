/*
 * Capacitor method crop decodes the image file at path, cuts out a rectangle and writes it as a
 * JPEG at quality 90 into the app's cache directory, resolving with the new file's absolute path.
 * An unreadable file, a rectangle that does not fit, or a write error rejects the call instead.
 */
package com.dorvorix.plugins.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.getcapacitor.JSObject;
import com.getcapacitor.NativePlugin;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片: 从图片文件 path 中裁出 x、y、width、height(像素)的区域，存为 JPEG 并返回其路径
 */
@NativePlugin()
public class CropImage extends Plugin {

    @PluginMethod()
    public void crop(PluginCall call) {
        Bitmap source = BitmapFactory.decodeFile(call.getString("path"));
        if (source == null) {
            call.error("图片无法读取");
            return;
        }
        int x = call.getInt("x", 0);
        int y = call.getInt("y", 0);
        // Missing sizes run to the image's edge: only x=100 on a 400-pixel-wide image gives width
        // 300.
        int width = call.getInt("width", source.getWidth() - x);
        int height = call.getInt("height", source.getHeight() - y);
        Bitmap cropped;
        try {
            // Throws IllegalArgumentException when the rectangle leaves the source or a size is
            // not positive; that becomes the error below.
            cropped = Bitmap.createBitmap(source, x, y, width, height);
        } catch (IllegalArgumentException e) {
            call.error("裁剪区域超出图片");
            return;
        }
        // The millisecond timestamp keeps successive crops from overwriting each other.
        File out = new File(getContext().getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            call.error("图片保存失败", e);
            return;
        }
        JSObject result = new JSObject();
        result.put("path", out.getAbsolutePath());
        call.success(result);
    }
}
