/*
 * Shows common part names as tappable tags in a RecyclerView, each on a light grey background with
 * its delete icon hidden. setData stores the caller's list reference and redraws every row; the
 * adapter keeps no copy. Tapping a tag always records an analytics event. Only when the part is
 * not yet selected does the tap also pass the part and its index to the contract view, which
 * decides what selecting means.
 */
package melsaLio.newpostinquiry.choose_vechile_type.inquiry_edit_car_parts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquiryCommonGoodVo;

import java.util.List;

import utilities.MTAUtil;

public class InquiryPartsAdapter extends RecyclerView.Adapter<InquiryPartsViewHolder> {


    private Context mContext;
    private InquiryPartsContract.View mView;
    private List<InquiryCommonGoodVo> mCommonGoodVos;

    public InquiryPartsAdapter(Context context, InquiryPartsContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @NonNull
    @Override
    public InquiryPartsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null parent the inflater applies no layout params from the item root, so the
        // row's size comes from RecyclerView defaults.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.inquiry_item_common_good_can_edit2, null);
        InquiryPartsViewHolder mInquiryPartsViewHolder = new InquiryPartsViewHolder(mView);
        return mInquiryPartsViewHolder;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull InquiryPartsViewHolder inquiryPartsViewHolder, final int position) {
        // getItemCount already returns 0 for a null list, so binding normally runs only after
        // setData has supplied items.
        if (mCommonGoodVos != null && !mCommonGoodVos.isEmpty()) {
            inquiryPartsViewHolder.flLayout.setBackgroundColor(Color.parseColor("#f8f8f8"));
            inquiryPartsViewHolder.ivDelate.setVisibility(View.GONE);
            inquiryPartsViewHolder.tvName.setText(mCommonGoodVos.get(position).getName());


            // Both branches set a style because recycled rows keep their last appearance; without
            // the else branch a reused row could still look selected.
            if (mCommonGoodVos.get(position).isSelected()) {
               inquiryPartsViewHolder.tvName.setTextAppearance(mContext,R.style.TagButton_StrokeGrey_No_Stroke_Seleted);
            }else{
                inquiryPartsViewHolder.tvName.setTextAppearance(mContext,R.style.TagButton_StrokeGrey_No_Stroke);
            }


            inquiryPartsViewHolder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    MTAUtil.trackCustomEvent(mContext,"commonly_used_auto_parts");
                    // position is the index captured when the row was bound, so the view receives
                    // that index with the item read from the current list.
                    if(!mCommonGoodVos.get(position).isSelected()) {
                        mView.onCommonGoodSelected(mCommonGoodVos.get(position), position);
                    }

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mCommonGoodVos != null ? mCommonGoodVos.size() : 0;
    }

    public void setData(List<InquiryCommonGoodVo> resultList) {
        this.mCommonGoodVos = resultList;
        notifyDataSetChanged();
    }
}
