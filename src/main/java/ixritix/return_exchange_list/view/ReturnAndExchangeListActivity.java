/*
 * Shows a two-tab screen of return orders or exchange orders, fetched page by page through
 * ReturnAndExchangeListPresenter into one shared ReturnExcListAdapter. Intent extras choose the
 * starting tab, the request path (order_type) and consult mode. Switching tabs resets the page
 * counter and clears the adapter before the first request, and scrolling to the end asks for the
 * next page of the current tab. Results come back through the IReturnExcListView setters, which
 * drop data meant for the inactive tab.
 */
package ixritix.return_exchange_list.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import baseclass.ActionBarActivity;

import com.dorvorix.app.R;

import configs.CompanyApi;

import java.util.ArrayList;

import ixritix.exchange_detail.view.ExchangeDetailActivity;
import ixritix.return_detail.view.ReturnDetailActivity;
import ixritix.return_exchange_list.adapter.ReturnExcListAdapter;
import ixritix.return_exchange_list.bean.ReturnExchangeIteamVo;
import ixritix.return_exchange_list.persenter.ReturnAndExchangeListPresenter;

import utilities.ACache;
import utilities.QpNavigateUtil;

import views.TipsDialog;
import views.recycler.ExCommonAdapter;
import views.recycler.ExRecyclerView;
import views.recycler.ExViewHolder;

public class ReturnAndExchangeListActivity extends ActionBarActivity implements IReturnExcListView {

    private ReturnAndExchangeListPresenter returnAndExchangePresenter;
    /**
     * Passed to the presenter as isNew: 1 uses the OkHttp cookie path and 2 the observable path.
     * Other values make no request.
     */
    private int                        mOrderType;
    private ExRecyclerView          rvList;
    /**
     * Page of the active tab. The value 0 also decides whether an empty result means no data at
     * all.
     */
    private int                        pageNumber;
    private TextView                   mTv_returnList,  mTv_changeList;
    private View                    mchanggoodlistline, mRetrungoodlistline;
    private boolean                    isGetReturnListData; //true 时加载退货单数据，否则加载换货单数据
    /**
     * Read from the IS_CONSUNLT_SERVICE extra. When true, tapping an item offers to send it to a
     * chat instead of opening its detail screen.
     */
    private boolean                    isConsunltService;
    private ReturnExcListAdapter mReturnExcListAdapter;

    public static final String IS_GETRETURN_DATA         = "IS_GETRETURN_DATA";//点击退货列表或者换货列表的判断标记
    /**
     * Key for the tapped item in the detail intent. Its value differs from the constant's name, so
     * receivers should read this constant rather than a literal.
     */
    public static final String RETURN_EXCHANGE_MODEL_DATA = "EXCHANGE_MODEL_DATA";

    @Override
    protected void goBack() {
        finish();
    }

    /**
     * Order matters: initData sets the presenter and the starting tab, initView creates the
     * adapter and the tab views, and initListData needs both for the first request.
     */
    @Override
    protected void init() {
        initData();
        initView();
        initListData();
    }

    private void initData() {
        // A missing extra gives 1, so the OkHttp path is used unless the caller asks otherwise.
        mOrderType = getIntent().getIntExtra("order_type", 1);//退换货默认取原始接口
        // The activity fills all four roles, so its base class must supply the lifecycle and
        // progress listener types.
        returnAndExchangePresenter = new ReturnAndExchangeListPresenter(this,this, this,this);
        isGetReturnListData = getIntent().getBooleanExtra(IS_GETRETURN_DATA, true);
        isConsunltService = getIntent().getBooleanExtra("IS_CONSUNLT_SERVICE", false);

    }

