/*
 * Shows a paged order list for one status taken from the fragment arguments, fetching pages
 * through MyOrderFragmentPresent and appending them to MyOrderAdapter inside an ExRecyclerView
 * whose load-more callback requests the next page. A reply with fewer than 15 items hides the list
 * footer, and reloadData clears the list and restarts from page 0. Row callbacks look up the order
 * by adapter position and open the web order detail or the logistics screen. When the host is
 * MyOrderListActivity in consult-service mode, a row instead asks for confirmation and then sends
 * the order id into an IM conversation.
 */
package myorder_list.view;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.orhanobut.logger.Logger;
import com.dorvorix.app.R;

import fragment.QpBaseFragment;

import java.util.List;

import norverel.view.LogisticsInfoActivity;

import myorder_list.MyOrderListActivity;
import myorder_list.adapter.IMyOrderItemOnclickListener;
import myorder_list.adapter.MyOrderAdapter;
import myorder_list.bean.MyOrderListItem;
import myorder_list.present.MyOrderFragmentPresent;

import utilities.BTR_IM_Util;
import utilities.QpNavigateUtil;

import views.TipsDialog;
import views.recycler.ExRecyclerView;

public class MyOrderFragment extends QpBaseFragment implements IMyOrderFragmentView, IMyOrderItemOnclickListener {

    private ExRecyclerView ry_View;
    private View tv_tips;
    /**
     * Zero-based page last requested; empty or failed pages never step it back.
     */
    private int pageNumber;

    private MyOrderFragmentPresent mMyOrderFragmentPresent;
    private int mSoureNumber;
    private MyOrderAdapter mMyOrderAdapter;

    /**
     * The page advances before the request, so the first request triggered by scrolling is for
     * page 1.
     */
    ExRecyclerView.OnLoadMoreListener onLoadMoreListener = new ExRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadingMore() {
            pageNumber++;
            mMyOrderFragmentPresent.getMyOrderListData(mSoureNumber, pageNumber);
        }
    };

    @Override
    protected void init() {
        initData();
        initView();
    }

    private void initData() {
        pageNumber = 0;
        // The arguments Bundle must be present; a missing MY_ORDER_STATUS_TYPE key gives status 0.
        mSoureNumber = getArguments().getInt("MY_ORDER_STATUS_TYPE");
        mMyOrderAdapter = new MyOrderAdapter(getActivity(), this, this);
        this.mMyOrderFragmentPresent = new MyOrderFragmentPresent(this, getActivity());
    }

    private void initView() {
        ry_View = (ExRecyclerView) findViewById(R.id.fragment_myorderlist_ry);
        tv_tips = findViewById(R.id.fragment_myorderlist_test);
        // A single-column staggered grid, which lays rows out as a plain vertical list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        ry_View.setLayoutManager(layoutManager);
        ry_View.setOnLoadingMoreListener(onLoadMoreListener);
        mMyOrderFragmentPresent.getMyOrderListData(mSoureNumber, pageNumber);
        ry_View.setAdapter(mMyOrderAdapter);
        mMyOrderAdapter.setOnAdapterItemClickListener((holder, position) -> Logger.d(""));
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_myorder_list;
    }

    @Override
    public void onOkHttpClientSucess(List<MyOrderListItem> mList) {
        // Items are appended even when the page is empty; the tip shows only for an empty first
        // page, and an empty later page leaves the tip as it was.
        mMyOrderAdapter.addData(mList);
        if (mList.size() == 0 && pageNumber == 0) {
            tv_tips.setVisibility(View.VISIBLE);
        } else if (mList.size() > 0) {
            tv_tips.setVisibility(View.GONE);
        }
        // Below 15 items the footer is hidden; e.g. a page of 9 hides it, while a page of exactly
        // 15 keeps it for the next load-more. finishLoadingMore runs after every success, but the
        // failure path only hides the footer.
        if (mList.size() < 15) {
            ry_View.hiddleFooterView();
        }
        ry_View.finishLoadingMore();
    }

    @Override
    public void onOkHttpClientFail(String msg) {
        // The footer is hidden on failure and pageNumber is left as it is; the tip shows only when
        // the adapter holds no rows.
        ry_View.hiddleFooterView();
        if (mMyOrderAdapter.getData().size() > 0) {
            tv_tips.setVisibility(View.GONE);
        } else {
            tv_tips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void reloadData() {
        // Start over from page 0 with an empty adapter, so the reply is appended to nothing.
        pageNumber = 0;
        mMyOrderAdapter.clearData();
        mMyOrderFragmentPresent.getMyOrderListData(mSoureNumber, pageNumber);
    }

    @Override
    public void queryThelOrderDetail(int position) {
        // position is an adapter index; the web route is "#/orderDetail/" followed by the id, e.g.
        // "#/orderDetail/42".
        MyOrderListItem item = mMyOrderAdapter.getItem(position);
        Long orderId = item.getOrderId();
        FragmentActivity activity = getActivity();
        // Consult-service mode applies only when the host is a MyOrderListActivity whose
        // isiSConsunltService returns true; any other host goes straight to the web detail.
        boolean isiSConsunltService = activity instanceof MyOrderListActivity && ((MyOrderListActivity) activity).isiSConsunltService();
        if (isiSConsunltService) {
            // The confirmation text shows the order number, but the id sent into the conversation
            // is the order id under BTR_IM_Util.EXTRA_ORDER_ID.
            new TipsDialog(getActivity(), "温馨提示", "确定将单号：" + item.getOrderNo() + "发送到会话中吗？", view -> {
                BTR_IM_Util.openRecentContactsActivity(mActivity, BTR_IM_Util.documentIntent(BTR_IM_Util.EXTRA_ORDER_ID, orderId), false);
            }).show();
        } else {
            QpNavigateUtil.startWebNew(mActivity, "#/orderDetail/" + orderId);
        }
    }

    @Override
    public void queryThelogistics(int position, int type) {
        long orderId = mMyOrderAdapter.getItem(position).getOrderId();
        // Types 2 and 3 open LogisticsInfoActivity with the id under LOGISTIC_INFO_ORDERID; any
        // other type falls back to the web order detail.
        if (type == 2 || type == 3) {
            Intent intent = new Intent();
            intent.putExtra("LOGISTIC_INFO_ORDERID", orderId);
            intent.setClass(getActivity(), LogisticsInfoActivity.class);
            startActivity(intent);
        } else {
            QpNavigateUtil.startWebNew(mActivity, "#/orderDetail/" + orderId);
        }
    }
}
