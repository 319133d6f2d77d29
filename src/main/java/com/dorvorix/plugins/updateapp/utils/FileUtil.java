/*
 * Static file helpers used by the update flow. They choose and create a download folder, take a
 * file name from a URL, hash a file with MD5 for comparison with an expected value, and delete
 * files or whole directory trees.
 */
package com.dorvorix.plugins.updateapp.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtil {

    /**
     * 获取存储文件的路径
     *
     * @param context
     * @param folder  文件夹
     * @return
     */
    public static String getSavePath(Context context, String folder) {
        File path;
        // Prefers the app-specific external files folder when external storage is mounted and
        // builds a path under Android/data/<package>/cache when that folder is unavailable;
        // otherwise it falls back to internal storage.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            // 获取安装应用的SD卡目录 : "/mnt/sdcard/Android/data/packageName/files/folder"
            path = context.getExternalFilesDir(folder);

            if (path == null) {
                // 也可自定义路径
                path = new File(Environment.getExternalStorageDirectory(),
                        "Android/data/" + context.getPackageName() + "/cache/"
                                + folder);
            }
        } else {
            // 外部存储不可用，采用应用内部存储
            path = new File(context.getFilesDir(), folder);
        }

        // mkdirs also creates any missing parent folders.
        if (!path.exists()) {
            path.mkdirs();
        }

        return path.getAbsolutePath();
    }


    /**
     * 从url链接中得到文件名
     * <p>
     * 先找到最后一个'/'的位置，如果带有'?'传参则截取到'?'的位置，否则截取到结尾
     *
     * @param url
     * @return
     */
    public static String getFileNameByUrl(String url) {
        if (TextUtils.isEmpty(url)) {

            return "";
        }

        try {
            int start = url.lastIndexOf("/") + 1;
            int end = url.lastIndexOf("?"); // 如果没有传参则返回-1
            if (end <= start) {

                end = url.length();
            }
            return url.substring(start, end);

        } catch (Exception e) {

        }

        return "";
    }

    /**
     * 获取文件md5值
     *
     * @param filePath
     * @return
     */
    public static String getFileMD5Code(String filePath) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte buffer[] = new byte[1024];
            int len;
            FileInputStream in = new FileInputStream(new File(filePath));
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            BigInteger bigInt = new BigInteger(1, digest.digest());
            // Formats the digest as 32 upper-case hex digits with leading zeros kept, so callers
            // compare it against an upper-cased expected hash.
            String str = String.format("%032X", bigInt);
            in.close();
            return str;
        } catch (NoSuchAlgorithmException | IOException e) {
            // A missing or unreadable file yields the empty string, which never equals a non-empty
            // expected hash.
            return "";
        }
    }

    /**
     * 判断文件是否存在
     *
     * @param path
     * @return
     */
    public static boolean fileExists(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除文件
     *
     * @param sPath 文件路径
     */
    public static void deleteFile(String sPath) {
        File file = new File(sPath);
        deleteFile(file);
    }

    public static void deleteFile(File file) {
        // Plain files are deleted directly; a path that is neither a file nor a directory, such as
        // one that does not exist, is left alone.
        if (file.isFile()) {
            file.delete();
            return;
        }

        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            // listFiles returns null on an I/O error, and that case is treated like an empty
            // folder, so a delete is attempted.
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }

            // Children are removed depth-first because a directory can only be deleted once it is
            // empty.
            for (File childFile : childFiles) {
                deleteFile(childFile);
            }
            file.delete();
        }
    }
}
