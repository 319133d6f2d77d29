/*
 * A plain data holder that groups image items under a name with a count, with no logic.
 */
package selviRa.imageselector.utils;

import java.util.List;

public class ImageSelectorImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageSelectorImageItem> imageList;
}
