/*
 * Binds each product of an order confirmation into a row: part name, optional warehouse text,
 * optional car name, and a nested block built from the item's cart goods entry. That block shows
 * an invoice label, the factory type, a real unit price picked by priority with an optional
 * struck-through original price, the quantity and a return badge. Visibility of the optional views
 * is set on every bind, because rows are reused and would otherwise keep a previous item's state.
 */
package com.dorvorix.app.biz_order;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import torvera.BizUtils;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_order.bean.ConfirmOrderProductItemVo;

import main.bean.CartGoodItemVo;

import views.recycler.ExCommonAdapter;
import views.recycler.ExViewHolder;

public class ConfirmOrderProductListAdapter extends ExCommonAdapter<ConfirmOrderProductItemVo> {

    public ConfirmOrderProductListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(ExViewHolder holder, ConfirmOrderProductItemVo data, int position) {
        holder.setText(R.id.tv_part_name, data.getPartName());
        // TextUtils.isEmpty treats null and empty alike: either one hides the line, and fromHtml
        // then gets an empty string instead of null.
        holder.setViewVisiblity(R.id.tv_delivery_info, TextUtils.isEmpty(data.getWarehouseInfoStr()) ? View.GONE : View.VISIBLE).setText(R.id.tv_delivery_info, Html.fromHtml(TextUtils.isEmpty(data.getWarehouseInfoStr()) ? "" : data.getWarehouseInfoStr()));
        // The car name is dereferenced directly, so it must not be null; an empty name hides the
        // view.
        if (data.getCarDisplayName().isEmpty()) {
            holder.setViewVisiblity(R.id.tv_display_name, View.GONE);
        } else {
            holder.setViewVisiblity(R.id.tv_display_name, View.VISIBLE);
            holder.setText(R.id.tv_display_name, data.getCarDisplayName());
        }

        CartGoodItemVo good = data.getCartGoodItemVo();

        ChildView vg = new ChildView(holder.getView(R.id.vg_main));
        // Set visible first so a reused row that an unknown type hid shows again; -1, 0 and 1 each
        // get a fixed label, and any other value hides the label.
        vg.tvInvoiceType.setVisibility(View.VISIBLE);
        switch (good.getInvoiceType()) {
            case -1:
                vg.tvInvoiceType.setText("不需要发票");
                break;
            case 0:
                vg.tvInvoiceType.setText("普通发票");
                break;
            case 1:
                vg.tvInvoiceType.setText("专用发票");
                break;
            default:
                vg.tvInvoiceType.setVisibility(View.GONE);
                break;
        }


        setFactoryType(vg, good);
        double originalPrice = good.getPreDiscountQuoteUnitPrice();
        // setFlags replaces all paint flags with strike-through plus anti-aliasing.
        vg.tvOriginUnitPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Hidden by default so a reused row never keeps an old original price; only the branches
        // below show it again.
        vg.tvOriginUnitPrice.setVisibility(View.GONE);
        // Priority order is coupon price, then promotion price, then quote discount, then the
        // original price. With coupon 80 and original 100, the coupon price is shown and 100.0
        // appears struck through, since originalPrice is a double.
        if (good.getCouponDiscountUnitPrice() > 0) {
            // 1. 优惠券折扣价大于0,
            vg.tvRealUnitPrice.setText("¥:" + good.getCouponDiscountUnitPrice());
            //再判断原价是否大于0
            if (originalPrice > 0) {
                vg.tvOriginUnitPrice.setText("原价 ￥:" + originalPrice);
                vg.tvOriginUnitPrice.setVisibility(View.VISIBLE);
            }
        } else if (good.getPromotionUnitPrice() > 0) {
            // 1.判断优惠券折扣价是否大于0 , 小于0再进行2
            // 2.判断促销价格是否大于0, 大于0则显示促销价格
            vg.tvRealUnitPrice.setText("¥:" + good.getPromotionUnitPrice());
            // With promotion 90 and original 90, the prices are equal, so no struck line is shown.
            if (originalPrice > 0 && originalPrice != good.getPromotionUnitPrice()) {
                vg.tvOriginUnitPrice.setText("原价 ￥:" + originalPrice);
                vg.tvOriginUnitPrice.setVisibility(View.VISIBLE);
            }
        } else if (good.getQuoteDiscount() < 1 && good.getUnitPrice() != good.getPreDiscountQuoteUnitPrice()) {
            // 1.判断优惠券折扣价是否大于0 , 小于0再进行2
            // 2.判断促销价是否大于0 , 否则进行3
            // 3.判断是否有报价折扣
            vg.tvRealUnitPrice.setText("¥:" + good.getUnitPrice());
            // This branch is reached only when the quote discount is below 1 and the unit price
            // differs from the pre-discount price. For example, with discount 0.9, unit price 90
            // and pre-discount 100, the row shows 90 and strikes through 100.0.
            if (originalPrice > 0) {
                vg.tvOriginUnitPrice.setText("原价 ￥:" + originalPrice);
                vg.tvOriginUnitPrice.setVisibility(View.VISIBLE);
            }
        } else {
            // Fallback: the original price itself becomes the real price, with its label prefix.
            vg.tvRealUnitPrice.setText("原价 ¥:" + originalPrice);
            vg.tvOriginUnitPrice.setVisibility(View.GONE);
        }
        // Quantity comes from the public num field; concatenating it with an empty string turns it
        // into text.
        vg.inputnumber.setText("" + good.num);
        setDataMsg(vg, good);
    }

