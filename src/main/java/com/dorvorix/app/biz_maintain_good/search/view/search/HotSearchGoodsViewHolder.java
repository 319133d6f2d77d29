/*
 * Row holder for the hot search list: finds the tv_name text view once per inflated row, so the
 * adapter can set its text and click listener on each bind.
 */
package com.dorvorix.app.biz_maintain_good.search.view.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorix.app.R;

class HotSearchGoodsViewHolder extends RecyclerView.ViewHolder{
    public TextView tvName;

    public HotSearchGoodsViewHolder(@NonNull View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tv_name);
    }
}
