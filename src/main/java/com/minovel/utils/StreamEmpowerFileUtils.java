/*
 * Copies the license file bundled in the app's assets into the external cache directory, where
 * EtToDisActivity later points the VIN kernel at it. Failures while opening or copying are caught
 * and dropped.
 */
package com.minovel.utils;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamEmpowerFileUtils {

    public static void copyDataBase(Activity context) throws IOException {

        String outFileName = context.getExternalCacheDir().getPath() + "/YOUR_USER_ID.lic";
        File f = new File(outFileName);
        if (f.exists()) {
            context.deleteFile(f.getName());
        }

        try {
            InputStream myInput;
            myInput = context.getAssets().open("YOUR_USER_ID.lic");
            OutputStream myOutput = new FileOutputStream(outFileName);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, so the loop copies up to 1024 bytes per pass until
            // the input runs out.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myOutput.close();
            myInput.close();
        } catch (Exception e) {

        }
    }
}
