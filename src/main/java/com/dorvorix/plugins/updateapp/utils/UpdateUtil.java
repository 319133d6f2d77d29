/*
 * Drives one update. updateApp picks a download folder and file name and installs at once when an
 * already downloaded file matches the expected MD5. Otherwise it deletes that file and downloads
 * it again through a new DownloadManager. Download statuses come back to onResult on the main
 * thread, which forwards them to an optional external listener and, on completion, checks the MD5
 * before calling ApkUtil.installApk.
 */
package com.dorvorix.plugins.updateapp.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

import utilities.update.ApkUtil;

/**
 * @Description: 我们用到的工具类
 */
public class UpdateUtil implements DownloadManager.DownloadListener{
    // 存放下载文件的目录
    public static String folderPath;

    public static final int INSTALL_APK = 1;

    public static final int UPDATE_APP = 2;

    private int methodType; // 执行的方法

    public String installApkFilePath; // 安装包文件的路径

    public String downloadUrl; // 下载地址

    public String version; // 版本号

    public String fileMD5; // 版本md5

    private String fileName; // 下载的文件名

    /**
     * Replaced on each startDownload, and the previous instance is cancelled first.
     */
    private DownloadManager mDownloadManager;

    DownloadManager.DownloadListener downloadListener;

    private Context mContext;

    public UpdateUtil(Context context) {
        this.mContext = context;
    }

    /**
     * @param installApkFilePath 安装apk的地址
     */
    public void installApk(String installApkFilePath) {
        methodType = INSTALL_APK;
        this.installApkFilePath = installApkFilePath;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ApkUtil.installApk(mContext, installApkFilePath);
        } else {
            ApkUtil.installApk(mContext, installApkFilePath);
        }
    }

    /**
     * 升级app
     */
    public void updateApp(String version, String downloadUrl, String fileMD5) {
        methodType = UPDATE_APP;
        this.version = version;
        this.downloadUrl = downloadUrl;
        this.fileMD5 = fileMD5;

        // folderPath is static, so the latest updateApp call on any instance decides the folder
        // that onResult later uses to build the installed path.
        folderPath = FileUtil.getSavePath(mContext, "downloadApk");
        fileName = FileUtil.getFileNameByUrl(downloadUrl);
        if (TextUtils.isEmpty(fileName)) {
            // Used when the URL yields no name; for example, version 1.2 gives v1.2.apk.
            fileName = "v" + version + ".apk";
        }

        String filePath = folderPath + "/" + fileName;
        File installFile = new File(filePath);
        if(installFile.exists()) {
            // A cached file is reused only when an MD5 was supplied and matches. In that case no
            // download starts and the listener receives no status.
            if(!TextUtils.isEmpty(fileMD5)) {
                if(fileMD5.toUpperCase().equals(FileUtil.getFileMD5Code(filePath))) {
                    ApkUtil.installApk(mContext, filePath);
                    return;
                }
            }

            // 已有文件未通过校验，删除后重新下载
            FileUtil.deleteFile(installFile);
        }

        startDownload(downloadUrl, folderPath, fileName);
    }

    /**
     * 启动下载
     */
    private void startDownload(String downloadUrl, String savePath, String fileName) {
        // Cancelling only stops the old transfer loop; its thread may still post a final
        // DOWN_CANCEL to this same listener.
        if (mDownloadManager != null) {
            mDownloadManager.cancel();
            mDownloadManager = null;
        }

        mDownloadManager = new DownloadManager(downloadUrl, savePath, fileName);
        mDownloadManager.setDownloadListener(this);
        mDownloadManager.start();
    }

    public void setDownloadListener(DownloadManager.DownloadListener downloadListener){
        this.downloadListener = downloadListener;
    }

    @Override
    public void onResult(int status, int progress) {
        if(status == DownloadManager.DOWN_FINISH){
            // The path is set before forwarding so that both the external listener and the check
            // below see the finished file.
            this.installApkFilePath = folderPath + "/" + fileName;
        }

        // The external listener is told first, so it runs before any install attempt for the same
        // status.
        if (downloadListener != null) {
            downloadListener.onResult(status, progress);
        }

        if (status == DownloadManager.DOWN_FINISH) {

            // Without an expected MD5 the file is installed unchecked. With one, a mismatch shows
            // a toast and leaves the downloaded file in place, where a later updateApp for the
            // same file name deletes it.
            if (!TextUtils.isEmpty(fileMD5)) {
                if(fileMD5.toUpperCase().equals(FileUtil.getFileMD5Code(installApkFilePath))) {
                    ApkUtil.installApk(mContext, installApkFilePath);
                    return;
                }else {
                    Toast.makeText(mContext, "安装包校验失败", Toast.LENGTH_LONG).show();
                }
            }else{
                ApkUtil.installApk(mContext, installApkFilePath);
            }
        }

        Log.e("DOWN", "status  :  " + status + "   progress  :  " + progress);
    }
}
