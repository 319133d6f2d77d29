/*
 * Feeds a grid with one cell per image in dataList, showing its bitmap and marking the cell
 * checked, with its choose button visible, when the item is in selectedDataList. Both lists are
 * held by reference, and the adapter never edits either one. To change the selection, the caller
 * edits selectedDataList and refreshes the grid. A tap on a cell's toggle reports the position,
 * the toggle's new checked state and the cell's choose button to the listener set through
 * setOnItemClickListener, and that listener decides what to change.
 */
package selviRa.imageselector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.dorvorix.app.R;
import selviRa.imageselector.utils.ImageSelectorImageItem;

import java.util.ArrayList;

/**
 * 相册选图的格子: 每格一张图, 点图切换选中; 选中的显示勾选标记, 点击交给 OnItemClickListener.
 */
public class ImageSelectorAlbumGridViewAdapter extends BaseAdapter {

	private final Context mContext;
	private final ArrayList<ImageSelectorImageItem> dataList;
	/**
	 * Membership is tested with contains. ImageSelectorImageItem declares no equals, so this is an
	 * identity check, and the selected list must hold the same item objects as dataList.
	 */
	private final ArrayList<ImageSelectorImageItem> selectedDataList;
	private OnItemClickListener mOnItemClickListener;

	public ImageSelectorAlbumGridViewAdapter(Context context, ArrayList<ImageSelectorImageItem> dataList,
			ArrayList<ImageSelectorImageItem> selectedDataList) {
		mContext = context;
		this.dataList = dataList;
		this.selectedDataList = selectedDataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Views are inflated and looked up only for a fresh cell. A recycled cell reuses the
		// ViewHolder kept in its tag, so every field below must be set again for each position.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image_selector_album_grid, parent, false);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.album_grid_image);
			holder.toggleButton = (ToggleButton) convertView.findViewById(R.id.album_grid_toggle);
			holder.choosetoggle = (Button) convertView.findViewById(R.id.album_grid_choose);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageSelectorImageItem item = dataList.get(position);
		holder.imageView.setImageBitmap(item.getBitmap());
		boolean selected = selectedDataList.contains(item);
		holder.toggleButton.setChecked(selected);
		holder.choosetoggle.setVisibility(selected ? View.VISIBLE : View.GONE);
		// The click listener is replaced on every bind. This way a recycled cell reports its
		// current position, not the one it was first built for; isChecked is read after the
		// ToggleButton has flipped itself.
		holder.toggleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(holder.toggleButton, position, holder.toggleButton.isChecked(),
							holder.choosetoggle);
				}
			}
		});
		return convertView;
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
	}

	public interface OnItemClickListener {
		void onItemClick(ToggleButton view, int position, boolean isChecked, Button chooseBt);
	}

	private static class ViewHolder {
		ImageView imageView;
		ToggleButton toggleButton;
		Button choosetoggle;
	}
}
