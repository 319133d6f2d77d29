/*
 * Lists every device image in a sorted grid and lets the user select up to a maximum. The
 * selection is edited in a temporary copy of a shared `ImageSelectorBitmapUtil` list, which is
 * found through the key passed in the intent. Pressing OK replaces the shared list with the copy
 * and returns the key with `RESULT_OK`; cancel just finishes and discards the edits. The grid and
 * item toggling are wired only when the keyed list is found.
 */
package com.dorvorix.app.imageselector;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorvorix.app.R;
import com.dorvorix.app.activity.BaseActivity;
import com.dorvorix.app.adapter.ImageSelectorAlbumGridViewAdapter;
import com.dorvorix.app.mApplication;
import com.dorvorix.appu.util.Configs;
import com.dorvorix.appu.util.ImageSelectorAlbumHelper;
import com.dorvorix.appu.util.ImageSelectorBitmapUtil;
import com.dorvorix.appu.util.ImageSelectorImageBucket;
import com.dorvorix.appu.util.ImageSelectorImageItem;
import com.dorvorix.appu.util.ImageSelectorImageItemSortComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlbumActivity extends BaseActivity {
	Button bt_cancel, bt_album, bt_preview, bt_ok;
	GridView gridView;
	TextView tv;
	private ImageSelectorAlbumHelper helper;
	/**
	 * Image buckets from the helper, replaced on each `init`; being static, they outlive the
	 * activity.
	 */
	public static List<ImageSelectorImageBucket> contentList;

	public static final int ACTIVITY_CODE_ALBUM = 145;

	private int uploadImageMaxNum;// 上传图片最大数量

	private String bitmapListKey = null;

	/**
	 * Working copy, so that cancelling leaves the shared list untouched. It stays null when the
	 * intent has no key or the key resolves to nothing.
	 */
	private ArrayList<ImageSelectorImageItem> tempSelectedList;// 临时相册选择列表
	private ImageSelectorBitmapUtil bitmapList;

	private ArrayList<ImageSelectorImageItem> dataList;

	private Intent intent;

	private ImageSelectorAlbumGridViewAdapter gridImageAdapter;

	/**
	 * Placeholder bitmap decoded from a drawable on each `initView`; it is static and so shared
	 * across instances.
	 */
	public static Bitmap bitmap;
	private Context mContext;

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_image_selector_camera_album;
	}

	@Override
	protected void initView() {
		bt_preview = (Button) findViewById(R.id.preview);
		bt_cancel = (Button) findViewById(R.id.cancel);
		bt_album = (Button) findViewById(R.id.album);
		bt_ok = (Button) findViewById(R.id.ok_button);
		tv = (TextView) findViewById(R.id.myText);
		gridView = (GridView) findViewById(R.id.myGrid);
		mContext=this;
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_image_select_camera_no_pictures);
		// Must run after the views are looked up, since `init` sets their text and listeners.
		init();
	}

	private void init() {
		helper = ImageSelectorAlbumHelper.getHelper();
		helper.init(mApplication.getApp());
		contentList = helper.getImagesBucketList(true);
		dataList = new ArrayList<ImageSelectorImageItem>();
		Intent intent = getIntent();
		if (intent != null) {
			// Falls back to `Configs.UPLOAD_IMAGE_MAX_NUM` when the caller gives no limit.
			uploadImageMaxNum = intent.getIntExtra("uploadImageMaxNum",
					Configs.UPLOAD_IMAGE_MAX_NUM);
			if (intent.getStringExtra("bitmapUtilKey") != null) {
				// 获取到图片列表
				bitmapListKey = intent.getStringExtra("bitmapUtilKey");
				bitmapList = ImageSelectorBitmapUtil
						.getImageSelectorBitmapUtil(bitmapListKey);
				if (bitmapList != null) {
					tempSelectedList = new ArrayList<ImageSelectorImageItem>();
					tempSelectedList.addAll(bitmapList.getBitmapList());
				}
			}

			// Flattens all buckets into one list. Grid positions index into `dataList`, so the
			// sort below has to happen before the adapter is built.
			for (int i = 0; i < contentList.size(); i++) {
				dataList.addAll(contentList.get(i).imageList);
			}
			Collections.sort(dataList, new ImageSelectorImageItemSortComparator());
			bt_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

			// Without a working list no adapter is set, so the grid stays empty and OK only
			// finishes.
			if (tempSelectedList != null) {
				gridImageAdapter = new ImageSelectorAlbumGridViewAdapter(this,
						dataList, tempSelectedList);
				gridView.setAdapter(gridImageAdapter);
				gridView.setEmptyView(tv);
				// Label shows selected over maximum; for example, 2 chosen with a limit of 9 gives
				// 2/9.
				bt_ok.setText("完成("+ tempSelectedList.size()+ "/"+ uploadImageMaxNum + ")");
				gridImageAdapter
						.setOnItemClickListener(new ImageSelectorAlbumGridViewAdapter.OnItemClickListener() {
							@Override
							public void onItemClick(final ToggleButton toggleButton,
									int position, boolean isChecked,
									Button chooseBt) {
								// At the cap every tap is unchecked. If the tapped image was
								// already selected, `removeOneData` drops it, and otherwise the
								// tap is refused. For example, with a limit of 3 and 3 selected,
								// tapping a selected image leaves 2/3, while tapping a new one
								// keeps 3/3.
								if (tempSelectedList.size() >= uploadImageMaxNum) {
									toggleButton.setChecked(false);
									chooseBt.setVisibility(View.GONE);
									if (!removeOneData(dataList.get(position))) {
									}
									return;
								}
								if (isChecked) {
									chooseBt.setVisibility(View.VISIBLE);
									tempSelectedList.add(dataList.get(position));
									bt_ok.setText("完成("+ tempSelectedList.size()+ "/"+ uploadImageMaxNum + ")");
								} else {
									chooseBt.setVisibility(View.GONE);
									// Removal goes through `equals` on the image item.
									tempSelectedList.remove(dataList.get(position));
									bt_ok.setText("完成("+ tempSelectedList.size()+ "/"+ uploadImageMaxNum + ")");
								}
							}
						});

			}
			
			bt_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The shared list is emptied without recycling its bitmaps, because the same
					// items are added straight back from the working list.
					if (bitmapList != null && tempSelectedList != null) {
						// 清空图片列表，不清除bitmap的内存
						bitmapList.clearBitmapListNotRecycle();
						// 从临时列表里面加到图片列表里面
						bitmapList.addAllBitmapList(tempSelectedList);
						// Without a resolved list no result is set, so the caller gets
						// RESULT_CANCELED.
						setResult(RESULT_OK, new Intent().putExtra("bitmapUtilKey",
								bitmapListKey));
					}
					finish();
				}
			});
			
		}
	}

	/**
	 * Deselects `imageItem` only if it is in the working list, refreshes the OK label and reports
	 * whether anything was removed.
	 */
	private boolean removeOneData(ImageSelectorImageItem imageItem) {
		if (tempSelectedList.contains(imageItem)) {
			tempSelectedList.remove(imageItem);
			bt_ok.setText("完成(" + tempSelectedList.size() + "/"+ uploadImageMaxNum + ")");
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the helper reference is dropped; the static `contentList` and `bitmap` remain set.
		helper = null;
	}

}
