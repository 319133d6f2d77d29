/*
 * Renders the chosen node path as tags in a flow layout. Each node gets one tag with its name and
 * a divider after it.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.activity.choose_insurance_company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquiryInsuranceCompanyNodeVo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

class CompanyBreadcrumbTagAdapter extends TagAdapter<InquiryInsuranceCompanyNodeVo> {

    private Context mContext;
    private List<InquiryInsuranceCompanyNodeVo> mNodeVos;

    public CompanyBreadcrumbTagAdapter(Context context, List<InquiryInsuranceCompanyNodeVo> nodeVos) {
        // The adapter keeps the caller's list itself, so additions and removals there show up once
        // notifyDataChanged is called.
        super(nodeVos);
        mContext = context;
        mNodeVos = nodeVos;
    }

    @Override
    public View getView(FlowLayout parent, int position, InquiryInsuranceCompanyNodeVo item) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_inquiry_insurance_company_tag, null);
        TextView tvNodeName = view.findViewById(R.id.tv_node_name);
        TextView tvLineDivider = view.findViewById(R.id.tv_line_divider);

        tvNodeName.setText(item.getName());
        // A leaf is the last possible step in the path, so no divider follows it.
        tvLineDivider.setVisibility(item.isLeafLevel() ? View.GONE : View.VISIBLE);

        return view;
    }

}
