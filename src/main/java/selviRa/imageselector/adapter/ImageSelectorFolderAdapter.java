/*
 * Lists the device's photo albums, one row per bucket, each showing the bucket's first image
 * bitmap, its name and its image count. The buckets are read once in the constructor from the
 * shared ImageSelectorAlbumHelper, so the rows don't change after construction.
 */
package selviRa.imageselector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvorix.app.R;
import selviRa.imageselector.utils.ImageSelectorAlbumHelper;
import selviRa.imageselector.utils.ImageSelectorImageBucket;

import java.util.List;

/**
 * 系统相册按相册分组的列表: 每组显示第一张图、相册名和图片数.
 */
public class ImageSelectorFolderAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<ImageSelectorImageBucket> mBuckets;

	public ImageSelectorFolderAdapter(Context context) {
		mContext = context;
		ImageSelectorAlbumHelper helper = ImageSelectorAlbumHelper.getHelper();
		helper.init(context);
		// Passing false reuses the helper's earlier scan when one exists. The returned list is a
		// copy, so later refreshes in the helper don't change this adapter.
		mBuckets = helper.getImagesBucketList(false);
	}

	@Override
	public int getCount() {
		return mBuckets.size();
	}

	@Override
	public Object getItem(int position) {
		return mBuckets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image_selector_folder, parent, false);
		}
		ImageSelectorImageBucket bucket = mBuckets.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.folder_image);
		// An empty bucket sets a null bitmap, which clears any image left over from a recycled
		// row.
		image.setImageBitmap(bucket.imageList.isEmpty() ? null : bucket.imageList.get(0).getBitmap());
		((TextView) convertView.findViewById(R.id.folder_name)).setText(bucket.bucketName);
		((TextView) convertView.findViewById(R.id.folder_count)).setText(String.valueOf(bucket.count));
		return convertView;
	}
}
