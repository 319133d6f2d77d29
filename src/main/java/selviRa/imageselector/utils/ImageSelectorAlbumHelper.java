/*
 * Scans MediaStore's external images newest first and groups them into buckets by album display
 * name. The helper is a single lazily created instance that holds the application context and the
 * result of the last scan. init must run before the first getImagesBucketList call, because the
 * scan queries through that context. Later calls return a copy of the cached buckets unless
 * refresh is true.
 */
package selviRa.imageselector.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取系统相册(MediaStore)中的图片, 按所在相册分组
 */
public class ImageSelectorAlbumHelper {

	private static ImageSelectorAlbumHelper instance;

	private Context context;
	private final List<ImageSelectorImageBucket> bucketList = new ArrayList<ImageSelectorImageBucket>();
	private boolean hasBuilt = false;

	private ImageSelectorAlbumHelper() {
	}

	public static ImageSelectorAlbumHelper getHelper() {
		if (instance == null) {
			instance = new ImageSelectorAlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		// Only the first context passed in is kept, and it is stored as the application context so
		// that no activity is held.
		if (this.context == null) {
			this.context = context.getApplicationContext();
		}
	}

	/**
	 * @param refresh 为 true 时重新读取相册, 否则用上次读到的结果
	 */
	public List<ImageSelectorImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || !hasBuilt) {
			buildImagesBucketList();
		}
		return new ArrayList<ImageSelectorImageBucket>(bucketList);
	}

	private void buildImagesBucketList() {
		bucketList.clear();
		// LinkedHashMap keeps buckets in the order their first row arrives. Because rows come
		// newest first, the buckets follow each album's newest image, and each bucket's first
		// image is its newest.
		Map<String, ImageSelectorImageBucket> buckets = new LinkedHashMap<String, ImageSelectorImageBucket>();
		String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.DATE_ADDED};
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
				null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					// The column indexes follow the columns array: 0 is DATA, 1 is the bucket name
					// and 2 is DATE_ADDED. Images with a null bucket name are grouped together
					// under the null key.
					String bucketName = cursor.getString(1);
					ImageSelectorImageBucket bucket = buckets.get(bucketName);
					if (bucket == null) {
						bucket = new ImageSelectorImageBucket();
						bucket.bucketName = bucketName;
						bucket.imageList = new ArrayList<ImageSelectorImageItem>();
						buckets.put(bucketName, bucket);
					}
					ImageSelectorImageItem item = new ImageSelectorImageItem();
					item.setImagePath(cursor.getString(0));
					// DATE_ADDED is zero-padded to 15 digits so that these strings sort the same
					// as the numbers. For example, 12345 becomes 000000000012345.
					item.setCreateDate(String.format("%015d", cursor.getLong(2)));
					bucket.imageList.add(item);
					bucket.count++;
				}
			} finally {
				cursor.close();
			}
		}
		bucketList.addAll(buckets.values());
		hasBuilt = true;
	}
}
