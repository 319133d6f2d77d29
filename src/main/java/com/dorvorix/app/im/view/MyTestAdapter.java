/*
 * Binds a list of strings to RecyclerView rows. Each row's tv_mytest TextView gets the item text,
 * and every bind is logged at error level.
 */
package com.dorvorix.app.im.view;

import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.dorvorix.app.im.R;

import java.util.List;

public class MyTestAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MyTestAdapter(RecyclerView recyclerView, int item_my_test, List<String> mData) {
        super(recyclerView, item_my_test, mData);
    }

    /**
     * Only item is used; position and isScrolling do not affect the row.
     */
    @Override
    protected void convert(BaseViewHolder viewHolder, String item, int position, boolean isScrolling) {
        Log.e("Tag","i="+item);
        TextView view = viewHolder.getView(R.id.tv_mytest);
        view.setText(item);
    }
}
