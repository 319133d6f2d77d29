/*
 * Binds each searched good to a row with two text views and an optional checkbox, storing each
 * row's check state on the good object itself. checkboxVisible shows or hides the checkbox for
 * every row at once. Any change to visibility or check state calls notifyDataSetChanged, so all
 * rows rebind from the data.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.search_result_of_one_good;

import android.content.Context;
import android.view.View;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquirySearchGoodVo;

import views.recycler.ExCommonAdapter;
import views.recycler.ExViewHolder;

public class OneGoodListAdapter extends ExCommonAdapter<InquirySearchGoodVo> {
    /**
     * Starts false, so rows render with the checkbox hidden until setCheckboxVisible(true) is
     * called.
     */
    boolean checkboxVisible = false;

    public OneGoodListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(final ExViewHolder viewHolder, InquirySearchGoodVo item, int position) {
        // Captured as final so the click listener below writes the new state back to the good
        // bound at this position.
        final InquirySearchGoodVo vo = getData().get(position);
        if (checkboxVisible) {
            viewHolder.setViewVisiblity(R.id.checkbox, View.VISIBLE);
            viewHolder.setCheckBox(R.id.checkbox, vo.getCheckState());
        } else viewHolder.setViewVisiblity(R.id.checkbox, View.GONE);

        // Toggles the box in the view, then copies the box's state into the good, so the next
        // rebind shows the same value.
        viewHolder.setOnClickListener(R.id.checkbox,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.setCheckBox(R.id.checkbox);
                vo.setCheckState(viewHolder.getCheckBox(R.id.checkbox));
                notifyDataSetChanged();
            }
        });
        // The brief name goes into tv_search_one_good and the full name into tv_good_brief_name.
        viewHolder.setText(R.id.tv_search_one_good, item.getBriefName()).setText(R.id.tv_good_brief_name, item.getName());
    }


    public boolean isCheckboxVisible() {
        return checkboxVisible;
    }

    public void setCheckboxVisible(boolean checkboxVisible) {
        this.checkboxVisible = checkboxVisible;
        notifyDataSetChanged();
    }

    /**
     * Flips the stored state of the good at position and rebinds. Any exception, such as an
     * out-of-range position, is ignored and leaves the data unchanged.
     */
    public void setCheckBox(int position){
        try {
            InquirySearchGoodVo vo = getData().get(position);
            vo.setCheckState(!vo.getCheckState());
            notifyDataSetChanged();
        }catch (Exception e){}
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.inquiry_search_result_of_one_good_item;
    }
}
