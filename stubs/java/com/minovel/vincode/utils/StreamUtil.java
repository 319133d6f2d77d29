/*
 * Stand-in for the VIN OCR SDK's file helper (com.minovel.vincode.utils.StreamUtil): copies a licence or
 * model file from the app's assets into its files, where the kernel looks for it. The vendor's files
 * are not shipped, so nothing is copied.
 */
package com.minovel.vincode.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil {

    public static void initLicenseFile(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        if (file.exists()) {
            return;
        }
        try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            file.delete();
        }
    }
}
