/*
 * Presents returned goods grouped by car type: each RcarTypeVOList gives a header with its display
 * name and each RreturnPartsVOList from its getReturnPartsVOList() gives a row. Rows show part
 * name, unit price, agreed number, return quantity and reason, plus a rejection block shown only
 * when a rejected reason exists. Views are recycled through holders stored as tags, and every
 * binding overwrites each field and the block's visibility so reused rows carry nothing over. A
 * null list yields zero groups.
 */
package com.dorvorix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dorvorix.app.R;
import com.dorvorix.app.model.RcarTypeVOList;
import com.dorvorix.app.model.RreturnPartsVOList;

import java.util.List;

public class ReturnGoodsAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Held by reference; getGroupCount checks it for null, while the other accessors are only
	 * called with positions below that count.
	 */
	List<RcarTypeVOList> mRcarTypeVOList = null;

	public ReturnGoodsAdapter(Context context, List<RcarTypeVOList> CarTypeVOList) {
		this.context = context;
		this.mRcarTypeVOList = CarTypeVOList;
	}

	@Override
	public int getGroupCount() {
		return mRcarTypeVOList!=null?mRcarTypeVOList.size():0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		return mRcarTypeVOList.get(groupPosition).getReturnPartsVOList().size();
	}

	@Override
	public RcarTypeVOList getGroup(int groupPosition) {
		return mRcarTypeVOList.get(groupPosition);
	}

	@Override
	public RreturnPartsVOList getChild(int groupPosition, int childPosition) {
		return mRcarTypeVOList.get(groupPosition).getReturnPartsVOList().get(childPosition);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.iteam_orderdetailstitle, parent, false);
			groupview = new GroupView(convertView);
		}
		// Reading the tag after the optional inflate gives the holder in both cases, since the
		// GroupView constructor stores itself there.
		groupview = (GroupView) convertView.getTag();
		RcarTypeVOList my = getGroup(groupPosition);

		groupview.mDisplayName.setText(my.getDisplayName());

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildView childview = null;
		if (convertView == null) {
			// Children use iteam_returnorder, which holds the rejection block found through
			// iteam_return_ll.
			convertView = LayoutInflater.from(context).inflate(R.layout.iteam_returnorder, parent, false);
			childview = new ChildView(convertView);
		}
		childview = (ChildView) convertView.getTag();
		RreturnPartsVOList my = getChild(groupPosition, childPosition);

		// Each value gets an empty string appended so it becomes text; a null string field would
		// therefore show as "null".
		childview.mDays.setText(my.getAgreedNum()+"");
		childview.mMoney.setText(my.unitPrice+"");
		childview.mName.setText(my.getPartsName()+"");
		childview.mNum.setText(my.getReturnNum()+"");
		childview.mWhy.setText(my.getReasonName()+"");
		
		// A null rejected reason hides the whole block with GONE, so it takes no space; otherwise
		// the block is shown and filled from toString().
		if (my.getRejectedReason() == null) {
			childview.layout.setVisibility(View.GONE);
		} else {
			// Setting VISIBLE is needed because a recycled row may arrive with the block hidden by
			// an earlier item that had no rejection.
			childview.layout.setVisibility(View.VISIBLE);
			childview.mrWhy.setText(my.getRejectedReason().toString());
		}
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

		/**
		 * 配件名
		 */
		TextView mName;	
		/**
		 * 退货单价
		 */
		TextView mMoney;	
		/**
		 * 协议配件已用天数
		 */
		TextView mDays;	
		/**
		 * 退货原因
		 */
		TextView mWhy;	
		/**
		 * 数量
		 */
		TextView mNum;
		
		/**
		 * Container for the rejection label and mrWhy, toggled as one unit by getChildView.
		 */
		View layout;
		//驳回理由
		TextView mrWhy;
		/**
		 * Finds every field once per inflated row and tags the holder onto the view for
		 * getChildView to read back.
		 */
		public ChildView(View convertView) {
			mName = (TextView) convertView.findViewById(R.id.iteam_return_name);
			mMoney = (TextView) convertView.findViewById(R.id.iteam_return_moneys);
			mDays = (TextView) convertView.findViewById(R.id.iteam_return_days);
			mWhy = (TextView) convertView.findViewById(R.id.iteam_return_result);
			mNum =(TextView) convertView.findViewById(R.id.iteam_return_number);
			layout = convertView.findViewById(R.id.iteam_return_ll);
			mrWhy= (TextView) convertView.findViewById(R.id.iteam_return_why);
			convertView.setTag(this);
		}

	}
}
