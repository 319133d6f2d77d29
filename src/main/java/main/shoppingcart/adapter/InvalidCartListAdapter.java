/*
 * Expandable-list adapter for the cart's invalid goods: each InvalidCartVo is a group shown as a
 * single name line, and each of its CartGoodItemVo entries is a non-selectable child row with
 * brand, part name, price and quantity. Group and child rows both reuse convert views: the group
 * caches its TextView in the tag, and the child caches a ChildView holder that tags itself.
 */
package main.shoppingcart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dorvorix.app.R;

import java.util.ArrayList;

import main.bean.CartGoodItemVo;
import main.bean.InvalidCartVo;

import utilities.DisplayUtil;

/**
 * @Description: 购物车无效列表的ExpandableListAdapter
 */

public class InvalidCartListAdapter extends BaseExpandableListAdapter {

    private Context context;


    /**
     * Kept by reference, not copied, so changes the caller makes to this list appear once the
     * adapter is notified and the list view refreshes.
     */
    private ArrayList<InvalidCartVo> mInvalidCartList;


    public InvalidCartListAdapter(Context context, ArrayList<InvalidCartVo> mInvalidCartList) {
        this.context = context;
        this.mInvalidCartList = mInvalidCartList;
    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups, but the other accessors index the list directly and
        // assume it is non-null.
        return this.mInvalidCartList != null ? mInvalidCartList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mInvalidCartList.get(groupPosition).getCartSimpleItemDTOList().size();
    }

    @Override
    public InvalidCartVo getGroup(int groupPosition) {
        return mInvalidCartList.get(groupPosition);
    }

    @Override
    public CartGoodItemVo getChild(int groupPosition, int childPosition) {
        return mInvalidCartList.get(groupPosition).getCartSimpleItemDTOList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and hasStableIds returns false, so the list view does not rely on
        // ids to track rows across data changes.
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

        TextView view;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.iteam_oshopcartgroud, parent, false);
            view = (TextView) convertView.findViewById(R.id.iteam_shopcart_cartypes);
            convertView.setTag(view);
        } else {
            view = (TextView) convertView.getTag();
        }
        InvalidCartVo shopCartGroup = getGroup(groupPosition);
        // A null or empty group name is replaced by a fixed placeholder label.
        if (shopCartGroup.getGroupName() == null || shopCartGroup.getGroupName().equals("")) {
            view.setText("未选定车型");
        } else {
            view.setText(shopCartGroup.getGroupName());
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildView holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.iteam_oshopcartchild, null, false);
            // The ChildView constructor sets itself as the tag, so the getTag below serves both a
            // fresh row and a recycled one.
            holder = new ChildView(convertView);

        }

        holder = (ChildView) convertView.getTag();

        CartGoodItemVo shopCartChild = getChild(groupPosition, childPosition);

        holder.mBrandName.setText(shopCartChild.getBrandName());
        holder.mPartsName.setText(shopCartChild.getPartsName());
        // The promotion unit price goes through Double.valueOf and DisplayUtil.num2Decimal before
        // the currency prefix is added.
        holder.mPrice.setText("￥：" + DisplayUtil.num2Decimal(Double.valueOf(shopCartChild.getPromotionUnitPrice())));
        holder.mCount.setText("数量：" + shopCartChild.num);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


    private class ChildView {
        TextView mPartsName;
        TextView mBrandName;
        TextView mCount;
        TextView mPrice;

        public ChildView(View view) {

            mPartsName = (TextView) view.findViewById(R.id.iteam_shopcart_what);
            mBrandName = (TextView) view.findViewById(R.id.iteam_shopcart_where);
            mCount = (TextView) view.findViewById(R.id.iteam_shopcart_number);
            mPrice = (TextView) view.findViewById(R.id.iteam_shopcart_promotionUnitPrices);

            view.setTag(this);
        }

    }
}
