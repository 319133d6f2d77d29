/*
 * Hosts the main screen with four bottom tabs. Tabs 0, 2 and 3 swap the home, cart and
 * personal-center fragments in fl_mainContent, while tab 1 opens InquiryEntryV2Activity for a
 * result. onCreate reads the "start_promotion" extra into MainViewModel, wires the tab clicks,
 * runs the update check and starts the IM customer service. onResume chooses the tab from the
 * redirect extras stored by onNewIntent, or else restores the last one. Tabs 1 to 3 need an
 * "IS_LOGIN" cache entry and send users without one to LoginActivity.
 */
package main.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import appcalition.QpApp;

import baseclass.QpBaseActivity;

import calmenex.view.LoginActivity;

import com.dorvorix.app.biz_main.MainViewModel;

import com.quavenia.im.chat.manager.JXImManager;
import com.orhanobut.logger.Logger;
import com.pgyersdk.update.PgyUpdateManager;
import com.dorvorix.app.R;
import melsaLio.newpostinquiry.choose_vechile_type.Constant;

import fragment.QpBaseFragment;

import java.util.concurrent.TimeUnit;

import valvovo.service.CustomerService;

import main.personalcenter.PersonalCenterV2Fragment;
import main.shoppingcart.view.ShoppingCartFragment;
import main.shoppingmarket.view.HomeFragment;

import melsaLio.newpostinquiry.choose_vechile_type.InquiryEntryV2Activity;

import rx.Observable;
import rx.functions.Action1;

import utilities.ACache;
import utilities.QpNavigateUtil;
import utilities.UpdataApp;

public class MainActivity extends QpBaseActivity {

    private TextView mTextcart, mTextMine, mTextShop, mTextPan;
    private ImageView ivCart, ivMine, ivHome, ivInquiry;
    private MainViewModel mViewModel;

    /**
     * Sizes mFragments; slot 1 is never filled because tab 1 opens an activity rather than a
     * fragment.
     */
    private int TAB_NUM = 4;//底部四个tab
    private Fragment[] mFragments = null;
    private String toShop = null;
    private String toCart = null;
    private String toMine = null;
    private boolean toOpenInquiryEntry;
    private ACache mACache = null;
    /**
     * -1 means no fragment is shown yet. showFragment uses it to skip the detach on its first call
     * and to ignore a repeat selection of the current tab.
     */
    private int mLastIndex = -1;//保存上次的索引
    /**
     * Time of the last back press in milliseconds, compared in onKeyDown.
     */
    public long mFirsTime = 0;//点击返回键的时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initData();
        initView();

        UpdataApp.isUpdataApp(this, false);

        initJXIN();

