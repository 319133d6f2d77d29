/*
 * Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library), which no registry serves:
 * a RecyclerView adapter over a list of section items, header rows with one layout and normal rows
 * with another; in a grid a header takes the whole row.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseSectionQuickAdapter<T extends SectionEntity, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_HEADER = 1;

    private final int sectionHeadResId;
    private int normalLayoutResId;
    private List<T> data;
    private Context context;

    public BaseSectionQuickAdapter(int sectionHeadResId, List<T> data) {
        this.sectionHeadResId = sectionHeadResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected void setNormalLayout(int layoutResId) {
        normalLayoutResId = layoutResId;
    }

    protected abstract void convertHeader(VH helper, T item);

    protected abstract void convert(VH helper, T item);

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    /** Replaces the items. */
    public void setList(Collection<? extends T> list) {
        data = new ArrayList<>();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * Positions map straight onto data here, with no header, footer or empty views as in the
     * library's adapter.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).isHeader() ? TYPE_HEADER : TYPE_NORMAL;
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        int layout = viewType == TYPE_HEADER ? sectionHeadResId : normalLayoutResId;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        // Always builds a plain BaseViewHolder and casts it, whereas the library creates an
        // instance of the adapter's declared holder class.
        return (VH) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        T item = data.get(position);
        if (item.isHeader()) {
            convertHeader(holder, item);
        } else {
            convert(holder, item);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_HEADER ? grid.getSpanCount() : 1;
                }
            });
        }
    }
}
