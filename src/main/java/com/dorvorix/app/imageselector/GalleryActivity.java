/*
 * Full-screen pager over the images in an ImageSelectorBitmapUtil list, looked up by the key
 * passed in the intent. initView wires up the pager, the adapter and the title. Every page change
 * and every delete redraws the "n/total" title. Every way out goes through back(), which reports
 * RESULT_OK.
 */
package com.dorvorix.app.imageselector;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorvorix.app.R;
import com.dorvorix.app.activity.BaseActivity;
import com.dorvorix.appu.util.ImageSelectorBitmapUtil;
import com.dorvorix.logistics.views.imageselector.ImageSelectorViewPagerFixed;

/**
 * 查看已选的图片: 左右滑动切换, showDelBtn 为 true 时可删掉当前这张; 返回时调用的页面刷新图片列表.
 * bitmapUtilKey 为图片列表的 key, ID 为先显示的位置.
 */
public class GalleryActivity extends BaseActivity {

	private ImageSelectorBitmapUtil bitmapList;
	private ImageSelectorViewPagerFixed mPager;
	private TextView mTitle;
	private GalleryAdapter mAdapter;

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_image_selector_gallery;
	}

	@Override
	protected void initView() {
		// The list is looked up by the key from the intent; when that extra is missing, the key is
		// null.
		bitmapList = ImageSelectorBitmapUtil.getOrCreateImageSelectorBitmapUtil(getIntent().getStringExtra("bitmapUtilKey"));
		findViewById(R.id.gallery_back).setOnClickListener(this);
		View del = findViewById(R.id.gallery_del);
		del.setOnClickListener(this);
		// The delete button stays hidden unless the caller passes showDelBtn as true.
		del.setVisibility(getIntent().getBooleanExtra("showDelBtn", false) ? View.VISIBLE : View.GONE);
		mTitle = (TextView) findViewById(R.id.gallery_title);
		mPager = (ImageSelectorViewPagerFixed) findViewById(R.id.gallery_viewpager);
		mAdapter = new GalleryAdapter();
		mPager.setAdapter(mAdapter);
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTitle();
			}
		});
		// Opens at the position given as ID, or at the first image when that extra is missing.
		mPager.setCurrentItem(getIntent().getIntExtra("ID", 0));
		// Also set here so the opening page has a title without waiting for a page change.
		showTitle();
	}

	private void showTitle() {
		// The position is zero-based, so the third of five images shows as 3/5.
		mTitle.setText((mPager.getCurrentItem() + 1) + "/" + bitmapList.bitmapListSize());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.gallery_back:
			back();
			break;
		case R.id.gallery_del:
			// The guard keeps removeBitmap from running on an empty list; the page currently shown
			// is the one removed.
			if (bitmapList.bitmapListSize() > 0) {
				bitmapList.removeBitmap(mPager.getCurrentItem());
				mAdapter.notifyDataSetChanged();
			}
			// Deleting the last image leaves nothing to show, so the page closes instead of
			// showing a title like 1/0.
			if (bitmapList.bitmapListSize() == 0) {
				back();
			} else {
				showTitle();
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		back();
	}

	private void back() {
		// Every exit returns RESULT_OK, including the back key, whether or not anything was
		// deleted.
		setResult(RESULT_OK);
		finish();
	}

	private class GalleryAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return bitmapList.bitmapListSize();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(GalleryActivity.this);
			// Each page builds a fresh ImageView for the image at that position.
			image.setImageBitmap(bitmapList.getBitmap(position).getBitmap());
			container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// Reporting every page as gone makes notifyDataSetChanged rebuild all pages. After a
			// removal the remaining images then move into the right slots instead of keeping old
			// views.
			return POSITION_NONE;
		}
	}
}
