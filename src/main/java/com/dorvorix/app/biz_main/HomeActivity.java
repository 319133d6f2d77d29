/*
 * Tab host over five lazily created fragments. Every tab request, whether from the launch intent,
 * onNewIntent or the bottom bar, goes through selectTab. showFragment then hides the current
 * fragment and adds or shows the chosen one in one transaction. The presenter is built before the
 * first selectTab because the inquiry-entry branch asks it about the guidance page, and onResume
 * asks it for fresh data on each return.
 */
package com.dorvorix.app.biz_main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import baseclass.QpBaseActivity;

import com.dorvorix.app.R;
import com.dorvorix.app.user.view.vo.NeedModifyPasswordDialogVo;

import main.personalcenter.PersonalCenterV2Fragment;
import main.shoppingcart.view.ShoppingCartFragment;
import main.shoppingmarket.view.HomeFragment;

import myorder_list.InquiryFragment;

import melsaLio.newpostinquiry.choose_vechile_type.InquiryGuidanceActivity;
import melsaLio.newpostinquiry.choose_vechile_type.dto.InquiryNotTradingTagRDO;

import utilities.QpNavigateUtil;
import utilities.ToastUtil;
import utilities.UpdataApp;
import utilities.update.AppUpdater;

import views.TipsDialog;

/**
 * 首页: 底部五个 tab (首页、询价单、发布询价、购物车、我的), 以及首页的红点、领券入口和修改密码提示.
 */
public class HomeActivity extends QpBaseActivity implements HomeContract.View, QpHomeBottomNavigationView.OnTabSelectedListener {

    /**
     * 打开首页时要显示的 tab, 取值见 {@link HomeBottomNavigationContract}
     */
    public static final String KEY_TAB = "tab";

    /**
     * Indexed directly by tab value, so tab constants must lie in 0 to 4; a null slot means that
     * tab was never created or has no fragment.
     */
    private final Fragment[] mFragments = new Fragment[5];
    /**
     * -1 means no tab has been shown yet, which is how selectTab tells the first launch from later
     * taps.
     */
    private int mCurrentTab = -1;

    private QpHomeBottomNavigationView mBottomNavigationView;
    private View mGetCouponView;
    private HomeContract.Presenter mPresenter;
    /**
     * Time of the last back press that showed the toast; it is 0 until then.
     */
    private long mFirstBackTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mBottomNavigationView = (QpHomeBottomNavigationView) findViewById(R.id.home_bottom_navigation);
        mBottomNavigationView.setOnTabSelectedListener(this);
        mGetCouponView = findViewById(R.id.tv_home_get_coupon);
        mGetCouponView.setOnClickListener(this);

        // Must exist before selectTab below, which may call isNeedShowNewFeat on it.
        mPresenter = new HomeContract.Presenter(this, this, this);
        selectTab(getIntent().getIntExtra(KEY_TAB, HomeBottomNavigationContract.TAB_HOME));
        mPresenter.isNeedModifyPwd();
        UpdataApp.isUpdataApp(this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once, so the results reflect what changed while the user
        // was on other pages.
        mPresenter.getXiaoBaUnreads();
        mPresenter.queryGetCouponStatus();
        mPresenter.getInquiryLimit();
        mPresenter.queryInquuiryNotTradingTag();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new one; without a tab
        // extra, the current tab stays selected.
        setIntent(intent);
        selectTab(intent.getIntExtra(KEY_TAB, mBottomNavigationView.getCurrentTab()));
    }

    @Override
    public void onClickTab(int tab) {
        selectTab(tab);
    }

    private void selectTab(@HomeBottomNavigationContract.TAB int tab) {
        if (tab == HomeBottomNavigationContract.TAB_INQUIRY_ENTRY) {
            // 询价入口是单独的页面, 底部仍是当前 tab; 首次使用先看询价引导, 引导结束后进入询价入口
            if (mPresenter.isNeedShowNewFeat()) {
                startActivity(new Intent(this, InquiryGuidanceActivity.class));
            } else {
                QpNavigateUtil.startInquiryEntryForResult(this);
            }
            // Once a tab is shown, the bar and content stay as they were; on first launch the code
            // falls back to home so the page is not left empty.
            if (mCurrentTab != -1) {
                return;
            }
            tab = HomeBottomNavigationContract.TAB_HOME;
        }
        mBottomNavigationView.setTab(tab);
        showFragment(tab);
    }

    /**
     * 显示 tab 对应的页面, 已创建的页面只是隐藏, 切回来时保留状态
     */
    private void showFragment(int tab) {
        // Reselecting the tab already shown does nothing and avoids an empty transaction.
        if (tab == mCurrentTab) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mCurrentTab != -1 && mFragments[mCurrentTab] != null) {
            ft.hide(mFragments[mCurrentTab]);
        }
        if (mFragments[tab] == null) {
            mFragments[tab] = createFragment(tab);
            // createFragment returns null for any tab outside its switch; then nothing is added,
            // yet mCurrentTab still moves to that tab.
            if (mFragments[tab] != null) {
                ft.add(R.id.fl_home_content, mFragments[tab]);
            }
        } else {
            ft.show(mFragments[tab]);
        }
        // Avoids the exception a plain commit throws after state is saved, for example from
        // onNewIntent while stopped; the switch may be lost if the activity is then recreated.
        ft.commitAllowingStateLoss();
        mCurrentTab = tab;
    }

    private Fragment createFragment(int tab) {
        switch (tab) {
            case HomeBottomNavigationContract.TAB_HOME:
                return new HomeFragment();
            case HomeBottomNavigationContract.TAB_INQUIRY_LIST:
                return new InquiryFragment();
            case HomeBottomNavigationContract.TAB_CART:
                return new ShoppingCartFragment();
            case HomeBottomNavigationContract.TAB_MINE:
                return new PersonalCenterV2Fragment();
            default:
                return null;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_home_get_coupon) {
            QpNavigateUtil.startWebMyCoupon(this);
        }
    }

    /**
     * 按两次返回键退出
     */
    @Override
    public void onBackPressed() {
        // A press at 10000 after 0 shows the toast and stores 10000. One at 11500 (1500 apart)
        // exits, while one at 12500 (2500 apart) shows the toast again.
        if (System.currentTimeMillis() - mFirstBackTime > 2000) {
            mFirstBackTime = System.currentTimeMillis();
            ToastUtil.showShort(this, "再按一次退出程序");
        } else {
            exitApp();
        }
    }

    /**
     * 关闭版本更新弹框, 首页的活动弹框出现时调用
     */
    public void dimissUpdateWindow() {
        AppUpdater.dismissUpdateDialog();
    }

    @Override
    public void refreshReddotCounts(boolean mineRedPoint) {
        mBottomNavigationView.refreshCounts(mineRedPoint);
    }

    @Override
    public void setVisibilityOfGetCouponGet(boolean visibility) {
        mGetCouponView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLimitInquiry(String msg, int count) {
    }

    @Override
    public void onGetInquiryNotTradingTagSuccess(InquiryNotTradingTagRDO.ModelBean resultDO) {
    }

    @Override
    public void onShowNeedModifyPasswordDialog(NeedModifyPasswordDialogVo needModifyPasswordDialogVo) {
        new TipsDialog(this, "修改密码", needModifyPasswordDialogVo.resetReason, "去修改", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRouterView.webChangePassword();
            }
        }).show();
    }
}
