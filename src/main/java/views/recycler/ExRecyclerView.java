/*
 * Vertical list that asks an OnLoadMoreListener for more data when scrolled down to the end, gated
 * by two flags. mLoadingMore blocks repeats until finishLoadingMore or hiddleFooterView is called;
 * mNoMore is set by hiddleFooterView, is cleared nowhere in this class, and stops loading for
 * good. The list also keeps an item click listener and passes it to any ExCommonAdapter, whichever
 * of listener and adapter is set first.
 */
package views.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 默认纵向排列的列表, 滑到底部时加载更多. 没有更多数据时调用 {@link #hiddleFooterView()}.
 */
public class ExRecyclerView extends RecyclerView {

    private OnLoadMoreListener mOnLoadMoreListener;
    private ExCommonAdapter.OnItemClickListener mOnItemClickListener;
    private boolean mLoadingMore;
    private boolean mNoMore;

    public ExRecyclerView(Context context) {
        this(context, null);
    }

    public ExRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires only on a downward scroll that reaches the bottom; a list too short to
                // scroll never gives dy > 0, so it never asks for more.
                if (mOnLoadMoreListener == null || mLoadingMore || mNoMore || dy <= 0 || canScrollVertically(1)) {
                    return;
                }
                // Set before the callback so that scroll events during the load do not request
                // again.
                mLoadingMore = true;
                mOnLoadMoreListener.onLoadingMore();
            }
        });
    }

    public void setOnLoadingMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * 本次加载完成, 可以再次加载
     */
    public void finishLoadingMore() {
        mLoadingMore = false;
    }

    /**
     * 没有更多数据, 不再加载
     */
    public void hiddleFooterView() {
        mLoadingMore = false;
        mNoMore = true;
    }

    public void setOnItemClickListener(ExCommonAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        if (getAdapter() instanceof ExCommonAdapter) {
            ((ExCommonAdapter<?>) getAdapter()).setOnAdapterItemClickListener(onItemClickListener);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (mOnItemClickListener != null && adapter instanceof ExCommonAdapter) {
            ((ExCommonAdapter<?>) adapter).setOnAdapterItemClickListener(mOnItemClickListener);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadingMore();
    }
}
