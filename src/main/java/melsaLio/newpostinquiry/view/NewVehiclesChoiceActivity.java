/*
 * Lets the user pick a vehicle brand from a letter-sorted list and then narrow it down to a car
 * system, model year and model, a typed model code, or three uploaded photos, and hands the result
 * back. The brand list is loaded twice in parallel: once from the disk cache on a worker thread
 * and once from the network. Both go through the synchronized SortData and are then posted to the
 * main thread through handler. Tapping a brand starts a chain of server calls (guide price,
 * optional redirect prompt, service check, filter parameters) that decides which step comes next.
 * Fields such as brandId, brandName, paramId, photoNumber, mUpCarMsg and saveCarType carry state
 * from one callback to the next. Most finishing paths post saveCarType on RxBus and then finish
 * the activity.
 */
package melsaLio.newpostinquiry.view;

import adapter.ListItemAdapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import appcalition.QpApp;

import baseclass.QpBaseActivity;

import beans.GuideBrandsInfo;

import landetra.QpInquiryModule;
import landetra.bean.result_do.BrandExtraInfo;
import landetra.bean.view_do.AddCarImagesPageDO;
import landetra.bean.view_do.CarTypeGridImageDO;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dorvorix.app.R;
import com.dorvorix.c_network.HttpComponent;
import com.dorvorix.c_network.bean.CommonResultDO;

import common.bus.RxBus;
import common.component.network.QpHttpProgressSubscriber;
import common.utils.DialogUtil;

import configs.CompanyApi;

import customview.popuptools.PopupTools;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import com.dorvorix.app.model.BrandDataList;
import com.dorvorix.app.model.CarType;
import model.HelpSearch.BrandTipsResultDO;
import model.ImagePath;
import com.dorvorix.app.model.VehicleBrand;

import network.QpServiceManager;

import com.loopj.android.http.RequestParams;

import okhttp3.Call;

import org.json.JSONObject;

import melsaLio.newpostinquiry.adapter.CarModelAdapter;
import melsaLio.newpostinquiry.adapter.CarYearAdapter;
import melsaLio.newpostinquiry.bean.CarSystemDataLists;
import melsaLio.newpostinquiry.bean.CarTypeFilterDTOs;
import melsaLio.newpostinquiry.bean.CarTypeFilterValueDTOs;
import melsaLio.newpostinquiry.bean.DLBrandData;
import melsaLio.newpostinquiry.bean.DLBrandDataList;
import melsaLio.newpostinquiry.bean.DLCarTypeFilterDTOsData;
import melsaLio.newpostinquiry.bean.DLVehicleTypeSucessData;
import melsaLio.newpostinquiry.bean.SaveCarTypeList;
import melsaLio.newpostinquiry.bean.UpCarNumber;
import melsaLio.newpostinquiry.choose_vechile_type.Constant;
import melsaLio.newpostinquiry.choose_vechile_type.InquiryEntryV2Activity;

import selviRa.alertview.AlertView;
import selviRa.alertview.OnItemClickListener;
import selviRa.networkframe.AsynClient;
import selviRa.networkframe.OkClientUtils;
import selviRa.sortlistview.CharacterParser;
import selviRa.sortlistview.PinyinComparator;
import selviRa.sortlistview.SideBar;
import selviRa.sortlistview.SortAdapter;
import selviRa.sortlistview.SortModel;

import utilities.ACache;
import utilities.EventTraceUtil;
import utilities.ImageLoadHelper;
import utilities.ImageTools;
import utilities.PictureUtils;
import utilities.QpActivityManager;
import utilities.QpNavigateUtil;
import utilities.ToastUtil;
import utilities.Tools;

/**
 * Implements the car-model selection listener so that ChoiceModel can pass this activity to
 * CarModelAdapter and get the chosen model back in onCarModelSelectListener.
 */
public class NewVehiclesChoiceActivity extends QpBaseActivity implements CarModelAdapter.OnCarModelSelectChangeListener {
    /**
     * Holds the brand list from the most recent SortData, already sorted by letter; filterData
     * reads it as its source.
     */
    private List<SortModel> SourceDateList = null;

    private TextView tvBrandName = null;
    private TextView mModel = null;
    private TextView mYear = null;
    private ListView sortListView = null;
    private ListView mlistView = null;
    private SideBar sideBar = null;
    private TextView mTextview = null;
    private SortAdapter adapter = null;
    /**
     * Set to true by selectYear and to false by getcarSystem. Tapping the year label uses it to
     * pick which of those two lists to rebuild.
     */
    private boolean isSelectYear;
    // 上传图片入口
    private View mInputPhoto;
    // 上传图片区域
    private LinearLayout mInputphotobase;
    /**
     * Tapping this image shows a full-screen sample picture from resources; it does not open the
     * photo picker.
     */
    private ImageView carvehicleshow;
    private ImageView mMingPai;
    private ImageView mPhotoTop;
    private ImageView mPhotoTail;

    private TextView mSure;
    // 图片url
    private String mTopUrl;
    /**
     * Together with mTopUrl and mMingUrl, this is filled by getImageesMessage for the slot that
     * whichPicture points to, and cleared by displayImagesArea. The sure button in photo mode
     * needs all three to be non-null.
     */
    private String mTailUrl;
    private String mMingUrl;
    // 添加车辆型号区域
    private LinearLayout mInputmodelbase;
    // 车辆型号
    private EditText mInputmodelname;

    // 汉字转换成拼音
    private CharacterParser characterParser = null;
    private PinyinComparator pinyinComparator = null;
    private AlertView mAlertView;
    /**
     * Chooses what the model label and the sure button do: 1 routes to typed-model entry and
     * commitInputMsg, 2 is photo mode (set by seleteOrUploadPhoto), 3 is set when
     * queryFilterParams falls back to the car-system list.
     */
    private int photoNumber;

