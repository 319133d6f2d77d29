/*
 * Orders image items by creation date, newest first, by comparing rhs's date with lhs's; non-item
 * arguments throw ClassCastException.
 */
package com.dorvorix.appu.util;

import java.util.Comparator;

/**
 *	自定义的图片排序规则
 */
public class ImageSelectorImageItemSortComparator implements Comparator {
	
	@Override
	public int compare(Object lhs, Object rhs) {
		return ((ImageSelectorImageItem)rhs).getCreateDate().compareTo(((ImageSelectorImageItem)lhs).getCreateDate());
	}
	
}
