/*
 * Binds each coupon entry to one list row and forwards taps on the row's "get" button, along with
 * the row's data index, to the dialog view passed to the constructor, which owns the coupon flow.
 */
package com.dorvorix.app.biz_coupon;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dorvorix.app.R;

import common.image.QpImageLoader;

import views.recycler.ExCommonAdapter;
import views.recycler.ExViewHolder;

public class CartGetCouponAdapter extends ExCommonAdapter<CartGetCouponVo> {
    private GetCouponContact.IGetCouponDialogView mGetCouponDialogView;

    public CartGetCouponAdapter(Context context, GetCouponContact.IGetCouponDialogView view) {
        super(context);
        mGetCouponDialogView = view;
    }

    @Override
    protected void convert(ExViewHolder holder, final CartGetCouponVo item, final int yCurrentDataIndex) {
        // The list title is hidden when empty, and the got-tag and the get button are switched on
        // isCouponGot, so exactly one of the two shows for a given item.
        holder.setViewVisiblity(R.id.tv_title, TextUtils.isEmpty(item.getListTitle()) ? View.GONE : View.VISIBLE)
                .setText(R.id.tv_title, item.getListTitle())
                .setText(R.id.tv_coupon_title, item.getCouponTitle())
                .setText(R.id.tv_coupon_brief, item.getCouponBrief())
                .setText(R.id.tv_coupon_value_str, item.getCouponValueStr())
                .setViewVisiblity(R.id.iv_coupon_tag_got, item.isCouponGot() ? View.VISIBLE : View.GONE)
                .setViewVisiblity(R.id.tv_btn_get_coupon, item.isCouponGot() ? View.GONE : View.VISIBLE)
                .setViewVisiblity(R.id.iv_coupon_tag_to_expire, item.isCouponToExpire() ? View.VISIBLE : View.GONE);
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_image);
        // The context is cast to Activity, so the adapter must be built with an Activity context
        // or binding throws ClassCastException.
        QpImageLoader.load((Activity) mContext, item.getImageUrl(), R.drawable.pic_bg_default_home_maintain_good,ivIcon);
        holder.setOnClickListener(R.id.tv_btn_get_coupon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is passed on so that onGetCouponSuccess can later point back at this
                // same row.
                mGetCouponDialogView.onClickGetCoupon(item,yCurrentDataIndex);
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_cart_get_coupon;
    }


}