    /**
     * Filter values sent to the next-filter endpoint. Index 0 is the typed model from
     * packUpCarNumber; index 1, if present, is the value picked in selectYear.
     */
    private ArrayList<UpCarNumber> mUpCarMsg;
    /**
     * Parsed from the network response on a worker thread. Once it is set, getCacheBrandInFo no
     * longer applies the cached list, and setMListViewInFo and saveCarSystemMsg read their
     * car-system data from here.
     */
    private VehicleBrand mBrandNetwork = null;
    /**
     * Loaded from ACache under the key "CART_BAND". analyticData compares it with the network copy
     * to decide whether the list must be sorted again.
     */
    private VehicleBrand mBrandCache = null;
    private ACache mACache;
    /**
     * One adapter reused for three lists in turn: car systems, model years, and then the sales
     * names of the chosen year.
     */
    private BrandAdapter brandAdapter = null;
    private CarType mCarType = null;
    /**
     * Id of the chosen car system, returned by saveCarSystemMsg. getcarSystem appends it to the
     * car-type URL.
     */
    private int carSystemId;
    private ProgressDialog pd1;
    private CarModelAdapter carModelAdapter;
    private CarYearAdapter carYearAdapter;
    private List<CarTypeFilterValueDTOs> carTypelist;
    private LinearLayout vehiclesChoiceLayout;
    private LinearLayout fragmentLayout;
    /**
     * The result being built up. It is created lazily and reset with cleanModel when a new
     * selection starts, and back2ChooseVehicleTypeActivity posts it.
     */
    private SaveCarTypeList saveCarType;
    /**
     * Car type ids kept at the same index as the sales names in brandAdapter during the last step,
     * so a tapped position maps directly to an id.
     */
    private List<Integer> mcarTypeId = null;
    private int whichPicture;// 1代表车名牌，2代表正面照，3代表车尾
    /**
     * Compressed image produced in onActivityResult or getPath; commitPicMessage attaches it to
     * the upload.
     */
    private File file = null;
    /**
     * Camera output URI, set only when external storage is mounted; onActivityResult reads its
     * path for request code 2.
     */
    private Uri takePicUri = null;
    /**
     * Created on the main thread in initDate, so refreshUI can post UI work to it from the loader
     * threads.
     */
    Handler handler;
    /**
     * Fixed target path for compressed photos, worked out once when the field is initialized.
     * Every compression writes to this same path.
     */
    String path = Tools.returnPhotoUri().getPath();
    // 从哪个界面接入我来帮您找
    private int mFromPage = 0;

    private CarTypeChooserContract.Presenter mPresenter;

    /**
     * initVar must run first because the presenter and mFromPage are used later. initView must run
     * before initDate because the loaders end in refreshUI, which touches the list views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicleschoice);
        initVar();
        initView();
        initDate();
    }

    /**
     * Dismisses any popup shown through PopupTools so it does not outlive this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PopupTools.dissMissPopup();
    }

    /**
     * A missing "from_page" extra gives 0, which matches neither of the AddCarImagesPageDO page
     * constants that queryFilterParams tests for.
     */
    private void initVar() {
        mFromPage = getIntent().getIntExtra("from_page", 0);
        mPresenter = new CarTypeChooserContract.Presenter(this, this);
    }

    /**
     * Finds the views, registers this activity as click listener, and hides the step layout and
     * the model and year labels until a brand is chosen.
     */
    protected void initView() {

        carvehicleshow = (ImageView) findViewById(R.id.image_carvehicleshow);
        carvehicleshow.setOnClickListener(this);
        vehiclesChoiceLayout = (LinearLayout) findViewById(R.id.vehicleschoice_layout);
        vehiclesChoiceLayout.setVisibility(View.GONE);
        tvBrandName = (TextView) findViewById(R.id.vehicleschoice_brand);
        tvBrandName.setOnClickListener(this);
        mModel = (TextView) findViewById(R.id.vehicleschoice_model);
        mModel.setOnClickListener(this);
        mModel.setVisibility(View.GONE);
        mYear = (TextView) findViewById(R.id.vehicleschoice_year);
        mYear.setOnClickListener(this);
        mYear.setVisibility(View.GONE);
        mSure = (TextView) findViewById(R.id.vehicleschoice_sure);
        mSure.setOnClickListener(this);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        mTextview = (TextView) findViewById(R.id.dialog);
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        mlistView = (ListView) findViewById(R.id.vehicleschoice_listView);
        fragmentLayout = (LinearLayout) findViewById(R.id.vehicleschoice_base);
        // 图片
        mInputphotobase = (LinearLayout) findViewById(R.id.itam_inputphotobase);
        // 添加车辆型号
        mInputmodelbase = (LinearLayout) findViewById(R.id.iteam_inputmodelbase);
        // 车辆型号
        mInputmodelname = (EditText) findViewById(R.id.iteam_inputmodelname);
        mMingPai = (ImageView) findViewById(R.id.itam_inputphotominpai);
        mMingPai.setOnClickListener(this);
        mPhotoTop = (ImageView) findViewById(R.id.itam_inputphototop);
        mPhotoTop.setOnClickListener(this);
        mPhotoTail = (ImageView) findViewById(R.id.itam_inputphototail);
        mPhotoTail.setOnClickListener(this);
        // 返回用户上一级
        findViewById(R.id.vehicleschoice_back).setOnClickListener(this);
        // The null checks keep an existing parser or comparator if initView runs again.
        if (characterParser == null) {
            characterParser = CharacterParser.getInstance();
        }

        if (pinyinComparator == null) {
            pinyinComparator = new PinyinComparator();
        }
        // brandAdapter is attached to mlistView here; later steps fill it or swap in other
        // adapters.
        mcarTypeId = new ArrayList<Integer>();
        brandAdapter = new BrandAdapter();
        mlistView.setAdapter(brandAdapter);
    }


    /**
     * handler has to be assigned before either loader starts, because both may call refreshUI,
     * which posts to it. The loading dialog is hidden by refreshUI or, on a failed response, by
     * analyticData.
     */
    private void initDate() {
        handler = new Handler();
        showLoadingDialog();
        mACache = ACache.get(QpApp.getInstance().getmContext());
        getCacheBrandInFo();
        getVehicleBrandInFo();
    }

