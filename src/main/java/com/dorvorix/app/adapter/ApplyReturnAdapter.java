/*
 * Drives an expandable list of vehicle-type groups whose children are return parts, letting the
 * user tick each part, adjust its quantity with buttons or typing, and choose a reason. Each child
 * row is rebuilt on every bind and its widgets write directly into the RreturnPartsVOList behind
 * it. Ticks and quantity edits call numChange, which totals the quantity and money of all checked
 * parts across all groups and passes them to the constructor's listener. The plus and minus
 * buttons only rewrite the quantity field, and its TextWatcher is what stores the value and
 * triggers the recount.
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
import com.dorvorix.app.model.RcarTypeVOList;
import com.dorvorix.app.model.RreturnPartsVOList;

import java.util.List;

public class ApplyReturnAdapter extends BaseExpandableListAdapter {

	/**
	 * Shared with the caller, so ticks, quantities, order ids and reasons set by the rows end up
	 * in this list.
	 */
	List<RcarTypeVOList> mRcarTypeVOList;
	private Context context;
	private OnCheckBoxIsChangeLister mOnCheckboxchanglister;

	/**
	 * Gets the checked parts' total quantity and money after each recount.
	 */
	public interface OnCheckBoxIsChangeLister{
		void sumCount(int numbers,double sums);
	}
	
	public ApplyReturnAdapter(Context context,List<RcarTypeVOList> mRcarTypeVOList,OnCheckBoxIsChangeLister oncheckboxchanglister) {
		this.context = context;
		this.mRcarTypeVOList= mRcarTypeVOList;
		this.mOnCheckboxchanglister = oncheckboxchanglister;
	}

	@Override
	public int getGroupCount() {
		// Zero groups when the list is null.
		return mRcarTypeVOList!= null?mRcarTypeVOList.size():0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Child positions index straight into each group's return parts list; ids are positions,
		// and hasStableIds returns false.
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
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupView groupview = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.iteam_apply_father, null);
			groupview = new GroupView(convertView);
		}

		// The holder is always taken from the tag, which the GroupView constructor sets on newly
		// inflated rows.
		groupview = (GroupView) convertView.getTag();
		RcarTypeVOList group = getGroup(groupPosition);

		// A group with an empty display name shows a fixed placeholder label.
		if(group.getDisplayName().isEmpty()){
			groupview.mDisplayName.setText("未选定车型");

		}else{
			groupview.mDisplayName.setText(group.getDisplayName());
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view = convertView;
		// Inflating anew on every call keeps each row's listeners tied to one part, since a
		// recycled row would still carry listeners for an earlier part.
		view = LayoutInflater.from(context).inflate(
				R.layout.iteam_apply_children, null);
		final ChildView childview = new ChildView(view);
		childview.mCheckBox = (CheckBox) view
				.findViewById(R.id.apply_children_cb);
		childview.mChangnumber = (EditText) view
				.findViewById(R.id.apply_children_changnumber);
		childview.mCut = (TextView) view
				.findViewById(R.id.apply_children_cutapply);
		childview.mAdd = (TextView) view
				.findViewById(R.id.apply_children_addapply);
		final RreturnPartsVOList child = getChild(groupPosition, childPosition);
		childview.mAllowApplyNum.setText(child.getAllowApplyNum() + "");
		childview.mPartsNmae.setText(child.getPartsName());
		childview.mMoney.setText(" ￥：" + child.unitPrice);
		// Filled before the TextWatcher is added, so showing the stored quantity does not recount
		// totals.
		childview.mChangnumber.setText(child.allowNum + "");

		childview.mCheckBox
		.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The tick is stored before recounting so this part counts correctly; orderId
				// takes the order detail id when checked and is cleared to 0 when unchecked.
				child.isCheck = isChecked;
				numChange();
				if (child.isCheck) {
					child.orderId = child.getOrderDetailId();
				} else {
					child.orderId = 0;
				}
			}
		});
		// Because the listener is set first, a state change here runs it immediately, so a part
		// already marked checked gets its orderId set and the totals recounted.
		childview.mCheckBox.setChecked(child.isCheck);
		childview.mAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Increments only while below getAllowApplyNum; the text change then goes through
				// the TextWatcher, which saves allowNum and recounts.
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
				// Decrements only while above 0, so the buttons keep the quantity between 0 and
				// the allowed number.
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
			final RreturnPartsVOList child) {
		// Every bind starts the spinner at its first entry, whatever reasonId the part already
		// holds.
		childview.mSpin.setSelection(0, true);
		childview.mSpin
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			// Maps the selected reason entry to its reason id
			@Override
			public void onItemSelected(AdapterView<?> parent,
					View view, int pos, long id) {
				// Entries 0, 1 and 2 set reason ids 1, 3 and 5; other positions change nothing.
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
			final RreturnPartsVOList child) {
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
				// An empty field changes nothing. A value over the allowed number is replaced by
				// the current allowNum, which runs this method again with the old value; for
				// example, with a limit of 4 and allowNum 1, typing 7 puts 1 back and recounts
				// twice.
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

	@Override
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
	 * Only the four display views are found in the constructor; the checkbox, quantity field and
	 * buttons are assigned by getChildView.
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
	 * Walks all groups and children, and for each checked part adds allowNum to the quantity and
	 * allowNum times unitPrice to the money. For instance, 1 at 20.0 plus 4 at 2.5 gives 5 and
	 * 30.0. The listener is used without a null check.
	 */
	private void numChange() {
		// 第一步接收界面的更新数量的点击更新操作
		int count = getGroupCount();

		int sumNumber = 0;

		double sumMoney = 0;

		for (int i = 0; i < count; i++) {
			int cCount = getChildrenCount(i);
			for (int j = 0; j < cCount; j++) {
				RreturnPartsVOList rC = getChild(i, j);
				if (rC.isCheck) {
					sumNumber += rC.allowNum;
					sumMoney += rC.allowNum * rC.unitPrice;
				}
			}
		}
		mOnCheckboxchanglister.sumCount(sumNumber,sumMoney);
	}
}
