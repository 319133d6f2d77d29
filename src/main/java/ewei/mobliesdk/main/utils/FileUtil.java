/*
 * Static string helpers for file names: suffix tests, lower-case extensions, human-readable sizes
 * and MIME lookup through the platform MimeTypeMap.
 */
package ewei.mobliesdk.main.utils;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件名、扩展名、大小与媒体类型
 */
public class FileUtil {

	/** 文件名是否以数组中的某个扩展名结尾（不分大小写） */
	public static boolean checkEndsWithInStringArray(String fileName, String[] endings) {
		if (fileName == null) {
			return false;
		}
		String name = fileName.toLowerCase();
		for (String ending : endings) {
			// Plain suffix test, so the endings themselves decide whether a dot is required.
			if (name.endsWith(ending.toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	/** 扩展名（不含点），没有时为空串 */
	public static String getExtName(String fileName) {
		if (fileName == null) {
			return "";
		}
		int dot = fileName.lastIndexOf('.');
		// The last dot wins, e.g. a.tar.GZ gives gz.
		return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase();
	}

	public static String formatFileSize(int size) {
		DecimalFormat df = new DecimalFormat("#.00");
		// 1024-based units with two decimals, e.g. 512 gives 512B and 1536 gives 1.50KB; anything
		// from 1 MB up stays in MB.
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "KB";
		}
		return df.format(size / 1048576.0) + "MB";
	}

	/** 本地文件的大小文字，文件不存在时为空串 */
	public static String getFileSize(String path) {
		File file = path == null ? null : new File(path);
		return file != null && file.isFile() ? formatFileSize((int) file.length()) : "";
	}

	/** 由路径的扩展名得到的媒体类型，系统不认识时为空串 */
	public static String getMimeType(String path) {
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtName(path));
		return type == null ? "" : type;
	}
}
