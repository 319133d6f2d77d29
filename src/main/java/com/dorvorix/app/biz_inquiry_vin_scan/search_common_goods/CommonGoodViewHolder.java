/*
 * Holds the name text view of one common-good row, looked up once when the row is created so
 * binding can reuse it.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.search_common_goods;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvorix.app.R;

class CommonGoodViewHolder extends RecyclerView.ViewHolder {
  public TextView tvName;

  public CommonGoodViewHolder(View itemView) {
    super(itemView);
    tvName = itemView.findViewById(R.id.tv_name);
  }
}