    private void initView() {
        mRetrungoodlistline = findViewById(R.id.tv_rcg_retrungoodlistline);
        mchanggoodlistline = findViewById(R.id.tv_rcg_changgoodlistline);
        mTv_returnList = (TextView) findViewById(R.id.rcg_retrungoodlist);
        mTv_returnList.setOnClickListener(this);
        mTv_changeList = (TextView) findViewById(R.id.tv_rcg_changgoodlist);
        mTv_changeList.setOnClickListener(this);
        rvList = (ExRecyclerView) findViewById(R.id.rv_list);
        mReturnExcListAdapter = new ReturnExcListAdapter(mContext);
        //设置布局管理器
        rvList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        //设置加载更多监听
        rvList.setOnLoadingMoreListener(loadMoreListener);
                rvList.setOnItemClickListener(new ExCommonAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(ExViewHolder holder, int position) {
                        // In consult mode, confirming the TipsDialog builds a command and a
                        // readable summary of the order, then opens the chat through
                        // QpNavigateUtil.startWebSocket.
                        if (isConsunltService) {
                            new TipsDialog(ReturnAndExchangeListActivity.this, "温馨提示", "确定将此单发送至会话中吗？", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final String commandText;
                                    final String description;
                                    // The branch follows the tab that is active when the confirm
                                    // button is pressed, not when the item was tapped. The return
                                    // tab sends the return number with "8", and the exchange tab
                                    // sends the exchange number with "9".
                                    if (isGetReturnListData) {
                                        commandText = CompanyApi.JI_XIN_DISPATCHER("8", String.valueOf(mReturnExcListAdapter.getItem(position).getReturnGoodsNo()),null);
                                        ReturnExchangeIteamVo item = mReturnExcListAdapter.getItem(position);
                                        description = "咨询内容:\n退货单" + item.getReturnGoodsNo() + "\n" + item.getCarDisplayName() + "\n" + item.getPartsAndCount();
                                    } else {
                                        commandText = CompanyApi.JI_XIN_DISPATCHER("9", String.valueOf(mReturnExcListAdapter.getItem(position).getExchangeGoodsNo()),null);
                                        ReturnExchangeIteamVo item = mReturnExcListAdapter.getItem(position);
                                        description = "咨询内容:\n换货单" + item.getExchangeGoodsNo() + "\n" + item.getCarDisplayName() + "\n" + item.getPartsAndCount();
                                    }
                                    QpNavigateUtil.startWebSocket(mActivity, commandText, description);
                                }
                            }).show();
                        } else if (isGetReturnListData) {//跳转到退货单详情页面
                            go2ReturnDetailActivity(position);
                        } else {//跳转到换货单详情页面
                            go2ExcahngeDetialActivity(position);
                        }
                    }
                });
        rvList.setAdapter(mReturnExcListAdapter);

    }

    ExRecyclerView.OnLoadMoreListener loadMoreListener = new ExRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadingMore() {
            // Incremented before the request, so the first load-more after a reset asks for page
            // 1.
            pageNumber++;
            if (isGetReturnListData) {
                returnAndExchangePresenter.getReturnGoodListData(pageNumber, mOrderType);
            } else {
                returnAndExchangePresenter.getExChangeGoodListData(pageNumber, mOrderType);
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicking the tab that is already active still reloads it from page 0.
        switch (v.getId()) {
            case R.id.rcg_retrungoodlist:
                isGetReturnListData = true;
                initListData();
                break;
            case R.id.tv_rcg_changgoodlist:
                isGetReturnListData = false;
                initListData();
                break;
        }
    }

    /**
     * Resets the active tab in this order: page back to 0, the ALREADY_SEND_BACK_PARTS cache entry
     * removed, the adapter emptied, the tab colours updated, then page 0 requested. Clearing the
     * adapter first keeps the previous tab's items from mixing with the new ones.
     */
    private void initListData() {
        pageNumber = 0;
        //此处需要清楚已经在退货单中勾选了的item数据缓存
        ACache.get(ReturnAndExchangeListActivity.this).remove("ALREADY_SEND_BACK_PARTS");
        mReturnExcListAdapter.clearData();
        if (isGetReturnListData) {
            changeTextViewState(isGetReturnListData);
            returnAndExchangePresenter.getReturnGoodListData(pageNumber, mOrderType);
        } else {
            changeTextViewState(isGetReturnListData);
            returnAndExchangePresenter.getExChangeGoodListData(pageNumber, mOrderType);
        }
    }

    /**
     * The active tab gets btr_main_color_de3b3c for its text and underline. The other tab falls
     * back to color2 text and a btr_background_efeff4 underline.
     */
    private void changeTextViewState(boolean isRetrunList) {
        if (isRetrunList) { //如果是退货列表，退货列表字体变色，换货默认状态
            mTv_returnList.setTextColor(getResources().getColor(R.color.btr_main_color_de3b3c));
            mTv_changeList.setTextColor(getResources().getColor(R.color.color2));
            mchanggoodlistline.setBackgroundColor(getResources().getColor(R.color.btr_background_efeff4));
            mRetrungoodlistline.setBackgroundColor(getResources().getColor(R.color.btr_main_color_de3b3c));
        } else { //如果是换货列表，换货列表字体变色，退货默认状态
            mchanggoodlistline.setBackgroundColor(getResources().getColor(R.color.btr_main_color_de3b3c));
            mRetrungoodlistline.setBackgroundColor(getResources().getColor(R.color.btr_background_efeff4));
            mTv_returnList.setTextColor(getResources().getColor(R.color.color2));
            mTv_changeList.setTextColor(getResources().getColor(R.color.btr_main_color_de3b3c));
        }
    }

    private void go2ReturnDetailActivity(int position) {
        Intent intent = new Intent(this, ReturnDetailActivity.class);
        ReturnExchangeIteamVo returnGoodsData = mReturnExcListAdapter.getItem(position);
        // The whole item goes into the intent, so ReturnExchangeIteamVo must be Serializable or
        // Parcelable.
        intent.putExtra(RETURN_EXCHANGE_MODEL_DATA, returnGoodsData);
        startActivity(intent);
    }

    /**
     * 跳转到换货单详情页面
     *
     * @param position
     */
    private void go2ExcahngeDetialActivity(int position) {
        Intent intent = new Intent(this, ExchangeDetailActivity.class);
        ReturnExchangeIteamVo exchangeGoodData = mReturnExcListAdapter.getItem(position);
        intent.putExtra(RETURN_EXCHANGE_MODEL_DATA, exchangeGoodData);
        startActivity(intent);
    }


    @Override
    public void setReturnListData(ArrayList<ReturnExchangeIteamVo> data) {
        // Drops the result if the user has moved to the exchange tab while the request was
        // running, so a late return page cannot land in the shared adapter.
        if (!isGetReturnListData) {
            return;
        }
        // A null or empty first page hides the list and shows the hint. A later empty page only
        // hides the footer.
        if (data == null || data.isEmpty()) {
            if (pageNumber == 0) {
                showNoDataHint();
            } else {
                rvList.hiddleFooterView();
            }
        } else {
            showList();
            // A page of 20 or more items keeps load-more active, and a shorter page is taken as
            // the last one. For example, 20 items call finishLoadingMore, while 7 items hide the
            // footer.
            if (data.size()>=20){
                rvList.finishLoadingMore();
            }else{
                rvList.hiddleFooterView();
            }
            // Items are appended, so their order in the adapter follows the order in which
            // responses arrive.
            mReturnExcListAdapter.addData(data);

        }
    }

    private void showList() {
        rvList.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_hint_no_data).setVisibility(View.GONE);
    }

    private void showNoDataHint() {
        rvList.setVisibility(View.GONE);
        findViewById(R.id.tv_hint_no_data).setVisibility(View.VISIBLE);
    }

    @Override
    public void setExchangeListData(ArrayList<ReturnExchangeIteamVo> data) {
        // Mirrors setReturnListData: drops results while the return tab is active and applies the
        // same empty-page and 20-item rules.
        if (isGetReturnListData) {
            return;
        }
        if (data == null || data.isEmpty()) {
            if (pageNumber == 0) {
                showNoDataHint();
            } else {
                rvList.hiddleFooterView();
            }
        } else {
            showList();
            if (data.size()>=20){
                rvList.finishLoadingMore();
            }else{
                rvList.hiddleFooterView();
            }
            mReturnExcListAdapter.addData(data);
        }
    }

    @Override
    public void showLoadingIndicator() {
        showLoadingDialog();
    }

    @Override
    public void hideLoadingIndicator() {
        hideLoadingDialog();
    }

    @Override
    protected int getResLayout() {
        return R.layout.activity_returnchangegoodslist;
    }

    @Override
    protected void onClickTopbarRight() {

    }

    @Override
    protected String setTitleMiddleText() {
        return "退换货列表";
    }

    @Override
    protected String setTitleRightText() {
        return null;
    }

    @Override
    protected boolean showTitleBar() {
        return true;
    }
}
