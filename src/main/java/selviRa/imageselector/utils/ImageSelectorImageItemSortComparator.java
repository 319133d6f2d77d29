/*
 * Orders image items by creation date, newest first, because it compares b's date against a's; the
 * raw Comparator casts both arguments.
 */
package selviRa.imageselector.utils;

import java.util.Comparator;

public class ImageSelectorImageItemSortComparator implements Comparator{

	@Override
	public int compare(Object lhs, Object rhs) {
		ImageSelectorImageItem a = (ImageSelectorImageItem) lhs;
		ImageSelectorImageItem b = (ImageSelectorImageItem) rhs;
		return b.getCreateDate().compareTo(a.getCreateDate());
	}

}
