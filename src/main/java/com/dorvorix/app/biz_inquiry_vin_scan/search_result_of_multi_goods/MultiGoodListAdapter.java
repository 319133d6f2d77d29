/*
 * Binds each search-result good to a row built from a radio-button layout, showing its name and
 * its check flag.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.search_result_of_multi_goods;

import android.content.Context;
import android.widget.RadioButton;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquirySearchGoodVo;

import views.recycler.ExCommonAdapter;
import views.recycler.ExViewHolder;

public class MultiGoodListAdapter extends ExCommonAdapter<InquirySearchGoodVo> {

  public MultiGoodListAdapter(Context mContext) {
    super(mContext);
  }

  @Override
  protected void convert(ExViewHolder holder, InquirySearchGoodVo inquirySearchGoodVo, int position) {
    // The check state is set from the good on every bind, so a recycled row never keeps the state
    // of the good it showed before.
    holder.setText(R.id.rdb_item_inquiry_search_multi_name, inquirySearchGoodVo.getName());
    RadioButton radioButton= (RadioButton) holder.getView(R.id.rdb_item_inquiry_search_multi_name);
    radioButton.setChecked(inquirySearchGoodVo.isCheckedOnSearchMultiGoodsList());
  }

  @Override
  protected int getItemLayoutId() {
    return R.layout.item_inquiry_search_result_multi_good;
  }
}
