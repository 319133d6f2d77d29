/*
 * Binds a list of common goods to rows that each show one name, and reports a tap on a name back
 * to the view contract together with its position. The list is supplied later through setData,
 * which refreshes every row. The adapter keeps the very list it is given, so changes the caller
 * makes to that list show up on the next refresh.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.search_common_goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquiryCommonGoodVo;

import java.util.List;

public class CommonGoodsAdapter extends RecyclerView.Adapter<CommonGoodViewHolder> {
  private Context mContext;
  private List<InquiryCommonGoodVo> mCommonGoodVos;
  private CommonGoodsContract.View mView;

  public CommonGoodsAdapter(Context context, CommonGoodsContract.View view) {
    mContext = context;
    mView = view;
  }

  @NonNull
  @Override
  public CommonGoodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(mContext).inflate(R.layout.inquiry_item_common_good, null);
    CommonGoodViewHolder commonGoodViewHolder = new CommonGoodViewHolder(itemView);
    return commonGoodViewHolder;
  }

  @Override
  public void onBindViewHolder(@NonNull CommonGoodViewHolder holder, final int position) {
    // Without a list there is nothing to bind, and getItemCount already reports zero rows in that
    // case.
    if(mCommonGoodVos == null || mCommonGoodVos.isEmpty()){
      return;
    }
    holder.tvName.setText(mCommonGoodVos.get(position).getName());
    holder.tvName.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The position reported is the one this row was bound with, and the good is read from the
        // adapter's current list at that position when the tap happens.
        mView.onCommonGoodSelected(mCommonGoodVos.get(position),position);
      }
    });
  }

  @Override
  public int getItemCount() {
    return mCommonGoodVos != null ? mCommonGoodVos.size() : 0;
  }

  /**
   * The reference is stored as is and every row is rebound; a null list leaves the adapter with
   * zero rows.
   */
  public void setData(List<InquiryCommonGoodVo> commonGoodVos) {
    mCommonGoodVos = commonGoodVos;
    notifyDataSetChanged();
  }
}
