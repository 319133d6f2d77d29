/*
 * Plain data holder for a named group of image items and their count.
 */
package com.dorvorix.appu.util;

import java.util.List;

/**
 * 图片文件的cursor简要信息，包括图片数量和图片列表
 */
public class ImageSelectorImageBucket {
	
	public int count = 0;
	public String bucketName;
	public List<ImageSelectorImageItem> imageList;
	
}
