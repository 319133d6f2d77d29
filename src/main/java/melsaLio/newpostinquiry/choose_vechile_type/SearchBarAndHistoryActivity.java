/*
 * Lets the user enter a VIN with a custom VIN keyboard, type it, scan it, import it from a photo
 * or pick it from a history list, then hands the search to a presenter and returns the result to
 * the calling screen. initData builds the shared objects (permissions helper, view model,
 * presenter, speech engine, history adapter) before initView wires the views to them, so that
 * order must be kept. Each input path ends in mChooseCarTypePresenter.searchVin, directly or by
 * setting the edit text, whose watcher starts the search. The presenter answers through the View
 * callbacks; its getGuideBrand overrides put the VIN and car types into a result Intent and finish
 * the activity.
 */
package melsaLio.newpostinquiry.choose_vechile_type;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import baseclass.NsBaseActivity;
import baseclass.QpBaseActivity;

import beans.InquiryLimitBeanModel;

import landetra.bean.view_do.AddCarImagesPageDO;

import torvera.BizUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.vellatia.android.keyboard.KeyboardManager;
import cn.vellatia.android.keyboard.vin.VinKeyboard;
import cn.vellatia.android.keyboard.vin.VinTransformationMethod;

import com.nanchen.compresshelper.StringUtils;
import com.orhanobut.logger.Logger;
import com.dorvorix.app.R;
import com.dorvorix.app.common.CommonDataSourceResult;
import com.dorvorix.app.vin.QpEtVinScanActivity;
import com.dorvorix.app.vin.VinRecognitionWayDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import customview.popuptools.PopupTools;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import model.GetCarTypeInfosByVinResultDO;

import melsaLio.newpostinquiry.adapter.NewChooseVehicleTypeHistoryAdapter;
import melsaLio.newpostinquiry.bean.SaveCarTypeList;
import melsaLio.newpostinquiry.choose_vechile_type.dto.InquiryNotTradingTagRDO;
import melsaLio.newpostinquiry.choose_vechile_type.vo.CarTypeToChooseVo;
import melsaLio.newpostinquiry.choose_vechile_type.vo.ChooseVehicleTypeHistoryVo;
import melsaLio.newpostinquiry.choose_vechile_type.vo.EtVinScanDO;
import melsaLio.newpostinquiry.choose_vechile_type.vo.InquiryCommonGoodListVO;
import melsaLio.newpostinquiry.choose_vechile_type.vo.VinScanResultVo;

import utilities.EventTraceUtil;
import utilities.MTAUtil;
import utilities.QpNavigateUtil;
import utilities.ToastUtil;

import views.QpVinEditText;
import views.TipsDialog;
import views.recycler.ExCommonAdapter;
import views.recycler.ExRecyclerView;
import views.recycler.ExViewHolder;

/**
 * 顶部含有搜索栏和历史记录的页面
 */
public class SearchBarAndHistoryActivity extends QpBaseActivity implements ChooseCarTypeContact.View,ChooseCarTypeContact.VinView {
    public static int REQUEST_OR_RESULT_CODE = 7261;
    public static int SEARCH_TEXT_RESULT = 7262;
    public static int VIN_SCAN_RESULT = 7263;
    /**
     * Intent extra key for the VIN in the result sent back to the caller.
     */
    public static String VIN_CODE = "inquiry_vin_no_code";
    /**
     * Extra key for the list of car types matched to the VIN; it is stored as the ArrayList passed
     * to returnVinCodeToUpActivity.
     */
    public static String CAR_TYPE = "CarTypeDTOsBean";
    /**
     * Extra key for the boolean telling the caller whether an image still has to be uploaded.
     */
    public static String NEED_UPLOAD_IMG = "NeedUploadImg";

    @BindView(R.id.rv_choose_vehicle_type_history)
    ExRecyclerView rvChooseVehicleTypeHistory;
    @BindView(R.id.vg_history_type_chosen)
    LinearLayout vgHistoryTypeChosen;
    @BindView(R.id.iv_btn_clear_history)
    ImageView ivClearHistory;

