/*
 * Shows a list of search goods as tappable name labels and passes each tap to the search
 * contract's view. The list arrives later through setData, which swaps the reference and rebinds
 * every row. Until then the adapter reports zero items. Each row's holder exposes one text view,
 * which gets its text and click listener at bind time.
 */
package com.dorvorix.app.biz_maintain_good.search.view.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_maintain_good.bean.MaintainSearchGoodVo;

import java.util.List;

public class HotSearchGoodsAdapter extends RecyclerView.Adapter<HotSearchGoodsViewHolder> {


    private Context mContext;
    /**
     * Receiver of row taps; it gets the tapped item and its position.
     */
    private MaintainGoodSearchContract.View mView;

    /**
     * Null until setData is first called; getItemCount treats null as zero rows.
     */
    private List<MaintainSearchGoodVo> mHotSearchGoodVos;

    public HotSearchGoodsAdapter(Context context, MaintainGoodSearchContract.View view) {

        this.mContext = context;
        this.mView = view;
    }

    @NonNull
    @Override
    public HotSearchGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_maintain_hot_search, null);
        return new HotSearchGoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HotSearchGoodsViewHolder hotSearchGoodsViewHolder, final int position) {
        // Returns early if binding happens while the list is null or empty.
        if (mHotSearchGoodVos == null || mHotSearchGoodVos.isEmpty()) {
            return;
        }
        hotSearchGoodsViewHolder.tvName.setText(mHotSearchGoodVos.get(position).getName());

        // The listener captures this bind's position, so a tap reports whatever item sits at that
        // index in the current list.
        hotSearchGoodsViewHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mView.onHotOrHistorySearchGoodClick(mHotSearchGoodVos.get(position), position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return mHotSearchGoodVos != null ? mHotSearchGoodVos.size() : 0 ;
    }

    /**
     * Keeps the passed list itself rather than a copy, so changes the caller makes later appear
     * after the next refresh.
     */
    public void setData(List<MaintainSearchGoodVo> hotSearchGoodVos) {
        mHotSearchGoodVos = hotSearchGoodVos;
        notifyDataSetChanged();

    }
}
