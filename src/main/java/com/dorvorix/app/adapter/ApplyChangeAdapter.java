/*
 * Backs an expandable list where each group is a vehicle-type entry and each child row is one
 * exchange part the user can tick, set a quantity for and give a reason. Every child row is
 * inflated fresh and wires its checkbox, plus/minus buttons, quantity field and spinner straight
 * to its own EpartsVOList object, so all edits are written into the shared model list. Whenever a
 * tick or a typed quantity changes, numChange walks every group and child and reports the checked
 * total quantity and money through the listener given to the constructor. Plus and minus clicks
 * reach the totals indirectly, by rewriting the quantity field whose TextWatcher then
 * recalculates.
 */
package com.dorvorix.app.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvorix.app.R;
import com.dorvorix.app.model.EcarTypeVOList;
import com.dorvorix.app.model.EpartsVOList;

import java.util.List;

/**
 * Groups and children are read straight from the list passed in, so changes the rows make to the
 * parts are visible to whoever holds that list.
 */
public class ApplyChangeAdapter extends BaseExpandableListAdapter {

	private List<EcarTypeVOList> mEcarTypeVOList;
	private Context context;
	private OnRCheckBoxIsChangeLister onRCheckBoxChangLister;
	
	/**
	 * Receives the total quantity and total money of all checked parts, called at the end of each
	 * numChange pass.
	 */
	public interface OnRCheckBoxIsChangeLister{
		void sumCount(int numbers,double sums);
	}

	public ApplyChangeAdapter(Context context,List<EcarTypeVOList> mEcarTypeVOList,OnRCheckBoxIsChangeLister onRCheckBoxChangLister) {
		this.context = context;
		this.mEcarTypeVOList = mEcarTypeVOList;
		this.onRCheckBoxChangLister= onRCheckBoxChangLister;
	}

	/**
	 * A null list gives zero groups, so the view simply shows nothing.
	 */
	public int getGroupCount() {
		return mEcarTypeVOList != null ? mEcarTypeVOList.size() : 0;
	}

