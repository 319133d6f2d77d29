/*
 * Hosts three tabs (shop, cart, mine) in one container and switches between their fragments with
 * detach and attach, so each fragment is built once and then reused. The cart and mine tabs need a
 * login flag in ACache; without it, a tap opens LoginActivity instead. onNewIntent stores redirect
 * extras and onResume reads them to pick a tab, otherwise it restores the last shown one. Two back
 * presses within one second exit the app.
 */
package com.dorvorix.app.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import calmenex.view.LoginActivity;
import com.dorvorix.app.R;
import com.dorvorix.app.fragment.BaseFragment;
import com.dorvorix.app.fragment.PersonalCenter;
import com.dorvorix.app.fragment.PersonalShoppingCart;
import com.dorvorix.app.fragment.PersonalShoppingMarket;
import com.dorvorix.app.mApplication;
import utilities.ACache;
import com.dorvorix.app.utils.UserUtils;

/**
 * 应用主页,使用tab切换不同的fragment
 */
public class MainActivity extends BaseActivity {

    /**
     * Size of mFragments; tab positions 0 to 2 index into it.
     */
    private int TAB_NUM = 3;

    private ImageView mImageViewCart = null;
    private ImageView mImageViewMine = null;
    private ImageView mImageViewStore = null;

    /**
     * Each slot stays null until its tab is first shown, then holds that fragment for reuse.
     */
    private Fragment[] mFragments = null;

    /**
     * Only checked for null; any non-null value counts as a redirect request, read once in
     * onResume and then cleared.
     */
    private String toShop = null;
    private String toCart = null;
    private String toMine = null;

    private ACache mACache = null;
    /**
     * Index of the fragment now attached, or -1 before any tab has been shown.
     */
    private int mLastIndex = -1;
    /**
     * Time of the last back press in milliseconds; starts at 0, so the first press never exits.
     */
    public long mFirsTime = 0;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        findViewById(R.id.autopartsshop).setOnClickListener(this);
        findViewById(R.id.cart).setOnClickListener(this);
        findViewById(R.id.mine).setOnClickListener(this);

        mImageViewCart = (ImageView) findViewById(R.id.iv_cart);
        mImageViewMine = (ImageView) findViewById(R.id.iv_mine);
        mImageViewStore = (ImageView) findViewById(R.id.iv_shop);
        mFragments = new Fragment[TAB_NUM];
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mACache is fetched here, so onClick reads the login flag from the cache obtained on
        // resume.
        mACache = ACache.get(mApplication.getApp().getAppContext());
        // With no redirect pending, the last tab is shown again (tab 0 on first start). With one,
        // shop wins over cart and cart over mine, and the flag is cleared so a later resume falls
        // back to mLastIndex.
        if (toShop == null && toCart == null && toMine == null) {
            selectTab(mLastIndex != -1 ? mLastIndex : 0);
        } else if (toShop != null) {
            selectTab(0);
            toShop = null;
        } else if (toCart != null) {
            selectTab(1);
            toCart = null;
        } else if (toMine != null) {
            selectTab(2);
            toMine = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Android calls onNewIntent before onResume, so the extras stored here are already set
        // when onResume picks the tab.
        setIntent(intent);
        toShop = intent.getStringExtra("toshop");
        toCart = intent.getStringExtra("tocart");
        toMine = intent.getStringExtra("tomine");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.autopartsshop:
                selectTab(0);// 当选中的商城页面时不需要登录。
                break;
            case R.id.cart:
                // A null IS_LOGIN value means not logged in; the login screen opens and the
                // current tab stays selected.
                if (mACache.getAsString(UserUtils.IS_LOGIN) == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                selectTab(1);
                break;
            case R.id.mine:
                if (mACache.getAsString(UserUtils.IS_LOGIN) == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                selectTab(2);
            default:
                break;
        }
    }

    /**
     * position must be 0 to 2; the icons are updated even when the tab is already shown, while
     * showFragment skips that case.
     */
    private void selectTab(int position) {
        switch (position) {
            case 0:
                changeState(true, false, false);
                break;
            case 1:
                changeState(false, true, false);
                break;
            case 2:
                changeState(false, false, true);
                break;
        }

        showFragment(position);
    }

    private void changeState(boolean statusA, boolean statusB, boolean statusC) {
        mImageViewStore.setSelected(statusA);
        mImageViewCart.setSelected(statusB);
        mImageViewMine.setSelected(statusC);
    }

    //使用detach()+attach()切换Fragment
    private void showFragment(int index) {
        // Reselecting the current tab does nothing, so no empty transaction is committed.
        if (index != mLastIndex) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (mLastIndex != -1) {
                // Detach keeps the fragment in the manager, so attaching it later reuses the same
                // instance.
                transaction.detach(mFragments[mLastIndex]);
            }

            // The first visit creates and adds the fragment to fl_mainContent; later visits only
            // reattach it.
            if (mFragments[index] == null) {
                mFragments[index] = createFragment(index);
                transaction.add(R.id.fl_mainContent, mFragments[index]);
            } else {
                transaction.attach(mFragments[index]);
            }
            // commitAllowingStateLoss does not throw when the commit comes after state has been
            // saved; onSaveInstanceState skips super, so fragment state is not kept anyway.
            transaction.commitAllowingStateLoss();
            mLastIndex = index;
        }
    }

    /**
     * 根据位置创建对应的Fragment
     */
    private Fragment createFragment(int position) {
        // Returns null for any position other than 0, 1 or 2.
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new PersonalShoppingMarket();
                break;
            case 1:
                fragment = new PersonalShoppingCart();
                break;
            case 2:
                fragment = new PersonalCenter();
                break;
        }
        return fragment;
    }

    /**
     * 不保存页面状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    //主界面双击返回退出应用程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        long secondTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: presses 600 ms apart give 600 < 1000, so exitProgram runs; presses 1500 ms
            // apart only show the toast and reset the timer.
            if (secondTime - mFirsTime < 1000) {
                exitProgram();
            }
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            mFirsTime = System.currentTimeMillis();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

}
