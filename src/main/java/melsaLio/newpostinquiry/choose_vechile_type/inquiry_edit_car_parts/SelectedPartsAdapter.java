/*
 * Lists the parts already chosen as tags and can switch into an edit mode that shows a delete icon
 * on each row. Its list comes from setData, which keeps the caller's reference and redraws every
 * row. Tapping a row's delete icon hands that part to the contract view, which updates the chosen
 * parts; tapping the name does nothing.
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
import com.dorvorix.app.biz_inquiry_vin_scan.activity.InquirySearchGoodsPageVo;

import java.util.List;

public class SelectedPartsAdapter extends RecyclerView.Adapter<InquiryPartsViewHolder> {


    private Context mContext;
    private InquiryPartsContract.View mView;
    private List<InquirySearchGoodsPageVo.InquirySelectedGoodVo> mCommonGoodVos;
    /**
     * Starts false, so delete icons stay hidden until a caller turns edit mode on.
     */
    private boolean editState;

    public SelectedPartsAdapter(Context context, InquiryPartsContract.View view) {
        this.mContext = context;
        this.mView = view;
        editState=false;
    }

    public boolean isEditState() {
        return editState;
    }

    /**
     * Only stores the flag; rows already on screen keep their icon state until a notify call such
     * as setData rebinds them.
     */
    public void setEditState(boolean editState) {
        this.editState = editState;
    }

    @NonNull
    @Override
    public InquiryPartsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.inquiry_item_common_good_can_edit, null);
        InquiryPartsViewHolder mInquiryPartsViewHolder = new InquiryPartsViewHolder(mView);
        return mInquiryPartsViewHolder;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull InquiryPartsViewHolder inquiryPartsViewHolder, final int position) {
        if (mCommonGoodVos != null && !mCommonGoodVos.isEmpty()) {
            // Visibility is set in both branches because a recycled row could otherwise keep the
            // icon from its last bind.
            if(!editState) {
                inquiryPartsViewHolder.ivDelate.setVisibility(View.GONE);
            }else {
                inquiryPartsViewHolder.ivDelate.setVisibility(View.VISIBLE);
            }
            inquiryPartsViewHolder.tvName.setText(mCommonGoodVos.get(position).getName());
            // The name is given an empty listener, so a tap on a selected part takes no action.
            inquiryPartsViewHolder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            inquiryPartsViewHolder.ivDelate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Passes the part at the index captured at bind time; any exception thrown
                        // by the view or by the list lookup is caught and dropped.
                        mView.updateSelectedGoods(mCommonGoodVos.get(position));

                    }catch (Exception e ){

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
     * Replaces the list and rebinds every row, which also applies the current editState to all
     * visible rows.
     */
    public void setData(List<InquirySearchGoodsPageVo.InquirySelectedGoodVo> resultList) {
        this.mCommonGoodVos = resultList;
        notifyDataSetChanged();
    }
}
