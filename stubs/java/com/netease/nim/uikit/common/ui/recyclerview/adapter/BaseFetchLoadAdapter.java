/*
 * Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, the modified copy this app was built
 * on), which no registry serves: a plain replacement with the members the chat module uses, enough
 * to list, show and send messages through the NIM stand-in.
 */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

/**
 * A list that asks for older rows when its first row comes into view (fetch more) and for newer
 * ones when its last row does (load more); the answers are put in front or behind.
 */
public abstract class BaseFetchLoadAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface RequestFetchMoreListener {
        void onFetchMoreRequested();
    }

    private RequestLoadMoreListener loadMoreListener;
    private RequestFetchMoreListener fetchMoreListener;
    private boolean loadMoreEnable;
    private boolean fetchMoreEnable;
    private boolean loading;
    private boolean fetching;

    public BaseFetchLoadAdapter(RecyclerView recyclerView, int layoutResId, List<T> data) {
        super(recyclerView, layoutResId, data);
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
        loadMoreEnable = listener != null;
    }

    public void setOnFetchMoreListener(RequestFetchMoreListener listener) {
        fetchMoreListener = listener;
        fetchMoreEnable = listener != null;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        super.onBindViewHolder(holder, position);
        if (position == 0 && fetchMoreEnable && !fetching) {
            fetching = true;
            recyclerView.post(() -> fetchMoreListener.onFetchMoreRequested());
        }
        if (position == getItemCount() - 1 && loadMoreEnable && !loading) {
            loading = true;
            recyclerView.post(() -> loadMoreListener.onLoadMoreRequested());
        }
    }

    /** Older rows arrived; more may follow. */
    public void fetchMoreComplete(List<T> data) {
        fetching = false;
        prepend(data);
    }

    /** The last older rows arrived. */
    public void fetchMoreEnd(List<T> data, boolean gone) {
        fetchMoreEnable = false;
        fetching = false;
        prepend(data);
    }

    public void fetchMoreFailed() {
        fetching = false;
    }

    public void loadMoreComplete(List<T> data) {
        loading = false;
        appendData(data);
    }

    public void loadMoreEnd(List<T> data, boolean gone) {
        loadMoreEnable = false;
        loading = false;
        appendData(data);
    }

    public void loadMoreFail() {
        loading = false;
    }

    private void prepend(List<T> data) {
        if (data != null && !data.isEmpty()) {
            mData.addAll(0, data);
            notifyItemRangeInserted(0, data.size());
        }
    }

    public void appendData(T data) {
        mData.add(data);
        notifyItemInserted(mData.size() - 1);
    }

    public void appendData(List<T> data) {
        if (data != null && !data.isEmpty()) {
            int start = mData.size();
            mData.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }
    }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }
}
