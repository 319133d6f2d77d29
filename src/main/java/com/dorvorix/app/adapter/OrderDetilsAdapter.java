/*
 * Feeds an ExpandableListView with an order's parts grouped by car type: each AcarTypeVOList is a
 * header and each ApartsVOList in its getPartsVOList() is a child row. The caller's list is read
 * on every call, and getGroupCount bounds the positions the other accessors receive. Both view
 * methods inflate a layout only when no recycled row is passed, attach a holder through setTag,
 * then fill the holder's TextViews from the model at that position.
 */
package com.dorvorix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dorvorix.app.R;
import com.dorvorix.app.model.AcarTypeVOList;
import com.dorvorix.app.model.ApartsVOList;

import java.util.List;

public class OrderDetilsAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Held as the caller's reference; a null list yields zero groups, so no child or row is ever
	 * requested.
	 */
	List<AcarTypeVOList> mCarTypeVOList = null;

	public OrderDetilsAdapter(Context context, List<AcarTypeVOList> CarTypeVOList) {
		this.context = context;
		this.mCarTypeVOList = CarTypeVOList;
	}

	@Override
	public int getGroupCount() {
		return mCarTypeVOList != null ? mCarTypeVOList.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mCarTypeVOList.get(groupPosition).getPartsVOList().size();
	}

	@Override
	public AcarTypeVOList getGroup(int groupPosition) {
		return mCarTypeVOList.get(groupPosition);
	}

	@Override
	public ApartsVOList getChild(int groupPosition, int childPosition) {
		return mCarTypeVOList.get(groupPosition).getPartsVOList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions inside a group, so two groups share ids; hasStableIds returning false
		// tells the list not to rely on them.
		return childPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupView groupview = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.iteam_orderdetailstitle, parent, false);
			groupview = new GroupView(convertView);
		}
		// The holder's constructor stored itself as the tag, so this read serves both freshly
		// inflated and recycled rows.
		groupview = (GroupView) convertView.getTag();

		AcarTypeVOList my = getGroup(groupPosition);
		// An empty name shows the placeholder label, and each branch sets the text so a recycled
		// header never keeps the previous group's name.
		if (my.getDisplayName().equals("")) {
			groupview.mDisplayName.setText("未选定车型");
		} else {
			groupview.mDisplayName.setText(my.getDisplayName());
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildView childview = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.iteam_orderdetailsbuttom, parent, false);
			childview = new ChildView(convertView);
		}
		childview = (ChildView) convertView.getTag();

		ApartsVOList my = getChild(groupPosition, childPosition);

		childview.mBrandName.setText(my.getBrandName());
		// A quantity of 3 renders as "x3"; appending the empty string turns the value into text.
		childview.mNum.setText("x" + my.getNum() + "");
		childview.mPartsName.setText(my.getPartsName());
		childview.mPartsTotalAmount.setText(my.getPartsTotalAmount() + "");
		// A warranty of 12 renders as 保质期：12个月, with months fixed in the label.
		childview.mWarranty.setText("保质期：" + my.getWarranty() + "个月");

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	class GroupView {
		TextView mDisplayName;

		public GroupView(View convertView) {
			mDisplayName = (TextView) convertView.findViewById(R.id.iteam_orderdetailtile_displayName);
			convertView.setTag(this);
		}
	}

	private static class ChildView {

		TextView mWarranty;

		TextView mPartsName;

		TextView mBrandName;

		//数量
		TextView mNum;

		//小计
		TextView mPartsTotalAmount;

		/**
		 * Looks up each TextView once per inflated row and stores the holder as the row's tag for
		 * getChildView to read back.
		 */
		public ChildView(View convertView) {
			mPartsName = (TextView) convertView.findViewById(R.id.iteam_orderdetailsbuttom_PartsName);
			mNum = (TextView) convertView.findViewById(R.id.iteam_orderdetailsbuttom_num);
			mBrandName = (TextView) convertView.findViewById(R.id.iteam_orderdetailsbuttom_brandName);
			mWarranty = (TextView) convertView.findViewById(R.id.iteam_orderdetailsbuttom_warry);
			mPartsTotalAmount = (TextView) convertView.findViewById(R.id.iteam_orderdetailsbuttom_partsTotalAmount);
			convertView.setTag(this);
		}
	}

}
