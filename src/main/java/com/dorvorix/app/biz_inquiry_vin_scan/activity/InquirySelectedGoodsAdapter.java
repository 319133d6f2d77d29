/*
 * Renders each selected good as a tab row showing its name, with an indicator and a white
 * background when isTabSelected is set and a grey background otherwise. A click hands the good and
 * its bound position to the view's onSelectedGoodTab, while the flags themselves are changed in
 * InquirySearchGoodsPageVo.setCurrentTab.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.activity;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.orhanobut.logger.Logger;
import com.dorvorix.app.R;

import java.io.Serializable;

import views.recycler.ExCommonAdapter;
import views.recycler.ExViewHolder;

public class InquirySelectedGoodsAdapter extends ExCommonAdapter<InquirySearchGoodsPageVo.InquirySelectedGoodVo> implements Serializable {
    private Context mContext;
    private InquirySearchGoodsContract.View mView;

    public InquirySelectedGoodsAdapter(Context context, InquirySearchGoodsContract.View view) {
        super(context);
        mContext = context;
        mView = view;
    }

    @Override
    protected void convert(ExViewHolder holder, InquirySearchGoodsPageVo.InquirySelectedGoodVo item, int position) {
        holder.setText(R.id.tv_search_one_good, item.getName())
                .setOnClickListener(R.id.vg_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Logger.d(position);
                        // position is the value captured when this row was bound.
                        mView.onSelectedGoodTab(item, position);

                    }
                });

        // Both branches set visibility and background, so a row that is bound again never keeps
        // the look of an earlier item.
        if (item.isTabSelected()) {
            holder.getView(R.id.view_indicator).setVisibility(View.VISIBLE);
            holder.setBackgroundColor(R.id.vg_item, mContext.getResources().getColor(R.color.btr_white));
        } else {
            holder.getView(R.id.view_indicator).setVisibility(View.GONE);
            holder.setBackgroundColor(R.id.vg_item, ContextCompat.getColor(mContext, R.color.btr_grey_background_ee));
        }

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_inquiry_search_selected_tab;
    }
}
