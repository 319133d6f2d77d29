/*
 * Shows the car types of an exchange as groups in an expandable list, and the parts under each car
 * type as its children. Each part row shows the applied count, the approved count, the unit price,
 * the part name and the reason. getGroup and getChild both index into the list passed to the
 * constructor, which the adapter keeps as given. Each row type uses a holder that stores itself as
 * the row view's tag, so a recycled row is bound without looking up its views again.
 */
package ixritix.exchange_detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dorvorix.app.R;

import java.util.ArrayList;

import ixritix.return_exchange_list.bean.ExchangePartsVOList;
import ixritix.return_exchange_list.bean.ReturnExchangeCarTypeVOList;

import utilities.TextViewUtil;

/**
 * 配件详情展示
 */

public class ExchangePartsListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Groups in display order. When the list is null, getGroupCount returns 0, so the list never
     * asks for a group or child.
     */
    private ArrayList<ReturnExchangeCarTypeVOList>mCarTypeVOList;

    public ExchangePartsListAdapter(Context mContext,ArrayList<ReturnExchangeCarTypeVOList>mCarTypeVOList) {
        this.mContext = mContext;
        this.mCarTypeVOList=mCarTypeVOList;
    }

    @Override
    public int getGroupCount() {
        return mCarTypeVOList!=null?mCarTypeVOList.size():0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose parts list is null has no children; for example, group 0 with a null list
        // reports 0.
        ArrayList<ExchangePartsVOList>list=mCarTypeVOList.get(groupPosition).getExchangePartsVOList();
        return list==null?0:list.size();
    }

    @Override
    public ReturnExchangeCarTypeVOList getGroup(int groupPosition) {
        return mCarTypeVOList.get(groupPosition);
    }

    @Override
    public ExchangePartsVOList getChild(int groupPosition, int childPosition) {
        return mCarTypeVOList.get(groupPosition).getExchangePartsVOList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are only positions, which fits hasStableIds returning false: an id follows its row's
        // place, not its data.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.iteam_vshopcartgroud, parent, false);
            // The holder constructor saves itself as the tag of convertView, so the new object
            // isn't assigned here. It is read back with getTag below, for new and recycled rows
            // alike.
            new ReturnPartsGroupView(convertView);
        }
        ReturnPartsGroupView groupView = (ReturnPartsGroupView) convertView.getTag();
        ReturnExchangeCarTypeVOList baseShop = getGroup(groupPosition);
        // An empty display name falls back to a fixed "no car type chosen" label instead of a
        // blank row.
        if (!TextViewUtil.isEmpty(baseShop.getDisplayName())) {
            groupView.mCarType.setText(baseShop.getDisplayName());
        } else {
            groupView.mCarType.setText("未选择车型");
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.iteam_partslistadapter_childview, parent, false);
            new ReturnPartsChildView(convertView);
        }
        ReturnPartsChildView childView = (ReturnPartsChildView) convertView.getTag();
        ExchangePartsVOList ExchangePartsVOList = getChild(groupPosition, childPosition);
        // Each value gets a label prefix. The price gets a yuan sign, so a unit price of 12.5
        // shows as "￥：12.5".
        childView.applynumber.setText("申请数："+ExchangePartsVOList.getExchangeNum());
        childView.auditnumber.setText("审核数："+ExchangePartsVOList.getAgreedNum());
        childView.partsmoney.setText("￥："+ExchangePartsVOList.getUnitPrice());
        childView.partsname.setText(ExchangePartsVOList.getPartsName());
        childView.reason.setText("原因："+ExchangePartsVOList.getReasonName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows only display data; no child can be selected.
        return false;
    }

    private class ReturnPartsGroupView {
        TextView mCarType;

        public ReturnPartsGroupView(View itemView) {
            View checkBox = itemView.findViewById(R.id.iteam_group_checkBox);
            //不可选择
            checkBox.setVisibility(View.GONE);
            mCarType = (TextView) itemView.findViewById(R.id.iteam_shopcart_cartype);
            // Storing the holder as the tag is what lets getGroupView fetch it from a recycled
            // row; without it, getTag would return null there.
            itemView.setTag(this);
        }
    }


    private class ReturnPartsChildView {
        TextView partsname,partsmoney,reason,applynumber,auditnumber;

        public ReturnPartsChildView(View itemView) {
            partsname= (TextView)itemView.findViewById(R.id.partslist_childview_partsname);
            partsmoney=(TextView)itemView.findViewById(R.id.partslist_childview_partsmoney);
            applynumber=(TextView)itemView.findViewById(R.id.partslist_childview_applynumber);
            auditnumber=(TextView)itemView.findViewById(R.id.partslist_childview_auditnumber);
            reason=(TextView)itemView.findViewById(R.id.partslist_childview_reason);
            // Same tag convention as the group holder, read back in getChildView.
            itemView.setTag(this);
        }
    }
}
