/*
 * Turns image bytes into a Bitmap and shrinks photo files for upload. A bounds-only decode reads
 * the size, a power-of-two sample is chosen, and the scaled bitmap is decoded and written as JPEG
 * at quality 80.
 */
package utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具: 字节转图片, 压缩图片后再上传
 */
public class PictureUtils {

    private static final int MAX_WIDTH = 720;
    private static final int MAX_HEIGHT = 960;

    public static Bitmap Bytes2Bimap(byte[] bytes) {
        // Null or empty input returns null without calling the decoder.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 把 srcPath 的图片缩小到 720x960 以内, 以 JPEG 写入 destPath
     *
     * @return 压缩后的文件, 读不出图片时为 null
     */
    public static File compressFile(String srcPath, String destPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Doubles the sample until both sides fit. 3000x4000 goes through 1500x2000 and 750x1000
        // to 375x500 at sample 8. An unreadable file leaves both sizes at -1, so the loop is
        // skipped and the decode below returns null.
        while (options.outWidth / sample > MAX_WIDTH || options.outHeight / sample > MAX_HEIGHT) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return null;
        }
        File dest = new File(destPath);
        try (FileOutputStream out = new FileOutputStream(dest)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The bitmap is recycled on every path, so only the file reaches the caller.
            bitmap.recycle();
        }
        return dest;
    }
}
