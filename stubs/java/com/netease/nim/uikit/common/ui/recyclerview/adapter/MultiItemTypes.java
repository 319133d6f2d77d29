/*
 * Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, the modified copy this app was built
 * on), which no registry serves: a plain replacement with the members the chat module uses, enough
 * to list, show and send messages through the NIM stand-in.
 */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

import java.lang.reflect.Constructor;

/** The layout and holder class of each view type of a multi-type adapter. */
final class MultiItemTypes {

    private final SparseArray<Integer> layouts = new SparseArray<>();
    private final SparseArray<Class<? extends RecyclerViewHolder>> holders = new SparseArray<>();

    void add(int type, int layoutResId, Class<? extends RecyclerViewHolder> holderClass) {
        layouts.put(type, layoutResId);
        holders.put(type, holderClass);
    }

    int layout(int type) {
        return layouts.get(type);
    }

    /** The row's holder of this type, made with the adapter the first time the row is bound. */
    @SuppressWarnings("unchecked")
    <T> void convert(RecyclerView.Adapter adapter, BaseViewHolder row, int type, T item, int position, boolean isScrolling) {
        if (row.itemHolder == null) {
            row.itemHolder = create(holders.get(type), adapter);
        }
        row.itemHolder.convert(row, item, position, isScrolling);
    }

    private static RecyclerViewHolder create(Class<? extends RecyclerViewHolder> holderClass, RecyclerView.Adapter adapter) {
        for (Constructor<?> constructor : holderClass.getConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length == 1 && types[0].isInstance(adapter)) {
                try {
                    return (RecyclerViewHolder) constructor.newInstance(adapter);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(holderClass.getName(), e);
                }
            }
        }
        throw new IllegalStateException("no constructor for its adapter: " + holderClass.getName());
    }
}
