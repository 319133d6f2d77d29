/*
 * Shows one level of company nodes as rows with a name, plus an arrow for non-leaf nodes, and
 * narrows them by name through a Filter. The filter reads from mOriginalDatas, a copy set by
 * setOriginalDatas. It publishes its result with setData, so an empty query can restore the full
 * level.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.activity.choose_insurance_company;

import android.content.Context;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquiryInsuranceCompanyNodeVo;

import java.util.ArrayList;
import java.util.List;

import views.recycler.ExCommonAdapter;
import views.recycler.ExViewHolder;

public class ChooseInsuranceCompanyAdapter extends ExCommonAdapter<InquiryInsuranceCompanyNodeVo> implements Filterable {
    /**
     * Full unfiltered list for the current level; it stays null until setOriginalDatas is first
     * called.
     */
    private List<InquiryInsuranceCompanyNodeVo> mOriginalDatas;

    public void setOriginalDatas(List<InquiryInsuranceCompanyNodeVo> originalDatas) {
        mOriginalDatas = new ArrayList<>();
        mOriginalDatas.addAll(originalDatas);
    }

    public ChooseInsuranceCompanyAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(ExViewHolder holder, InquiryInsuranceCompanyNodeVo item, int position) {
        holder.setText(R.id.tv_name, item.getName());
        // The arrow marks nodes that have children to open.
        holder.setViewVisiblity(R.id.iv_arrow_left, item.isLeafLevel() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_inquiry_choose_company;
    }

    @Override
    public StringFilter getFilter() {
        return new StringFilter();
    }

    public class StringFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<InquiryInsuranceCompanyNodeVo> tFilteredList = new ArrayList<>();
            // An empty query brings back every node of the level.
            if (constraint.length() == 0) {
                tFilteredList.clear();
                tFilteredList.addAll(mOriginalDatas);
            } else {
                // The query is lowercased here, and each name is lowercased in getFilteredResults,
                // so matching ignores case: pic matches a name containing PIC.
                tFilteredList = getFilteredResults(constraint.toString().toLowerCase());
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = tFilteredList;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only the shown rows are replaced; mOriginalDatas is left intact for the next query.
            setData((List<InquiryInsuranceCompanyNodeVo>) results.values);
        }

        protected List<InquiryInsuranceCompanyNodeVo> getFilteredResults(String constraint) {
            List<InquiryInsuranceCompanyNodeVo> results = new ArrayList<>();
            for (InquiryInsuranceCompanyNodeVo item : mOriginalDatas) {
                if (item.getName().toLowerCase().contains(constraint)) {
                    results.add(item);
                }
            }
            return results;
        }

    }
}
