/*
 * Downloads an image URL with OkHttp on a new thread and saves it into MediaStore as a JPEG, then
 * posts a success or failure toast to the main thread. save first inserts a MediaStore row and
 * then writes the bytes into it. If the write fails, the row is deleted so that no empty entry
 * remains. Any failure, including a malformed URL or an HTTP error, ends in the failure toast.
 */
package utilities;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.IOException;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载网页上的图片并保存到相册
 */
public class ImageDownloadManager {

    private final Context mContext;
    private final String mImageUrl;

    public ImageDownloadManager(Context context, String imageUrl) {
        // Keeps the application context so that the background thread doesn't hold an activity.
        mContext = context.getApplicationContext();
        mImageUrl = imageUrl;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean saved = save();
                // A toast needs the main looper, so the result is posted there from the worker
                // thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, saved ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    private boolean save() {
        // execute blocks until the response arrives, so save runs off the main thread.
        // Try-with-resources closes the response on every return path.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(mImageUrl).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            // The whole body is read into memory before MediaStore is touched, and it is saved as
            // image/jpeg whatever type the server sent.
            byte[] image = response.body().bytes();
            ContentValues values = new ContentValues();
            // The name includes the current millis, for example qp_1234.jpg, so repeated saves
            // don't share a name.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "qp_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            ContentResolver resolver = mContext.getContentResolver();
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                if (out == null) {
                    resolver.delete(uri, null, null);
                    return false;
                }
                out.write(image);
            } catch (IOException | IllegalArgumentException e) {
                resolver.delete(uri, null, null);
                return false;
            }
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }
}
