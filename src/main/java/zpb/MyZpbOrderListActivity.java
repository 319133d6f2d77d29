/*
 * Opens the order web page for the status in MY_ORDER_STATUS_TYPE, default 2 (e.g. 4 gives
 * "#/insuranceOrder/4"), then finishes at once, showing nothing itself.
 */
package zpb;

import android.os.Bundle;

import baseclass.QpBaseActivity;

import utilities.QpNavigateUtil;

/**
 * 众品保订单列表: 即众品保订单网页(#/insuranceOrder/状态), MY_ORDER_STATUS_TYPE 为网页的状态: 1 待付款, 2 待收货, 4 已完成
 */
public class MyZpbOrderListActivity extends QpBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QpNavigateUtil.startWebNew(this, "#/insuranceOrder/" + getIntent().getIntExtra("MY_ORDER_STATUS_TYPE", 2));
        finish();
    }
}
