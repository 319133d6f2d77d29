/*
 * Screen where the user builds a list of parts for an inquiry. Text typed in the search box is
 * debounced and passed to the presenter, each result set is shown as a fragment in vg_fragment,
 * and picked goods become tabs in the bottom list kept by InquirySearchGoodsPageVo. The page Vo,
 * adapter and presenter are created in initData first, because initView, updatePage and
 * initFragments all read them. When carTypeResultType equals CHOOSE_CAR_TYPE_RESULT_BY_PART_CODE,
 * typing does not search, a submitted code is added straight as a tab, and the common-goods
 * fragment is not shown. The confirm button fills the request data and lets the presenter navigate
 * on with it.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import baseclass.QpBaseActivity;

import beans.SecQuotePostData;

import com.jakewharton.rxbinding3.widget.RxTextView;
import com.orhanobut.logger.Logger;
import com.dorvorix.app.R;
import melsaLio.newpostinquiry.choose_vechile_type.Constant;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquiryCommonGoodVo;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquirySearchGoodVo;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.SearchResultOfMultiGoodPageVo;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.SearchResultOfOneGoodPageVo;
import com.dorvorix.app.biz_inquiry_vin_scan.search_add_parts_info.InquiryAddGoodInfoFragment;
import com.dorvorix.app.biz_inquiry_vin_scan.search_common_goods.CommonGoodsFragment;
import com.dorvorix.app.biz_inquiry_vin_scan.search_result_of_multi_goods.InquirySearchResultOfMultiGoodsFragment;
import com.dorvorix.app.biz_inquiry_vin_scan.search_result_of_one_good.InquirySearchResultOfOneGoodFragment;
import com.dorvorix.app.utils.VerificationUtil;
import utilities.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import common.component.persistence.QpCacheComponent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import utilities.DisplayUtil;

import views.ns.keyboard.LinearLayoutThatDetectsSoftKeyboard;
import views.recycler.ExRecyclerView;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnBaseCallback;
import zhy.com.highlight.position.OnBottomPosCallback;
import zhy.com.highlight.shape.RectLightShape;

public class InquirySearchGoodsActivity extends QpBaseActivity implements InquirySearchGoodsContract.View {

    private EditText etInquirySearchParts;
    private ImageView ivEditorClear;
    private ExRecyclerView rvSelectedGoods;
    private TextView tvBtnSubmit;

    private CommonGoodsFragment commonGoodsFragment;

    private InquirySearchGoodsPageVo mPageVo;
    private RxPermissions mRxPermissions;
    private InquirySelectedGoodsAdapter mSelectedGoodsAdapter;
    private InquirySearchGoodsContract.Presenter mSearchGoodsPresenter;
    private TextView tvInquirySearchCarTypeName;
    private TextView tvBtnSubmitSearch;
    private ViewGroup vgCarTypeBar;
    private ImageView viewTopbarBack;
    private ViewGroup vgBtnSpeechRecognition;
    /**
     * When true, the next non-empty text change goes to searchAsParticiple instead of search, and
     * the flag is cleared at that point.
     */
    boolean isSearchBySpeech = false;
    /**
     * Last submitted query, trimmed, and in part-code mode passed through replaceForPartCode. The
     * text-change consumer declares a local with the same name, so that local does not update this
     * field.
     */
    String searchStr = "";
    /**
     * Static handle to the live screen. onDestroy clears it only if it still points to this
     * instance, so an older instance being destroyed does not wipe a newer one.
     */
    public static QpBaseActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_search_goods);
        instance = this;
        // The order matters: data objects first, then views that bind to them, then the car-type
        // text and hint, and only then the fragments and the highlight tips.
        initData();
        initView();
        updatePage();
        initFragments();
        toShowHighlight();
    }

    private void toShowHighlight() {
        // Runs unless the cache holds false for to_high_light_inquiry. A missing entry counts as
        // true.
        if (!QpCacheComponent.get("to_high_light_inquiry", true))
            return;

        // Posting defers the highlight until after layout, so the target views have measured
        // bounds to draw the rectangles around.
        tvInquirySearchCarTypeName.post(new Runnable() {
            @Override
            public void run() {
                final HighLight highLight = new HighLight(mActivity);
                highLight.addHighLight(etInquirySearchParts, R.layout.view_tip_search_goods_01, new OnBottomPosCallback(), new RectLightShape())
                        .addHighLight(tvBtnSubmit, R.layout.view_tip_search_goods_02, new OnBaseCallback(DisplayUtil.dip2px(mActivity, 20)) {
                            @Override
                            public void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                                // Places the second tip half a button width from the left edge.
                                // Its bottom margin is lifted by the button height plus offset, so
                                // the tip sits above the submit button.
                                marginInfo.leftMargin = rectF.width() / 2;
                                marginInfo.bottomMargin = bottomMargin + rectF.height() + offset;
                            }
                        }, new RectLightShape())
                        .show();
            }
        });

    }

    private void initData() {
        mRxPermissions = new RxPermissions(this);
        mSelectedGoodsAdapter = new InquirySelectedGoodsAdapter(mActivity, this);
        // The page Vo reads its starting state from the launching intent. The presenter receives
        // this activity three times: as view, as lifecycle listener and as UI listener.
        mPageVo = new InquirySearchGoodsPageVo(getIntent(), mSelectedGoodsAdapter);
        mSearchGoodsPresenter = new InquirySearchGoodsContract.Presenter(this, mPageVo, this, this);
    }

    @SuppressLint("CheckResult")
    private void initView() {
        tvInquirySearchCarTypeName = (TextView) findViewById(R.id.tv_inquiry_search_car_type_name);
        tvBtnSubmit = (TextView) findViewById(R.id.tv_btn_submit);
        viewTopbarBack = (ImageView) findViewById(R.id.view_topbar_back);
        etInquirySearchParts = (EditText) findViewById(R.id.et_inquiry_search_parts);
        tvBtnSubmitSearch = (TextView) findViewById(R.id.tv_btn_submit_search);
        rvSelectedGoods = (ExRecyclerView) findViewById(R.id.rv_selected_goods);
        // A staggered grid with one span lays the selected goods out as a plain vertical list.
        rvSelectedGoods.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

        viewTopbarBack.setOnClickListener((v -> finish()));

        ivEditorClear = findViewById(R.id.iv_btn_editor_clear);
        // The clear icon stays hidden until the text-change stream sees non-empty input.
        ivEditorClear.setVisibility(View.GONE);
        // 软件盘搜搜图案 触发
        etInquirySearchParts.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSubmitSearch();
                    onHideKeyboard();
                }
                // Returning false lets the default handling of the editor action run as well.
                return false;
            }
        });

        etInquirySearchParts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field brings the common goods list back, except in part-code mode
                // where that fragment is never shown.
                if (Constant.INQUIRY_TYPE.CHOOSE_CAR_TYPE_RESULT_BY_PART_CODE != mPageVo.carTypeResultType)
                    replaceFragment(R.id.vg_fragment, commonGoodsFragment);
            }
        });

        // In part-code mode the filter drops every change, so typing never triggers a search
        // there. In the other mode, skip(1) drops the value RxBinding emits on subscribe, and
        // debounce passes only the last value after 300 ms of quiet. For example, typing "a",
        // "ab", "abc" within 200 ms causes a single search for "abc".
        RxTextView.textChanges(etInquirySearchParts)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(x -> Constant.INQUIRY_TYPE.CHOOSE_CAR_TYPE_RESULT_BY_PART_CODE != mPageVo.carTypeResultType)
                .skip(1)
                .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()) // 每300毫秒内的数据会被舍弃掉
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence s) throws Exception {
                        String searchStr = s.toString().trim();
                        if (TextUtils.isEmpty(searchStr)) {
                            ivEditorClear.setVisibility(View.GONE);
                            // An empty box rebuilds the common goods fragment, unless a
                            // single-good result fragment is on screen; that fragment is then left
                            // in place.
                            if (!isOneGoodSearchFragmentShowing())
                                initFragments();//输入为空 也重新initFragments
                        } else {
                            ivEditorClear.setVisibility(View.VISIBLE);
                            if (isSearchBySpeech) {
                                isSearchBySpeech = false;
                                mSearchGoodsPresenter.searchAsParticiple(searchStr);
                            } else
                                mSearchGoodsPresenter.search(searchStr);
                        }
                    }
                });

        tvBtnSubmitSearch.setOnClickListener(v -> {
            // Input of up to 99 characters is submitted; 100 or more only shows the length toast.
            if (etInquirySearchParts.getText().length() < 100)
                onSubmitSearch();
            else
                Toast.makeText(this, "输入配件名最大长度100位", Toast.LENGTH_SHORT).show();
        });

        rvSelectedGoods.setAdapter(mSelectedGoodsAdapter); // 底部tab配件列表
        mSelectedGoodsAdapter.setData(mPageVo.getInquirySelectedGoodVoList());

        tvBtnSubmit.setOnClickListener(v -> {
            // Submitting needs at least one selected tab.
            if (mPageVo.getTabCount() == 0) {
                ToastUtil.showShort(mActivity, "请选择配件");
                return;
            }
            // 中间数 数据兑换
            mPageVo.fillProcessDO();
            // Runs after fillProcessDO, so the request object the presenter passes on already
            // holds the tab data.
            mSearchGoodsPresenter.submitGoods(mActivity);
        });

        vgBtnSpeechRecognition = (ViewGroup) findViewById(R.id.vg_btn_speech_recognition);
        // The speech button starts hidden. The keyboard listener below shows it only while the
        // soft keyboard is up, hiding the car-type bar in its place, and reverses this when the
        // keyboard closes.
        vgBtnSpeechRecognition.setVisibility(View.GONE);
        vgCarTypeBar = (ViewGroup) findViewById(R.id.vg_car_type_bar);
        LinearLayoutThatDetectsSoftKeyboard lthdsk = (LinearLayoutThatDetectsSoftKeyboard) findViewById(R.id.main);
        lthdsk.setListener(new LinearLayoutThatDetectsSoftKeyboard.Listener() {
            @Override
            public void onSoftKeyboardShown(boolean isShowing) {
                if (isShowing) {
                    vgCarTypeBar.setVisibility(View.GONE);
                    vgBtnSpeechRecognition.setVisibility(View.VISIBLE);
                } else {
                    vgCarTypeBar.setVisibility(View.VISIBLE);
                    vgBtnSpeechRecognition.setVisibility(View.GONE);
                }
            }
        });

        vgBtnSpeechRecognition.setOnClickListener(v -> {
            // Asks for RECORD_AUDIO each time the button is tapped; a denial shows a toast.
            mRxPermissions
                    .request(Manifest.permission.RECORD_AUDIO)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean isGranted) throws Exception {
                            if (!isGranted) {
                                ToastUtil.showShort(mActivity, "请开启录音权限");
                            }
                        }
                    });
        });

        ivEditorClear.setOnClickListener(v -> {
            // Clearing the text goes through the text-change stream like typing does. After the
            // debounce, this hides the clear icon and restores the common goods fragment.
            etInquirySearchParts.setText("");
        });
    }

    private void onSubmitSearch() {
        // In part-code mode the text goes through replaceForPartCode, and an empty result gets the
        // digits-or-letters message. A non-empty code is added directly as a tab. In the other
        // mode, an empty box asks for a part, and any other text runs the multi-good search.
        searchStr = etInquirySearchParts.getText().toString().trim();
        if (Constant.INQUIRY_TYPE.CHOOSE_CAR_TYPE_RESULT_BY_PART_CODE == mPageVo.carTypeResultType) {
            searchStr = VerificationUtil.replaceForPartCode(searchStr);
        }

        if (TextUtils.isEmpty(searchStr)) {
            if (Constant.INQUIRY_TYPE.CHOOSE_CAR_TYPE_RESULT_BY_PART_CODE == mPageVo.carTypeResultType)
                ToastUtil.showShort(mActivity, "请输入正确编码，只包含数字或字母");
            else
                ToastUtil.showShort(mActivity, "请输入配件");
        } else {
            if (Constant.INQUIRY_TYPE.CHOOSE_CAR_TYPE_RESULT_BY_PART_CODE == mPageVo.carTypeResultType){
                addSelectedGoodTab(new InquiryCommonGoodVo(searchStr));
            } else
                mSearchGoodsPresenter.searchAsParticiple(searchStr);
        }
    }

    private boolean isOneGoodSearchFragmentShowing() {
        // Looks at whichever fragment currently occupies vg_fragment.
        Fragment fr = getSupportFragmentManager().findFragmentById(R.id.vg_fragment);
        if (fr instanceof InquirySearchResultOfOneGoodFragment)
            return true;
        return false;
    }

    private void updatePage() {
        tvInquirySearchCarTypeName.setText(mPageVo.getCarTypeFullName());
        if (Constant.INQUIRY_TYPE.CHOOSE_CAR_TYPE_RESULT_BY_PART_CODE == mPageVo.carTypeResultType)
            etInquirySearchParts.setHint("输入配件编码");
    }

    private void initFragments() {
        // A new common-goods fragment is built on every call and replaces the field, so later
        // replaceFragment calls use the latest one. In part-code mode it is created but not
        // attached.
        commonGoodsFragment = CommonGoodsFragment.newInstance(mPageVo.getIntentCommonGoodListVO()); // 常用列表
        if (Constant.INQUIRY_TYPE.CHOOSE_CAR_TYPE_RESULT_BY_PART_CODE != mPageVo.carTypeResultType)
            replaceFragment(R.id.vg_fragment, commonGoodsFragment);
    }

    @Override
    public void onSearchOneGoodSuccess(@NonNull List<InquirySearchGoodVo> goods) { //搜单件返回
        replaceFragment(R.id.vg_fragment, InquirySearchResultOfOneGoodFragment.newInstance(new SearchResultOfOneGoodPageVo(goods)));
    }

    @Override
    public void onSearchMultiGoodsSuccess(@NonNull List<InquirySearchGoodVo> goods) {
        // If the fragment replacement throws IllegalStateException, the stack trace is printed and
        // these results are not shown.
        try {
            replaceFragment(R.id.vg_fragment, InquirySearchResultOfMultiGoodsFragment.newInstance(new SearchResultOfMultiGoodPageVo(goods)));
        }catch (IllegalStateException e){
            e.printStackTrace();
        }

    }


    @Override
    public void onAddGoodToTab(InquiryCommonGoodVo goodSearchBean) { // 商品放到tab
        addSelectedGoodTab(goodSearchBean);
    }

    @Override
    public void onAddGoodsToTab(List<InquiryCommonGoodVo> addGoodsList ) {
        for (InquiryCommonGoodVo goodSearchBean : addGoodsList) {
            addSelectedGoodTab(goodSearchBean);
        }

    }

    @Override
    public void onSelectedGoodTab(final InquirySearchGoodsPageVo.InquirySelectedGoodVo inquirySelectedGoodVo, int tabPosition) {
        Logger.d(inquirySelectedGoodVo.getName() + inquirySelectedGoodVo.getContent());

        // Records the chosen tab first, then opens the add-info fragment for the good at that
        // position. The quote data carries the VIN and the brand, car system and car type ids from
        // the inquiry form.
        mPageVo.setCurrentTab(tabPosition);
        // Turns a null searchStr into an empty string.
        if (TextUtils.isEmpty(searchStr)) searchStr = "";
        SecQuotePostData mSecQuotePostData = new SecQuotePostData(mPageVo.getInquiryFormRequestDO().getVinCode(),
                mPageVo.getInquiryFormRequestDO().getCarTypeDTO().getBrandName(),
                mPageVo.getInquiryFormRequestDO().getCarTypeDTO().getCarSystemId(),
                mPageVo.getInquiryFormRequestDO().getCarTypeDTO().getCarTypeId(), null, null);
        replaceFragment(R.id.vg_fragment, InquiryAddGoodInfoFragment.newInstance(mPageVo.getInquirySelectedGoodVoList().get(tabPosition), mSecQuotePostData));
    }

    @Override // 添加一个 原车件常用商品 tab 在底部
    public void addSelectedGoodTab(InquiryCommonGoodVo goodSearchBean) {
        // The tab keeps only the good's name and its result bean.
        InquirySearchGoodsPageVo.InquirySelectedGoodVo selectedGoodDto = new InquirySearchGoodsPageVo.InquirySelectedGoodVo(goodSearchBean.getName(), goodSearchBean.getGoodResultBean());

        // The page Vo reports one of three outcomes. On success, the button label becomes "确定(n)"
        // with the new tab count and the list scrolls to position 0. On failure, the message is
        // toasted. For a duplicate, the list scrolls to the existing tab instead.
        mPageVo.addTab(selectedGoodDto, new InquirySearchGoodsPageVo.AddTabCallback() {
            @Override
            public void onSuccess() {
                int tabCount = mPageVo.getTabCount();
                Logger.d(tabCount);
                tvBtnSubmit.setText("确定(" + tabCount + ")");

                rvSelectedGoods.scrollToPosition(0);
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showShort(mActivity, msg);
            }

            @Override
            public void onDuplicateGood(int position) {
                rvSelectedGoods.smoothScrollToPosition(position);
            }
        });
    }

    @Override
    public void onDelGoodTab(InquirySearchGoodsPageVo.InquirySelectedGoodVo inquirySelectedGoodVo) {
        // After removal the confirm label is updated with the new count.
        mPageVo.removeTab(inquirySelectedGoodVo);
        int tabCount = mPageVo.getTabCount();
        tvBtnSubmit.setText("确定(" + tabCount + ")");

        // With no tabs left, the normal mode shows the common goods list again. The part-code mode
        // replaces the container with that fragment and then hides it, leaving the area blank. If
        // tabs remain, the first one is selected, which opens its info fragment.
        if (mPageVo.getInquirySelectedGoodVoList().isEmpty()) {
            if (Constant.INQUIRY_TYPE.CHOOSE_CAR_TYPE_RESULT_BY_PART_CODE != mPageVo.carTypeResultType)
                replaceFragment(R.id.vg_fragment, commonGoodsFragment);
            else {

                replaceFragment(R.id.vg_fragment, commonGoodsFragment);
                hideFragment(commonGoodsFragment);

            }
        } else {
            // Reselecting index 0 also sets it as the current tab in the page Vo.
            onSelectedGoodTab(mPageVo.getInquirySelectedGoodVoList().get(0), 0);
        }
    }

    @Override
    public void onUpdateGoodVo(InquirySearchGoodsPageVo.InquirySelectedGoodVo inquirySelectedGoodVo) {
        Logger.d(inquirySelectedGoodVo.getName() + ":" + inquirySelectedGoodVo.getContent());
        // Saves the edited good details back into the page Vo, so that fillProcessDO later picks
        // them up.
        mPageVo.updateGoodInfo(inquirySelectedGoodVo);
    }

    @Override
    protected void onDestroy() {
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
    }

    @Override
    public void onClearSearchText() {
        etInquirySearchParts.setText("");
    }

    @Override
    public void onHideKeyboard() {
        // Hides the soft keyboard using the search field's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etInquirySearchParts.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
