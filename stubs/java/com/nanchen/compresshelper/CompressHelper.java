/*
 * Stand-in for CompressHelper (com.nanchen.compresshelper, not served by the registries here): image
 * compression with the platform's BitmapFactory. Files are scaled down to at most 720 x 960 and saved
 * as JPEG at quality 80 in the app's cache; thumbnails are decoded scaled down to the size asked.
 */
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import io.reactivex.Observable;

public class CompressHelper {

    private static final int MAX_WIDTH = 720;
    private static final int MAX_HEIGHT = 960;
    private static final int QUALITY = 80;

    private static CompressHelper sDefault;

    private final File mDestinationDir;

    private CompressHelper(Context context) {
        mDestinationDir = new File(context.getCacheDir(), "compress");
    }

    public static synchronized CompressHelper getDefault(Context context) {
        if (sDefault == null) {
            sDefault = new CompressHelper(context.getApplicationContext());
        }
        return sDefault;
    }

    /**
     * The image decoded to fit within width x height, or null when the file is no image.
     */
    public Bitmap compressToBitmap(File file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    /**
     * The image scaled down and saved as JPEG in the cache, under the file's name.
     */
    public File compressToFile(File file) throws IOException {
        Bitmap bitmap = compressToBitmap(file, MAX_WIDTH, MAX_HEIGHT);
        if (bitmap == null) {
            throw new IOException("not an image: " + file);
        }
        mDestinationDir.mkdirs();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File destination = new File(mDestinationDir, (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        try (OutputStream out = new FileOutputStream(destination)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            bitmap.recycle();
        }
        return destination;
    }

    public Observable<File> compressToFileAsObservable(final File file) {
        return Observable.fromCallable(() -> compressToFile(file));
    }

    private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        while (width / (sampleSize * 2) >= reqWidth && height / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
