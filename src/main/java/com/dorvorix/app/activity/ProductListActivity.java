/*
 * Shows a read-only product list grouped by car type. It is built from the ArrayList of Result
 * objects passed in the intent under "mResultList". Groups with no items are dropped, the rest go
 * into ResultAdapter, and every group is expanded at once. Leaving by the title-bar back button or
 * the system back key sets RESULT_OK with an empty intent and finishes the screen.
 */
package com.dorvorix.app.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorvorix.app.R;
import com.dorvorix.app.model.Items;
import com.dorvorix.app.model.Result;
import views.CustomExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class ProductListActivity extends BaseActivity {
	
	private TextView mTitlebar;
	private CustomExpandableListView mExpandListView;
	
	@Override
	protected int getLayoutResID() {
		return R.layout.activity_confirmorderproductlist;
	}

	@Override
	protected void initView() {
		findViewById(R.id.titlebar_back).setOnClickListener(this);
		mTitlebar = (TextView) findViewById(R.id.titlebar_middle);
		mTitlebar.setVisibility(View.VISIBLE);
		mTitlebar.setText("产品清单");
		mExpandListView = (CustomExpandableListView) findViewById(R.id.productlist_customlistview);
		setProductListInformation();
	}
	
	private void setProductListInformation(){
		
		// The cast is unchecked, and the extra must be present because size() is called on it
		// straight away.
		ArrayList<Result> mCommitTesultList = (ArrayList<Result>) getIntent().getSerializableExtra("mResultList");
		ArrayList<Result> mTesultList = new ArrayList<Result>();
		for (int i = 0; i < mCommitTesultList.size(); i++) {
			// Empty groups are skipped so no header appears without rows. For example, incoming
			// groups with 2, 0 and 1 items leave two groups.
			if (mCommitTesultList.get(i).getItems().size()!=0) {
				mTesultList.add(mCommitTesultList.get(i));
			}
		}
		ResultAdapter mResultAdapter = new ResultAdapter(mTesultList);
		mExpandListView.setAdapter(mResultAdapter);
		// Taken right after setAdapter, while all groups are collapsed, so it equals the group
		// count and each group gets expanded.
		int count = mExpandListView.getCount();
		for (int i = 0; i < count; i++) {
			mExpandListView.expandGroup(i);
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.titlebar_back:
			backToLast();
			break;
		}
	}
	@Override
	public void onBackPressed() {
		backToLast();
		// backToLast has already set the result and called finish before the default back handling
		// runs.
		super.onBackPressed();
	}
	public void backToLast(){
		Intent mIntent = new Intent();
		// The result carries no data, so the caller only learns that the list was closed.
		setResult(RESULT_OK, mIntent);
		finish();
	}
	
	
	
	/**
	 * Positions serve as ids (hasStableIds is false) and children are not selectable, so the list
	 * only displays data.
	 */
	public class ResultAdapter extends BaseExpandableListAdapter {

		// 按车型分好组的商品信息
		private List<Result> mValidResult = null;

		public ResultAdapter(List<Result> resultList) {
			mValidResult = resultList;
		}

		@Override
		public int getGroupCount() {
			// A null list yields zero groups; the other methods assume the list is non-null.
			return mValidResult != null ? mValidResult.size() : 0;
		}
		@Override
		public int getChildrenCount(int groupPosition) {
			return mValidResult.get(groupPosition).getItems().size();
		}

		@Override
		public Result getGroup(int groupPosition) {
			return mValidResult.get(groupPosition);
		}

		@Override
		public Items getChild(int groupPosition, int childPosition) {
			return mValidResult.get(groupPosition).getItems().get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ProductListActivity.this).inflate(
						R.layout.iteam_oshopcartgroud, parent, false);
				new GroupView(convertView);
			}
			GroupView groupview = (GroupView) convertView.getTag();
			Result result = getGroup(groupPosition);
			// Names longer than three characters are shown. A name of three or fewer, such as
			// "ABC", is replaced by the "no car type selected" placeholder.
			groupview.mCarType.setText(result.getCarTypeName().length()>3 ? result.getCarTypeName(): "未选定车型");
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ProductListActivity.this).inflate(
						R.layout.iteam_oshopcartchild, parent, false);
				new ChildView(convertView);
			}
			ChildView childview = (ChildView) convertView.getTag();
			Items child = getChild(groupPosition, childPosition);
			childview.mBrandName.setText(child.brandName);
			childview.mPartsName.setText(child.partsName);
			// The unit price is printed as is, after a yuan sign and a full-width colon.
			childview.mPrice.setText("￥："+child.unitPrice);
			childview.mCount.setText(""+child.num);
			// The add-one checkbox in the shared cart row layout is hidden, so quantities here
			// cannot be changed.
			childview.mAddOne.setVisibility(View.GONE);
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

		/**
		 * Holds the group header text view and stores itself as the row's tag for reuse.
		 */
		private class GroupView {
			TextView mCarType;

			public GroupView(View convertView) {
				mCarType = (TextView) convertView.findViewById(R.id.iteam_shopcart_cartype);
				convertView.setTag(this);
			}
		}

		/**
		 * Holds the child row widgets and stores itself as the tag, so recycled rows skip the
		 * lookups.
		 */
		private class ChildView {
			CheckBox mAddOne;// 加一按钮
			TextView mPartsName;// 零件名称
			TextView mBrandName;// 品牌名称
			TextView mCount;// 购买数量
			TextView mPrice;// 零件单价

			public ChildView(View convertView) {
				mAddOne = (CheckBox) convertView
						.findViewById(R.id.iteam_child_checkBox);
				mPartsName = (TextView) convertView
						.findViewById(R.id.iteam_shopcart_what);
				mBrandName = (TextView) convertView
						.findViewById(R.id.iteam_shopcart_where);
				mCount = (TextView) convertView.findViewById(R.id.iteam_shopcart_show);
				mPrice = (TextView) convertView
						.findViewById(R.id.iteam_shopcart_howmuch);
				convertView.setTag(this);
			}

		}
	}
}
