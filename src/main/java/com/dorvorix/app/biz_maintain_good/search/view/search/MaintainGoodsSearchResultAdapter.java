/*
 * Binds each search result item to the shared promoting-good card layout: image, name, a
 * ¥-prefixed price, and the original price struck through.
 */
package com.dorvorix.app.biz_maintain_good.search.view.search;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_maintain_good.bean.MaintainGoodsSearchResultItemVo;

import common.image.QpImageLoader;

import views.recycler.ExCommonAdapter;
import views.recycler.ExViewHolder;

/**
 * 保养件搜索结果: 图片、名称、价格和划线的原价
 */
public class MaintainGoodsSearchResultAdapter extends ExCommonAdapter<MaintainGoodsSearchResultItemVo> {

    public MaintainGoodsSearchResultAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(ExViewHolder holder, MaintainGoodsSearchResultItemVo item, int position) {
        // The default maintenance-good drawable is passed along with the image URL for the iv
        // view.
        QpImageLoader.load(mContext, item.getImage(), R.drawable.pic_bg_default_home_maintain_good, (ImageView) holder.getView(R.id.iv));
        // An empty price shows blank text rather than a lone ¥, and an empty original price also
        // hides its view. For example, price 99 with no original price shows only ¥99.
        holder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_price, TextUtils.isEmpty(item.getPrice()) ? "" : "¥" + item.getPrice())
                .setText(R.id.tv_origin_price, TextUtils.isEmpty(item.getOriginPrice()) ? "" : "¥" + item.getOriginPrice())
                .setViewVisiblity(R.id.tv_origin_price, TextUtils.isEmpty(item.getOriginPrice()) ? View.GONE : View.VISIBLE);
        TextView tvOriginPrice = (TextView) holder.getView(R.id.tv_origin_price);
        // The strike flag is OR-ed onto the existing flags on every bind. This keeps other paint
        // flags and changes nothing when a recycled view already has it.
        tvOriginPrice.setPaintFlags(tvOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_home_promoting_good;
    }
}
