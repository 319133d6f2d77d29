/*
 * Shows previously chosen insurance companies, one row per entry, each labelled with its company
 * name; the activity fills the rows through setData.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.activity.choose_insurance_company;

import android.content.Context;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InsuranceCompanyDisplayVo;

import views.recycler.ExCommonAdapter;
import views.recycler.ExViewHolder;

class CompanyHistoryAdapter extends ExCommonAdapter<InsuranceCompanyDisplayVo> {

    public CompanyHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(ExViewHolder holder, InsuranceCompanyDisplayVo item, int position) {
        holder.setText(R.id.tv_name, item.getCompanyName());
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_inquiry_company_history;
    }

}
