/*
 * Shows a read-only product list of the order being confirmed, grouped by cart group with every
 * group expanded. The grouped list arrives as the "cartSimpleList" serializable extra.
 * ResultAdapter maps groups to their item lists and builds each child row from the item and its
 * group's delivery line, choosing which price to show. Leaving by either back path finishes with
 * RESULT_OK and an empty Intent.
 */
package main.shoppingcart.confirmorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import appcalition.QpApp;

import baseclass.ActionBarActivity;

import torvera.BizUtils;

import com.dorvorix.app.R;

import java.util.ArrayList;

import main.bean.CartGoodItemVo;
import main.bean.CartSimpleGroupDTOList;
import main.bean.OrderTranslineDTO;
import main.bean.SpotArriveTime;

import views.CustomExpandableListView;

/**
 * 购物车产品清单
 */
public class ProductListActivity extends ActionBarActivity {


    private TextView mTitlebar;
    private CustomExpandableListView mExpandListView;

    @Override
    protected void goBack() {
        backToLast();
    }

    @Override
    protected void onClickTopbarRight() {

    }

    @Override
    protected void init() {
        // The back view is wired to this activity's onClick, which is inherited from
        // ActionBarActivity.
        findViewById(R.id.titlebar_back).setOnClickListener(this);
        mTitlebar = (TextView) findViewById(R.id.titlebar_middle);
        mTitlebar.setVisibility(View.VISIBLE);
        mTitlebar.setText("产品清单");
        mExpandListView = (CustomExpandableListView) findViewById(R.id.productlist_customlistview);
        setProductListInformation();
    }

    private void setProductListInformation() {
        // The cast is unchecked, and the value is null when the extra is absent, in which case
        // getGroupCount reports 0 and nothing is drawn.
        ArrayList<CartSimpleGroupDTOList> mGroupList = (ArrayList<CartSimpleGroupDTOList>) getIntent().getSerializableExtra("cartSimpleList");
        ResultAdapter mResultAdapter = new ResultAdapter(mGroupList);
        mExpandListView.setAdapter(mResultAdapter);
        // The count is read once, before anything is expanded. With every group collapsed, the
        // flat item count equals the group count, so 3 groups give 3. Expanding adds child rows to
        // getCount, so reading it inside the loop would shift the bound.
        int groupCount = mExpandListView.getCount();
        for (int i = 0; i < groupCount; i++) {
            mExpandListView.expandGroup(i);
        }
    }

    @Override
    public void onBackPressed() {
        backToLast();
        // backToLast has already finished the activity, and super still runs the default back
        // handling.
        super.onBackPressed();
    }

