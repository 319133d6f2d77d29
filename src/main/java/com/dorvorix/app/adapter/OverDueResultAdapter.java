/*
 * Lists Result groups by car type name, each expanding into its Items rows with brand, part name,
 * price and count, using cart-style layouts. Rows follow the holder pattern: inflate once, tag the
 * holder onto the view, and rebind every field on each call so recycled rows show current data.
 * The CheckVisibility flag is read for every child row to show or hide its CheckBox.
 */
package com.dorvorix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorvorix.app.R;
import com.dorvorix.app.model.Items;
import com.dorvorix.app.model.Result;

import java.util.List;

public class OverDueResultAdapter extends BaseExpandableListAdapter {

	private List<Result> mValidResult = null;
	private Context context;
	/**
	 * Defaults to false, so each child's check box is hidden unless the flag is true.
	 */
	private boolean CheckVisibility;

	public OverDueResultAdapter(Context context, List<Result> ValidResult) {
		this.context = context;
		this.mValidResult = ValidResult;
	}

	@Override
	public int getGroupCount() {
		// Zero for a null list, so the list asks the accessors below for no groups or children.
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupView groupview = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.iteam_oshopcartgroud, parent, false);
			groupview = new GroupView(convertView);
		}
		// The GroupView constructor set itself as the tag, so this read also covers a row inflated
		// in the branch above.
		groupview = (GroupView) convertView.getTag();
		Result group = getGroup(groupPosition);
		// An empty name, "", shows the placeholder label. A
		// null name throws.
		groupview.mCarType.setText(group.getCarTypeName().length() > 0? group.getCarTypeName():"未选定车型");

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildView childview = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.iteam_oshopcartchild, parent, false);
			childview = new ChildView(convertView);
		}
		childview = (ChildView) convertView.getTag();
		Items child = getChild(groupPosition, childPosition);

		// Both branches run so a recycled row drops the visibility its previous binding left; GONE
		// also frees the box's space.
		if (CheckVisibility) {
			childview.mAddOne.setVisibility(View.VISIBLE);
		} else {
			childview.mAddOne.setVisibility(View.GONE);
		}
		childview.mBrandName.setText(child.brandName);
		childview.mPartsName.setText(child.partsName);
		// A unit price of 30 shows as ￥：30, read straight from the Items field rather than through
		// a getter.
		childview.mPrice.setText("￥：" + child.unitPrice);
		// A count of 2 shows as "2"; the empty string converts the number to text.
		childview.mCount.setText(child.num+"");
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows are not selectable, so the list treats them as display only.
		return false;
	}

	private class GroupView {

		public GroupView(View convertView) {
			mCarType = (TextView) convertView.findViewById(R.id.iteam_shopcart_cartype);
			convertView.setTag(this);
		}

		TextView mCarType;
	}

	private class ChildView {

		/**
		 * Resolves the check box and four text views once per inflated row and registers the
		 * holder as the row's tag for reuse.
		 */
		public ChildView(View convertView) {

			mAddOne = (CheckBox) convertView.findViewById(R.id.iteam_child_checkBox);
			mPartsName = (TextView) convertView.findViewById(R.id.iteam_shopcart_what);
			mBrandName = (TextView) convertView.findViewById(R.id.iteam_shopcart_where);
			mCount = (TextView) convertView.findViewById(R.id.iteam_shopcart_show);
			mPrice = (TextView) convertView.findViewById(R.id.iteam_shopcart_howmuch);
			convertView.setTag(this);
		}

		CheckBox mAddOne;
		/**
		 * 配件名
		 */
		TextView mPartsName;
		/**
		 * 品牌名
		 */
		TextView mBrandName;
		/**
		 * 价格
		 */
		TextView mPrice;
		/**
		 * 个数
		 */
		TextView mCount;
	}

}