    @BindView(R.id.titlebar_back)
    View goBack;
    @BindView(R.id.titlebar_middle)
    TextView title;

    @BindView(R.id.et_search)
    QpVinEditText etVinToSearch;
    @BindView(R.id.iv_btn_vin_camera)
    ImageView ivScan;
    @BindView(R.id.iv_btn_vin_clear)
    ImageView ivClearVinStr;
    @BindView(R.id.ll_vin_edit)
    LinearLayout layoutEdit;

    private NewChooseVehicleTypeHistoryAdapter mHistoryAdapter;
    private TextToSpeech mTextToSpeech;
    private VinKeyboard mVinKeyboard;
    /**
     * Capped copy of the history entries currently shown; onItemClickHistory indexes this list, so
     * positions match the rows the adapter displays.
     */
    List<ChooseVehicleTypeHistoryVo> localChooseVehicleTypeHistoryVos;
    private List<SaveCarTypeList> mSaveCarTypeListsOfHistory;
    private boolean isVinTTSON;
    /**
     * Created once in initData and reused for every camera and storage permission request.
     */
    private RxPermissions mRxPermissions;
    public ChooseCarTypeViewModel mViewModel;
    private ChooseCarTypeContact.Presenter mChooseCarTypePresenter;
    private String vinCodePic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound to the inflated view before it becomes the content view, so every
        // @BindView field is set before initData and initView run.
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_inquiry_search_history, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        initData();
        initView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // Pre-fills the editor only when the caller passed a non-empty "vin_code" extra; setting
        // the text runs no watcher yet, because the watcher is added later in this method.
        if(getIntent().getStringExtra("vin_code")!=null&&!TextUtils.isEmpty(getIntent().getStringExtra("vin_code"))){
            etVinToSearch.setText(getIntent().getStringExtra("vin_code"));
        }
        goBack.setOnClickListener(view -> SearchBarAndHistoryActivity.this.finish());
        title.setText("编辑VIN码");

        ivClearVinStr.setOnClickListener(view -> {
            //清空VIN码输入
            etVinToSearch.setText("");
        });

        ivClearHistory.setOnClickListener(view -> {
            new TipsDialog(this, "温馨提示",
                    "确认清空历史记录？", v -> mChooseCarTypePresenter.clearHistory()).
                    show();
        });

        ivScan.setOnClickListener(view -> {
            new VinRecognitionWayDialog(mActivity, SearchBarAndHistoryActivity.this).show();
        });


        mVinKeyboard = new VinKeyboard(mActivity);
        // Attaches the custom VIN keyboard to the edit text, and the transformation method changes
        // how the typed characters are displayed.
        new KeyboardManager(mActivity).bindToEditor(etVinToSearch, mVinKeyboard);
        etVinToSearch.setTransformationMethod(new VinTransformationMethod());

        /*
            监听键盘输入状况
         */
        mVinKeyboard.setSearchPressListener(new VinKeyboard.SearchPressListener() {
            @Override
            public void onSearchPressed() {
                String str = etVinToSearch.getText().toString();
                // The search key accepts only an exact 17- or 7-character alphanumeric string; for
                // example "ABC1234" passes, while a 10-character entry or one with a space shows
                // the toast and is not searched. The raw text is checked here, without the
                // trimming the watcher applies.
                if (!(str.matches("[a-zA-Z0-9]{17}")||str.matches("[a-zA-Z0-9]{7}"))) {
                    ToastUtil.showShort(mActivity, "请输入17位VIN码");
                    return;
                }
                mChooseCarTypePresenter.searchVin(etVinToSearch.getText().toString());
            }

            @Override
            public void onCharPressed(char mCurKey) {
                if (isVinTTSON) {
                    // QUEUE_FLUSH drops any character still being spoken, so fast typing reads out
                    // only the latest key.
                    mTextToSpeech.speak(String.valueOf(mCurKey), TextToSpeech.QUEUE_FLUSH, null);
                }
            }

            @Override
            public void onTTSPressed(Keyboard.Key keyTTS) {
                // The TTS key holds the on/off state itself; this flag just mirrors it for
                // onCharPressed.
                isVinTTSON = keyTTS.on;
            }
        });


