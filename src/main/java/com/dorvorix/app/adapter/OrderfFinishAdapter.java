/*
 * Shows a finished order as an expandable list: each AcarTypeVOList becomes a header with its
 * display name, and each ApartsVOList from its getPartsVOList() becomes a row with brand, part
 * name, unit price, quantity and warranty. Both view methods reuse a recycled row when one is
 * passed, otherwise inflate a layout and build a holder that tags itself onto the row, then bind
 * fresh values on every call. A null list gives zero groups, so no child accessor runs.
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

/**
 * 
 * 订单详情
 *
 */
public class OrderfFinishAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Holds the caller's list itself; every accessor indexes into it on demand.
	 */
	List<AcarTypeVOList> mCarTypeVOList = null;

	public OrderfFinishAdapter(Context context, List<AcarTypeVOList> CarTypeVOList) {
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
		// Unique only within one group, which the list tolerates because hasStableIds returns
		// false.
		return childPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupView groupview = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.iteam_orderdetailstitle, parent, false);
			groupview = new GroupView(convertView);
		}
		// Reading the tag works for new and recycled rows alike because the GroupView constructor
		// calls setTag.
		groupview = (GroupView) convertView.getTag();
		AcarTypeVOList my = getGroup(groupPosition);
		// An empty name is shown as empty; no placeholder text is substituted here.
		groupview.mDisplayName.setText(my.getDisplayName());

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildView childview = null;
		if (convertView == null) {
			// Child rows use their own layout, while headers share iteam_orderdetailstitle with
			// the other order adapters.
			convertView = LayoutInflater.from(context).inflate(R.layout.iteam_orderfinishexpanview, parent, false);
			childview = new ChildView(convertView);
		}
		childview = (ChildView) convertView.getTag();

		ApartsVOList my = getChild(groupPosition, childPosition);
		childview.mBrandName.setText(my.getBrandName());
		// A unit price of 25.5 becomes "25.5"; concatenating the empty string makes text from the
		// value.
		childview.mUnitPrice.setText(my.getUnitPrice()+"");
		childview.mPartsName.setText(my.getPartsName());
		childview.mNum.setText("x"+my.getNum()+"");
		// A warranty of 6 shows as 保质期：6个月.
		childview.mWarranty.setText("保质期："+my.getWarranty()+"个月");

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

		//质保
		TextView mWarranty;

		TextView mPartsName;

		TextView mBrandName;

		//单价
		TextView mUnitPrice;

		//数量
		TextView mNum;


		/**
		 * Each view id is resolved once when the row is inflated; recycled rows reuse these
		 * references instead of searching the layout again.
		 */
		public ChildView(View convertView) {
			mPartsName = (TextView) convertView.findViewById(R.id.iteam_orderexplan_partsName);
			mUnitPrice = (TextView) convertView.findViewById(R.id.iteam_orderexplan_unitPrices);
			mBrandName = (TextView) convertView.findViewById(R.id.iteam_orderexplan_brandName);
			mWarranty = (TextView) convertView.findViewById(R.id.iteam_orderexplan_warranty);
			mNum = (TextView) convertView.findViewById(R.id.iteam_orderexplan_partsTotalAmount);
			convertView.setTag(this);
		}

	}

}
