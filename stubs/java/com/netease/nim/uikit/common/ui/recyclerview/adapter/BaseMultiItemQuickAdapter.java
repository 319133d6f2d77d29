/*
 * Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, the modified copy this app was built
 * on), which no registry serves: a plain replacement with the members the chat module uses, enough
 * to list, show and send messages through the NIM stand-in.
 */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

import java.util.List;

/** A list whose rows have a layout and holder class per view type (addItemType). */
public abstract class BaseMultiItemQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final MultiItemTypes types = new MultiItemTypes();

    public BaseMultiItemQuickAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, 0, data);
    }

    protected void addItemType(int type, int layoutResId, Class<? extends RecyclerViewHolder> viewHolderClass) {
        types.add(type, layoutResId, viewHolderClass);
    }

    protected abstract int getViewType(T item);

    protected abstract String getItemKey(T item);

    @Override
    public int getItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    protected int getLayoutId(int viewType) {
        return types.layout(viewType);
    }

    @Override
    protected void convert(K holder, T item, int position, boolean isScrolling) {
        types.convert(this, holder, holder.getItemViewType(), item, position, isScrolling);
    }
}