    /**
     * Dispatches on view id. The label taps move back to an earlier step, the sure button commits
     * the current mode, and the three photo slots record which slot is being filled before opening
     * the source picker.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.vehicleschoice_back:
                // Leaving by the back view passes no result, so nothing is posted on RxBus.
                back2ChooseVehicleTypeActivity(null, false);
                break;
            case R.id.vehicleschoice_brand:
                // 显示品牌
                fragmentLayout.setVisibility(View.VISIBLE);
                sortListView.setVisibility(View.VISIBLE);
                vehiclesChoiceLayout.setVisibility(View.GONE);
                mlistView.setVisibility(View.GONE);
                mInputphotobase.setVisibility(View.GONE);
                mSure.setVisibility(View.GONE);
                mInputmodelbase.setVisibility(View.GONE);
                tvBrandName.setText("");
                mYear.setText("");
                mModel.setText("");
                if (mUpCarMsg != null) {
                    mUpCarMsg.clear();
                }
                if (carYearAdapter != null) {
                    carYearAdapter.clear();
                }
                if (carModelAdapter != null) {
                    carModelAdapter.clear();
                }
                // The list is rebuilt only from the network copy; if that has not arrived yet, the
                // list view keeps its current adapter.
                if (mBrandNetwork != null && mBrandNetwork.getData() != null) {
                    SortData(mBrandNetwork.getData().getBrandDataList());
                }
                break;
            case R.id.vehicleschoice_model:
                // 显示车系
                fragmentLayout.setVisibility(View.GONE);
                mlistView.setVisibility(View.VISIBLE);
                mInputphotobase.setVisibility(View.GONE);
                mSure.setVisibility(View.GONE);
                mInputmodelbase.setVisibility(View.GONE);
                mYear.setText("");
                mModel.setText("");
                if (photoNumber == 1) {
                    showCarNumber();
                } else {
                    queryFilterParams(mActivity, brandId, brandName, null, null);
                }
                break;
            case R.id.vehicleschoice_year:
                // 显示车型
                fragmentLayout.setVisibility(View.GONE);
                sortListView.setVisibility(View.VISIBLE);
                mlistView.setVisibility(View.VISIBLE);
                mInputphotobase.setVisibility(View.GONE);
                mSure.setVisibility(View.GONE);
                mInputmodelbase.setVisibility(View.GONE);
                mYear.setText("");

                // If the year list came from selectYear, it is rebuilt from carTypelist without a
                // request; otherwise the model-year list is requested again for carSystemId.
                if (isSelectYear) {
                    selectYear();
                } else {
                    getcarSystem();
                }
                break;
            case R.id.vehicleschoice_sure:
                // 添加车系确定
                if (photoNumber == 1) {
                    commitInputMsg();
                } else if (photoNumber == 2) {
                    if (mMingUrl == null || mTopUrl == null || mTailUrl == null) {
                        PopupTools.HintDialog(this, this, "请上传图片");
                        return;
                    }
                    upLoadBrandAndPhoto();
                }
                break;
            case R.id.image_carvehicleshow:
                ImageTools.setImageFullScreen(this, null, R.drawable.carnumber);
                break;
            // 显示应该点击的位置
            case R.id.itam_inputphotominpai:
                // whichPicture is read when the upload response arrives and decides which URL and
                // which image view get the result.
                whichPicture = 1;
                choicePhoto();
                break;
            case R.id.itam_inputphototop:
                whichPicture = 2;
                choicePhoto();
                break;
            case R.id.itam_inputphototail:
                whichPicture = 3;
                choicePhoto();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a result from the three uploaded photo URLs and the brand name. The two-argument
     * back2ChooseVehicleTypeActivity sets result type 0 before posting.
     */
    @Deprecated
    private void upLoadBrandAndPhoto() {
        SaveCarTypeList saveCarTypeList = new SaveCarTypeList();
        saveCarTypeList.setCarHeadPicUrl(mTopUrl);
        saveCarTypeList.setCarSternPicUrl(mTailUrl);
        saveCarTypeList.setCarNameplatePicUrl(mMingUrl);
        saveCarTypeList.setSalesName(brandName);// 品牌名称
        saveCarTypeList.setChooseCarTypeWay(Constant.INQUIRY_TYPE.CHOOSE_CAR_TYPE_UP_LOAD_IMAGE);// 自定义添加车型
        // 将车的型号返回上个页面
        back2ChooseVehicleTypeActivity(saveCarTypeList, true);
    }


