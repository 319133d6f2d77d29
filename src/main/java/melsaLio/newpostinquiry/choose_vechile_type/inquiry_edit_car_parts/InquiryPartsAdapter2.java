/*
 * Renders the same common-part tag list as InquiryPartsAdapter, but from the other item layout and
 * without changing the row background. The list comes only from setData, and the adapter holds the
 * caller's reference without copying it. A tap records an analytics event and, if the part is
 * unselected, reports the part and its index to the contract view.
 */
package melsaLio.newpostinquiry.choose_vechile_type.inquiry_edit_car_parts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquiryCommonGoodVo;

import java.util.List;

import utilities.MTAUtil;

public class InquiryPartsAdapter2 extends RecyclerView.Adapter<InquiryPartsViewHolder> {


    private Context mContext;
    private InquiryPartsContract.View mView;
    private List<InquiryCommonGoodVo> mCommonGoodVos;

    public InquiryPartsAdapter2(Context context, InquiryPartsContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @NonNull
    @Override
    public InquiryPartsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Uses the non-2 item layout, which SelectedPartsAdapter also inflates, so both lists
        // share row markup.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.inquiry_item_common_good_can_edit, null);
        InquiryPartsViewHolder mInquiryPartsViewHolder = new InquiryPartsViewHolder(mView);
        return mInquiryPartsViewHolder;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull InquiryPartsViewHolder inquiryPartsViewHolder, final int position) {
        if (mCommonGoodVos != null && !mCommonGoodVos.isEmpty()) {
            inquiryPartsViewHolder.ivDelate.setVisibility(View.GONE);
            inquiryPartsViewHolder.tvName.setText(mCommonGoodVos.get(position).getName());


            // The style is set on every bind so a recycled row drops the previous item's selected
            // look.
            if (mCommonGoodVos.get(position).isSelected()) {
               inquiryPartsViewHolder.tvName.setTextAppearance(mContext,R.style.TagButton_StrokeGrey_No_Stroke_Seleted);
            }else{
                inquiryPartsViewHolder.tvName.setTextAppearance(mContext,R.style.TagButton_StrokeGrey_No_Stroke);
            }


            inquiryPartsViewHolder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MTAUtil.trackCustomEvent(mContext,"commonly_used_auto_parts");


                    // Tapping an already selected part sends nothing to the view, so selection
                    // cannot be triggered twice from this list.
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

    /**
     * Each call replaces the whole list and redraws all rows, so later changes to the same list
     * appear only after another notify.
     */
    public void setData(List<InquiryCommonGoodVo> resultList) {
        this.mCommonGoodVos = resultList;
        notifyDataSetChanged();
    }
}
