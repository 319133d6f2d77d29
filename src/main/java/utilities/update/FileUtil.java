/*
 * File helpers for the update flow: choosing a storage directory, deriving a file name from a
 * download URL, computing a file's MD5, and checking or deleting files. Each method is static and
 * independent of the others.
 */
package utilities.update;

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
	 * 获取文件存放的根目录
	 */
	public static String getSavePath(Context context, String type) {
        // 优先使用外部存储，不可用时退回到应用内部目录
        File filesDir = null;
        // The order is the app-specific external directory, then a path built under external
        // storage, then the internal files directory; the chosen directory is created if it is
        // missing.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            filesDir = context.getExternalFilesDir(type);

            if (filesDir == null) {
                // SDCard可用，但是用不了，统统放cache路径
                filesDir = new File(Environment.getExternalStorageDirectory(),
                        "Android/data/" + context.getPackageName() + "/cache/" + type);
            }
        }

        // Reached when external storage is not mounted or neither external choice was set.
        if (filesDir == null) {
            filesDir = new File(context.getFilesDir(), type);
        }
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        return filesDir.getAbsolutePath();
    }


    /**
     * 根据url获取文件名
     */
    public static String getFileNameByUrl(String url) {
        if (TextUtils.isEmpty(url))
            return "";

        try {
            // For example, "a/b/app.apk?v=2" gives start 4 and end 11 and returns "app.apk". With
            // no '?' after the last '/', the name runs to the end of the string.
            int startIndex = url.lastIndexOf("/") + 1;
            int endIndex = url.lastIndexOf("?");
            return url.substring(startIndex, endIndex > startIndex ? endIndex : url.length());
        } catch (Exception ex) {
            return "";
        }
    }



    /**
     * 获取文件的MD5值
     */
    public static String getFileMD5Code(String filePath) {
        try {
            MessageDigest digist = MessageDigest.getInstance("MD5");
            // Reads the file in 1 KB chunks so a large file is never held in memory at once.
            byte[] dataBytes = new byte[1024];

            int nread = 0;
            FileInputStream fis = new FileInputStream(new File(filePath));
            while ((nread = fis.read(dataBytes)) != -1) {
                digist.update(dataBytes, 0, nread);
            }
            byte[] md5 = digist.digest();
            BigInteger bigInt = new BigInteger(1, md5);
            // Formats the digest as 32 uppercase hex digits, zero-padded so digests that start
            // with zero bytes keep full width.
            String md5String = String.format("%032X", bigInt);
            fis.close();
            return md5String;
        }
        catch (NoSuchAlgorithmException e) {
        } catch (IOException e) {
        }
        // A missing file or any read failure returns an empty string.
        return "";
    }




    /**
     * 判断文件是否存在
     */
    public static boolean fileExists(String filePath)
    {
        File file = new File(filePath);
        return file.exists();
    }


    /**
     * 删除文件
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        deleteFile(file);
    }

    public static void deleteFile(File file) {
        // Files are removed directly, and directories are emptied recursively before the directory
        // itself is deleted. A path that does not exist is left alone.
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles may return null on an I/O error, and that case is treated like an empty
            // directory.
            if (files == null || files.length == 0) {
                file.delete();
                return;
            }
            for (File f : files) {
                deleteFile(f);
            }
            file.delete();
        }
    }
}