    /**
     * Reads the cache on its own thread and locks on the activity, the same monitor that the
     * synchronized SortData uses. Checking mBrandNetwork inside the lock means a network list that
     * has already been parsed is not replaced by the cached one.
     */
    private void getCacheBrandInFo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (NewVehiclesChoiceActivity.this) {
                    // Once the network list has been parsed it takes precedence over the cached copy.
                    if (mBrandNetwork != null) {
                        return;
                    }
                    mBrandCache = (VehicleBrand) mACache.getAsObject("CART_BAND");
                    // With no cached copy it returns without touching the UI; the loading dialog
                    // then stays until the network path hides it.
                    if (mBrandCache == null) {
                        return;
                    } else
                        SortData(mBrandCache.getData().getBrandDataList());
                }
            }
        }).start();

    }

    private void getVehicleBrandInFo() {
        // The response handler forwards the JSON to analyticData, which does the parsing.
        getHttpClient(CompanyApi.URL_FINDALLBRAND(), null,false,
                new QpBaseActivity.OnMHttpClient() {
                    @Override
                    public void IsOk(JSONObject json) {
                        // Logs the name of the thread the response handler runs on.
                        Log.d("current thread", "Tread name:" + Thread.currentThread().getName());
                        analyticData(json);
                    }
                });
    }

    // 解析品牌数据
    private void analyticData(final JSONObject json) {
        if (json.optInt("state") == 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mBrandNetwork = new Gson().fromJson(json.toString(), VehicleBrand.class);
                    // 缓存有数据
                    if (mBrandCache != null) {
                        // If the network copy equals the cached one, nothing is sorted again,
                        // because the list from getCacheBrandInFo is already shown. If they
                        // differ, the cache is overwritten and the list is rebuilt.
                        if (!mBrandNetwork.equals(mBrandCache)) {
                            // 更新缓存数据
                            mBrandCache = mBrandNetwork;
                            mACache.put("CART_BAND", mBrandNetwork);
                            List<BrandDataList> data = mBrandNetwork.getData().getBrandDataList();
                            SortData(data);
                        }
                    } else {
                        // 缓存没有数据
                        mBrandCache = mBrandNetwork;
                        mACache.put("CART_BAND", mBrandNetwork);
                        List<BrandDataList> data = mBrandNetwork.getData().getBrandDataList();
                        SortData(data);

                    }
                }
            }).start();
        } else {
            // Any other state hides the loading dialog and shows a network toast; the brand list
            // stays empty unless the cache filled it.
            hideLoadingDialog();
            ToastUtil.showShort(this, "请检查网络");
        }
    }

    /**
     * Synchronized on the activity so that the cache and network threads do not build and sort
     * SourceDateList at the same time. It converts, sorts by letter, and then hands the result to
     * the main thread.
     */
    private synchronized void SortData(List<BrandDataList> data) {
        SourceDateList = filledData(data);
        if (SourceDateList == null) {
            return;
        }
        // 根据a-z进行排序源数据
        Collections.sort(SourceDateList, pinyinComparator);
        refreshUI(SourceDateList);
    }

    /**
     * Runs on the main thread through handler. Each call creates a new SortAdapter, so the side
     * bar and item listeners are bound again; they read the adapter field when used.
     */
    private void refreshUI(final List<SortModel> list) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                adapter = new SortAdapter(NewVehiclesChoiceActivity.this, list);
                if (!adapter.equals("")) {
                    sortListView.setAdapter(adapter);
                }
                sideBar.setTextView(mTextview);
                sideBarChangeListener();
                sorListViewChangeListener();
                hideLoadingDialog();
            }
        });
    }

    /**
     * Runs the guide-price request on the io scheduler and handles it on the main thread. A
     * successful call with a non-empty list shows the guide-exists dialog, and an empty or null
     * list shows the none dialog. A failure flag or an error continues with
     * promptRedirectToInquiry instead.
     */
    public void getGuideBrand(final String brandName, final SortModel item) {
        QpServiceManager serviceManager = new QpServiceManager();

        serviceManager.getApiService().getGuideBrandInfo(brandName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GuideBrandsInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GuideBrandsInfo info) {
                        if (info.isSuccess()) {
                            List<GuideBrandsInfo.ModelBean> list = info.getModel();
                            if (list != null) {
                                if (list.size() > 0) {
                                    DialogUtil.showGuideExistDialog(NewVehiclesChoiceActivity.this, list, brandName);
                                } else {
                                    DialogUtil.showGuideNoneDialog(NewVehiclesChoiceActivity.this, brandName);
                                }
                            } else {
                                DialogUtil.showGuideNoneDialog(NewVehiclesChoiceActivity.this, brandName);
                            }

                        } else {
                            // 失败
                            promptRedirectToInquiry(item);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // 失败
                        promptRedirectToInquiry(item);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The presenter decides from mFromPage and brandName whether to suggest the inquiry flow. If
     * it says no, the chain continues at once with isService.
     */
    private void promptRedirectToInquiry(final SortModel item) {
        mPresenter.isPromptRedirectToInquiry(mFromPage, brandName, new CarTypeChooserContract.IViewIsPromptRedirectToInquiry() {
            @Override
            public void yes() {
                //更好的体验
                String msg = "『" + brandName + "』" + "使用发布询价的报价速度快50%以上，70%以上配件更可体验即时报价快感，强烈建议您使用发布询价！";
                // The first click listener counts the "no" event and continues with isService. The
                // second counts "yes", closes InquiryEntryV2Activity if the activity manager holds
                // one, opens the inquiry entry, and finishes this screen.
                CommonTextContentDialog dialog = new CommonTextContentDialog(mActivity, "温馨提示", msg,
                        "去发布询价", "不了，继续", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventTraceUtil.count("brand_rd_to_inquiry_no");
                        //继续
                        isService(mActivity, item);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventTraceUtil.count("brand_rd_to_inquiry_yes");
                        //去发布询价，关闭发布列表页
                        Activity actiivty = QpActivityManager.getInstance().getActiivty(InquiryEntryV2Activity.class.getSimpleName());
                        if (actiivty != null) {
                            QpActivityManager.getInstance().removeActivity(actiivty);
                            actiivty.finish();
                        }
                        QpNavigateUtil.startInquiryEntryNoBottomNavigation(mActivity);
                        finish();//关闭当前页
                    }
                });
                dialog.show();
                EventTraceUtil.count("brand_rd_to_inquiry_show_dialog");
            }

            @Override
            public void no() {
                //继续
                isService(mActivity, item);
            }
        });
    }

    /**
     * Looks the item up through the adapter field, so it always uses the adapter most recently
     * created by refreshUI.
     */
    private void sorListViewChangeListener() {
        // 为ListView的item设置监听事件
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                SortModel item = (SortModel) adapter.getItem(position);
                tvBrandName.setText(item.getName());
                // brandId and brandName are kept as fields because queryFilterParams,
                // commitInputMsg, checkoutMsg and the result objects all read them later.
                brandId = item.getBrandID();
                brandName = item.getName();
                vehiclesChoiceLayout.setVisibility(View.VISIBLE);

                // 调用品牌是否存在指导价的接口
                getGuideBrand(brandName, item);

            }
        });
    }

    /**
     * 判断汽车品牌是否在二期上线车系
     *
     * @param activity
     * @param item
     */
    public void isService(final Activity activity, final SortModel item) {
        // 查询汽车品牌是否为二期上线车系
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The brand id is sent as a string in an ordered map, as the service method expects.
        params.put("brandId", String.valueOf(item.getBrandID()));
        Observable<BrandTipsResultDO> observable = new QpServiceManager().getApiService().brandTips(params);
        // If the brand is in service, it goes on to queryFilterParams and passes along the tips
        // result and the sort item for the help-me-find path. Otherwise the step layout is hidden
        // and the server's tips text is shown.
        HttpComponent.getInstance().toSubscribe(this,
                observable, new QpHttpProgressSubscriber<BrandTipsResultDO>(null) {
                    @Override
                    protected void _onNext(BrandTipsResultDO btrdo) {
                        if (btrdo.getData().isInService()) {// 汽车品牌为二期上线车系
                            queryFilterParams(activity, item.getBrandID(), item.getName(), btrdo, item);
                        } else {// 不是二期上线车系
                            vehiclesChoiceLayout.setVisibility(View.GONE);
                            PopupTools.HintDialog(activity, activity, btrdo.getData().getTips());
                        }
                    }
                });
    }


    /**
     * Reads the brand's extra parameters and chooses the next step. A non-empty image grid returns
     * to the inquiry screen or opens the add-images screen, depending on mFromPage. An empty grid
     * either answers the help-me-find screen or falls back to the car-system list. When called
     * from the model label, the tips and sort item are null.
     */
    private void queryFilterParams(final Activity activity, final int brandId, final String brandName
            , final BrandTipsResultDO brandTipsResultDO, final SortModel sortModel) {
        Observable<BrandExtraInfo> observable = new QpServiceManager().getApiService().queryFilterParamsByBrandId(brandId);
        HttpComponent.getInstance().toSubscribe(this, observable, new QpHttpProgressSubscriber<BrandExtraInfo>(null) {
            @Override
            protected void _onNext(BrandExtraInfo brandExtraInfo) {
                List<BrandExtraInfo.Data> data = brandExtraInfo.getData();
                // A null data list ends the step silently, and the screen stays as it is.
                if (data == null) {
                    return;
                }
                // 1Vtype 2 namePlatePic
                int choice = 0;
                // Every entry is scanned and later matches overwrite earlier ones. For example,
                // [Vcode id 7, namePlatePic id 9] leaves paramId 9 and choice 2. choice is only
                // logged.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getDistinguishField().contains("Vcode")) {
                        // Vtype
                        paramId = data.get(i).getId();
                        choice = 1;
                    } else if (data.get(i).getDistinguishField().contains("namePlatePic")) {
                        // namePlatePic
                        paramId = data.get(i).getId();
                        choice = 2;
                    }
                }
                Logger.d("#209 choice=="+choice);
                // The raw entries become grid images and are then filtered; whether that list is
                // empty decides the branch below.
                List<CarTypeGridImageDO> carTypeGridImageDOs = QpInquiryModule.BrandExtraInfoData2CarTypeGridImageDO(brandExtraInfo.getData());
                carTypeGridImageDOs = QpInquiryModule.filterCarTypeGridImageDOsOfBrandExtraInfo(carTypeGridImageDOs);
                if (!carTypeGridImageDOs.isEmpty()) {
                   // 去找车图片
                    if (mFromPage == AddCarImagesPageDO.FROM_PAGE_INQUIRY_FRAGMENT) {
                        // For the inquiry page, the data goes back through setResult rather than
                        // RxBus. saveCarType carries the brand name and the part-code result type,
                        // and the activity finishes.
                        AddCarImagesPageDO addCarImagesPageDO = new AddCarImagesPageDO(brandId, brandName, carTypeGridImageDOs, mFromPage);
                        Intent newIntent = new Intent();
                        newIntent.putExtra("add_car_images_page_do", addCarImagesPageDO);
                        // 添加
                        if (saveCarType == null) {
                            saveCarType = new SaveCarTypeList();
                        }
                        saveCarType.setBrandName(brandName);
                        saveCarType.setCarTypeResultType(Constant.INQUIRY_TYPE.CHOOSE_CAR_TYPE_RESULT_BY_PART_CODE);
                        newIntent.putExtra("car_type_dto", saveCarType);
                        setResult(Constant.RESULT_OK_DOMESTIC_BRAND, newIntent);
                        finish();
                    } else if (mFromPage == AddCarImagesPageDO.FROM_PAGE_HELP_ME_FIND_FRAGMENT) {
                        // For the help-me-find page, the add-images screen is opened and this
                        // activity finishes.
                        startAddCarTypeImages(brandId, brandName, carTypeGridImageDOs, mFromPage, brandTipsResultDO, sortModel);
                    }
                } else {
                    // 不去找车图片
                    if (mFromPage == AddCarImagesPageDO.FROM_PAGE_HELP_ME_FIND_FRAGMENT) {
                        // For the help-me-find page without images, the sort item and tips are
                        // returned directly and nothing else happens.
                        QpNavigateUtil.setResultToHelpFindFragment(activity, sortModel, brandTipsResultDO);
                        return;
                    }
                    Logger.d("");
                    // Marks car-system mode and resets saveCarType, so values from an earlier
                    // model choice do not carry over into the new selection.
                    photoNumber = 3;
                    if (saveCarType == null) {
                        saveCarType = new SaveCarTypeList();
                    } else {
                        saveCarType.cleanModel();
                    }
                    saveCarType.setBrandName(brandName);
                    setMListViewInFo(brandName);
                }
            }
        });
    }

    /**
     * Finishes right after starting the add-images screen, so the user does not come back to this
     * list from there.
     */
    private void startAddCarTypeImages(int brandId, String brandName, List<CarTypeGridImageDO> carTypeGridImageDOs, int fromPage, BrandTipsResultDO btrdo, SortModel item) {
        QpNavigateUtil.startAddCarTypeImagesForResult(
                this, brandId, brandName, carTypeGridImageDOs, mFromPage, btrdo, item);
        finish();
    }

    /**
     * Shows only the model input and the sure button; the brand list, the car-system list and the
     * photo area are hidden.
     */
    private void showCarNumber() {

        Logger.d("");
        fragmentLayout.setVisibility(View.GONE);
        mlistView.setVisibility(View.GONE);
        mInputphotobase.setVisibility(View.GONE);
        mSure.setVisibility(View.VISIBLE);
        mInputmodelbase.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the brand id and the JSON of a one-element list holding the typed model. The response
     * goes to seleteOrUploadPhoto, and a failed request only shows a network toast.
     */
    private void commitInputMsg() {
        Logger.w("");
        ArrayList<UpCarNumber> upCarNumberArrayList = packUpCarNumber();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("brandId", String.valueOf(brandId));
        params.put("carTypeFilterValueDTOs", new Gson().toJson(upCarNumberArrayList));
        OkClientUtils.getOkHttpClientCookie(CompanyApi.queryNextFilter_ParamValues(), params,
                QpServiceManager.getCookieMemory(), new OkClientUtils.OnOkCallBack() {
                    @Override
                    public void Ok(JSONObject json) {
                        seleteOrUploadPhoto(json);
                    }

                    @Override
                    public void No(Call call, Exception e) {
                        ToastUtil.showShort(NewVehiclesChoiceActivity.this, "请检查网络");
                    }
                });

    }

    /**
     * Reuses mUpCarMsg after clearing it, so the typed model always ends up at index 0. For
     * example, typed text with paramId 9 gives [{paramId 9, value text}]. It also copies the text
     * into the model label.
     */
    private ArrayList<UpCarNumber> packUpCarNumber() {
        String model = Tools.removeSpaces(mInputmodelname.getText().toString());
        if (mUpCarMsg == null) {
            mUpCarMsg = new ArrayList<UpCarNumber>();
        } else {
            mUpCarMsg.clear();
        }
        UpCarNumber upCarNumber = new UpCarNumber();
        upCarNumber.setParamId(paramId);
        upCarNumber.setValue(model);
        mUpCarMsg.add(upCarNumber);
        mModel.setText(model);
        return mUpCarMsg;
    }

    /**
     * A state other than 0 is ignored. On success, returned values lead to the year list; no
     * values switch to photo mode. A failure shows the server's error message.
     */
    private void seleteOrUploadPhoto(JSONObject json) {
        if (json.optInt("state") == 0) {
            DLVehicleTypeSucessData.DLVehicleTypeSucess data = new Gson().fromJson(json.toString(),DLVehicleTypeSucessData.class).getData();
            if (data.isSuccess()) {
                // 添加车辆型号隐藏
                mInputmodelbase.setVisibility(View.GONE);
                if (data.getModel().getCarTypeFilterValueDTOs() != null
                        && data.getModel().getCarTypeFilterValueDTOs().size() > 0) {
                    carTypelist = data.getModel().getCarTypeFilterValueDTOs();
                    selectYear();
                } else {
                    photoNumber = 2;
                    displayImagesArea();
                }
            } else {
                PopupTools.HintDialog(this, this, data.getErrorMsg());
            }
        }
    }

    /**
     * Marks year mode, fills the reused year adapter from carTypelist, and replaces the list's
     * click listener, so a tap picks a year rather than a car system.
     */
    private void selectYear() {
        isSelectYear = true;
        fragmentLayout.setVisibility(View.GONE);
        mInputphotobase.setVisibility(View.GONE);
        mSure.setVisibility(View.GONE);
        mInputmodelbase.setVisibility(View.GONE);
        mlistView.setVisibility(View.VISIBLE);
        if (carYearAdapter == null) {
            carYearAdapter = new CarYearAdapter(this);
        } else {
            carYearAdapter.clear();
        }
        // 添加数据到carYear
        carYearAdapter.addList(carTypelist);
        // 添加适配器
        mlistView.setAdapter(carYearAdapter);
        carYearAdapter.notifyDataSetChanged();
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped value is shown in the year label before checkoutMsg sends it, with
                // the year list cleared in between.
                mYear.setText(carTypelist.get(position).getValue());
                carYearAdapter.clear();
                checkoutMsg(carTypelist.get(position).getParamId(), carTypelist.get(position).getValue());
            }
        });

    }

    /**
     * Sends the typed model together with the chosen value and shows a loading popup until the
     * answer arrives. mUpCarMsg has to exist already, which packUpCarNumber makes sure of on the
     * way here.
     */
    private void checkoutMsg(final int paramId, final String value) {

        PopupTools.Loading(this, this, null);
        UpCarNumber upCarNumber = new UpCarNumber();
        upCarNumber.setValue(value);
        upCarNumber.setParamId(paramId);
        // Keeps the list at most two entries long. [m] becomes [m, y1], and choosing again gives
        // [m, y2] instead of [m, y1, y2].
        if (mUpCarMsg.size() > 1) {
            mUpCarMsg.remove(1);
        }
        mUpCarMsg.add(upCarNumber);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("brandId", String.valueOf(brandId));
        params.put("carTypeFilterValueDTOs", new Gson().toJson(mUpCarMsg));
        OkClientUtils.getOkHttpClientCookie(CompanyApi.queryNextFilter_ParamValues(), params,
                QpServiceManager.getCookieMemory(), new OkClientUtils.OnOkCallBack() {
                    @Override
                    public void Ok(JSONObject json) {
                        PopupTools.dissMissLoading();
                        SelectvehicleInformation(json);
                    }

                    @Override
                    public void No(Call call, Exception e) {
                        PopupTools.dissMissLoading();
                    }
                });
    }

    /**
     * A non-empty DTO list moves on to model choice. A successful answer with no DTOs leaves the
     * screen as it is, and a failure shows the server message.
     */
    private void SelectvehicleInformation(JSONObject json) {
        if (json.optInt("state") == 0) {
            DLCarTypeFilterDTOsData.DLCarTypeFilter data = new Gson().fromJson(json.toString(),DLCarTypeFilterDTOsData.class).getData();
            if (data.isSuccess()) {
                if (data.getModel().getCarTypeFilterDTOs() != null
                        && data.getModel().getCarTypeFilterDTOs().size() > 0) {
                    ChoiceModel(data.getModel().getCarTypeFilterDTOs());
                }
            } else {
                PopupTools.HintDialog(this, this, data.getErrorMsg());
            }
        }
    }

    // 车系选择
    private void ChoiceModel(List<CarTypeFilterDTOs> carTypeFilterDTOs) {
        if (carModelAdapter == null) {
            carModelAdapter = new CarModelAdapter(this, this);
        } else {
            carModelAdapter.clear();
        }
        carModelAdapter.addList(carTypeFilterDTOs);
        mlistView.setAdapter(carModelAdapter);
        carModelAdapter.notifyDataSetChanged();

    }

    // 车系选择监听
    @Override
    public void onCarModelSelectListener(CarTypeFilterDTOs cart) {
        if (saveCarType == null) {
            saveCarType = new SaveCarTypeList();
        } else {
            saveCarType.cleanModel();
        }
        saveCarType.setBrandName(brandName);
        saveCarType.setSalesName(cart.getSalesName());// 型号车名
        saveCarType.setCarTypeId(cart.getCarTypeId());// 车型Id
        saveCarType.setSubBrandName(cart.getBtrBrand());// 品牌名称-车系
        saveCarType.setCarSystem(cart.getCarSystem());// 车系
        saveCarType.setChooseCarTypeWay(Constant.INQUIRY_TYPE.CHOOSE_CAR_TYPE_EXACTLY);
        PopupTools.Loading(this, this, null);
        // 获取车系Id
        getCarSystemIdList(cart.getCarTypeId(), cart.getCarSystem());
    }

    /**
     * On state 0, the answer's car-system list is matched by name in setCarSystemId. Any other
     * state, or a failed request, only removes the loading popup and stays on this page.
     */
    private void getCarSystemIdList(int carTypeId, final String carSystem) {
        OkClientUtils.getOkHttpClientCookie(CompanyApi.getBrandId(carTypeId),
                null, QpServiceManager.getCookieMemory(), new OkClientUtils.OnOkCallBack() {
                    @Override
                    public void Ok(JSONObject json) {
                        PopupTools.dissMissLoading();
                        if (json.optInt("state") == 0) {
                            DLBrandDataList data = new Gson().fromJson(json.toString(),DLBrandData.class).getData();
                            ArrayList<CarSystemDataLists> carSystemDataList = data.getCarSystemDataList();
                            setCarSystemId(carSystemDataList, carSystem);
                        }
                    }

                    @Override
                    public void No(Call call, Exception e) {
                        PopupTools.dissMissLoading();

                    }
                });

    }


    /**
     * Every entry whose name equals carSystem sets the id, so the last match wins; with no match
     * the id keeps its earlier value. The result is then posted and the activity finishes.
     */
    private void setCarSystemId(ArrayList<CarSystemDataLists> carSystemDataList, String carSystem) {
        for (int i = 0; i < carSystemDataList.size(); i++) {
            if (carSystemDataList.get(i).getCarSystemName().equals(carSystem)) {
                saveCarType.setCarSystemId(carSystemDataList.get(i).getCarSystemId());// 车系Id
            }
        }
        back2ChooseVehicleTypeActivity(saveCarType, true);
    }


    @Deprecated
    // 显示图片区域
    @TargetApi(21)
    private void displayImagesArea() {
        Logger.d("");
        mTailUrl = null;
        mTopUrl = null;
        mMingUrl = null;
        mMingPai.setBackgroundResource(R.drawable.updataphoto);
        mPhotoTail.setBackgroundResource(R.drawable.updataphoto);
        mPhotoTop.setBackgroundResource(R.drawable.updataphoto);
        mlistView.setVisibility(View.GONE);
        fragmentLayout.setVisibility(View.GONE);
        mInputmodelbase.setVisibility(View.GONE);
        mSure.setVisibility(View.VISIBLE);
        mInputphotobase.setVisibility(View.VISIBLE);
    }

    // 选择来源
    private void choicePhoto() {
        // Position 0 opens the gallery and 1 the camera; any other position, such as cancel, only
        // closes the sheet.
        mAlertView = new AlertView("请选择", null, "取消", null,
                new String[]{"从相册中选择", "拍照"}, this, AlertView.Style.ActionSheet,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object obj, int position) {
                        if (position == 0) {
                            getFromPictureHome();
                            mAlertView.dismiss();
                        } else if (position == 1) {
                            startCamera();
                            mAlertView.dismiss();
                        } else {
                            mAlertView.dismiss();
                        }
                    }
                });
        mAlertView.show();
        mAlertView.setCancelable(true);
    }

    private void startCamera() {
        // Request code 2 is what onActivityResult uses for the camera. If storage is not mounted,
        // no output URI is set, takePicUri keeps its earlier value, and a null one ends in the
        // caught NullPointerException toast.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            takePicUri = Tools.returnPhotoUri();
            intent.putExtra("orientation", 0);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, takePicUri);
        }
        startActivityForResult(intent, 2);
    }

    private void getFromPictureHome() {
        // Request code 1 marks a gallery pick in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * Acts only on RESULT_OK. Both codes compress the source into the shared path and upload it. A
     * NullPointerException, for example from missing data, is caught and shown as a toast asking
     * the user to pick again.
     */
    @TargetApi(19)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String picturePath = null;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    try {
                        if ((data) != null) {
                            String data_path = Tools.getPathFromUri(this, data.getData());
                            file = PictureUtils.compressFile(data_path, path);
                            picturePath = path;
                            uploadImagesMessage(picturePath, data);
                        }
                    } catch (NullPointerException e) {
                        ToastUtil.showShort(this, "图片获取失败，请重新选择");
                    }
                    break;
                case 2:
                    try {
                        file = PictureUtils.compressFile(takePicUri.getPath(), path);
                        picturePath = path;
                        uploadImagesMessage(picturePath, data);
                    } catch (NullPointerException e) {
                        ToastUtil.showShort(this, "图片获取失败，请重新选择");
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Deprecated
    private void uploadImagesMessage(final String picturePath, Intent data) {

        // A null result means no usable file could be found, and no upload is made; the parameters
        // are built again for the request itself.
        RequestParams params = commitPicMessage(data);
        if (params != null) {
            PopupTools.Loading(this, this, null);
            AsynClient.postClient(CompanyApi.URL_HELPMEFIND_IMG(), commitPicMessage(data),
                    QpServiceManager.getCookieMemory(), new AsynClient.OnHttpCallBack() {
                        @Override
                        public void Success(JSONObject json) {
                            // Success closes the popup and hands the JSON and the local path to
                            // getImageesMessage, which stores the remote URL.
                            PopupTools.dissMissPopup();
                            getImageesMessage(json, picturePath);
                        }

                        @Override
                        public void Failure(int statueCode, String msg) {
                            PopupTools.dissMissLoading();
                            PopupTools.HintDialog(NewVehiclesChoiceActivity.this, NewVehiclesChoiceActivity.this, "当前网络状态不好，请重新提交");
                        }
                    });
        }
    }

    /**
     * On state 0, the first returned file path becomes the URL for the slot in whichPicture and is
     * loaded into that slot's image view. Other states change nothing.
     */
    private void getImageesMessage(JSONObject json, String path) {
        if (json.optInt("state") == 0) {
            ImagePath imagePath = new Gson().fromJson(json.toString(),
                    ImagePath.class);
            if (whichPicture == 1) {
                mMingUrl = imagePath.getResult().getData().get(0).getFilepath();
                ImageLoadHelper.displayImage2Url(mMingUrl, mMingPai);
            } else if (whichPicture == 2) {
                mTopUrl = imagePath.getResult().getData().get(0).getFilepath();
                ImageLoadHelper.displayImage2Url(mTopUrl, mPhotoTop);
            } else if (whichPicture == 3) {
                mTailUrl = imagePath.getResult().getData().get(0).getFilepath();
                ImageLoadHelper.displayImage2Url(mTailUrl, mPhotoTail);
            }
        }
    }

    /**
     * Attaches the compressed file as "photos". If that file cannot be found, it falls back to
     * getPath, which resolves the image again from the intent and uses a different form key.
     */
    private RequestParams commitPicMessage(Intent data) {
        RequestParams params = new RequestParams();
        try {
            params.put("photos", file);
        } catch (FileNotFoundException e) {
            return getPath(data);
        }
        return params;
    }

    /**
     * A URI with an authority is looked up through the content resolver's DATA column; a URI
     * without one is used as a file path directly. Both are compressed into this.path. It returns
     * null when the intent, the cursor or the file is missing.
     */
    private RequestParams getPath(Intent data) {
        RequestParams params = new RequestParams();
        if (data != null) {
            Uri result = data.getData();
            if (!TextUtils.isEmpty(result.getAuthority())) {
                Cursor cursor = this.getContentResolver().query(result,
                        new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor == null) {
                    Toast.makeText(this, "请选择本地文件夹里的图片", Toast.LENGTH_SHORT).show();
                    return null;
                }
                String path;
                try {
                    // Only the first row is read, and the cursor is closed in finally even if
                    // reading it throws.
                    cursor.moveToFirst();
                    path = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                } finally {
                    cursor.close();
                }
                file = PictureUtils.compressFile(path, this.path);
                try {
                    params.put("currentTimeMillis", file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                String path = result.getPath();
                file = PictureUtils.compressFile(path, this.path);
                try {
                    params.put("currentTimeMillis", file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        } else {
            Toast.makeText(this, "请选择本地文件夹里的图片", Toast.LENGTH_SHORT).show();
            return null;
        }
        return params;
    }

    /**
     * Uses the first character of the touched letter to find where that section starts in the
     * current adapter. A result of -1 means no brand has that letter, and the list does not move.
     */
    private void sideBarChangeListener() {
        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                int position = adapter.getPositionForSection(s.charAt(0));
                // 该字母首次出现的位置
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });
    }

    // 为ListView填充数据
    private List<SortModel> filledData(List<BrandDataList> brnadData) {

        List<SortModel> mSortList = new ArrayList<SortModel>();
        for (int i = 0; i < brnadData.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(brnadData.get(i).getBrandName());
            sortModel.setPicUrl(brnadData.get(i).getCarLogo2());
            sortModel.setBrandID(brnadData.get(i).getBrandID());
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(brnadData.get(i).getBrandName());
            // For this one brand name, the server-supplied py field replaces the parser's pinyin
            // when picking the sort letter.
            if ("讴歌".equals(brnadData.get(i).getBrandName())) {
                pinyin = brnadData.get(i).getPy();
            }
            String sortString = "";
            if (pinyin.length() > 0) {
                sortString = pinyin.substring(0, 1).toUpperCase();
            }

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("*");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    // 过滤，暂时没用到
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<SortModel>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(name).startsWith(
                        filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }

    /**
     * Back passes no result, closes any popup and finishes through the shared exit path.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PopupTools.dissMissPopup();
        back2ChooseVehicleTypeActivity(null, false);
    }

    /**
     * Set when a brand is tapped and read by the later requests and result objects of this flow.
     */
    private int brandId;
    private String brandName;
    // 品牌参数里车型代码(Vcode)或铭牌(namePlatePic)的参数id, 上送手填车型号时用
    private int paramId;

    /**
     * Needs mBrandNetwork, since the car systems come from the network copy. Entries whose
     * sub-brand contains brandName are listed as "subBrand-systemName", for example brand "X" with
     * sub-brand "X Motors" and system "S1" gives "X Motors-S1".
     */
    private void setMListViewInFo(String brandName) {
        Logger.d("");
        fragmentLayout.setVisibility(View.GONE);
        mlistView.setVisibility(View.VISIBLE);
        brandAdapter.clear();
        for (int i = 0; i < mBrandNetwork.getData().getCarSystemDataList()
                .size(); i++) {
            if (mBrandNetwork.getData().getCarSystemDataList().get(i).getBTRSubBrand().contains(brandName)) {
                brandAdapter.addItem(mBrandNetwork.getData().getCarSystemDataList().get(i).getBTRSubBrand() + "-"
                        + mBrandNetwork.getData().getCarSystemDataList().get(i).getCarSystemName());
            }
        }
        mlistView.setAdapter(brandAdapter);
        brandAdapter.notifyDataSetChanged();
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tapped label is split back into sub-brand and system to find the id, and
                // then the special-organization check decides whether the flow can finish.
                String carSystem = brandAdapter.getItem(position);
                carSystemId = saveCarSystemMsg(carSystem);
                isSpecialQuoteOrg(carSystemId, carSystem);
            }
        });

    }

    /**
     *判断是否为特殊机构
     *
     * @param cartId
     * @param cartype
     */
    public void isSpecialQuoteOrg(int cartId, String cartype) {
        // If the data flag is true, a dialog shows the server message and the user stays here. If
        // it is false, the id and "brandName cartype" are stored and posted with the part-code
        // result type. An unsuccessful call only hides the loading dialog.
        Observable<CommonResultDO<Boolean>> observable = new QpServiceManager().getApiService().isSpecialQuoteOrg(cartId);
        showLoadingDialog();
        HttpComponent.getInstance().toSubscribe(this,
                observable, new QpHttpProgressSubscriber<CommonResultDO<Boolean>>(null) {
                    @Override
                    protected void _onNext(CommonResultDO<Boolean> booleanCommonResultDO) {
                        hideLoadingDialog();
                        if (booleanCommonResultDO.getSuccess()) {
                            if (booleanCommonResultDO.getData()) {
                                DialogUtil.showDialog(NewVehiclesChoiceActivity.this, booleanCommonResultDO.getErrorMsg());
                            }else {
                                PopupTools.Loading(NewVehiclesChoiceActivity.this, NewVehiclesChoiceActivity.this, null);
                                saveCarType.setCarSystemId(cartId);// 车系Id
                                saveCarType.setSalesName(brandName + " " + cartype);
                                back2ChooseVehicleTypeActivity(saveCarType, true, Constant.INQUIRY_TYPE.CHOOSE_CAR_TYPE_RESULT_BY_PART_CODE);
                            }
                        }
                    }
                });
    }

    /**
     * Splits the label on "-", so "X Motors-S1" gives sub-brand "X Motors" and system "S1". The id
     * comes from the first network entry whose joined label equals the text, and 0 is returned
     * when none matches.
     */
    private int saveCarSystemMsg(String carSystem) {
        String[] brandAndCarSystem = carSystem.split("-");
        saveCarType.setSubBrandName(brandAndCarSystem[0]);// 品牌名称-车系
        mModel.setText(brandAndCarSystem[0]);
        saveCarType.setCarSystem(brandAndCarSystem[1]);// 车系
        for (int i = 0; i < mBrandNetwork.getData().getCarSystemDataList().size(); i++) {
            if ((mBrandNetwork.getData().getCarSystemDataList().get(i).getBTRSubBrand()
                    + "-" + mBrandNetwork.getData().getCarSystemDataList().get(i).getCarSystemName())
                    .equals(carSystem)) {
                saveCarType.setCarSystemId(mBrandNetwork.getData().getCarSystemDataList().get(i).getCarSystemId());// 车系Id
                return mBrandNetwork.getData().getCarSystemDataList().get(i).getCarSystemId();
            }
        }

        return 0;
    }

    /**
     * Clears year mode and requests model years for the chosen system, for example carSystemId 42
     * gives base URL + "42/1". A state other than 0 only dismisses the loading popup.
     */
    private void getcarSystem() {
        isSelectYear = false;
        getHttpClient(CompanyApi.URL_FINDCARTYPE() + carSystemId + "/1", null,false,
                new QpBaseActivity.OnMHttpClient() {
                    @Override
                    public void IsOk(JSONObject json) {
                        PopupTools.dissMissLoading();
                        if (json.optInt("state") == 0) {
                            mCarType = new Gson().fromJson(json.toString(),
                                    CarType.class);
                            setCarTypeInFo();
                        }
                    }

                });
    }

    /**
     * Lists every model year, then handles two taps with two listeners set one after the other.
     * The first tap picks a year and lists its sales names; the second picks a sales name and
     * posts the result.
     */
    private void setCarTypeInFo() {
        brandAdapter.clear();
        for (int i = 0; i < mCarType.getData().size(); i++) {
            brandAdapter.addItem(""
                    + mCarType.getData().get(i)
                    .getModelYear());
        }
        brandAdapter.notifyDataSetChanged();
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String modelYear = brandAdapter.getItem(position);
                mYear.setText(modelYear);
                brandAdapter.clear();
                // 车型Id与列表项一一对应
                mcarTypeId.clear();
                // Once any entry's MJ equals the chosen year, all entries of that year's list are
                // added in order, with their ids in mcarTypeId. If none match, the list stays
                // empty.
                for (int j = 0; j < mCarType.getData().get(position).getCarTypeMjList().size(); j++) {
                    if (mCarType.getData().get(position).getCarTypeMjList().get(j).getMJ() == mCarType.getData().get(position).getModelYear()) {
                        for (int k = 0; k < mCarType.getData().get(position).getCarTypeMjList().size(); k++) {
                            brandAdapter.addItem(mCarType.getData().get(position).getCarTypeMjList().get(k).getSalesName());
                            int typeId = mCarType.getData().get(position).getCarTypeMjList().get(k).getCarTypeId();
                            mcarTypeId.add(typeId);
                        }
                        break;
                    }
                }
                setLastChoice();
            }

            private void setLastChoice() {
                brandAdapter.notifyDataSetChanged();
                mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The position indexes both brandAdapter and mcarTypeId, which were filled
                        // in the same loop, so the name and the id belong to the same entry.
                        String carType = brandAdapter.getItem(position);
                        saveCarType.setSalesName(carType);// 型号
                        int typeId = mcarTypeId.get(position);
                        saveCarType.setCarTypeId(typeId);// 车型Id
                        saveCarType.setChooseCarTypeWay(Constant.INQUIRY_TYPE.CHOOSE_CAR_TYPE_EXACTLY);
                        back2ChooseVehicleTypeActivity(saveCarType, true);
                    }
                });
            }
        });
    }

    /**
     * Result type 0 is used for the exact and photo choices.
     */
    private void back2ChooseVehicleTypeActivity(SaveCarTypeList saveCarType, boolean isSuccess) {
        back2ChooseVehicleTypeActivity(saveCarType, isSuccess, 0);
    }

    /**
     * When isSuccess is true, saveCarType must be non-null because its result type is set before
     * it is posted on RxBus. The popup is dismissed and the activity finished either way.
     */
    private void back2ChooseVehicleTypeActivity(SaveCarTypeList saveCarType, boolean isSuccess, int
            mResultType) {
        // 将车的型号返回上个页面

        if (isSuccess) {
            saveCarType.setCarTypeResultType(mResultType);
            RxBus.getInstance().post(saveCarType);
        }
        PopupTools.dissMissPopup();
        finish();
    }

    /**
     * Plain string list adapter shared by the car-system, year and sales-name steps. It reuses row
     * views through a holder stored in the view's tag.
     */
    public class BrandAdapter extends ListItemAdapter<String> {

        public BrandAdapter() {
            super(NewVehiclesChoiceActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated and given a holder; a recycled row gets its holder back from
            // the tag set in the holder's constructor.
            HolderView hodlerView = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext())
                        .inflate(R.layout.iteam_areaseletion, null);
                hodlerView = new HolderView(convertView);
            } else {
                hodlerView = (HolderView) convertView.getTag();
            }

            hodlerView.mTv.setText(getItem(position));
            return convertView;
        }

        /**
         * 设置selecteHoder的初始化
         *
         * @param convertView
         * 
         */
        class HolderView {
            /**
             * The only view the rows need: the text of the item string.
             */
            private TextView mTv;

            public HolderView(View convertView) {
                mTv = (TextView) convertView.findViewById(R.id.iteam_selection);
                // Storing the holder in the tag is what lets getView skip findViewById for
                // recycled rows.
                convertView.setTag(this);
            }
        }
    }
}
