/*
 * Shows exchange parts grouped by vehicle type as a read-only expandable list. Group rows show the
 * group's display name and child rows show each part's name, unit price, agreed number, exchange
 * number and reason name. Both row kinds reuse convertView through a holder stored in the view's
 * tag, and the children are not selectable.
 */
package com.dorvorix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dorvorix.app.R;
import com.dorvorix.app.model.EcarTypeVOList;
import com.dorvorix.app.model.EpartsVOList;

import java.util.List;

public class ExchangeGoodsAdapter extends BaseExpandableListAdapter {

	/**
	 * Group rows come from this list and child rows from each group's exchange parts list, indexed
	 * by position.
	 */
	List<EcarTypeVOList> mEcarTypeVOList = null;
	private Context context;

	public ExchangeGoodsAdapter(Context context,List<EcarTypeVOList> list) {
		this.context = context;
		this.mEcarTypeVOList = list;
	}

	/**
	 * A null list yields zero groups.
	 */
	public int getGroupCount() {
		return mEcarTypeVOList != null ? mEcarTypeVOList.size() : 0;
	}

	public int getChildrenCount(int groupPosition) {
		return mEcarTypeVOList.get(groupPosition).getExchangePartsVOList()
				.size();
	}

	public EcarTypeVOList getGroup(int groupPosition) {
		return mEcarTypeVOList.get(groupPosition);
	}

	public EpartsVOList getChild(int groupPosition, int childPosition) {
		return mEcarTypeVOList.get(groupPosition).getExchangePartsVOList()
				.get(childPosition);
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return false;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupView groupview = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.iteam_orderdetailstitle, parent, false);
			groupview = new GroupView(convertView);
		}
		// The holder is read from the tag for both new and recycled rows, because the GroupView
		// constructor tags the view it was built from.
		groupview = (GroupView) convertView.getTag();
		EcarTypeVOList group = getGroup(groupPosition);

		// The display name is shown as is, with no placeholder for empty names.
		groupview.mDisplayName.setText(group.getDisplayName());
		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildView childview = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.iteam_returnorder, parent, false);
			childview = new ChildView(convertView);
		}
		// Recycled rows keep the holder that the ChildView constructor stored in their tag.
		childview = (ChildView) convertView.getTag();
		EpartsVOList child = getChild(groupPosition, childPosition);

		// mDays shows the agreed number. Concatenating with "" turns every value into text, and a
		// null object value would appear as "null".
		childview.mDays.setText("" + child.getAgreedNum());
		childview.mMoney.setText("" + child.getUnitPrice());
		childview.mName.setText("" + child.getPartsName());
		childview.mNum.setText("" + child.getExchangeNum());
		childview.mWhy.setText("" + child.getReasonName());

		return convertView;
	}

	/**
	 * Rows are display only and cannot be selected.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	class GroupView {
		TextView mDisplayName;

		public GroupView(View convertView) {
			mDisplayName = (TextView) convertView
					.findViewById(R.id.iteam_orderdetailtile_displayName);
			convertView.setTag(this);
		}

	}

	/**
	 * Being static, the holder keeps no reference to the adapter; its constructor looks up all
	 * five fields and tags the row with itself.
	 */
	private static class ChildView {
		TextView mName;
		TextView mMoney;
		TextView mDays;
		TextView mWhy;
		TextView mNum;

		public ChildView(View convertView) {
			mName = (TextView) convertView.findViewById(R.id.iteam_return_name);
			mMoney = (TextView) convertView
					.findViewById(R.id.iteam_return_moneys);
			mDays = (TextView) convertView.findViewById(R.id.iteam_return_days);
			mWhy = (TextView) convertView
					.findViewById(R.id.iteam_return_result);
			mNum = (TextView) convertView.findViewById(R.id.iteam_return_number);

			convertView.setTag(this);
		}

	}

}
