/*
 * Shows car types as groups of an expandable list, with each group's return parts as its children.
 * Each child row shows the part name, unit price, requested count, approved count and reason. Row
 * views are reused. Each holder constructor stores itself as its view's tag, so the get*View
 * methods read the tag right after inflating. The list passed in is kept and read on every call.
 */
package ixritix.return_detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dorvorix.app.R;

import java.util.ArrayList;

import ixritix.return_exchange_list.bean.ReturnExchangeCarTypeVOList;
import ixritix.return_exchange_list.bean.ReturnPartsVOList;

import utilities.TextViewUtil;

public class ReturnPartsListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Groups in display order. Null is allowed only as far as getGroupCount goes; the other
     * methods index into it directly.
     */
    private ArrayList<ReturnExchangeCarTypeVOList> mCarTypeVOList;

    public ReturnPartsListAdapter(Context context,
                                  ArrayList<ReturnExchangeCarTypeVOList> carTypeVOList) {
        mContext = context;
        mCarTypeVOList = carTypeVOList;
    }

    @Override
    public int getGroupCount() {
        // A null list reports zero groups, so the list then asks for no children or views.
        return mCarTypeVOList != null ? mCarTypeVOList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of that car type's parts list, so a car type with an empty
        // list shows no rows.
        return mCarTypeVOList.get(groupPosition).getReturnPartsVOList().size();
    }

    @Override
    public ReturnExchangeCarTypeVOList getGroup(int groupPosition) {
        return mCarTypeVOList.get(groupPosition);
    }

    @Override
    public ReturnPartsVOList getChild(int groupPosition, int childPosition) {
        return mCarTypeVOList.get(groupPosition).getReturnPartsVOList().get(childPosition);    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and hasStableIds returns false, so the list does not rely on
        // them across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is only the index within its group, so the same id repeats across groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflate only when no recycled view is given. The holder constructor sets itself as the
        // tag, which is why the new instance is discarded and the tag is read below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.iteam_vshopcartgroud, parent, false);
            new ReturnPartsGroupView(convertView);
        }
        ReturnPartsGroupView groupView = (ReturnPartsGroupView) convertView.getTag();
        ReturnExchangeCarTypeVOList reList = getGroup(groupPosition);
        // When TextViewUtil.isEmpty reports the display name empty, a fixed placeholder text is
        // shown instead.
        if (!TextViewUtil.isEmpty( reList.getDisplayName())) {
            groupView.mCarType.setText(reList.getDisplayName());
        } else {
            groupView.mCarType.setText("未选择车型");
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.iteam_partslistadapter_childview, parent, false);
            new ReturnPartsChildView(convertView);
        }
        ReturnPartsChildView childView = (ReturnPartsChildView) convertView.getTag();
        ReturnPartsVOList returnPartsVOList = getChild(groupPosition, childPosition);
        // Each value gets a fixed label prefix through string concatenation. The reused holder
        // overwrites every field, so no stale text from a recycled row remains.
        childView.applynumber.setText("申请数："+returnPartsVOList.getReturnNum());//申请数
        childView.auditnumber.setText("审核数："+returnPartsVOList.getAgreedNum());//审核数
        childView.partsmoney.setText("￥："+returnPartsVOList.getUnitPrice());//单价
        childView.partsname.setText(returnPartsVOList.getPartsName());//配件名称
        childView.reason.setText("原因："+returnPartsVOList.getReasonName());//原因
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are display-only, so taps on parts are not selectable.
        return false;
    }

    class ReturnPartsGroupView {
        TextView mCarType;

        public ReturnPartsGroupView(View view) {
            // The shared group layout includes a checkbox, which is hidden here because groups are
            // not checked in this list.
            view.findViewById(R.id.iteam_group_checkBox).setVisibility(View.GONE);
            mCarType = (TextView) view.findViewById(R.id.iteam_shopcart_cartype);
            view.setTag(this);
        }
    }

    private class ReturnPartsChildView{
        TextView partsname;
        TextView partsmoney;
        TextView applynumber;
        TextView auditnumber;
        TextView reason;
        public ReturnPartsChildView(View view){
            partsname = (TextView)view.findViewById(R.id.partslist_childview_partsname);
            partsmoney = (TextView)view.findViewById(R.id.partslist_childview_partsmoney);
            applynumber = (TextView)view.findViewById(R.id.partslist_childview_applynumber);
            auditnumber = (TextView)view.findViewById(R.id.partslist_childview_auditnumber);
            reason = (TextView)view.findViewById(R.id.partslist_childview_reason);
            view.setTag(this);
        }
    }
}
