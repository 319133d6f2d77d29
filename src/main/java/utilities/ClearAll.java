/*
 * Deletes the files under the app's internal cache dir, and also under its external cache dir when
 * one is available.
 */
package utilities;

import android.content.Context;

/**
 * 清除应用的缓存文件
 */
public class ClearAll {

    public static void cleanApplicationData(Context context) {
        Tools.deleteAllFiles(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            Tools.deleteAllFiles(context.getExternalCacheDir());
        }
    }
}
