/*
 * Collects unrelated static helpers: string cleanup, the camera file URI and gallery paths, soft
 * keyboard control, bitmap release, date formatting, recursive file deletion, and Java
 * serialization to private app files. readFile reads back what saveFile wrote under the same file
 * name.
 */
package utilities;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import appcalition.QpApp;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Tools {

    /**
     * 去掉所有空白字符
     */
    public static String removeSpaces(String s) {
        // \\s matches spaces, tabs and line breaks, so "a b\tc\n" becomes "abc"; null stays null.
        return s == null ? null : s.replaceAll("\\s", "");
    }

    /**
     * 拍照保存的文件
     */
    public static Uri returnPhotoUri() {
        File dir = QpApp.getInstance().getExternalCacheDir();
        // Falls back to the internal cache when external storage is unavailable. The file name is
        // fixed, so each photo overwrites the previous one.
        if (dir == null) {
            dir = QpApp.getInstance().getCacheDir();
        }
        return Uri.fromFile(new File(dir, "photo.jpg"));
    }

    /**
     * 相册返回的 Uri 转为文件路径
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file: URI already holds the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            // Reads the media DATA column. A null cursor, an empty result or a thrown
            // RuntimeException all fall through to uri.getPath().
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return uri.getPath();
    }

    public static void closeKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void openKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so a keyboard that is already showing gets
        // hidden.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * 释放 ImageView 上的图片
     */
    public static void releaseImageViewResouce(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        // Detaches the drawable before recycling, so the view never draws a recycled bitmap. Only
        // BitmapDrawable bitmaps are recycled, and already recycled ones are skipped.
        imageView.setImageDrawable(null);
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    public static String transferLongToDate(String dateFormat, Long millSec) {
        // A new formatter on each call keeps SimpleDateFormat from being shared between threads.
        // millSec must be non-null, and the date uses the device's default time zone.
        return new SimpleDateFormat(dateFormat, Locale.CHINA).format(new Date(millSec));
    }

    /**
     * 删除目录下的所有文件
     */
    public static void deleteAllFiles(File root) {
        File[] files = root.listFiles();
        // listFiles returns null when root is not a directory or cannot be read.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Recursion empties a subdirectory before it is deleted, because File.delete cannot
            // remove a non-empty directory. root itself is kept, and failed deletes are ignored.
            if (file.isDirectory()) {
                deleteAllFiles(file);
            }
            file.delete();
        }
    }

    /**
     * 把对象序列化保存到应用文件目录下的 fileName
     */
    public static void saveFile(Object object, String fileName, Context context) {
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE))) {
            // The object and everything it references must be Serializable; otherwise the
            // NotSerializableException, which is an IOException, is only printed. MODE_PRIVATE
            // replaces any earlier file with that name.
            out.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读出 saveFile 保存的对象, 没有或读不出时为 null; object 只用来定返回的类型
     */
    @SuppressWarnings("unchecked")
    public static <T> T readFile(T object, String fileName, Context context) {
        // A missing file returns null before any stream is opened; read and class errors also give
        // null.
        if (!context.getFileStreamPath(fileName).exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(fileName))) {
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            return null;
        }
    }

    /**
     * 拍照的文件名: 当前时间.JPEG
     */
    public static String creatPictFileName() {
        // Uses millisecond time, so 1700000000000 gives "1700000000000.JPEG"; two calls in the
        // same millisecond return the same name.
        return System.currentTimeMillis() + ".JPEG";
    }
}
