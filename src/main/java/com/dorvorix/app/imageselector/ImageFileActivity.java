/*
 * Shows image folders in a grid backed by `ImageSelectorFolderAdapter`, built with this activity
 * as its context, and closes when cancel is pressed.
 */
package com.dorvorix.app.imageselector;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.dorvorix.app.R;
import com.dorvorix.app.activity.BaseActivity;
import com.dorvorix.app.adapter.ImageSelectorFolderAdapter;

public class ImageFileActivity extends BaseActivity {
	Button bt_cancel;
	GridView gridView;
	private ImageSelectorFolderAdapter folderAdapter;
	
	private Context mContext;
	

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_image_selector_camera_image_file;
	}

	@Override
	protected void initView() {
		bt_cancel = (Button) findViewById(R.id.cancel);
		gridView = (GridView) findViewById(R.id.fileGridView);
		mContext = this;
		bt_cancel.setOnClickListener(new CancelListener());
		folderAdapter = new ImageSelectorFolderAdapter( this);
		gridView.setAdapter(folderAdapter);
	}

	/**
	 * Closes the screen without returning any result.
	 */
	private class CancelListener implements View.OnClickListener {// 取消按钮的监听
		@Override
		public void onClick(View v) {
			ImageFileActivity.this.finish();
		}

	}

}