    private void setDataMsg(ChildView holder, CartGoodItemVo data) {

        // A null warranty does not equal the empty string, so it takes the else branch.
        if (TextUtils.equals(data.getWarranty(), "")) {
            holder.warranty.setVisibility(View.GONE);
        } else {
            holder.warranty.setText(data.getWarranty() + "个月");
            holder.warranty.setVisibility(View.GONE);
        }
        if (data.getSubscribeDay() == 0) {
            holder.subscribeDay.setVisibility(View.GONE);
        } else {
            holder.subscribeDay.setText(data.getSubscribeDay() + "天");
            holder.subscribeDay.setVisibility(View.GONE);
        }
        if (data.getArriveDay() == 0) {
            holder.arriveDay.setVisibility(View.GONE);
        } else {
            holder.arriveDay.setText(data.getArriveDay() + "天");
            holder.arriveDay.setVisibility(View.GONE);
        }

        // The return badge shows only when isSupplierFreeRefund is true.
        if (data.isSupplierFreeRefund()) {
            holder.returngoods.setVisibility(View.VISIBLE);
        } else {
            holder.returngoods.setVisibility(View.GONE);
        }
    }

    private void setFactoryType(ChildView vg, CartGoodItemVo good) {
        // BizUtils maps the factory type value to a string, which is then parsed as HTML.
        String factoryTypeStr = BizUtils.getFactoryType(good.getFactoryType());
        vg.factoryType.setText(Html.fromHtml(factoryTypeStr));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_confirm_order_product;
    }


    /**
     * Holder for the nested views inside vg_main; convert builds a new one and repeats the lookups
     * on every bind, and the constructor stores it as the view's tag.
     */
    private class ChildView {


        TextView tvOriginUnitPrice;
        TextView tvRealUnitPrice;
        TextView inputnumber;
        TextView factoryType;
        TextView warranty;
        TextView returngoods;
        TextView subscribeDay;
        TextView arriveDay;
        TextView tvInvoiceType;


        public ChildView(View v) {

            tvInvoiceType = (TextView) v.findViewById(R.id.tv_17_invoice_type);
            warranty = (TextView) v.findViewById(R.id.tv_17_warranty);
            subscribeDay = (TextView) v.findViewById(R.id.tv_17_subscribeDay);
            arriveDay = (TextView) v.findViewById(R.id.tv_17_arriveDay);
            factoryType = (TextView) v.findViewById(R.id.tv_17_factoryType);
            tvOriginUnitPrice = (TextView) v.findViewById(R.id.tv_17_product_origin_price);
            tvRealUnitPrice = (TextView) v.findViewById(R.id.tv_17_real_price);
            inputnumber = (TextView) v.findViewById(R.id.tv_17_number);
            returngoods = (TextView) v.findViewById(R.id.tv_17_returngoods);
            v.setTag(this);
        }
    }
}
