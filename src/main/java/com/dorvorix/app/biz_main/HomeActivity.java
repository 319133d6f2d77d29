package com.dorvorix.app.biz_main;

import android.content.Intent;
import android.os.Bundle;

import baseclass.QpBaseActivity;

import com.dorvorix.app.R;

/**
 * 首页: 底部五个 tab (首页、询价单、发布询价、购物车、我的).
 */
public class HomeActivity extends QpBaseActivity implements QpHomeBottomNavigationView.OnTabSelectedListener {

    /**
     * 打开首页时要显示的 tab, 取值见 {@link HomeBottomNavigationContract}
     */
    public static final String KEY_TAB = "tab";

    private QpHomeBottomNavigationView mBottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mBottomNavigationView = (QpHomeBottomNavigationView) findViewById(R.id.home_bottom_navigation);
        mBottomNavigationView.setOnTabSelectedListener(this);
        selectTab(getIntent().getIntExtra(KEY_TAB, HomeBottomNavigationContract.TAB_HOME));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectTab(intent.getIntExtra(KEY_TAB, mBottomNavigationView.getCurrentTab()));
    }

    @Override
    public void onClickTab(int tab) {
        selectTab(tab);
    }

    private void selectTab(@HomeBottomNavigationContract.TAB int tab) {
        mBottomNavigationView.setTab(tab);
    }
}