	/**
	 * Children are the group's exchange parts list, and positions index straight into it; ids are
	 * those same positions and hasStableIds is false.
	 */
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
					R.layout.iteam_apply_father, null);
			groupview = new GroupView(convertView);
		}

		// The GroupView constructor stores itself as the row's tag, so a new row and a recycled
		// row both get their holder here.
		groupview = (GroupView) convertView.getTag();
		EcarTypeVOList group = getGroup(groupPosition);

		// An empty display name shows a fixed placeholder label instead of a blank row.
		if (group.getDisplayName().isEmpty()) {
			groupview.mDisplayName.setText("未选定车型");

		} else {
			groupview.mDisplayName.setText(group.getDisplayName());
		}

		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view = convertView;
		// A fresh row is inflated on every call and convertView is not reused, so each row's
		// listeners are bound to exactly one child and cannot write into a part shown earlier in
		// the same view.
		view = LayoutInflater.from(context).inflate(
				R.layout.iteam_apply_children, null);
		final ChildView childview = new ChildView(view);
		// These four widgets are looked up here rather than in the ChildView constructor.
		childview.mCheckBox = (CheckBox) view
				.findViewById(R.id.apply_children_cb);
		childview.mChangnumber = (EditText) view
				.findViewById(R.id.apply_children_changnumber);
		childview.mCut = (TextView) view
				.findViewById(R.id.apply_children_cutapply);
		childview.mAdd = (TextView) view
				.findViewById(R.id.apply_children_addapply);
		final EpartsVOList child = getChild(groupPosition, childPosition);
		childview.mAllowApplyNum.setText(child.getAllowApplyNum() + "");
		childview.mPartsNmae.setText(child.getPartsName());
		childview.mMoney.setText(" ￥：" + child.unitPrice);
		// The quantity text is set before the TextWatcher is attached further down, so this first
		// fill does not trigger a recalculation.
		childview.mChangnumber.setText(child.allowNum + "");

		childview.mCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// isCheck is stored before numChange runs so the totals already include or
						// exclude this part; orderId then mirrors the tick, holding the order
						// detail id while checked and 0 otherwise.
						child.isCheck = isChecked;
						numChange();
						if (child.isCheck) {
							child.orderId = child.getOrderDetailId();
						} else {
							child.orderId = 0;
						}
					}
				});
		// The listener is already registered here, so if the new checkbox's state differs from
		// isCheck it fires at once, recomputing totals and setting orderId.
		childview.mCheckBox.setChecked(child.isCheck);
		
		childview.mAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The plus button stops at getAllowApplyNum; the setText below fires the quantity
				// TextWatcher, which stores the value again and calls numChange. With a limit of 3
				// and allowNum 3, a click does nothing.
				if (child.allowNum < child.getAllowApplyNum()) {
					child.allowNum += 1;
					childview.mChangnumber.setText(child.allowNum + "");
					System.out.println("-----------1child.getAllowNum()"
							+ child.allowNum);
				}
			}
		});
		childview.mCut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The minus button stops at 0, and its totals update likewise arrives through the
				// TextWatcher.
				if (child.allowNum > 0) {
					child.allowNum -= 1;

					childview.mChangnumber.setText(child.allowNum + "");

					System.out.println("-----------2child.getAllowNum()"
							+ child.allowNum);
				}
			}
		});
		onTextchangLister(childview, child);
		onSpinnerChangLister(childview, child);
		return view;
	}

	private void onSpinnerChangLister(final ChildView childview,
			final EpartsVOList child) {
		// Every bind shows the position matching the stored reason id, or 0 if none matches.
		childview.mSpin.setSelection(child.reasonId == 3 ? 1
				: child.reasonId == 5 ? 2 : 0, true);
		childview.mSpin
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					// Maps the selected reason entry to its reason id
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						// Positions 0, 1 and 2 map to reason ids 1, 3 and 5, the reverse of the
						// selection chosen above; any other position leaves reasonId as it was.
						if (pos == 0) {
							child.reasonId = 1;
						}
						if (pos == 1) {
							child.reasonId = 3;
						}
						if (pos == 2) {
							child.reasonId = 5;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}

	private void onTextchangLister(final ChildView childview,
			final EpartsVOList child) {
		childview.mChangnumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text is ignored, so allowNum keeps its last value and totals stay as they
				// were. A number above the limit resets the text to the current allowNum, which
				// re-enters this method with that value: limit 5, allowNum 2, typing 9 shows 2
				// again, allowNum stays 2 and numChange runs in both passes.
				if (!s.toString().equals("")) {
					int number = Integer.valueOf(s.toString());

					if (number > child.getAllowApplyNum()) {
						childview.mChangnumber.setText(child.allowNum + "");
					} else {
						child.allowNum = number;
					}
					numChange();
				}
			}
		});

	}

	/**
	 * Child rows are not selectable; users act only through the row's own widgets.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	class GroupView {
		TextView mDisplayName;

		public GroupView(View convertView) {
			mDisplayName = (TextView) convertView
					.findViewById(R.id.apply_father_name);

			convertView.setTag(this);
		}

	}

	/**
	 * The constructor fills the four display fields; getChildView fills the checkbox, quantity
	 * field and buttons.
	 */
	public class ChildView {
		TextView mPartsNmae;
		TextView mAllowApplyNum;
		Spinner mSpin;
		TextView mMoney;

		CheckBox mCheckBox;
		EditText mChangnumber;
		TextView mCut;
		TextView mAdd;

		public ChildView(View convertView) {
			mPartsNmae = (TextView) convertView
					.findViewById(R.id.apply_children_name);
			mAllowApplyNum = (TextView) convertView
					.findViewById(R.id.apply_children_number);
			mSpin = (Spinner) convertView
					.findViewById(R.id.apply_children_spinner);
			mMoney = (TextView) convertView
					.findViewById(R.id.apply_children_money);
		}
	}

	private int mChangeNumber;
	/**
	 * Sums over every child of every group, adding allowNum to the quantity and allowNum times
	 * unitPrice to the money for checked parts only. Checked parts of 2 at 10.5 and 3 at 4.0 give
	 * 5 and 33.0; with nothing checked both are 0. The listener is called without a null check, so
	 * the constructor must get a non-null one.
	 */
	private void numChange() {
		// 第一步接收界面的更新数量的点击更新操作
		int count = getGroupCount();

		int sumNumber = 0;

		double sumMoney = 0;

		for (int i = 0; i < count; i++) {
			int cCount = getChildrenCount(i);
			for (int j = 0; j < cCount; j++) {
				EpartsVOList rC = getChild(i, j);
				if (rC.isCheck) {
					sumNumber += rC.allowNum;
					sumMoney += rC.allowNum * rC.unitPrice;
				}
			}
		}
		onRCheckBoxChangLister.sumCount(sumNumber,sumMoney);
	}
}
