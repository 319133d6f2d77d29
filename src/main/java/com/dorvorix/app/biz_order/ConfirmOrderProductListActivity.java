/*
 * Lists the products of an order being confirmed, under a delivery-info header rendered from HTML.
 * onCreate sets the layout, then initData reads the page object from the launching intent and
 * creates the adapter. Only then does initView wire the top bar and bind the header and product
 * rows. initView uses both values that initData prepares, so the two calls must stay in this
 * order.
 */
package com.dorvorix.app.biz_order;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import baseclass.QpBaseActivity;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_order.bean.ConfirmOrderProductListPageDO;

import views.recycler.ExRecyclerView;

public class ConfirmOrderProductListActivity extends QpBaseActivity {


    private TextView tvDeliveryInfo;
    private ExRecyclerView rvProduct;
    private ConfirmOrderProductListPageDO mPageDO;
    private ConfirmOrderProductListAdapter mProductListAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragement_confirm_order_product_list);
        initData();
        initView();

    }

    private void initData() {
        // The launching intent must carry a serializable page object under this key; initView
        // dereferences it without checking for null.
        mPageDO = (ConfirmOrderProductListPageDO) getIntent().getSerializableExtra("KEY_17_CONFIRM_ORDER_PRODUCT_LIST_PAGE");

        mProductListAdapter = new ConfirmOrderProductListAdapter(mActivity);

    }

    private void initView() {
        ImageView view_topbar_back = (ImageView) findViewById(R.id.view_topbar_back);
        view_topbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow closes this screen.
                mActivity.finish();
            }
        });
        TextView view_topbar_title = (TextView) findViewById(R.id.view_topbar_title);
        view_topbar_title.setText("产品清单");

        tvDeliveryInfo = (TextView) findViewById(R.id.tv_delivery_info);
        rvProduct = (ExRecyclerView) findViewById(R.id.rv_product);
        // Delivery info arrives as HTML and is parsed into styled text before display.
        tvDeliveryInfo.setText(Html.fromHtml(mPageDO.getDeliveryInfoHtml()));
        rvProduct.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        rvProduct.setAdapter(mProductListAdapter);
        mProductListAdapter.setData(mPageDO.getProductItemVos());
    }
}
