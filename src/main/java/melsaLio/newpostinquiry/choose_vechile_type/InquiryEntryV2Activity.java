/*
 * Hosts a two-tab inquiry entry screen. One tab is a vehicle-type chooser seeded with the VIN from
 * the launching intent, the other a help-search fragment. onCreate must call initData, initView
 * and initTabs in that order: initTabs reads mViewModel.vin and topbarTitle, set by the first two,
 * and the red-dot query needs mPresenter from initData. Results from CarAttributeActivity are
 * forwarded to the chooser fragment. Back presses reach registered listeners before default
 * handling. Several view callbacks are left empty.
 */
package melsaLio.newpostinquiry.choose_vechile_type;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import baseclass.QpBaseActivity;

import landetra.InquiryEntryViewModel;

import cn.vellatia.android.keyboard.key_event.OnBackClickListener;

import com.google.android.material.tabs.TabLayout;
import com.dorvorix.app.R;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.ChooseCarTypePageVo;
import com.dorvorix.app.biz_main.HomeContract;
import com.dorvorix.app.user.view.vo.NeedModifyPasswordDialogVo;

import common.adapter.TabFragmentStateAdapter;
import common.views.NoScrollViewPager;

import lorvavex.view.HelpSearchFragment;

import java.util.ArrayList;
import java.util.List;

import model.GetCarTypeInfosByVinResultDO;

import org.jetbrains.annotations.NotNull;

import melsaLio.newpostinquiry.choose_vechile_type.dto.InquiryNotTradingTagRDO;

public class InquiryEntryV2Activity extends QpBaseActivity implements InquiryEntryView,HomeContract.View {


    /**
     * Created in initData and holds launch options read from the intent; finish() reads
     * isNoBottomNavigation from it.
     */
    private InquiryEntryViewModel mViewModel;

    /**
     * tabFragments and tabTitles are parallel lists: the adapter pairs them by index, so index 0
     * is the chooser with "发布询价" and index 1 the help search with "帮我找".
     */
    List<Fragment> tabFragments;
    public List<String> tabTitles;

    TabLayout tabLayout;
    ImageView topbarBack;
    TextView topbarTitle;
    NoScrollViewPager viewPager;
    TextView tvInquiryNotTradingTag;
    private LinearLayout vgContent;

    private HelpSearchFragment helpSearchFragment;
    /**
     * Kept so onActivityResult can pass answered attribute questions back to this fragment.
     */
    private NewChooseVehicleTypeFragment newChooseVehicleTypeFragment;
    private TabFragmentStateAdapter tabFragmentAdapter;
    private HomeContract.Presenter mPresenter;


