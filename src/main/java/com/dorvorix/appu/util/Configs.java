/*
 * Holds shared constants for picking and taking photos, the size limits for loading and uploading
 * images, and a cache count. The photo directory path is worked out once, when the class loads,
 * from the public DCIM directory.
 */
package com.dorvorix.appu.util;

import android.os.Environment;

import java.io.File;

public class Configs {

	public static final int ACTIVITY_CODE_GET_PICTURE =1;
	public static final int ACTIVITY_CODE_TAKE_PICTURE =2;
	/**
	 * 照片存储目录
	 */
	public static final String PATH_TAKE_PHOTO = getDirectoryPicturesPath();
	/**
	 * 拍照文件后缀
	 */
	public static final String STRING_TAKE_PHOTO_FILE_SUFFIX = ".JPEG";
	
	
	/**
	 * 	载入图片的最大宽度
	 */
	public final static int LOAD_IMAGE_MAX_WIDTH = 800;

	/**
	 *	载入图片的最大高度
	 */
	public final static int LOAD_IMAGE_MAX_HEIGHT = 480;

	/**
	 * 	上传图片的最大宽度
	 */
	public final static int UPLOAD_IMAGE_MAX_WIDTH = 800;

	/**
	 *	上传图片的最大高度
	 */
	public final static int UPLOAD_IMAGE_MAX_HEIGHT = 480;
	
	/**
	 *	上传图片的最大数量
	 */
	public static int UPLOAD_IMAGE_MAX_NUM;
	
	public final static String APP_ID = "YOUR_WECHAT_APP_ID";

	public final static int LOAD_IMAGE_MAX_CACHE_COUNT = 50;

	/**
	 * Returns the DCIM directory's absolute path with a trailing slash, or null if the directory
	 * is missing or the lookup throws, so PATH_TAKE_PHOTO may be null.
	 */
	private static String getDirectoryPicturesPath(){
		String pathAdding = null;
		try {
			File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			if(file != null && file.exists()){
				pathAdding = file.getAbsolutePath() + "/";
			}else{
				return null;
			}
		} catch (Exception e) {
			return null;
		}
		return pathAdding;
	}

}
