/*
 * Builds a help-me-find request form and submits it. The user fixes the vehicle in one of two
 * ways: by picking a brand, or by typing, scanning or importing a VIN. The user can also attach a
 * VIN image and part photos, then type or dictate a description before tapping the bottom button.
 * One HelpSearchPageVo holds every choice; view callbacks, activity results and two RxBus
 * subscriptions write to it, and submitMsg reads it. Photos upload through QpImageUploader first
 * when there are any, then toPublish tags how the vehicle was chosen and hands the page object to
 * the router. On each resume a presenter fetches the remaining request quota, and the fragment
 * masks the form when the quota is used up.
 */
package lorvavex.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.inputmethodservice.Keyboard;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import appcalition.QpApp;

import baseclass.NsBaseActivity;
import baseclass.QpBaseActivity;

import beans.ChooseBrandPassenger;
import beans.InquiryLimitBeanModel;

import landetra.NsImageChooser;
import landetra.bean.view_do.AddCarImagesPageDO;
import landetra.bean.view_do.CarTypeGridImageDO;
import landetra.bean.view_do.HelpMeFindFragmentPassenger;

import torvera.BizUtils;

import cn.vellatia.android.keyboard.KeyboardManager;
import cn.vellatia.android.keyboard.key_event.OnBackClickListener;
import cn.vellatia.android.keyboard.vin.VinKeyboard;
import cn.vellatia.android.keyboard.vin.VinTransformationMethod;

import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.listener.ChainRecogListener;
import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener;
import com.baidu.aip.asrwakeup3.uiasr.params.CommonRecogParams;
import com.baidu.aip.asrwakeup3.uiasr.params.OnlineRecogParams;
import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DigitalDialogInput;
import com.weldarex.user.common.navigation.RouterView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.orhanobut.logger.Logger;
import com.dorvorix.app.R;
import com.dorvorix.app.biz_inquiry_vin_scan.activity.choose_insurance_company.ChooseInsuranceCompanyActivity;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.DuplicatedVinInProcessVo;
import com.dorvorix.app.biz_inquiry_vin_scan.help_find.HelpFindContract;
import com.dorvorix.app.common.CommonDataSourceResult;
import com.dorvorix.app.common.model_layer.CommonDataSourceCallbackObject;
import com.dorvorix.app.vin.QpEtVinScanActivity;
import com.dorvorix.app.vin.VinRecognitionWayDialog;
import utilities.ToastUtil;
import com.dorvorix.ui_image_chooser_card_2.bean.GridImageDO;
import com.dorvorix.ui_image_chooser_card_2.utils.CameraComponent;
import utilities.DisplayUtil;
import com.dorvorix.ui_image_chooser_card_2.utils.GalleryChooserComponent;
import com.dorvorix.ui_image_chooser_card_2.views.image_grid.ImageChooserGridAdapter;
import com.dorvorix.ui_image_chooser_card_2.views.image_grid.NoScrollGridView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import common.bus.RxBus;
import common.component.ImageUploadListener;
import common.component.QpImageUploader;
import common.component.persistence.QpCacheComponent;
import common.image.QpImageLoader;

import configs.CompanyApi;

import customview.popuptools.PopupTools;

import fragment.QpBaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import melsaLio.newpostinquiry.choose_vechile_type.ChooseCarTypeContact;
import melsaLio.newpostinquiry.choose_vechile_type.Constant;
import melsaLio.newpostinquiry.choose_vechile_type.DuplicateInquiryDialog;
import melsaLio.newpostinquiry.choose_vechile_type.InquiryEntryV2Activity;
import melsaLio.newpostinquiry.choose_vechile_type.vo.VinScanResultVo;
import melsaLio.newpostinquiry.view.CommonTextContentDialog;

import selviRa.imageselector.utils.ImageSelectorBitmapUtil;

import utilities.ACache;
import utilities.EventTraceUtil;
import utilities.QpNavigateUtil;

import views.QpVinEditText;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnBaseCallback;
import zhy.com.highlight.position.OnBottomPosCallback;
import zhy.com.highlight.position.OnTopPosCallback;
import zhy.com.highlight.shape.CircleLightShape;
import zhy.com.highlight.shape.RectLightShape;

public class HelpSearchFragment extends QpBaseFragment implements View.OnClickListener, HomeFindContact.View, ChooseCarTypeContact.VinView, HelpFindContract.IView, IStatus {
    /**
     * Created in initBaiduSpeech and passed, with the recognizer, into the dialog input built in
     * start().
     */
    private ChainRecogListener chainRecogListener;
    /**
     * Null until the voice button gets its permissions for the first time. onResume and onPause
     * release it only while no dictation dialog is running.
     */
    protected MyRecognizer myRecognizer;
    protected Handler handler;
    /**
     * Dictation state that the voice button's switch reads and advances. It is set to STATUS_NONE
     * in initView and again whenever the dictation result returns.
     */
    protected int status;
    private CommonRecogParams apiParams;
    private EditText etContent;
    private ImageChooserGridAdapter mImageChooserGridAdapter;
    private TextView tvTips;
    /**
     * The single holder of all page choices. It is created in onCreate so that it exists before
     * onViewCreated's init methods write brand and image fields into it.
     */
    private HelpSearchPageVo mPageVo;
    private RxPermissions mRxPermissions;
    private RouterView mRouterView;
    private ImageView ivBtnNewUserGuide;
    private NoScrollGridView gvImageChooser;
    private Disposable mSubscriptionOnBus;
    private Disposable mSubscriptionOnCarTypeBus;
    private int requestCodeClone;
    /**
     * Set true in start() just before the dictation dialog opens, and set false at the end of
     * every onActivityResult. While it is true, the lifecycle hooks leave the recognizer alone.
     */
    protected boolean running = false;
    private QpImageUploader mQpImageUploader;
    /**
     * Picks the single VIN image under the HELP_FIND_VIN_IMAGE request code, and handles its
     * result inside onActivityResult.
     */
    private NsImageChooser mImageChooser;
    /**
     * init vin view
     */
    private LinearLayout vgVinForm;
    private ImageView ivVinImage;
    private ViewGroup vgVin;
    private QpVinEditText etVinToSearch;
    /**
     * Custom keyboard bound to the VIN field. It is hidden on pause, on a touch in the scroll
     * area, on a back press, and once a full VIN is typed.
     */
    VinKeyboard mVinKeyboard;
    private ImageView ivBtnVinCamera;
    private ImageView ivScanVinResult;
    private TextView tvBtnChooseTypeManual;
    private TextView tvCarTypeResult;
    private ViewGroup vgChooseBrand;
    private TextView tvBtnUploadVinImage;
    private View viewMaskStep02;
    private TextView tvAddVinImage;
    private ImageView ivVoice;//语音
    private DigitalDialogInput input;
    private View mask;//交易中不能询价的状态，加一个背景
    private TextView notTradeTag;  //交易中状态文字提示
    private HelpFindContract.Presenter mHelpFindPresenter;
    private LinearLayout confirmBackground;  //确定按钮背景
    /**
     * Counts scans that returned no VIN. A count of 0 picks the first hint and anything higher
     * picks the second. It is only ever incremented, so once one scan has failed, every later
     * failure shows the second hint.
     */
    private int scanFailTime = 0;

