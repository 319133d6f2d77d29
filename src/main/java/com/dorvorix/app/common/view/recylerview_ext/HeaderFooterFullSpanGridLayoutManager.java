/*
 * Grid layout manager that lets the first item and the last adapter item each span a full row,
 * while every other item takes one column, so a header and a footer sit on their own rows. The
 * span lookup is installed once in the constructor and asks the adapter for its item count on
 * every call, so the footer position follows the list as items are added or removed. The
 * three-argument constructor turns both header and footer on.
 */
package com.dorvorix.app.common.view.recylerview_ext;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;

public class HeaderFooterFullSpanGridLayoutManager extends GridLayoutManager {
    private int mSpanCount;
    private RecyclerView.Adapter mAdapter;
    private boolean mHasFooter;
    private boolean mHasHeader;

    public HeaderFooterFullSpanGridLayoutManager(Context context, int spanCount, RecyclerView.Adapter adapter) {
        this(context, spanCount, adapter, true, true);
    }

    public HeaderFooterFullSpanGridLayoutManager(Context context, int spanCount, RecyclerView.Adapter adapter, boolean hasHeader, boolean hasFooter) {
        super(context, spanCount);
        mSpanCount = spanCount;
        mAdapter = adapter;
        mHasFooter = hasFooter;
        mHasHeader = hasHeader;
        init();
    }

    private void init() {
        this.setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mHasHeader && position == 0) {//调用getSpanSize，如果它是头布局，那就占满一行
                    return mSpanCount;
                } else if (mHasFooter && position == (mAdapter.getItemCount() - 1)) {
                    Logger.d(position);
                    return mSpanCount;
                }
                return 1;
            }
        });
    }

}
