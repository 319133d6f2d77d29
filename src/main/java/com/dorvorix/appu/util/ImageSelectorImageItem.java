/*
 * Per-image state for the selector. getBitmap loads and caches the bitmap on first use, and tags
 * are booleans stored per key.
 */
package com.dorvorix.appu.util;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 选图列表中的一张图片: 路径、Uri、拍摄时间、缩略图, 以及各个图片选择器(按 key)附在图片上的标记,
 * 如 "已上传".
 */
public class ImageSelectorImageItem {

	private String imagePath;
	private Uri imageUri;
	private String createDate;
	private Bitmap bitmap;
	private Map<String, Boolean> tagMap = new HashMap<String, Boolean>();

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setImageUri(Uri imageUri) {
		this.imageUri = imageUri;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	/**
	 * 没有设过缩略图时从 imagePath 载入一张
	 */
	public Bitmap getBitmap() {
		if (bitmap == null && imagePath != null) {
			try {
				// On an IOException the stack trace is printed and null is returned. The field
				// stays null, so the next call tries again.
				bitmap = ImageSelectorBitmapUtil.revitionImageSize(imagePath);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public boolean getTag(String key) {
		Boolean tag = tagMap.get(key);
		// An unknown key reads as false.
		return tag != null && tag;
	}

	public void setTag(String key, boolean tag) {
		tagMap.put(key, tag);
	}

	public void clearTagMap() {
		tagMap.clear();
	}
}
