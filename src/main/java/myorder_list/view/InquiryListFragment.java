/*
 * Shows a paged inquiry list for one status taken from the fragment arguments, loading pages
 * through InquiryListFragmentPresenter and rendering the replies in a RecyclerView. init must run
 * initData before initView, because initView uses the presenter and adapter that initData creates
 * and issues the first page request. Page 0 is requested on start and on pull-to-refresh, and
 * scrolling to the last item while idle advances pageNumber and requests the next page. The
 * success and failure callbacks step pageNumber back when a later page brings nothing, and they
 * toggle the empty-state tip.
 */
package myorder_list.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import baseclass.NsBaseActivity;

import beans.InquiryDetailBean;

import com.orhanobut.logger.Logger;
import com.dorvorix.app.R;

import fragment.QpBaseFragment;

import myorder_list.adapter.IMyOrderItemOnclickListener;
import myorder_list.adapter.InquiryListAdapter;
import myorder_list.present.InquiryListFragmentPresenter;

import utilities.QpNavigateUtil;

import views.recycler.ExCommonAdapter;
import views.recycler.ExViewHolder;

public class InquiryListFragment extends QpBaseFragment implements IMyOrderItemOnclickListener, IInquiryListTabView {

    RecyclerView ry_View;
    private View tv_tips;
    private InquiryListFragmentPresenter mMyOrderFragmentPresent;
    private InquiryListAdapter mMyOrderAdapter;
    /**
     * pageNumber is the zero-based page last requested; mSoureNumber is the int read from the
     * MY_ORDER_STATUS_TYPE argument and is passed with every getInquiryTabList request.
     */
    private int pageNumber, mSoureNumber;
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void init() {
        initData();
        initView();
        initListener();
    }

    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }

    private void initLoadMoreListener() {
        ry_View.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated in onScrolled and read once scrolling stops, so the load-more check uses the
            // position from the last scroll event.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has come to rest with the adapter's last row
                // visible; e.g. with 10 items, lastVisibleItem 9 gives 9 + 1 == 10 and the next
                // page is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mMyOrderAdapter.getItemCount()) {

                    // The increment and request are posted to the current thread's message queue,
                    // so they run after this scroll callback returns.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            pageNumber++;
                            mMyOrderFragmentPresent.getInquiryTabList(mSoureNumber, pageNumber);
                        }
                    });
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the LinearLayoutManager set in initView; any other layout
                // manager would make this throw ClassCastException.
                lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findLastVisibleItemPosition();// 获取最后一个可见的ItemPosition
            }
        });
    }

    private void initPullRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The lock covers only posting the Runnable; the reset itself runs later from the
                // message queue, outside the lock.
                synchronized (InquiryListFragment.this) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Going back to page 0 and emptying the adapter before the request
                            // means the reply's items, which onRetrofitSucess appends, land in an
                            // empty list instead of after stale rows.
                            tv_tips.setVisibility(View.GONE);
                            pageNumber = 0;
                            mMyOrderAdapter.clearData();
                            mMyOrderFragmentPresent.getInquiryTabList(mSoureNumber, pageNumber);
                            // The spinner stops as soon as the request is issued, not when the
                            // reply arrives.
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    });
                }
            }
        });
    }

    private void initData() {
        pageNumber = 0;
        // The arguments Bundle must be present or this throws NullPointerException; a missing key
        // yields 0.
        mSoureNumber = getArguments().getInt("MY_ORDER_STATUS_TYPE");
        mMyOrderAdapter = new InquiryListAdapter(getActivity(), this);
        this.mMyOrderFragmentPresent = new InquiryListFragmentPresenter(this, getActivity());
    }

    @SuppressLint("WrongConstant")
    private void initView() {
        tv_tips = findViewById(R.id.fragment_myorderlist_test);
        ry_View = (RecyclerView) findViewById(R.id.fragment_myorderlist_ry);
        // Vertical, non-reversed list; the load-more listener's cast depends on this being a
        // LinearLayoutManager.
        ry_View.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(
                Color.RED, Color.BLUE, Color.GREEN);
        // The first request goes out before setAdapter; it fills the adapter field created in
        // initData.
        mMyOrderFragmentPresent.getInquiryTabList(mSoureNumber, pageNumber);
        ry_View.setAdapter(mMyOrderAdapter);
        mMyOrderAdapter.setOnAdapterItemClickListener(new ExCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ExViewHolder holder, int position) {
                // Row clicks on the adapter only write an empty debug log.
                Logger.d("");
            }
        });
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_inquiryorder_list;
    }

    @Override
    public void queryThelOrderDetail(int inquiryId) {
        QpNavigateUtil.startWebInquiryDetail(mActivity, inquiryId);
    }

    @Override
    public void queryThelogistics(int position, int type) {
    }

    @Override
    public void onRetrofitSucess(InquiryDetailBean detailBean) {
        // Empty page: on page 0 the tip shows and the list is cleared; on a later page the counter
        // steps back, e.g. 3 to 2, so the next scroll asks for page 3 again instead of 4.
        // getData() must not be null.
        if (detailBean.getData().size() == 0) {
            if (pageNumber == 0) {
                tv_tips.setVisibility(View.VISIBLE);
                mMyOrderAdapter.clearData();
            } else if (pageNumber > 0) {
                pageNumber--;
            }
        } else {
            tv_tips.setVisibility(View.GONE);
            mMyOrderAdapter.addData(detailBean.getData());
        }

    }

    @Override
    public void onRetrofitFail(String msg) {
        // A failed page rolls the counter back the same way; the tip shows only if nothing has
        // been loaded yet, so a failure partway through keeps the existing rows.
        if (pageNumber > 0) {
            pageNumber--;
        }
        if (mMyOrderAdapter.getData().size() > 0) {
            tv_tips.setVisibility(View.GONE);
        } else {
            mMyOrderAdapter.clearData();
            tv_tips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        ((NsBaseActivity) getActivity()).showLoadingDialog();
    }

    @Override
    public void dismissLoading() {
        ((NsBaseActivity) getActivity()).hideLoadingDialog();
    }
}