    /**
     * Tracks the on state of the keyboard's TTS key. onTTSPressed sets it from the key that was
     * pressed.
     */
    private boolean isVinTTSON;
    private RelativeLayout layoutInquiryLimit;
    private TextView go2Complete;//去完善
    private TextView inquiryLimitTips;


    /**
     * initData runs here, before onViewCreated, so the page object, permission helper, router,
     * presenter and image chooser all exist when the view setup uses them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The order below matters. The view lookups come before the handlers that use them, and
        // initPhotoView creates the grid adapter before initBus subscribes to events that add
        // photos to it.
        super.onViewCreated(view, savedInstanceState);
        initView();
        initVinView();
        initInputView();
        initPhotoView();
        initImageUploader();
        initBus();
    }

    @SuppressLint("HandlerLeak")
    private void initBaiduSpeech() {
        // The handler only calls the default handleMessage, so status messages the recognizer
        // listeners post to it have no effect in this class.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
        MessageStatusRecogListener listener = new MessageStatusRecogListener(handler);
        // Runs on every voice-button press that has its permissions, so each press builds a fresh
        // recognizer that replaces the previous one.
        myRecognizer = new MyRecognizer(getContext(), listener);
        chainRecogListener = new ChainRecogListener();
        // A second status listener on the same handler goes into the chain listener, which becomes
        // the recognizer's event listener and is also handed to the dialog input.
        chainRecogListener.addListener(new MessageStatusRecogListener(handler));
        myRecognizer.setEventListener(chainRecogListener); // 替换掉原来的listener
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while a dictation dialog is running, because that dialog still uses the
        // recognizer.
        if (myRecognizer != null && !running) {
            myRecognizer.release();
        }
        //判断是否还有询价次数
        mHelpFindPresenter.getInquiryLimit();
        requestCodeClone = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the custom VIN keyboard so it is not left open when the page goes to the
        // background.
        if (mVinKeyboard != null) {
            mVinKeyboard.hideKeyboard();
        }
        // Same rule as onResume: the recognizer is kept while running is true.
        if (!running && myRecognizer != null) {
            myRecognizer.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Both bus subscriptions are held in fields and disposed here.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        Logger.d("");
        ImageSelectorBitmapUtil.clearImageSelectorBitmapUtilList();
        // Disposing both subscriptions stops later bus events from reaching views and the adapter
        // after the fragment is destroyed.
        if (mSubscriptionOnBus != null) {
            mSubscriptionOnBus.dispose();
        }
        if (mSubscriptionOnCarTypeBus != null) {
            mSubscriptionOnCarTypeBus.dispose();
        }
    }

    private void initData() {
        mPageVo = new HelpSearchPageVo();
        mRxPermissions = new RxPermissions(mActivity);
        mRouterView = new RouterView(mActivity);
        // This fragment is passed as the presenter's view, which is how the quota query in
        // onResume and the VIN search reach the presenter.
        mHelpFindPresenter = new HelpFindContract.Presenter(getActivity(),this, mLifeCycleListener, mUIListener, mRouterView);
        mImageChooser = new NsImageChooser(mActivity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page is swiped out of sight, the system keyboard opened for the description
        // field is closed.
        if (!isVisibleToUser){
            hideKeyboard();
        }
    }

    /**
     * First guide step. It runs only while the cached guide flag is true; the guide button sets
     * that flag just before calling this.
     */
    private void toShowHighLight() {
        boolean cacheStatus = QpCacheComponent.get("to_high_light_help", false);
        if (!cacheStatus) {
            return;
        }

        // Posted to the VIN field so the highlight is built after the target views have been laid
        // out and have positions.
        etVinToSearch.post(new Runnable() {
            @Override
            public void run() {

                new HighLight(mActivity)
                        .addHighLight(etVinToSearch, R.layout.view_tip_help_find_01, new OnBaseCallback() {
                            @Override
                            public void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                                // The tip's left edge lines up with the VIN field, and its bottom
                                // margin adds the field's height plus offset so the tip sits above
                                // the field.
                                marginInfo.leftMargin = rectF.left;
                                marginInfo.bottomMargin = bottomMargin + rectF.height() + offset;
                            }
                        }, new RectLightShape())
                        .addHighLight(ivBtnVinCamera, R.layout.view_tip_empty, new OnBottomPosCallback(),
                                new RectLightShape())
                        .addHighLight(tvBtnChooseTypeManual, R.layout.view_tip_help_find_02, new OnBaseCallback() {
                            @Override
                            public void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                                // right minus half the width is the button's horizontal center, so
                                // the tip starts at that center. Its top sits below the button by
                                // offset plus 10dp.
                                marginInfo.leftMargin = rectF.right - rectF.width() / 2;
                                marginInfo.topMargin = rectF.top + rectF.height() + offset + DisplayUtil.dip2px(mActivity, 10f);
                            }
                        }, new RectLightShape()).
                        show().setClickCallback(new HighLightInterface.OnClickCallback() {
                    @Override
                    public void onClick() {
                        // Tapping the first guide opens the second step, which checks the same
                        // cached flag again.
                        toShowHighLightStep2();
                    }
                });
            }
        });

    }

    /**
     * Second guide step. It highlights the description field, the upload target and the bottom
     * button by their view ids.
     */
    private void toShowHighLightStep2() {
        boolean cacheStatus = QpCacheComponent.get("to_high_light_help", false);
        if (!cacheStatus) {
            return;
        }
        etVinToSearch.post(new Runnable() {
            @Override
            public void run() {

                new HighLight(mActivity)
                        .addHighLight(R.id.helpmefind_text, R.layout.view_tip_help_find_11, new OnBaseCallback() {
                            @Override
                            public void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                                // The tip starts a quarter of the way across the description field
                                // and sits above it, like the VIN tip in step one.
                                marginInfo.leftMargin = rectF.left + rectF.width() / 4;
                                marginInfo.bottomMargin = bottomMargin + rectF.height() + offset;
                            }
                        }, new RectLightShape())
                        .addHighLight(R.id.tv_upload_image, R.layout.view_tip_help_find_12, new OnBaseCallback() {
                            @Override
                            public void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                                // The tip sits to the right of the round upload target and 10dp
                                // below its top.
                                marginInfo.leftMargin = rectF.right + offset;
                                marginInfo.topMargin = rectF.top + DisplayUtil.dip2px(mActivity, 10f);
                            }
                        }, new CircleLightShape())
                        .addHighLight(R.id.buttombar_middle_tv, R.layout.view_tip_help_find_13, new OnTopPosCallback(),
                                new RectLightShape())
                        .show();
            }
        });

    }

    /**
     * Masks or unmasks the form based on the help-me-find quota. The inquiry quota box is always
     * hidden here; the confirm background turns grey while masked and returns to the main color
     * otherwise.
     */
    @Override
    @SuppressLint("ResourceAsColor")
    public void setMaskView(boolean show, String msg) {
        layoutInquiryLimit.setVisibility(View.GONE);
        mask.setVisibility(show ? View.VISIBLE : View.GONE);
        notTradeTag.setVisibility(View.GONE);
        if (show) {
            notTradeTag.setVisibility(View.VISIBLE);
            // fromHtml makes the font color tags in the message render as colored text.
            notTradeTag.setText(Html.fromHtml(msg));
            confirmBackground.setBackground(getResources().getDrawable(R.color.btr_grey_66_text_light));
        } else {
            confirmBackground.setBackground(getResources().getDrawable(R.color.btr_main_color_de3b3c));
        }
    }

    /**
     * 显示询价次数提示
     */
    public void setMaskView2(boolean show, String msg) {
        // Unlike setMaskView, this hides the trade tag and shows the quota box with the message,
        // and the box is shown whether or not the mask is. The confirm background is left as it
        // is.
        layoutInquiryLimit.setVisibility(View.GONE);
        notTradeTag.setVisibility(View.GONE);
        if (mask != null) {
            mask.setVisibility(show ? View.VISIBLE : View.GONE);
            inquiryLimitTips.setText(Html.fromHtml(msg));
            layoutInquiryLimit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The tag type chooses the mask. Type 3 gives the help-me-find quota path, type 4 the inquiry
     * quota path and type 5 the profile prompt; any other type changes nothing. A null model
     * unmasks the form with an empty message.
     */
    @Override
    public void showLimitInquiry(InquiryLimitBeanModel inquiryLimitTip) {
        if (inquiryLimitTip != null) {

            switch (inquiryLimitTip.getTagType()) {
                case 3://帮我找
                    // One or more remaining uses leaves the form usable with a count hint. Zero or
                    // a negative value masks the form.
                    if (inquiryLimitTip.getValue() > 0) {
                        setMaskView(false, "您本月剩余帮我找次数" + "<font color=\"#f10f15\">" + inquiryLimitTip.getValue() + "次</font>，帮我找报价时效较慢，建议使用发布询价功能");
                    } else {
                        setMaskView(true, "您本月剩余帮我找次数<font color=\"#f10f15\">" + inquiryLimitTip.getValue() + "次</font>，次月即可获得" + "<font color=\"#f10f15\">" + inquiryLimitTip.getValue() + "次</font>" + "帮我找询价机会");
                    }
                    break;
                case 4://询价
                    String msg = "当前账号剩余询价次数：" + "<font color=\"#f10f15\">" + inquiryLimitTip.getValue() + "</font>" + "<br/>完善资料后，可获得蓝桥车品更多优质服务";
                    // The message is the same either way. Only a count of 0 or below turns the
                    // mask on.
                    if (inquiryLimitTip.getValue() <= 0) {
                        setMaskView2(true, msg);
                    } else {
                        setMaskView2(false, msg);
                    }
                    break;
                case 5:
                    // Shows the profile prompt in the quota box without masking the form.
                    setMaskView2(false, "当前账号尚未完善资料，为获取蓝桥车品更多优质服务，快去完善吧");
                    break;
            }
        } else {
            setMaskView(false, "");
        }
    }

    /**
     * The uploader is created only when the host is an NsBaseActivity, because its callbacks cast
     * the host to show and hide the loading dialog. Otherwise mQpImageUploader stays null.
     */
    private void initImageUploader() {
        if (!(mActivity instanceof NsBaseActivity)) {
            Logger.d("");
            return;
        }
        mQpImageUploader = new QpImageUploader((NsBaseActivity) mActivity, new ArrayList<GridImageDO>(),
                new ImageUploadListener() {
                    @Override
                    public void onStart() {
                        ((NsBaseActivity) mActivity).showLoadingDialog();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // On a failure, an error dialog is shown and the loading dialog is hidden.
                        PopupTools.HintDialog(mActivity, mActivity, errorMsg);
                        ((NsBaseActivity) mActivity).hideLoadingDialog();
                    }

                    @Override
                    public void onSingleImageUploadSuccess(GridImageDO imageDO) {
                        // Redraws the grid each time a single image finishes.
                        mImageChooserGridAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onAllImagesUploadSuccess(ArrayList<String> imagesUrl) {
                        Logger.d(imagesUrl.size());
                        // Publishing waits for this callback, so the page object goes to the
                        // router only after every image has uploaded.
                        toPublish();
                    }

                    @Override
                    public void onAllImagesUploadSuccess(List<? extends GridImageDO> imagesUrl) {

                    }
                });

    }
    /**
     * Builds the final tag for how the vehicle was chosen, then passes the page object to the
     * router.
     */
    private void toPublish() {
        List<GridImageDO> imageDOs = mPageVo.getImagesToUpload();
        List<GridImageDO> mImages = new ArrayList<>();
        for (GridImageDO ido : imageDOs) {
            // Skips null entries and the add tile whose path is #add, so only real photos are
            // gathered.
            if (ido == null) {
                continue;
            }
            if (ido.getPath().equals("#add")) {
                continue;
            }
            mImages.add(ido);
        }

        // A VIN with no image path is recorded as "input_vin", a VIN with an image path as "scan",
        // and no VIN as "brand".
        if (!TextUtils.isEmpty(mPageVo.getVinScanResultVo().vin)) {
            if (TextUtils.isEmpty(mPageVo.getVinScanResultVo().imgPath)) {
                mPageVo.DP_choose_car_type_by = "input_vin";
            } else {
                mPageVo.DP_choose_car_type_by = "scan";
            }
        } else {
            mPageVo.DP_choose_car_type_by = "brand";
        }

        // The router receives the whole page object, including the brand, content, images and the
        // tag that was just set.
        mRouterView.helpFindBizInfo(mPageVo);
    }

    private void initBus() {
        // A brand that arrives over the bus follows the same updateBrand path as a brand returned
        // through onActivityResult.
        mSubscriptionOnBus =
                RxBus.getInstance().toObserverable(ChooseBrandPassenger.class).subscribe(new Consumer<ChooseBrandPassenger>() {
                    @Override
                    public void accept(ChooseBrandPassenger chooseBrandPassenger) throws Exception {
                        Logger.d(chooseBrandPassenger.getBrandName());
                        updateBrand(chooseBrandPassenger);
                    }
                });

        // Car-type images from the bus replace the page's add-images object and are added to the
        // grid. Step two is then unlocked and the VIN image buttons are hidden.
        mSubscriptionOnCarTypeBus = RxBus.getInstance().toObserverable(HelpMeFindFragmentPassenger.class).subscribe(new Consumer<HelpMeFindFragmentPassenger>() {
            @Override
            public void accept(HelpMeFindFragmentPassenger helpMeFindFragmentPassenger) throws Exception {
                mPageVo.mAddCarImagesPageDO = helpMeFindFragmentPassenger.mAddCarImagesPageDO;
                List<GridImageDO> gridImageDOs = new ArrayList<>();
                // Copies each CarTypeGridImageDO into a list typed as GridImageDO, which is the
                // element type addPhotos takes here.
                for (CarTypeGridImageDO c : helpMeFindFragmentPassenger.mAddCarImagesPageDO.carTypeGridImageDOs) {

                    gridImageDOs.add(c);
                }

                mImageChooserGridAdapter.addPhotos(gridImageDOs);
                onStepOneOK();
                onVinImageButtonHide();
            }
        });
    }

    @Override
    public void onVinImageButtonHide() {
        tvBtnUploadVinImage.setVisibility(View.GONE);
        tvAddVinImage.setVisibility(View.GONE);
    }

    @Override
    public void onVinImageButtonShow() {
        tvBtnUploadVinImage.setVisibility(View.VISIBLE);
        tvAddVinImage.setVisibility(View.VISIBLE);
    }

    /**
     * The adapter gets this exact list, so the grid and submitMsg both read the same entries.
     * submitMsg treats a size of 1 as holding no photo.
     */
    private void initPhotoView() {
        gvImageChooser = findViewById(R.id.gv_image_chooser);
        mPageVo.mGridImageDOs = new ArrayList<>();

        mImageChooserGridAdapter = new ImageChooserGridAdapter(mActivity, mPageVo.mGridImageDOs, getString(R.string.BUILD_FILE_PROVIDER));

        mImageChooserGridAdapter.setImageChooserLisenter(new ImageChooserGridAdapter.ImageChooserLisenter() {
            @Override
            public void onClickCamera(CameraComponent cameraComponent) {
                EventTraceUtil.count("help_find_add_image_by_camera");

                // Results from camera and gallery come back through onActivityResult, which passes
                // every result to onResultImageChooser for the adapter to read.
                cameraComponent.toOpenCamera(HelpSearchFragment.this, 0);
            }

            @Override
            public void onClickGallery(Activity activity, int capacity, int photoMaxNum, int requestCodeChooserImage) {
                EventTraceUtil.count("help_find_add_image_by_gallery");

                GalleryChooserComponent.openImageChooserGallery(activity, HelpSearchFragment.this, capacity, requestCodeChooserImage);
            }
        });

        gvImageChooser.setAdapter(mImageChooserGridAdapter);


    }

    private void initInputView() {
        mask = findViewById(R.id.mask);
        // Returning true consumes every touch, so nothing under the mask can be tapped while it is
        // visible.
        mask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        // A brand id of 0 means no brand is chosen yet; submitMsg will not submit until the id is
        // positive.
        mPageVo.brandId = 0;
        ACache.get(QpApp.getInstance().getmContext());

        // The bottom bar button is relabelled and routed through onClick to submitMsg.
        TextView tv = findViewById(R.id.buttombar_middle_tv);
        tv.setText("下一步");
        tv.setOnClickListener(this);

        etContent = findViewById(R.id.helpmefind_text);
        tvTips = findViewById(R.id.apply_helpmefind__tips);
        etContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTraceUtil.count("help_find_edit_content");
            }
        });


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttombar_middle_tv) {
            submitMsg();
        }
    }

    /**
     * When the grid already holds photos, the user is asked first, because choosing a new brand
     * clears them through onReChooseBrand. The first listener is empty; the second clears the form
     * and then opens the brand chooser.
     */
    @Override
    public void chooseBrand() {
        if (mImageChooserGridAdapter.hasImage()) {
            new CommonTextContentDialog(mActivity, "提示", "更换车品牌将清除已上传车辆信息，请确认是否执行",
                    "确定", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onReChooseBrand();
                    toChooseBrand();
                }
            }).show();
        } else {
            toChooseBrand();
        }

    }


    private void toChooseBrand() {
        EventTraceUtil.count("help_find_choose_brand");
        QpNavigateUtil.startChooseBrandForResult(mActivity, this, AddCarImagesPageDO.FROM_PAGE_HELP_ME_FIND_FRAGMENT);
    }

    @Override
    public void onStepOneOK() {
        // Hiding this view unlocks the part of the form under it, which stays blocked while the
        // view swallows touches.
        viewMaskStep02.setVisibility(View.GONE);
    }

    @Override
    public void onHideVinForm() {
        vgVinForm.setVisibility(View.GONE);
    }

    /**
     * Returns the page to its first-step state. The brand, VIN image and part images are cleared,
     * step two is masked again and the VIN image buttons are shown.
     */
    @Override
    public void onReChooseBrand() {
        mPageVo.brandId = 0;
        tvBtnChooseTypeManual.setText("选择车品牌");
        mPageVo.imageVin = null; // image vin , 行驶证图片
        ivVinImage.setVisibility(View.GONE);
        mPageVo.setImagesToUpload(null); // part image , 配件图片
        mImageChooserGridAdapter.removePhotos();

        viewMaskStep02.setVisibility(View.VISIBLE);
        onVinImageButtonShow();
    }

    /**
     * A null adapter means the photo view was never set up, so the result is dropped.
     */
    public void onResultImageChooser(int requestCode, int resultCode, Intent data) {
        if (mImageChooserGridAdapter == null) {
            Logger.e("");
            return;
        }

        // Every result goes to both adapter handlers along with its request and result codes.
        mImageChooserGridAdapter.onAddPhotoFromCamera(requestCode, resultCode);
        mImageChooserGridAdapter.onAddPhotosFromGallery(requestCode, resultCode, data);

    }


    /**
     * Passes each result to every handler in turn: brand choice, grid photos, VIN image,
     * photo-to-VIN, VIN scan, dictation and car-type images. running is cleared last, whichever
     * activity returned.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        requestCodeClone = requestCode;
        assertOnResultBrandChosen(requestCode, resultCode, data);
        onResultImageChooser(requestCode, resultCode, data);

        mImageChooser.onResult(requestCode, resultCode, Constant.REQUEST_CODE.HELP_FIND_VIN_IMAGE, data, new NsImageChooser.SingleChooseListener() {
            @Override
            public void onSuccess(int index, String imagePath) {
                // A chosen VIN image hides the VIN form and is stored and shown. Step two unlocks
                // only if a brand is already set.
                onHideVinForm();
                mPageVo.imageVin = new GridImageDO(imagePath, false);

                ivVinImage.setVisibility(View.VISIBLE);

                toMakeStepOneOK();

                QpImageLoader.load(mActivity, imagePath, ivVinImage);
            }
        });

        BizUtils.onResultPickPhotoToDisVin(mActivity, this, requestCode, resultCode, data);

        BizUtils.onResultByScanVin(mActivity,requestCode,resultCode,data, new CommonDataSourceResult<VinScanResultVo>() {
            @Override
            public void onSuccess(VinScanResultVo scanResultVo) {
                // An empty VIN resets brand state and re-attaches the brand chooser, then shows
                // one of two hints based on scanFailTime.
                if (TextUtils.isEmpty(scanResultVo.vin)) {
                    onBrandChooserEnable();
                    if (scanFailTime == 0) {
                        scanFailTime++;
                        ToastUtil.showShort(mActivity, "VIN无法识别，请对准车架号或拍照上传清晰的VIN图片");
                    } else {
                        scanFailTime++;
                        ToastUtil.showShort(mActivity, "VIN无法识别，建议输入VIN码发布帮我找");
                    }
                }
                // With no image path there is nothing to preview, and the previous scan result in
                // the page object is kept.
                if (TextUtils.isEmpty(scanResultVo.imgPath)) {
                    return;
                }
                int imageWidth = 0;
                int imageHeight = 0;
                if (scanResultVo.bitmap != null) {
                    imageWidth = scanResultVo.bitmap.getWidth();
                    imageHeight = scanResultVo.bitmap.getHeight();
                }

                int screenWidth = DisplayUtil.getScreenWidth(mActivity) - DisplayUtil.dip2px(mActivity, 20f);
                ViewGroup.LayoutParams ivLayoutParams = ivScanVinResult.getLayoutParams();
                // A missing bitmap leaves the width at 0. Returning here avoids dividing by zero
                // and also skips storing the result.
                if (imageWidth == 0) {
                    return;
                }
                // Height keeps the bitmap's aspect ratio at the screen width less 20dp, capped at
                // 200dp. For example, at density 3 on a 1080px screen the width is 1020px; a
                // 1600x1200 bitmap gives 1020*1200/1600 = 765px, which is above the 600px cap, so
                // 600px is used.
                int screenHeight = screenWidth * imageHeight / imageWidth;
                int maxHeight = DisplayUtil.dip2px(mActivity, 200f);
                ivLayoutParams.height = screenHeight <= maxHeight ? screenHeight : maxHeight;
                ivScanVinResult.setImageBitmap(scanResultVo.bitmap);
                ivScanVinResult.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ivScanVinResult.setLayoutParams(ivLayoutParams);
                ivScanVinResult.setVisibility(View.VISIBLE);


                // The scan result is stored only when a preview was shown. Setting the VIN text
                // then fires the text watcher, which starts a search if the text passes isVin17.
                mPageVo.setVinScanResultVo(scanResultVo);
                etVinToSearch.setText(mPageVo.getVinScanResultVo().vin);
            }
        });

        // 2333 is the request code start() uses for the dictation dialog. Only the first returned
        // string fills the description, and status goes back to idle whatever the result code.
        if (requestCode == 2333) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> results = data.getStringArrayListExtra("results");
                if (results != null && results.size() > 0) {
                    String result = "";
                    result += "" + results.get(0);
                    etContent.setText(result);
                }
            }
            status = STATUS_NONE;
        }

        // Photos from the add-car-type-images page are added only when the returned list exists
        // and is not empty.
        if (Constant.REQUEST_CODE_ADD_CAR_TYPE_IMAGES == requestCode && resultCode == Activity.RESULT_OK) {
            AddCarImagesPageDO addCarImagesPageDO = (AddCarImagesPageDO) data.getSerializableExtra("add_car_images_page_do");
            if (addCarImagesPageDO != null && addCarImagesPageDO.carTypeGridImageDOs != null && !addCarImagesPageDO.carTypeGridImageDOs.isEmpty()) {
                mImageChooserGridAdapter.addPhotos(addCarImagesPageDO.carTypeGridImageDOs);
            }
        }
        running = false;
    }

    private void assertOnResultBrandChosen(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constant.REQUEST_CODE_CHOOSE_CAR_TYPE_MANUAL && resultCode == Activity.RESULT_OK) {
            updateBrand((ChooseBrandPassenger) data.getSerializableExtra("help_find_brand_chosen"));
        }
    }

    /**
     * Applies the brand, tries to unlock step two and hides the VIN form, so choosing a brand
     * replaces VIN lookup on screen.
     */
    private void updateBrand(ChooseBrandPassenger chooseBrandPassenger) {
        int brandId = chooseBrandPassenger.getBrandId();
        String brandName = chooseBrandPassenger.getBrandName();
        updateBrand(brandId, chooseBrandPassenger.getTips(), chooseBrandPassenger.getPicUrl(), brandName);
        toMakeStepOneOK();
        onHideVinForm();
    }

    /**
     * Step two unlocks only when both a brand and a VIN image are set. Whichever arrives first
     * leaves the mask in place until the other arrives.
     */
    private void toMakeStepOneOK() {
        if (mPageVo.brandId != 0 && mPageVo.imageVin != null) {
            onStepOneOK();
        }
    }

    /**
     * Clears the display name and the VIN text, then stores the tips. A brand id of 0 or less
     * still overwrites the stored id, but the button keeps its old label.
     */
    private void updateBrand(int brandId, String tips, String picUrl, String brandName) {
        mPageVo.displayName = "";
        etVinToSearch.setText("");

        mPageVo.tips = tips;
        tvTips.setText(mPageVo.tips);

        if (brandId > 0) {
            mPageVo.brandName = brandName;

            tvBtnChooseTypeManual.setText(mPageVo.brandName);
        }

        mPageVo.brandId = brandId;
    }

    /**
     * Applies a brand and car type found by VIN lookup: it stores both, clears the tips, shows the
     * resolved name and hides the manual brand picker.
     */
    @Override
    public void updateCarTypeByVin(int brandId, String brandName, String displayName, int carTypeId) {
        mPageVo.tips = "";
        mPageVo.displayName = displayName;
        mPageVo.brandName = brandName;
        mPageVo.brandId = brandId;
        mPageVo.carTypeId = carTypeId;
        tvCarTypeResult.setText(displayName);
        tvCarTypeResult.setVisibility(View.VISIBLE);
        tvTips.setText(mPageVo.tips);
        vgChooseBrand.setVisibility(View.GONE);
    }

    @Override
    public void toAddCarTypeImages(AddCarImagesPageDO addCarImagesPageDO) {
        QpNavigateUtil.startAddCarTypeImagesForResult(mActivity, this, addCarImagesPageDO);
    }

    /**
     * When the VIN is already in another open request, the first button clears the VIN. The second
     * opens that request, as an inquiry detail when inquiryType is 1 and as a help-me-find detail
     * page otherwise.
     */
    @Override
    public void showDuplicatedVinInProcessDialog(String msg, final DuplicatedVinInProcessVo duplicatedVinInProcessVo) {
        PopupTools.dissMissLoading();
        new DuplicateInquiryDialog(mActivity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearVin();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (duplicatedVinInProcessVo.inquiryType == 1) {
                    QpNavigateUtil.startWebInquiryDetail(mActivity, "" + duplicatedVinInProcessVo.inquiryId);
                } else {
                    String url = CompanyApi.HELP_ME_FIND_DETAIL(duplicatedVinInProcessVo.helpmefindid);
                    QpNavigateUtil.startWebNew(mActivity, url);
                }
            }
        }).show();
    }

    /**
     * Suggests switching to an inquiry for this brand. The first button reports onFail and the
     * second onSuccess(true) to the callback, which decides what each means.
     */
    @Override
    public void showHelpFindVinBrandRedirectToInquiryDialog(String brandName,
            final CommonDataSourceCallbackObject<Boolean> callback) {
        String content = "『" + brandName
                + "』使用发布询价的报价速度快50%以上，70%以上配件更可体验即时报价快感，强烈建议您使用发布询价！";
        new CommonTextContentDialog(mActivity, "温馨提示", content, "去发布询价",
                "不了，继续", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onFail();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onSuccess(true);
            }
        }).show();
    }

    /**
     * The host is finished first, then the inquiry entry screen is started with the VIN.
     */
    @Override
    public void redirectToInquiry(String vin) {
        mActivity.finish();
        QpNavigateUtil.startInquiryEntryNoBottomNavigation(mActivity, vin);
    }

    /**
     * Clears the field, hides the preview and blanks the stored VIN and image path, so a later
     * toPublish tags the choice as brand.
     */
    @Override
    public void clearVin() {
        etVinToSearch.setText("");
        ivScanVinResult.setVisibility(View.GONE);
        mPageVo.getVinScanResultVo().vin = "";
        mPageVo.getVinScanResultVo().imgPath = "";
    }

    /**
     * Checks run in order: first a positive brand id, then either a description or a grid list
     * longer than 1. With more than one image to upload, publishing waits for the uploader's
     * all-done callback; otherwise it publishes at once.
     */
    private void submitMsg() {
        mPageVo.mContent = etContent.getText().toString().trim();

        if (mPageVo.brandId <= 0) {
            PopupTools.HintDialog(getActivity(), getActivity(), "请确认车型");
            return;
        }

        // Blank text with a grid list of size 1 counts as nothing to send.
        if (TextUtils.isEmpty(mPageVo.mContent) && mPageVo.mGridImageDOs.size() == 1) {
            PopupTools.HintDialog(getActivity(), getActivity(), "请填写采购需求或上传图片");
            return;
        }

        if (mPageVo.getImagesToUpload() != null && mPageVo.getImagesToUpload().size() > 1) {
            mQpImageUploader.start(mPageVo.getImagesToUpload());
        } else {
            toPublish();
        }
    }

    private void navChooseInsuranceCompany() {
        Intent in = new Intent(mActivity, ChooseInsuranceCompanyActivity.class);
        startActivityForResult(in, Constant.REQUEST_CODE.CHOOSE_INSURANCE_COMPANY);

    }

    /**
     * Looks up the VIN section, binds the custom keyboard and wires search, image pick, scroll,
     * back and camera handlers.
     */
    private void initVinView() {
        vgVinForm = getView().findViewById(R.id.vg_vin_form);
        ivVinImage = getView().findViewById(R.id.iv_vin_image);
        vgVin = getView().findViewById(R.id.vg_vin);
        etVinToSearch = getView().findViewById(R.id.et_vin_to_search);
        ivBtnVinCamera = getView().findViewById(R.id.iv_btn_vin_camera);
        ivScanVinResult = getView().findViewById(R.id.iv_scan_vin_result);
        tvBtnChooseTypeManual = getView().findViewById(R.id.tv_btn_choose_type_manual);
        tvCarTypeResult = getView().findViewById(R.id.tv_car_type_result);
        vgChooseBrand = getView().findViewById(R.id.vg_choose_brand);
        tvBtnUploadVinImage = getView().findViewById(R.id.tv_btn_upload_vin_image);
        viewMaskStep02 = getView().findViewById(R.id.view_mask_step_02);
        tvAddVinImage = contentView.findViewById(R.id.tv_upload_vin_image_add);

        // Swallows touches so step two stays locked until onStepOneOK hides this view.
        viewMaskStep02.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });


        // Resets brand state in the page object and attaches the manual brand button's listener.
        onBrandChooserEnable();

        // Binds the custom VIN keyboard to the field and applies the VIN transformation to the
        // text it shows.
        mVinKeyboard = new VinKeyboard(mActivity);
        KeyboardManager keyboardManager = new KeyboardManager(mActivity);
        keyboardManager.bindToEditor(etVinToSearch, mVinKeyboard);
        etVinToSearch.setTransformationMethod(new VinTransformationMethod());


        // Every text change is checked, including text set in code. Once the text passes isVin17,
        // the keyboard closes and the upper-cased VIN is stored and searched.
        RxTextView
                .textChanges(etVinToSearch)

                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence sequence) throws Exception {
                        if (BizUtils.isVin17(sequence.toString())) {
                            mVinKeyboard.hideKeyboard();
                            mPageVo.getVinScanResultVo().vin = etVinToSearch.getText().toString().toUpperCase();
                            mHelpFindPresenter.toSearchVin(mPageVo.getVinScanResultVo().vin);
                        }
                    }
                });


        // Picks one image under HELP_FIND_VIN_IMAGE; the mImageChooser.onResult call in
        // onActivityResult handles the result.
        tvBtnUploadVinImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImageChooser.toChooseImage(HelpSearchFragment.this, 1, 0, Constant.REQUEST_CODE.HELP_FIND_VIN_IMAGE);
            }
        });

        View sv = getView().findViewById(R.id.sv);
        // A touch in the scroll area closes both keyboards. Returning false lets the scroll view
        // still handle the touch.
        sv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mVinKeyboard.hideKeyboard();
                hideKeyboard();
                return false;
            }
        });

        // While the VIN keyboard is showing, back closes it and consumes the press; otherwise the
        // host handles back as usual.
        if (getActivity() instanceof InquiryEntryV2Activity) {
            ((InquiryEntryV2Activity) getActivity()).addOnBackClickListener(new OnBackClickListener() {
                @Override
                public boolean onBackClick() {
                    if (mVinKeyboard.isShowing()) {
                        mVinKeyboard.hideKeyboard();
                        return true;
                    }
                    return false;
                }
            });
        }
        mVinKeyboard.setSearchPressListener(new VinKeyboard.SearchPressListener() {
            @Override
            public void onSearchPressed() {
                // The search key stores the upper-cased text and searches whenever it is not
                // empty, even if it is shorter than a full VIN.
                mPageVo.getVinScanResultVo().vin = etVinToSearch.getText().toString().toUpperCase();
                if (TextUtils.isEmpty(mPageVo.getVinScanResultVo().vin)) {
                    return;
                }
                mHelpFindPresenter.toSearchVin(mPageVo.getVinScanResultVo().vin);
            }

            @Override
            public void onCharPressed(char c) {
            }

            @Override
            public void onTTSPressed(Keyboard.Key key) {
                isVinTTSON = key.on;
            }
        });

        // Opens the dialog that offers the ways to enter a VIN, with this fragment passed to it.
        ivBtnVinCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new VinRecognitionWayDialog(mActivity, HelpSearchFragment.this).show();
            }
        });
    }

    /**
     * Uses the description field's window token to close the system keyboard. It returns early
     * when no activity is attached.
     */
    private void hideKeyboard() {
        if (null == mActivity) {
            return;
        }
        InputMethodManager imm = ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
    }

    /**
     * Clears the images to upload, car type, brand id, name and display name, then re-attaches the
     * manual brand button. It runs at view setup and whenever a scan returns no VIN.
     */
    @Override
    public void onBrandChooserEnable() {
        /** init pageVo */
        mPageVo.setImagesToUpload(null);
        mPageVo.carTypeId = 0;
        mPageVo.brandId = 0;
        mPageVo.brandName = "";
        mPageVo.displayName = "";

        tvBtnChooseTypeManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseBrand();
            }
        });
    }

    /**
     * Camera and storage are requested together, and granted is true only if all are granted. Then
     * the scanner opens with the photo extra under REQUEST_CODE_SCAN_VIN.
     */
    @Override
    public void onClickVinCamera() {
        mRxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    EventTraceUtil.count("help_find_scan_vin");

                    // Scan vin directly
                    new HashMap<>();
                    Logger.d("");
                    Intent intent = new Intent(mActivity, QpEtVinScanActivity.class);
                    intent.putExtra("photo", true);
                    startActivityForResult(intent, BizUtils.REQUEST_CODE_SCAN_VIN);
                } else {
                    Logger.d("");
                    ToastUtil.showShort(mActivity, "请开启拍照与读写存储权限，以确保应用正常运行");
                }
            }
        });
    }

    @Override
    public void onClickVinImportImage() {
        // Below Jelly Bean, storage read access is not requested before importing.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mRxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) throws Exception {
                    if (granted) {
                        BizUtils.importPicture(mActivity, HelpSearchFragment.this);
                    } else {
                        Logger.d("");
                        utilities.ToastUtil.showShort(mActivity, "请开启读取文件的权限，以确保应用正常运行");
                    }
                }
            });

        } else {
            BizUtils.importPicture(mActivity, HelpSearchFragment.this);
        }
    }


    /**
     * Looks up the quota and voice views, sets dictation to idle and wires the voice, guide and
     * complete-profile buttons.
     */
    private void initView() {
        confirmBackground = getView().findViewById(R.id.confirm_btn);
        ivVoice = getView().findViewById(R.id.iv_voice);
        notTradeTag = getView().findViewById(R.id.help_find_not_trading_tag);
        layoutInquiryLimit = getView().findViewById(R.id.layout_inquiry_limit);
        go2Complete = getView().findViewById(R.id.goto_complete);
        inquiryLimitTips = getView().findViewById(R.id.tv_inquiry_limit_msg);
        status = STATUS_NONE;
        ivVoice.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                mRxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.INTERNET,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                // Each permission is checked on its own: only audio and phone
                                // state are required, and the other three may be refused.
                                if (!mRxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)
                                        || !mRxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE)) {
                                    ToastUtil.showShort(mActivity, "请开启录音与读取手机状态权限，以确保应用正常运行");
                                    return;
                                }
                                ((QpBaseActivity) getActivity()).showLoadingDialog();
                                // The recognizer is rebuilt on every press, before the status
                                // switch calls start, stop or cancel on it.
                                initBaiduSpeech();
                                ((QpBaseActivity) getActivity()).hideLoadingDialog();

                                // 根据当前状态开始、停止或取消识别
                                switch (status){
                                    // From idle, the dialog opens, the state moves to
                                    // waiting-ready and the description is cleared so dictated
                                    // text replaces it. Any active state stops; a stopped or
                                    // finished long speech cancels back to idle.
                                    case STATUS_NONE:
                                        start();
                                        status = STATUS_WAITING_READY;
                                        updateBtnTextByStatus();
                                        etContent.setText("");
                                        break;
                                    case STATUS_READY:
                                    case STATUS_SPEAKING:
                                    case STATUS_RECOGNITION:
                                    case STATUS_FINISHED:
                                    case STATUS_WAITING_READY:
                                        stop();
                                        status = STATUS_STOPPED;
                                        updateBtnTextByStatus();
                                        break;
                                    case STATUS_LONG_SPEECH_FINISHED:
                                    case STATUS_STOPPED:
                                        cancel();
                                        status = STATUS_NONE;
                                        updateBtnTextByStatus();
                                        break;
                                }


                            }
                        });
            }
        });

        ivBtnNewUserGuide = getView().findViewById(R.id.iv_btn_new_user_guide);
        ivBtnNewUserGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the flag that both guide steps check, then starts the first step.
                QpCacheComponent.put("to_high_light_help", true);
                toShowHighLight();
            }
        });


        //去完善
        go2Complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QpNavigateUtil.startWebNew(getActivity(),"/#/modifyInfo");
            }
        });
    }


    /**
     * 打开百度语音识别对话框
     */
    @SuppressLint("HandlerLeak")
    private void start() {
        // Builds the dialog input from the current recognizer and chain listener and sets it on
        // the dialog class. running is set before launch so the lifecycle hooks do not release the
        // recognizer under the open dialog.
        Map<String, Object> params = fetchParams();
        input = new DigitalDialogInput(myRecognizer, chainRecogListener, params);
        BaiduASRDigitalDialog.setInput(input);
        Intent intentDialog = new Intent(getContext(), BaiduASRDigitalDialog.class);

        running = true;

        startActivityForResult(intentDialog, 2333);
    }

    /**
     * Relies on myRecognizer existing, which the voice button ensures by rebuilding it just before
     * the switch.
     */
    protected void cancel() {
        myRecognizer.cancel();
    }

    /**
     * Recognition parameters are read from the default shared preferences through a new
     * OnlineRecogParams, which is kept in apiParams.
     */
    protected Map<String, Object> fetchParams() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        apiParams = new OnlineRecogParams();
        return apiParams.fetch(sp);
    }

    protected void stop() {
        myRecognizer.stop();
    }

    /**
     * Keeps the voice button enabled in every listed state.
     */
    private void updateBtnTextByStatus() {
        switch (status) {
            case STATUS_NONE:
            case STATUS_READY:
            case STATUS_SPEAKING:
            case STATUS_RECOGNITION:
            case STATUS_WAITING_READY:

                ivVoice.setEnabled(true);
                break;

            case STATUS_LONG_SPEECH_FINISHED:
            case STATUS_STOPPED:
                ivVoice.setEnabled(true);
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Layout this fragment inflates; all view ids looked up above must exist in it.
     */
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_helpmefind;
    }
}
