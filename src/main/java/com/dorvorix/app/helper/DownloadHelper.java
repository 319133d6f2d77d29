/*
 * Builds a DownloadManager request for the URL and saves into the public Downloads folder under a
 * name guessed from the URL alone. It returns the download id from enqueue.
 */
package com.dorvorix.app.helper;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

/**
 * 网页中的文件下载: 交给系统的下载管理器，保存到下载目录，完成后通知栏提示
 */
public class DownloadHelper {

    public static long downloadFile(Context context, String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The notification stays visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Content-Disposition and MIME type are passed as null, so the name comes only from the
        // URL.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, null, null));
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(request);
    }
}
