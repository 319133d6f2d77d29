/*
 * Downloads one URL to a file on a worker thread and reports its progress through status codes.
 * start launches run on a new thread. run streams the response into savePath/fileName and posts
 * DOWN_START, DOWN_LOADING, DOWN_FINISH, DOWN_CANCEL or DOWN_ERROR messages to a main-looper
 * handler, which calls the listener on the main thread. cancel only sets a volatile flag that the
 * copy loop checks after each chunk.
 */
package com.dorvorix.plugins.updateapp.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载管理器
 */
public class DownloadManager implements Runnable {
    public static final int DOWN_START = 1;// 开始下载
    public static final int DOWN_LOADING = 2;// 正在下载
    public static final int DOWN_FINISH = 3;// 下载完成
    public static final int DOWN_ERROR = 4;// 下载错误
    public static final int DOWN_CANCEL = 5;// 下载取消

    /**
     * Whole-number percentage written by the worker thread. The handler reads it when a message is
     * handled, so the listener sees the latest value rather than the value at send time.
     */
    private int progress;// 下载进度
    private Thread downLoadThread; // 下载线程
    private final String downloadUrl;// 下载链接地址
    private final String savePath;// 保存文件所需的路径
    private final String fileName;// 保存的文件名
    /**
     * Volatile so that a cancel from another thread is seen by the copy loop; run also sets it
     * after an error.
     */
    private volatile boolean interceptFlag = false;// 用户停止下载标志

    Handler handler;
    DownloadListener downloadListener;

    /**
     * @param downloadUrl 下载链接地址
     * @param savePath    保存文件的目录
     * @param fileName    保存的文件名
     */
    public DownloadManager(String downloadUrl, String savePath, String fileName) {
        this.downloadUrl = downloadUrl;
        this.savePath = savePath;
        this.fileName = fileName;
        // Bound to the main looper so listener callbacks run on the main thread; exceptions thrown
        // by the listener are caught and printed.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if(DownloadManager.this.downloadListener != null){
                    try {
                        DownloadManager.this.downloadListener.onResult(msg.what, progress);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    public void setDownloadListener(DownloadListener downloadListener){
        this.downloadListener = downloadListener;
    }

    /**
     * 启动下载
     *
     * @return 已有下载线程时返回false
     */
    public boolean start() {
        // downLoadThread is never cleared, so each instance starts at most once and later calls
        // return false; another download needs a new instance.
        if (downLoadThread != null) {
            return false;
        }
        progress = 0;
        interceptFlag = false;
        downLoadThread = new Thread(this);
        downLoadThread.start();
        return true;
    }

    /**
     * 是否正在下载
     */
    public boolean isDownloading() {
        // Reports false as soon as cancel is called, even while the thread is still finishing its
        // current read.
        if (interceptFlag || downLoadThread == null || !downLoadThread.isAlive()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 取消下载
     */
    public void cancel() {
        interceptFlag = true;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            handler.sendEmptyMessage(DOWN_START);
            URL url = new URL(downloadUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            int length = conn.getContentLength();// 获取文件大小
            is = conn.getInputStream();
            // 检查目标文件夹是否存在
            File file = new File(savePath);
            if (!file.exists()) {
                file.mkdir();
            }
            // 创建目标文件
            File ApkFile = new File(savePath, fileName);
            // An existing file with this name is overwritten from its start.
            fos = new FileOutputStream(ApkFile);
            byte[] buffer = new byte[1024];
            int downloadLen = 0;// 已下载数据
            do {
                int numread = is.read(buffer);// 读取文件数据
                downloadLen += numread;
                // Percentage of the Content-Length read so far; for example, 512 of 2048 bytes
                // gives 25. A DOWN_LOADING message is posted only when this integer rises, so
                // there is at most about one per percent.
                int current = (int) (((float) downloadLen / (float) length) * 100);
                if (progress < current) {
                    progress = current;
                    handler.sendEmptyMessage(DOWN_LOADING);
                }
                // A read of zero or fewer bytes is treated as end of stream and ends the loop with
                // DOWN_FINISH.
                if (numread <= 0) {
                    handler.sendEmptyMessage(DOWN_FINISH);
                    break;
                }
                fos.write(buffer, 0, numread);
            } while (!interceptFlag);// 点击取消停止下载
            // The loop also exits when cancel is called; the partial file is left on disk and
            // DOWN_CANCEL is posted.
            if (interceptFlag) {
                handler.sendEmptyMessage(DOWN_CANCEL);
            }
            fos.flush();
            fos.close();
            is.close();
        } catch (Exception e) {
            // Any failure from URL parsing, connecting, reading or writing posts DOWN_ERROR and
            // marks the download as stopped for isDownloading.
            e.printStackTrace();
            interceptFlag = true;
            handler.sendEmptyMessage(DOWN_ERROR);
        } finally {
            // Streams are closed here as well so they are released on the error path too, and the
            // connection is disconnected in every case.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(conn != null){
                conn.disconnect();
            }
        }
    }

    /**
     * Maps a status code to a user-facing Chinese message; unknown codes give the empty string.
     */
    public static String getStatusString(int status) {
        switch (status) {
            case DOWN_ERROR:
                return "下载出错，请检查网络和下载地址";
            case DOWN_FINISH:
                return "下载完成";
            case DOWN_LOADING:
                return "下载中";
            case DOWN_START:
                return "开始下载";
            case DOWN_CANCEL:
                return "下载已取消";
            default:
                return "";
        }
    }

    /**
     * Callback receiving one of the DOWN_* codes and the current percentage, invoked on the main
     * thread by the handler.
     */
    public interface DownloadListener{
        public void onResult(int status,int progress);
    }
}