        // When the intent carried start_promotion=true, the luckyDraw.html promotion page opens
        // after a 1000 ms timer.
        if (mViewModel.isStartPromotionAfterMainPage) {
            Observable.timer(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    QpNavigateUtil.startWebOfPromotion(mActivity, "luckyDraw.html");
                }
            });
        }
    }

    private void initData() {
        mViewModel = new MainViewModel();
        mViewModel.isStartPromotionAfterMainPage = getIntent().getBooleanExtra("start_promotion", false);
    }

    protected void initView() {

        findViewById(R.id.autopartsshop).setOnClickListener(this);
        findViewById(R.id.cart).setOnClickListener(this);
        findViewById(R.id.mine).setOnClickListener(this);
        findViewById(R.id.pan).setOnClickListener(this);

        ivCart = (ImageView) findViewById(R.id.iv_cart);
        ivMine = (ImageView) findViewById(R.id.iv_mine);
        ivHome = (ImageView) findViewById(R.id.iv_home);
        ivInquiry = (ImageView) findViewById(R.id.iv_Inquiry);

        mTextcart = (TextView) findViewById(R.id.tv_cart);
        mTextMine = (TextView) findViewById(R.id.tv_mine);
        mTextShop = (TextView) findViewById(R.id.tv_shop);
        mTextPan = (TextView) findViewById(R.id.tv_pan);

        mFragments = new Fragment[TAB_NUM];
    }

    @Override
    protected void onResume() {
        super.onResume();

        // mACache is first assigned here, and onClick's login checks depend on it, so taps are
        // only handled after a resume.
        mACache = ACache.get(QpApp.getInstance().getmContext());
        // toOpenTab removes its extra after use, so a later resume does not open the inquiry
        // screen again.
        toOpenTab();
        // With no redirect extras, the last tab is selected again (tab 0 on the first resume).
        // showFragment returns early when the index equals mLastIndex, so only the icon and text
        // state is refreshed.
        if (toShop == null && toCart == null && toMine == null) {
            int index = 0;
            if (mLastIndex != -1) {
                index = mLastIndex;
            }
            selectTab(index);
        } else {
            // Only the first non-null extra in the order shop, cart, mine is applied and cleared.
            // If both toShop and toCart were set, toCart stays and takes effect on the next
            // resume.
            if (toShop != null) {
                selectTab(0);
                toShop = null;
            } else if (toCart != null) {
                selectTab(2);
                toCart = null;
            } else if (toMine != null) {
                selectTab(3);
                toMine = null;
            }
        }
    }

    private void toOpenTab() {
        toOpenInquiryEntry = getIntent().getBooleanExtra("to_open_inquiry_entry", false);
        if (toOpenInquiryEntry) {
            getIntent().removeExtra("to_open_inquiry_entry");
            selectTab(1);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent lets toOpenTab's getIntent see the new extras. The string extras are kept in
        // fields for the onResume that follows.
        setIntent(intent);
        toShop = intent.getStringExtra("toshop");
        toCart = intent.getStringExtra("tocart");
        toMine = intent.getStringExtra("tomine");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.autopartsshop:
                selectTab(0);
                break;
            case R.id.pan:
                // A null IS_LOGIN entry means the user is not logged in: the login screen opens
                // and the current tab is left as it is.
                if (mACache.getAsString("IS_LOGIN") == null) {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                } else {
                    selectTab(1);
                }
                break;
            case R.id.cart:
                if (mACache.getAsString("IS_LOGIN") == null) {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                } else {
                    selectTab(2);
                }
                break;
            case R.id.mine:
                if (mACache.getAsString("IS_LOGIN") == null) {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                } else {
                    selectTab(3);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 底部按钮点击改变状态
     */
    private void selectTab(int selectId) {
        switch (selectId) {
            case 0:
                changeImageState(true, false, false, false);
                break;
            case 1:
                // Tab 1 returns early without showFragment, so mLastIndex is unchanged; the
                // outcome comes back in onActivityResult under Constant.REQUEST_CODE_OPEN_INQUIRY_ENTRY.
                Intent i = new Intent();
                i.setClass(this, InquiryEntryV2Activity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivityForResult(i, Constant.REQUEST_CODE_OPEN_INQUIRY_ENTRY);
                return;
            case 2:
                changeImageState(false, false, true, false);
                break;
            case 3:
                changeImageState(false, false, false, true);
                break;
            default:
                break;
        }
        // Reached for tabs 0, 2 and 3 and for unknown ids; tab 1 returned above and never shows a
        // fragment.
        showFragment(selectId);
    }

    /**
     * 根据点击不同按键改变图片状态值
     */
    private void changeImageState(boolean tab0, boolean tab1, boolean tab2, boolean tab3) {
        changeTextColor(tab0, tab1, tab2, tab3);
        ivHome.setSelected(tab0);
        ivInquiry.setSelected(tab1);
        ivCart.setSelected(tab2);
        ivMine.setSelected(tab3);
    }

    /**
     * 改变字体颜色
     */
    private void changeTextColor(boolean tab0, boolean tab1, boolean tab2, boolean tab3) {
        // All four labels are reset to gray first, then at most one turns red; if several flags
        // are true, only the first in order wins.
        mTextShop.setTextColor(Color.GRAY);
        mTextPan.setTextColor(Color.GRAY);
        mTextcart.setTextColor(Color.GRAY);
        mTextMine.setTextColor(Color.GRAY);

        if (tab0) {
            mTextShop.setTextColor(Color.RED);
        } else if (tab1) {
            mTextPan.setTextColor(Color.RED);
        } else if (tab2) {
            mTextcart.setTextColor(Color.RED);
        } else if (tab3) {
            mTextMine.setTextColor(Color.RED);
        }
    }

    /**
     * The previous fragment is detached, not removed, so it stays in mFragments and in the
     * manager, and a later attach rebuilds its view without creating a new instance. A fragment is
     * added only on its first show.
     */
    private void showFragment(int newIndex) {
        if (newIndex == mLastIndex) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        //把上个页面隐藏起来
        if (mLastIndex != -1) {
            ft.detach(mFragments[mLastIndex]);
        }
        if (mFragments[newIndex] == null) {
            mFragments[newIndex] = createFragment(newIndex);
            ft.add(R.id.fl_mainContent, mFragments[newIndex]);
        } else {
            ft.attach(mFragments[newIndex]);
        }
        // Unlike commit, this does not throw when the activity state has already been saved, for
        // example when onResume timing coincides with state saving.
        ft.commitAllowingStateLoss();

        mLastIndex = newIndex;//将现在的position赋值给前一个tab的索引
    }

    /**
     * Maps indexes 0, 2 and 3 to new fragments; any other index gives null.
     */
    private Fragment createFragment(int newIndex) {
        QpBaseFragment fragment = null;
        switch (newIndex) {
            case 0:
                fragment = new HomeFragment();//首页
                break;
            case 2:
                fragment = new ShoppingCartFragment();
                break;
            case 3:
                fragment = new PersonalCenterV2Fragment();//个人中心
                break;
        }
        return fragment;
    }

    /**
     * Because the superclass is skipped, the fragment manager saves no fragments, so after
     * recreation it has none to restore next to the fresh, empty mFragments array.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不调用父类方法，不保存状态
    }

    // 两次点击返回键退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: after a press at time T, a press at T+800 ms gives a difference of 800 < 1000
        // and calls exitApp. A press at T+1500 ms instead only shows the toast again and resets
        // mFirsTime.
        long secondTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (secondTime - mFirsTime < 1000) {
                exitApp();
            }
            Toast.makeText(MainActivity.this, "再按一次退出", Toast.LENGTH_SHORT)
                    .show();
            mFirsTime = System.currentTimeMillis();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PgyUpdateManager.unregister();
    }

    @Override
    public void networkTone(boolean enabled) {
        super.networkTone(enabled);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The inquiry activity returns a view id under main_tab. iv_home selects tab 0, iv_cart
        // tab 2 and mine tab 3; the default of 0 or any other id selects nothing.
        if (requestCode == Constant.REQUEST_CODE_OPEN_INQUIRY_ENTRY) {
            //判断返回值是否正常
            if (resultCode == RESULT_OK) {
                int tab = data.getIntExtra("main_tab", 0);
                switch (tab) {
                    case R.id.iv_home:
                        selectTab(0);
                        break;
                    case R.id.iv_cart:
                        selectTab(2);
                        break;
                    case R.id.mine:
                        selectTab(3);
                        break;
                }
            }
        }
    }

    /**
     * Sets up the IM manager and starts CustomerService. Any exception is only logged, so onCreate
     * carries on.
     */
    private void initJXIN() {
        try {
            Logger.d(getApplication() != null ? getApplication().toString() : "null");
            Logger.d(getApplicationContext() != null ? getApplicationContext().toString() : "null");
            JXImManager.getInstance().init(getApplicationContext(), "YOUR_JXIN_APP_KEY");
            JXImManager.getInstance().setDebugMode(false);
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), CustomerService.class);
            startService(intent);
        }catch(Exception e){
            Logger.e("JiaXin init error:" + e.getMessage());
        }
    }
}
