/*
 * Hosts the order-list pager. onCreate reads both extras, routes title-bar clicks to onClick, and
 * builds one MyOrderFragment per status with that status in its arguments. It then selects the
 * starting tab. The same key, MY_ORDER_STATUS_TYPE, carries a tab position in the Intent but a
 * status value in each fragment's arguments.
 */
package myorder_list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import baseclass.QpBaseActivity;

import com.dorvorix.app.R;
import com.google.android.material.tabs.TabLayout;

import common.adapter.TabFragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import melsaLio.newpostinquiry.choose_vechile_type.Constant;

import myorder_list.view.MyOrderFragment;
import myorder_list.view.OrderSearchActivity;

/**
 * 我的订单: 按订单状态分页签, 每个页签一个 MyOrderFragment.
 * MY_ORDER_STATUS_TYPE 为打开时显示的页签(0 全部, 1 待付款, 2 待收货, 3 已完成 ...);
 * IS_CONSUNLT_SERVICE 为 true 时由咨询客服打开, 点订单是把订单发到会话中.
 */
public class MyOrderListActivity extends QpBaseActivity {

    public static final String MY_ORDER_STATUS_TYPE = Constant.MY_ORDER_STATUS_TYPE;
    public static final String IS_CONSUNLT_SERVICE = "IS_CONSUNLT_SERVICE";

    /** 各页签对应的订单状态, 与页签标题同序 */
    private static final int[] STATUS_TYPES = {
            Constant.ORDER_STATUS_TYPE.ALL,
            Constant.ORDER_STATUS_TYPE.TO_PAY,
            Constant.ORDER_STATUS_TYPE.TO_RECEIVE,
            Constant.ORDER_STATUS_TYPE.FINISHED,
            Constant.ORDER_STATUS_TYPE.CLOSED,
            Constant.ORDER_STATUS_TYPE.TO_COMMONT};
    /**
     * TITLES must keep the same length and order as STATUS_TYPES. The loop indexes both arrays
     * with one counter, so a shorter TITLES would throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] TITLES = {"全部", "待付款", "待收货", "已完成", "已关闭", "待点评"};

    /**
     * Set once in onCreate from the Intent and false when the extra is absent; it is exposed
     * through isiSConsunltService.
     */
    private boolean isConsunltService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder_list);
        isConsunltService = getIntent().getBooleanExtra(IS_CONSUNLT_SERVICE, false);

        ((TextView) findViewById(R.id.titlebar_middle)).setText("我的订单");
        // Passing this sends both title-bar clicks to onClick below, where the view id picks the
        // action.
        findViewById(R.id.titlebar_back).setOnClickListener(this);
        TextView search = findViewById(R.id.titlebar_righttitle);
        search.setText("搜索");
        search.setOnClickListener(this);

        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < STATUS_TYPES.length; i++) {
            MyOrderFragment fragment = new MyOrderFragment();
            Bundle args = new Bundle();
            args.putInt(MY_ORDER_STATUS_TYPE, STATUS_TYPES[i]);
            fragment.setArguments(args);
            fragments.add(fragment);
            titles.add(TITLES[i]);
        }
        ViewPager pager = findViewById(R.id.vp_myorder);
        // getSupportFragmentManager is the activity's own manager, which matches pages hosted
        // directly in this activity.
        pager.setAdapter(new TabFragmentStateAdapter(getSupportFragmentManager(), fragments, titles));
        TabLayout tabs = findViewById(R.id.tab_myorder);
        tabs.setupWithViewPager(pager);
        // The extra is used as a tab position, and anything outside 0 to 5 falls back to 0. For
        // example, 2 opens the third tab, while 9 or -1 opens the first.
        int tab = getIntent().getIntExtra(MY_ORDER_STATUS_TYPE, 0);
        pager.setCurrentItem(tab >= 0 && tab < STATUS_TYPES.length ? tab : 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.titlebar_righttitle:
                startActivity(new Intent(this, OrderSearchActivity.class));
                break;
        }
    }

    /**
     * 是否由咨询客服打开
     */
    public boolean isiSConsunltService() {
        return isConsunltService;
    }
}