    public InquiryEntryViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Asked in registration order on back; the first one that returns true consumes the press.
     */
    private List<OnBackClickListener> mOnBackClickListeners = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_entry);

        initData();
        initView();
        initTabs();

        //这里配置下首页tab上的小红点内容
        mPresenter.queryReddotCounts(8);
    }


    private void initData() {
        mViewModel = new InquiryEntryViewModel();
        // Defaults to false when the extra is absent, which makes finish() replace the exit
        // transition.
        mViewModel.isNoBottomNavigation = getIntent().getBooleanExtra(Constant.INTENT_KEY_INQUIRY_ENTRY_NO_BOTTOM_NAVI, false);
        // getStringExtra returns null when the launcher sent no "vin", and that null is passed on
        // to the chooser fragment.
        mViewModel.vin = getIntent().getStringExtra("vin");

        mPresenter = new HomeContract.Presenter(this, this, this);
    }

    private void initView() {
        vgContent = findViewById(R.id.vg_content);
        topbarTitle = findViewById(R.id.titlebar_middle);
        topbarBack = findViewById(R.id.titlebar_back);
        topbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InquiryEntryV2Activity.this.finish();
            }
        });

        tvInquiryNotTradingTag = findViewById(R.id.tv_inquiry_not_trading_tag);
        tabLayout = findViewById(R.id.tab_inquiry_entry);
        viewPager = findViewById(R.id.vp_inquiry_entry);
        // ViewPager raises any limit below 1 to 1, so the neighbouring page is still kept alive.
        viewPager.setOffscreenPageLimit(0);

        ((ViewGroup.MarginLayoutParams) vgContent.getLayoutParams()).setMargins(0, 0, 0, 0);
        vgContent.setPadding(0, 0, 0, 0);
        topbarBack.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initTabs() {
        tabTitles = new ArrayList<>();
        tabTitles.add("发布询价");
        tabTitles.add("帮我找");
        // The title is set only here, to the first tab's label, and the shown code does not change
        // it on tab switches.
        topbarTitle.setText("发布询价");

        tabFragments = new ArrayList<>();
        ChooseCarTypePageVo vo = new ChooseCarTypePageVo();
        vo.vin = mViewModel.vin;
        // The VO is the only channel carrying the VIN into the chooser fragment.
        newChooseVehicleTypeFragment = NewChooseVehicleTypeFragment.getInstance(vo);
        tabFragments.add(newChooseVehicleTypeFragment);
        helpSearchFragment = new HelpSearchFragment();
        tabFragments.add(helpSearchFragment);

        tabFragmentAdapter = new TabFragmentStateAdapter(getSupportFragmentManager(), tabFragments, tabTitles);
        viewPager.setAdapter(tabFragmentAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the second tab clears the tab bar's top margin. Nothing in this
                // listener restores it when page 0 is selected again. The cast requires
                // tabLayout's parent to be a LinearLayout.
                if (position == 1) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
                    layoutParams.topMargin = 0;
                    tabLayout.setLayoutParams(layoutParams);
                    tabLayout.requestLayout();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Posted to the view's message queue, so it runs after onCreate returns, once the adapter
        // set above is in place; the tabs take their titles from that adapter.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                tabLayout.setupWithViewPager(viewPager);
                tabLayout.setTabsFromPagerAdapter(tabFragmentAdapter);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must match. The result Intent is assumed to be present whenever they do, and
        // its three extras are passed unchanged to the chooser fragment.
        if (requestCode == CarAttributeActivity.REQUEST_CODE && resultCode == CarAttributeActivity.RESPONSE_CODE) {
            GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean selectedCarTypeDTOsBean = (GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean) data.getSerializableExtra("selectedCarTypeDTOsBean");
            String carVin = data.getStringExtra("carVin");
            List attributeQuestionList = (List) data.getSerializableExtra("attributeQuestionList");
            newChooseVehicleTypeFragment.showCarTypeResultByAnsnwerQuestion(carVin, selectedCarTypeDTOsBean, attributeQuestionList);
        }

    }


    @Override
    public void onGetInquiryNotTradingTagSuccess(InquiryNotTradingTagRDO.ModelBean data) {
    }


    @Override
    public void finish() {
        super.finish();
        // When the extra was absent (false), both enter and exit animations become no_animation;
        // when it was true, the default transition stays.
        if (!mViewModel.isNoBottomNavigation) {
            overridePendingTransition(R.anim.no_animation, R.anim.no_animation);
        }
    }

    @Override
    public void onBackToInitState() {
    }

    public void addOnBackClickListener(OnBackClickListener listener) {
        mOnBackClickListeners.add(listener);
    }

    @Override
    public void onBackPressed() {
        //onback时如果子fragment有处理需求，处理
        for (OnBackClickListener listener : mOnBackClickListeners) {
            // Null entries are skipped, and the && short-circuit means onBackClick is called only
            // on non-null listeners.
            if (listener != null && listener.onBackClick()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed to onBackPressed, so the registered listeners
        // are asked first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void showLimitInquiry(@NotNull String msg, int currentPosition) {

    }

    @Override
    public void refreshReddotCounts(boolean success) {

    }


    @Override
    public void onShowNeedModifyPasswordDialog(@NotNull NeedModifyPasswordDialogVo vo) {

    }

    @Override
    public void setVisibilityOfGetCouponGet(boolean shown) {

    }
}