        // A one-column vertical staggered grid behaves as a plain vertical list.
        rvChooseVehicleTypeHistory.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        rvChooseVehicleTypeHistory.setOnItemClickListener(new ExCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ExViewHolder holder, int position) {
                onItemClickHistory(position);
            }
        });
        // Touching the editor makes it focusable again after a touch on the history list turned
        // that off; returning false lets the touch reach the view's normal handling.
        etVinToSearch.setOnTouchListener((v, event) -> {
            etVinToSearch.setFocusableInTouchMode(true);
            etVinToSearch.setFocusable(true);
            return false;
        });
        rvChooseVehicleTypeHistory.setAdapter(mHistoryAdapter);
        // Touching the list takes focus away from the editor and hides the VIN keyboard, so it
        // does not cover the history rows; returning false keeps scrolling and item clicks
        // working.
        rvChooseVehicleTypeHistory.setOnTouchListener((v, event) -> {
            etVinToSearch.setFocusableInTouchMode(false);
            etVinToSearch.setFocusable(false);
            mVinKeyboard.hideKeyboard();
            return false;
        });
        // Asks the presenter for stored history, which arrives later through updateHistoryList.
        mChooseCarTypePresenter.getHistoryList();
        etVinToSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are removed before the checks, so "ABC 123" is treated as "ABC123".
                String str = s.toString().trim().replace(" ","");
                if (str.length() > 0) {
                    // The clear button becomes visible as soon as any text remains after space
                    // removal.
                    ivClearVinStr.setVisibility(View.VISIBLE);
                }
                // Text longer than 99 characters shows the toast and stops before the auto-search
                // check.
                if(str.length()>99){
                    ToastUtil.showShort(mActivity,"配件名最大长度限制100位");
                    return;
                }
                // Only a 17-character alphanumeric string triggers an automatic search; a
                // 7-character code still needs the search key. Because any setText passes through
                // here, a 17-character VIN from scanning or hurryUpSearch is searched without
                // further input.
                if (str.matches("[a-zA-Z0-9]{17}")) {
                    EventTraceUtil.count("inquiry_vin_input");
                    mVinKeyboard.hideKeyboard();
                    mChooseCarTypePresenter.searchVin(str);
                }
            }
        });

    }

    @Override
    public void hurryUpSearch(VinScanResultVo resultVo, String image) {

        vinCodePic = image;
        onEtVinScanResult(resultVo.vin);
    }

    private void initData() {
        mRxPermissions = new RxPermissions(mActivity);
        localChooseVehicleTypeHistoryVos = new ArrayList<ChooseVehicleTypeHistoryVo>();
        mSaveCarTypeListsOfHistory = new ArrayList<>();
        mViewModel = new ChooseCarTypeViewModel();
        // The activity is passed for each of the presenter's four collaborator parameters, and it
        // shares mViewModel with this screen. The two getGuideBrand overrides send the presenter's
        // result straight back to the caller. The cast requires the presenter to hand over an
        // ArrayList; any other List type throws ClassCastException.
        mChooseCarTypePresenter = new ChooseCarTypeContact.Presenter(SearchBarAndHistoryActivity.this,
                SearchBarAndHistoryActivity.this, mViewModel,
                SearchBarAndHistoryActivity.this, SearchBarAndHistoryActivity.this) {
            @Override
            public void getGuideBrand(List<GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean> carTypeDTOsBeans, String vinCode) {
                returnVinCodeToUpActivity((ArrayList<GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean>) carTypeDTOsBeans, vinCode, false);
            }

            @Override
            public void getGuideBrand(List<GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean> carTypeDTOsBeans, String vinCode, boolean needUploadImg) {
                returnVinCodeToUpActivity((ArrayList<GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean>) carTypeDTOsBeans, vinCode, needUploadImg);
            }
        };
        mTextToSpeech = new TextToSpeech(mActivity, new TextToSpeech.OnInitListener() {
            public void onInit(int mStatus) {
                // Chinese is set only when the engine did not report ERROR, so spoken keys use
                // Chinese voice output once set up.
                if (mStatus != TextToSpeech.ERROR) {
                    mTextToSpeech.setLanguage(Locale.CHINESE);
                }
            }
        });
        mHistoryAdapter = new NewChooseVehicleTypeHistoryAdapter(mActivity, this);
    }

    private void returnVinCodeToUpActivity(String vinStr) {
        Intent i = new Intent();
        i.putExtra(VIN_CODE, vinStr);
        this.setResult(SEARCH_TEXT_RESULT, i);
        this.finish();
    }

    /**
     * Finishes with SEARCH_TEXT_RESULT as the result code rather than RESULT_OK, so the caller
     * must compare against that code to read the VIN, car type list and upload flag.
     */
    private void returnVinCodeToUpActivity(ArrayList<GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean> carTypeDTOsBeans,String vinCode,boolean needUploadImg) {
        Intent i = new Intent();
        i.putExtra(VIN_CODE, vinCode);
        i.putExtra(CAR_TYPE, carTypeDTOsBeans);
        i.putExtra(NEED_UPLOAD_IMG, needUploadImg);
        this.setResult(SEARCH_TEXT_RESULT, i);
        this.finish();
    }

    @Override
    public void onClickChooseVehicleTypeManual() {

    }

    @Override
    public void onClickChooseByPartCode() {

    }

    @Override
    public void onClickAddPart() {

    }

    @Override
    public void onClickVinCamera() {

        // RxPermissions emits a single Boolean for the request, which is true only when camera and
        // write-storage access are both granted. The scan screen is opened for
        // BizUtils.REQUEST_CODE_SCAN_VIN, and its result is handled in onActivityResult.
        mRxPermissions.request("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE").
                subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                        if (aBoolean) {
                            Map<String, String> param = new HashMap<>();
                            param.put("method", "scan");
                            EventTraceUtil.count("et_scan_vin_used", param);
                            Logger.d("");
                            Intent i = new Intent(SearchBarAndHistoryActivity.this.mActivity, QpEtVinScanActivity.class);
                            startActivityForResult(i, BizUtils.REQUEST_CODE_SCAN_VIN);
                        } else {
                            Logger.d("");
                            ToastUtil.showShort(mActivity, "请开启拍照与读写文件的权限，以确保应用正常运行");
                        }

                    }
                }).isDisposed();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClickVinImportImage() {
        // READ_EXTERNAL_STORAGE is requested at runtime only from JELLY_BEAN on; older versions
        // import the picture without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mRxPermissions.request(
                    "android.permission.READ_EXTERNAL_STORAGE"
            ).subscribe(aBoolean -> {
                if (aBoolean) {
                    BizUtils.importPicture(mActivity);
                } else {
                    Logger.d("");
                    ToastUtil.showShort(mActivity, "请开启读取文件的权限，以确保应用正常运行");
                }
            });

        } else {
            BizUtils.importPicture(mActivity);
        }

    }

    @Override
    public void onUpdateVinEditor(String inputVinStr) {

    }

    @Override
    public void onEtVinScanResult(String vinStr) {

        // Setting the text runs the watcher, which hides the keyboard and searches when the value
        // is a 17-character alphanumeric VIN.
        etVinToSearch.setText(vinStr);
    }



    @Override
    public void onClickClearHistoryButton() {

    }

    @Override
    public void onClickSearchVin(String inputVinStr) {

    }

    @Override
    public void onGetVinByScan(String vinStr) {

    }

    @Override
    public void onGetInquiryNotTradingTagSuccess(InquiryNotTradingTagRDO.ModelBean InquiryNotTradingTagrdo) {

    }

    /*
       点击历史记录后，搜索对应的vin码
     */
    @Override
    public void onItemClickHistory(int position) {

        // The event is tracked before the bounds check, so a click with a stale position is still
        // counted.
        MTAUtil.trackCustomEvent(this, "historical_motorcycle_type");
        // Guards against a position beyond the capped local list, for example a click on a row
        // that a history refresh has just removed.
        if (localChooseVehicleTypeHistoryVos.isEmpty() || localChooseVehicleTypeHistoryVos.size() <= position) {
            return;
        }
        String vin = localChooseVehicleTypeHistoryVos.get(position).getVin();
        // The stored VIN goes through StringUtils.upperChange before searchVin, so history
        // searches use that converted form rather than the raw stored text.
        String vinTemp = StringUtils.upperChange(vin);
        mChooseCarTypePresenter.searchVin(vinTemp);
    }


    @Override
    public void onResultByManulSelect(SaveCarTypeList saveCarTypeList) {

    }

    @Override
    public void onResultOfDomesticBrand(AddCarImagesPageDO addCarImagesPageDO, SaveCarTypeList saveCarTypeList) {

    }


    @Override
    public void setCommonGoodListVo(InquiryCommonGoodListVO inquiryCommonGoodListVO) {

    }

    @Override
    public void updateHistoryList(List<ChooseVehicleTypeHistoryVo> chooseVehicleTypeHistoryVos, ArrayList<SaveCarTypeList> saveCarTypeLists) {
        // A null car type list hides the history section and leaves both stored lists as they
        // were.
        if (saveCarTypeLists==null) {
            vgHistoryTypeChosen.setVisibility(View.GONE);
            return;
        }
        // The car type list is stored before the view list is checked, so it is replaced even when
        // the section is then hidden.
        mSaveCarTypeListsOfHistory = saveCarTypeLists;
        if (chooseVehicleTypeHistoryVos==null||chooseVehicleTypeHistoryVos.size() == 0) {
            vgHistoryTypeChosen.setVisibility(View.GONE);
            return;
        }
        vgHistoryTypeChosen.setVisibility(View.VISIBLE);
        localChooseVehicleTypeHistoryVos.clear();
        // Lists of 10 or more entries are cut with subList(0,9), which keeps only the first 9; for
        // example 12 entries show 9 and exactly 10 also show 9, while 9 entries take the else
        // branch and show all 9.
        if(chooseVehicleTypeHistoryVos.size()>=10){
            localChooseVehicleTypeHistoryVos.addAll(chooseVehicleTypeHistoryVos.subList(0,9));
        }else{
            localChooseVehicleTypeHistoryVos.addAll(chooseVehicleTypeHistoryVos);
        }
        // The adapter gets the same list object that onItemClickHistory indexes, so clicks map to
        // the entries in this list.
        mHistoryAdapter.setData(localChooseVehicleTypeHistoryVos);
    }

    @Override
    public void showCarTypeResultByManualForeign(SaveCarTypeList saveCarTypeList) {

    }


    @Override
    public void showDialogChooseCarType(List<CarTypeToChooseVo> carTypeToChooseVos, List<GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean> carTypeDTOsBeans, String vin) {

    }

    @Override
    public void showDialogDuplicateInquiry(long latestInquiryId, String vin, String titleStr) {
        // Any loading dialog is dismissed before the duplicate-inquiry choice is shown. The first
        // button clears the editor so a new VIN can be entered, and the second opens the existing
        // inquiry.
        PopupTools.dissMissLoading();
        new DuplicateInquiryDialog(mActivity, view -> {
            try {
                etVinToSearch.setText("");
            } catch (NullPointerException e) {
            }
        }, view -> {
            go2EditInquiry(latestInquiryId, titleStr);
        }).show();
    }

    @Override
    public void go2EditInquiry(long latestInquiryId, String titleStr) {
        // Opens the existing inquiry by its id, turned into a string; this screen stays open
        // beneath it.
        QpNavigateUtil.startWebInquiryDetail(mActivity, latestInquiryId + "");
    }

    @Override
    public void go2Login() {

    }

    @Override
    public void showLimitInquiry(InquiryLimitBeanModel inquiryLimitBeanModel) {

    }

    @Override
    public void resetAllData() {

    }



    @Override
    public void go2BrandList() {

    }

    @Override
    public void showCarTypeResultByVinStr(SaveCarTypeList saveCarTypeList) {

    }

    @Override
    public void showCarTypeResultByVinStrAndUploadImage(SaveCarTypeList saveCarTypeList) {

    }

    @Override
    public void showLoadingIndicator() {

        // The loading dialog is shown only when mActivity is an NsBaseActivity; otherwise the call
        // has no effect.
        if (mActivity instanceof NsBaseActivity) {
            ((NsBaseActivity)mActivity).showLoadingDialog();
        }
    }

    @Override
    public void hideLoadingIndicator() {

        // Same type check as showLoadingIndicator, so the show and hide calls always reach the
        // same dialog owner.
        if (mActivity instanceof NsBaseActivity) {
            ((NsBaseActivity)mActivity).hideLoadingDialog();
        }
    }

    @Override
    protected void onPause() {

        // The VIN keyboard is hidden before pausing. The speech engine is stopped here and shut
        // down in onDestroy, so its resources are released.
        if (mVinKeyboard.isShowing()) {
            // mVinKeyboard is created in initView, so it is always set by the time the activity
            // can pause.
            mVinKeyboard.hideKeyboard();
        }
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mTextToSpeech != null) {
            mTextToSpeech.shutdown();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The first back press only closes an open VIN keyboard and is consumed; the next one
        // reaches the default handling and leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                mVinKeyboard.isShowing()) {
            mVinKeyboard.hideKeyboard();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);

        // A completed car attribute selection is forwarded unchanged: all extras are copied and
        // RESPONSE_CODE is passed up, so this screen closes, and the caller gets the attribute
        // result rather than a VIN result.
        if (requestCode == CarAttributeActivity.REQUEST_CODE && responseCode == CarAttributeActivity.RESPONSE_CODE) {
            Intent i = new Intent();
            i.putExtras(intent);
            SearchBarAndHistoryActivity.this.setResult(CarAttributeActivity.RESPONSE_CODE, i);
            finish();
            return;
        }

        // For every other result, both BizUtils handlers below receive the request and response
        // codes, so scan results and picked photos are both routed from here.
        BizUtils.onResultByScanVin(mActivity, requestCode, responseCode, intent, new CommonDataSourceResult<VinScanResultVo>() {
            @Override
            public void onSuccess(VinScanResultVo vinResultPackage) {
                // An empty VIN counts as a failed recognition, and both the album and scan failure
                // events are tracked because this one path serves both sources.
                if (TextUtils.isEmpty(vinResultPackage.vin)) {
                    ToastUtil.showShort("识别失败，请使用清晰的vin码图片");
                    MTAUtil.trackCustomEvent(mActivity, "album_distinguish_defeat");
                    MTAUtil.trackCustomEvent(mActivity, "scan_distinguish_defeat");
                    return;
                }
                // Without an image path nothing is stored or uploaded, and no message is shown.
                if (TextUtils.isEmpty(vinResultPackage.imgPath)) {
                    return;
                }
                // The VIN and image path are kept in the shared view model before the bitmap
                // check, so they stay there even when no bitmap comes back.
                mViewModel.setEtVinScanDO(new EtVinScanDO(vinResultPackage.vin, vinResultPackage.imgPath));
                if (vinResultPackage.bitmap == null) {
                    return;
                }
                if (mViewModel.getInquiryFormRequestDO() != null) {
                    // Any earlier VIN picture on the inquiry form is cleared before the new image
                    // is uploaded.
                    mViewModel.getInquiryFormRequestDO().setVinPicture("");
                }
                MTAUtil.trackCustomEvent(mActivity, "album_distinguish_success");
                MTAUtil.trackCustomEvent(mActivity, "scan_distinguish_success");
                mChooseCarTypePresenter.uploadVinPic(vinResultPackage);
            }
        });

        // Runs after the scan handler for the same result; it gets the request and response codes
        // and a null second argument.
        BizUtils.onResultPickPhotoToDisVin(mActivity, null, requestCode, responseCode, intent);

    }

    @Override
    public void onShowCarTypeImages(@NonNull List<String> imgUrls) {

    }

    @Override
    public void onShowCartTypeName(String displayName) {

    }

    @Override
    public void updateCarTypeChosen(String saleName) {

    }
}
