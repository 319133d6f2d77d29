/*
 * Searches orders by a typed keyword and lists the matches using the same adapter and row actions
 * as the order list. ButterKnife binds the views in onCreate; initView then builds the presenter
 * and adapter and opens the keyboard. The search button strips spaces from the input and hands the
 * keyword to OrderSearchPresenter, whose replies return through the IMyOrderFragmentView
 * callbacks. Each reply replaces the whole list, the no-result tip shows for an empty, null or
 * failed result, and reloadData closes the screen instead of fetching again.
 */
package myorder_list.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import baseclass.QpBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbeza.lib_base.utils.KeyboardUtils;
import com.dorvorix.app.R;

import java.util.List;

import norverel.view.LogisticsInfoActivity;

import myorder_list.adapter.IMyOrderItemOnclickListener;
import myorder_list.adapter.MyOrderAdapter;
import myorder_list.bean.MyOrderListItem;
import myorder_list.present.OrderSearchPresenter;

import utilities.QpNavigateUtil;

public class OrderSearchActivity extends QpBaseActivity implements IMyOrderFragmentView, IMyOrderItemOnclickListener {
    @BindView(R.id.rv_results)
    RecyclerView ry_View;
    @BindView(R.id.et_search)
    EditText editText;
    @BindView(R.id.no_order_tip)
    RelativeLayout noOrderTip;

    private OrderSearchPresenter mPresenter;
    private MyOrderAdapter mMyOrderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        // Binding must follow setContentView so the @BindView fields are filled before initView
        // uses them.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {

    }

    private void initView() {
        mPresenter = new OrderSearchPresenter(this,this,this);
        mMyOrderAdapter = new MyOrderAdapter(this, this, this);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        ry_View.setLayoutManager(layoutManager);
        ry_View.setAdapter(mMyOrderAdapter);
        // The tip starts hidden, so the screen shows neither rows nor a no-result message before
        // the first search.
        noOrderTip.setVisibility(View.GONE);
        KeyboardUtils.showKeyboard(editText);
    }

    @OnClick({R.id.back, R.id.tv_search_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                KeyboardUtils.hideKeyboard(this);
                this.finish();
                break;
            case R.id.tv_search_btn:
                KeyboardUtils.hideKeyboard(this);
                // Empty input clears old results and shows the tip without sending a request.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    mMyOrderAdapter.clearData();
                    noOrderTip.setVisibility(View.VISIBLE);
                    return;
                }
                // Only the space character is removed, so input of just spaces, e.g. "  ", becomes
                // "" and is caught below; tabs and other whitespace stay in the key.
                String key = editText.getText().toString().replaceAll(" ", "");
                if (TextUtils.isEmpty(key)) {
                    mMyOrderAdapter.clearData();
                    noOrderTip.setVisibility(View.VISIBLE);
                    return;
                }
                mPresenter.getData(key);
                break;
        }
    }

    @Override
    public void queryThelOrderDetail(int position) {
        // position is an adapter index; unlike MyOrderFragment, this screen has no consult-service
        // path that sends the order into a conversation.
        Long orderId = mMyOrderAdapter.getItem(position).getOrderId();
        QpNavigateUtil.startWebNew(mActivity, "#/orderDetail/" + orderId);
    }

    @Override
    public void queryThelogistics(int position, int type) {
        long orderId = mMyOrderAdapter.getItem(position).getOrderId();
        // Types 2 and 3 open LogisticsInfoActivity with the id under LOGISTIC_INFO_ORDERID; other
        // types open the web order detail.
        if (type == 2 || type == 3) {
            Intent intent = new Intent();
            intent.putExtra("LOGISTIC_INFO_ORDERID", orderId);
            intent.setClass(this, LogisticsInfoActivity.class);
            startActivity(intent);
        } else {
            QpNavigateUtil.startWebNew(mActivity, "#/orderDetail/" + orderId);
        }
    }

    @Override
    public void onOkHttpClientSucess(List<MyOrderListItem> mList) {
        // Clearing first means each search replaces the previous results instead of adding to
        // them; a null list counts as no result for the tip.
        mMyOrderAdapter.clearData();
        mMyOrderAdapter.setData(mList);
        noOrderTip.setVisibility(mList == null || mList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onOkHttpClientFail(String msg) {
        // A failed search empties the list and shows the tip, with no retry.
        mMyOrderAdapter.clearData();
        noOrderTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void reloadData() {
        // A reload request closes the search screen instead of repeating the search.
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before the default back handling closes the screen.
        KeyboardUtils.hideKeyboard(this);
        super.onBackPressed();
    }
}