    public void backToLast() {
        // The result Intent is empty, so nothing is passed back beyond RESULT_OK.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }


    @Override
    protected int getResLayout() {
        return R.layout.activity_confirmorderproductlist;
    }

    @Override
    protected String setTitleMiddleText() {
        return "产品清单";
    }

    @Override
    protected String setTitleRightText() {
        return null;
    }

    @Override
    protected boolean showTitleBar() {
        return true;
    }


    /**
     * Groups are cart groups. Children are their items.
     */
    public class ResultAdapter extends BaseExpandableListAdapter {
        /**
         * Holds the list from the intent by reference, and the adapter never modifies it.
         */
        private ArrayList<CartSimpleGroupDTOList> cartSimpleList;

        public ResultAdapter(ArrayList<CartSimpleGroupDTOList> mGroupList) {
            cartSimpleList = mGroupList;
        }

        @Override
        public int getGroupCount() {

            // Only the group count checks for a missing list, and the other lookups index into it
            // directly.
            return (cartSimpleList != null) ? cartSimpleList.size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {

            return cartSimpleList.get(groupPosition).getCartSimpleItemDTOList().size();
        }

        @Override
        public CartSimpleGroupDTOList getGroup(int groupPosition) {

            return cartSimpleList.get(groupPosition);
        }

        @Override
        public CartGoodItemVo getChild(int groupPosition, int childPosition) {

            return cartSimpleList.get(groupPosition).getCartSimpleItemDTOList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, which is why hasStableIds returns false, and a group id can
            // equal a child id.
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
            GroupView groupView = null;
            // A row is inflated only when no recycled view is offered. The holder constructor
            // stores itself as the view's tag, so the getTag below works for fresh and recycled
            // rows alike.
            if (convertView == null) {

                convertView = LayoutInflater.from(ProductListActivity.this).inflate(R.layout.iteam_oshopcartgroud, parent, false);
                groupView = new GroupView(convertView);
            }
            groupView = (GroupView) convertView.getTag();
            CartSimpleGroupDTOList mDto = getGroup(groupPosition);
            String groupName = mDto.getGroupName();
            // Names of three characters or fewer are replaced by fixed placeholder text. For
            // example, "ABCD" is shown as it is, while "ABC" or "" shows the placeholder.
            groupView.mCarType.setText(groupName.length() > 3 ? groupName : "未选定车型");
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            ChildView mChildView;
            if (convertView == null) {
                convertView = LayoutInflater.from(ProductListActivity.this).inflate(R.layout.iteam_productlist_child, parent, false);
                mChildView = new ChildView(convertView);
            }

            mChildView = (ChildView) convertView.getTag();
            CartGoodItemVo mItem = getChild(groupPosition, childPosition);
            // The delivery line belongs to the group, so every child of one group shows the same
            // origin and arrival date.
            OrderTranslineDTO orderTranslineDTO = cartSimpleList.get(groupPosition).getOrderTranslineDTO();
            SpotArriveTime spotArriveTime = orderTranslineDTO.getSpotArriveTime();
            // A warehouse name that is null, empty or the literal text "null" selects the wording
            // without a warehouse name.
            if (orderTranslineDTO.getWarehouseName() == null || orderTranslineDTO.getWarehouseName().equals("") || orderTranslineDTO.getWarehouseName().equals("null")) {
                // getMonth() is treated as zero-based and shifted by one, so a month value of 4
                // with date 20 renders as 5月20日.
                mChildView.whereAndtime.setText("暂无发货地址的信息" + (spotArriveTime.getMonth() + 1) + "月" + spotArriveTime.getDate() +
                        "日前（含订货）前送达");
            } else {
                mChildView.whereAndtime.setText("【" + orderTranslineDTO.getWarehouseName() + "】发货预计" + (spotArriveTime.getMonth() + 1)
                        + "月" + spotArriveTime.getDate() + "日前（含订货）前送达");
            }

            int invoiceType = mItem.getInvoiceType();
            // The label is made visible first because a recycled row may have been hidden by the
            // default branch. Values -1, 0 and 1 each pick a string resource, and any other value
            // hides the label.
            mChildView.tvInvoiceType.setVisibility(View.VISIBLE);
            switch (invoiceType) {
                case -1:
                    mChildView.tvInvoiceType.setText(QpApp.getInstance().getString(R.string.invoice_name_no_need));
                    break;
                case 0:
                    mChildView.tvInvoiceType.setText(QpApp.getInstance().getString(R.string.invoice_name_common));
                    break;
                case 1:
                    mChildView.tvInvoiceType.setText(QpApp.getInstance().getString(R.string.invoice_name_special));
                    break;
                default:
                    mChildView.tvInvoiceType.setVisibility(View.GONE);
            }

            mChildView.partsName.setText(mItem.getPartsName());
            setFactoryType(mChildView, mItem);

            double preDiscountQuoteUnitPrice = mItem.getPreDiscountQuoteUnitPrice();
            // setFlags replaces the paint's flags with strike-through plus anti-aliasing. The
            // original price starts hidden, and each branch below turns it on only when it has a
            // positive original price to show.
            mChildView.tvOriginUnitPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mChildView.tvOriginUnitPrice.setVisibility(View.GONE);
            // Price priority is the coupon price, then the promotion price, then a
            // quote-discounted unit price, and otherwise the pre-discount price alone. For
            // example, coupon 0, promotion 80 and pre-discount 100 show ¥:80 with 原价 ￥:100 struck
            // through. With promotion 100 and pre-discount 100, the original line stays hidden.
            if (mItem.getCouponDiscountUnitPrice() > 0) {
                mChildView.tvRealUnitPrice.setText("¥:" + mItem.getCouponDiscountUnitPrice());
                if (preDiscountQuoteUnitPrice > 0) {
                    mChildView.tvOriginUnitPrice.setText("原价 ￥:" + preDiscountQuoteUnitPrice);
                    mChildView.tvOriginUnitPrice.setVisibility(View.VISIBLE);
                }
            } else if (mItem.getPromotionUnitPrice() > 0) {
                mChildView.tvRealUnitPrice.setText("¥:" + mItem.getPromotionUnitPrice());
                if (preDiscountQuoteUnitPrice > 0 && preDiscountQuoteUnitPrice != mItem.getPromotionUnitPrice()) {//display origin price if promotionPrice is set
                    mChildView.tvOriginUnitPrice.setText("原价 ￥:" + preDiscountQuoteUnitPrice);
                    mChildView.tvOriginUnitPrice.setVisibility(View.VISIBLE);
                }
            } else if (mItem.getQuoteDiscount() < 1 && mItem.getUnitPrice() != mItem.getPreDiscountQuoteUnitPrice()) {
                mChildView.tvRealUnitPrice.setText("¥:" + mItem.getUnitPrice());
                if (preDiscountQuoteUnitPrice > 0) {
                    mChildView.tvOriginUnitPrice.setText("原价 ￥:" + preDiscountQuoteUnitPrice);
                    mChildView.tvOriginUnitPrice.setVisibility(View.VISIBLE);
                }
            } else {
                // The fallback puts the pre-discount price in the real-price field with its own
                // label, so the separate original-price field stays hidden.
                mChildView.tvRealUnitPrice.setText("原价 ¥:" + preDiscountQuoteUnitPrice);
                mChildView.tvOriginUnitPrice.setVisibility(View.GONE);
            }

            // Concatenating with "" turns the numeric quantity into text.
            mChildView.inputnumber.setText(mItem.num + "");
            setDataMsg(mChildView, mItem);
            return convertView;
        }

        private void setFactoryType(ChildView mChildView, CartGoodItemVo mItem) {
            // The returned text is parsed as HTML, so any markup in it is rendered rather than
            // shown literally.
            String factoryType = BizUtils.getFactoryType(mItem.getFactoryType());
            mChildView.factoryType.setText(Html.fromHtml(factoryType));
        }

        /**
         * Each field is set in both its shown and hidden states because rows are recycled.
         * Dropping either branch would leave a previous item's value or visibility on the row.
         */
        private void setDataMsg(ChildView mChildView, CartGoodItemVo mGoodItemdto) {
            // Only the exact empty string hides the warranty, and any other value is shown with
            // the month suffix.
            if (TextUtils.equals(mGoodItemdto.getWarranty(), "")) {
                mChildView.warranty.setVisibility(View.GONE);
            } else {
                mChildView.warranty.setText(mGoodItemdto.getWarranty() + "个月");
                mChildView.warranty.setVisibility(View.VISIBLE);
            }
            // A value of zero hides the subscription-days field, and any other value is shown with
            // the day suffix.
            if (mGoodItemdto.getSubscribeDay() == 0f) {
                mChildView.subscribeDay.setVisibility(View.GONE);
            } else {
                mChildView.subscribeDay.setText(mGoodItemdto.getSubscribeDay() + "天");
                mChildView.subscribeDay.setVisibility(View.VISIBLE);
            }
            // The arrival-days field follows the same zero-hides rule.
            if (mGoodItemdto.getArriveDay() == 0f) {
                mChildView.arriveDay.setVisibility(View.GONE);
            } else {
                mChildView.arriveDay.setText(mGoodItemdto.getArriveDay() + "天");
                mChildView.arriveDay.setVisibility(View.VISIBLE);
            }
            if (mGoodItemdto.isSupplierFreeRefund()) {
                mChildView.returngoods.setVisibility(View.VISIBLE);
            } else {
                mChildView.returngoods.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {

            // Children cannot be selected, so the rows are display only.
            return false;
        }


        /**
         * The holders cache the view lookups and attach themselves as the row's tag in their
         * constructors.
         */
        private class GroupView {
            TextView mCarType;

            public GroupView(View convertView) {
                mCarType = (TextView) convertView.findViewById(R.id.iteam_shopcart_cartypes);
                convertView.setTag(this);
            }
        }


        private class ChildView {
            TextView tvInvoiceType;
            TextView partsName;
            TextView whereAndtime;
            TextView inputnumber;
            TextView factoryType;
            TextView tvOriginUnitPrice;
            TextView warranty;
            TextView subscribeDay;
            TextView arriveDay;
            TextView returngoods;
            TextView tvRealUnitPrice;

            public ChildView(View convertView) {
                tvInvoiceType = (TextView) convertView.findViewById(R.id.tv_17_invoice_type);
                whereAndtime = (TextView) convertView.findViewById(R.id.productlistchild_whereAndtime);
                partsName = (TextView) convertView.findViewById(R.id.productlistchild_bandname);
                warranty = (TextView) convertView.findViewById(R.id.tv_17_warranty);
                subscribeDay = (TextView) convertView.findViewById(R.id.tv_17_subscribeDay);
                arriveDay = (TextView) convertView.findViewById(R.id.tv_17_arriveDay);
                factoryType = (TextView) convertView.findViewById(R.id.tv_17_factoryType);
                tvOriginUnitPrice = (TextView) convertView.findViewById(R.id.tv_17_product_origin_price);
                tvRealUnitPrice = (TextView) convertView.findViewById(R.id.tv_17_real_price);
                inputnumber = (TextView) convertView.findViewById(R.id.tv_17_number);
                returngoods = (TextView) convertView.findViewById(R.id.tv_17_returngoods);
                convertView.setTag(this);
            }
        }
    }
}
