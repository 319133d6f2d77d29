/*
 * Lets the user find one vehicle part, pick its attributes, load supplier quotes, sort and filter
 * them, attach up to three photos and a remark, and save the result into the cached inquiry list.
 * Typing feeds a throttled suggestion request. A picked suggestion or the send key requests the
 * part's attributes, which are either auto-selected or chosen in a popup, and that selection
 * drives the quote request. Quotes live in quotationdata, whose per-item flags are set by the sort
 * and filter tabs and read when the list is rendered. Opened with a listId, it restores a saved
 * part and sets isChangeParts so the clear steps leave it intact; saving writes the list back to
 * ACache and moves to the next screen.
 */
package melsaLio.newpostinquiry.view;

import adapter.AccessoriesAdapter;

import android.annotation.TargetApi;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import appcalition.QpApp;

import baseclass.QpBaseActivity;

import torvera.BizUtils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dorvorix.app.R;

import configs.CompanyApi;

import customview.popuptools.PopupTools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import main.bean.SelectPlaceOrQuality;

import model.ImagePath;
import model.InquiryDetailPartsAttrValueDTOs;
import model.InsurancePolicyDTO;

import com.loopj.android.http.RequestParams;

import okhttp3.Call;

import org.json.JSONObject;

import melsaLio.newpostinquiry.adapter.AttributeAdapter;
import melsaLio.newpostinquiry.adapter.PopupGridViewAdapter;
import melsaLio.newpostinquiry.adapter.QuoteResultAdapter;
import melsaLio.newpostinquiry.adapter.ShowAttributeAdapter;
import melsaLio.newpostinquiry.bean.AttrValue;
import melsaLio.newpostinquiry.bean.AuditSupplierModel;
import melsaLio.newpostinquiry.bean.DLAttrandFlag;
import melsaLio.newpostinquiry.bean.DLAttrandFlagData;
import melsaLio.newpostinquiry.bean.DLAuditSupplier;
import melsaLio.newpostinquiry.bean.DLRapidQuotation;
import melsaLio.newpostinquiry.bean.Lenovo;
import melsaLio.newpostinquiry.bean.NotShipSupplierIds;
import melsaLio.newpostinquiry.bean.PartsAttrs;
import melsaLio.newpostinquiry.bean.PartsValue;
import melsaLio.newpostinquiry.bean.PopupSelect;
import melsaLio.newpostinquiry.bean.SaveCarTypeList;
import melsaLio.newpostinquiry.bean.SaveParts;
import melsaLio.newpostinquiry.bean.UpBrandAndPhoto;
import melsaLio.newpostinquiry.bean.QuoteDetailDTO;
import melsaLio.newpostinquiry.choose_vechile_type.InquiryEntryV2Activity;

import selviRa.alertview.AlertView;
import selviRa.alertview.OnItemClickListener;
import selviRa.networkframe.AsynClient;
import selviRa.networkframe.OkClientUtils;

import utilities.ACache;
import utilities.ImageLoadHelper;
import utilities.PictureUtils;
import utilities.ToastUtil;
import utilities.Tools;
import utilities.logremote.LogRemote;

import views.ClearEditText;
import views.PanGridView;
import views.PanListView;

/**
 * Implements the attribute adapter's listener, so selection changes arrive through isChange and
 * clearInfo. Clicks from the main layout and from every popup it builds go through the single
 * onClick switch, because each setOnClickListener call passes this.
 */
public class SearchAndAddPartsActivity extends QpBaseActivity implements
        AttributeAdapter.OnAttributeSelectChangeListener {

    /**
     * Cache handle. Under the key "NEW_INQUIRY_LIST" it holds the serialized list of saved parts,
     * which the initial load and saveParts read and saveParts writes back.
     */
    private ACache mAcache;
    private LinearLayout mFiltercolumnaBase;
    private View mQualitybg, mPlaceofdispatchbg;
    //筛选完毕对象
    SelectPlaceOrQuality selectPlaceOrQuality;

    //搜索
    private ClearEditText mSearchname;
    private PanListView mListView;
    private TextView listview_title,//属性标题
            mTv_hint;//提示栏
    private PanGridView mShowAttribi;//属性内容表

    private ImageView mShowbtlimage;
    //搜索到的内容
    private TextView mPartsname;
    //搜索到配件属性
    private LinearLayout mPhotomemobase, //下拉容器
            mshowattrbibase,
            mPhotoMemoLayout,
            mShowattrbibase;
    private RelativeLayout photoMemoBase; //点击展开说明
    private ImageView mDownUp;//箭头
    private PanListView mQuotepanlist;

    //照片上传，备注
    private EditText mMemo;
    private ImageView leftPhoto, middlePhoto, rightPhoto, mDeleteleft, mDeleteMiddle, mDeleteleRight;

    //统筹排序
    private TextView mSynthesize, mQuality, mPrice, mPlaceofdispatch;
    private AccessoriesAdapter mGridAdapter;
    private ArrayList<String> mAccessoricesName;
    /**
     * lastTime is set on each text change, and firstTime when a suggestion response or failure
     * arrives. A new suggestion request is sent only when more than 500 ms separate them.
     */
    private long lastTime, firstTime;
    /**
     * True while an existing saved part is being edited. The clear methods and the text watcher do
     * nothing while it is set, so restored attributes, quotes and photos survive. Clicking the
     * search box resets it to false.
     */
    private boolean isChangeParts;
    /**
     * partsCodes and auditFlag come from the attribute response or the saved part, and they decide
     * which parameters getSecQuote sends. The three photo URLs hold server paths returned by
     * uploads; null means an empty slot.
     */
    private String searchName, partsCodes, leftPhotoUrl, middlePhotoUrl, rightPhotoUrl, auditFlag;
    /**
     * Quotes from the last quote response. Each item carries the sort and filter flags
     * (defaultType, priceofScreen, qualityofScreen, placefScreen) that the filter tabs write and
     * screenCondition reads. Sorting reorders this list in place, and saveParts stores the same
     * list.
     */
    private ArrayList<QuoteDetailDTO> quotationdata;
    private ArrayList<SaveParts> savePartsList;
    private ArrayList<PartsAttrs> partsAttrsList;
    private ArrayList<String> mImageTruePath;
    private SaveCarTypeList saveCarTypeList;
    private InsurancePolicyDTO mInsurancePolicyDTO;
    /**
     * listId is the index of the saved part being edited, or -1 when adding a new one. invoiceType
     * is copied from the vehicle data and sent with quote requests.
     */
    private int carTypeId, listId, needNum, mPositions, invoiceType;
    private List<InquiryDetailPartsAttrValueDTOs> inquiryDTOsList;
    private List<String> ptFactTpId;
    private PopupGridViewAdapter mPopupGridViewAdapter;
    /**
     * Options shown in the quality and place popups. Each list is rebuilt from quotationdata only
     * when it is empty, so clearing a list forces a rebuild the next time its popup opens.
     */
    private ArrayList<PopupSelect> mPlaceSelectList, mQualitySelectList;
    private PopupWindow popupWindow;
    private ShowAttributeAdapter showAttributeAdapter;
    private AttributeAdapter attributeAdapter;
    private PopupWindow attributepopupWindow;
    private ListView mFunctionpanlist;
    private QuoteResultAdapter resultAdapter;
    private AlertView mAlertView;
    private File file = null;
    private Uri takePicUri = null;
    /**
     * Tab state flags. isChoicePlaceo and isChoiceQuality are true while their popup is open, and
     * isPriceUp true means ascending price order. isDefault is false while the synthesize tab is
     * highlighted; see changDefaultScreen.
     */
    private boolean isChoicePlaceo, //选中派发地
            isPriceUp, //选中报价从低到高
            isChoiceQuality, //选中品质
            isDefault; //选中统筹排序
    /**
     * mPartsAttriblueList holds the display names of the selected attribute values, and
     * listContainParts also compares it to detect duplicates. NotShipSupplierIdList is passed to
     * the quote adapter when that adapter is created.
     */
    private ArrayList<String> mPartsAttriblueList, NotShipSupplierIdList;


    private AuditSupplierModel auditSupplierModel;
    /**
     * Stock ids of the current quotes as strings, rebuilt in saveParts on every save.
     */
    private ArrayList<String> auditSupplierId;
    /**
     * One entry per selected attribute value, each holding that value's list of part codes. It is
     * serialized with Gson as the partsCodeList quote parameter.
     */
    private ArrayList<ArrayList<String>> partsCodeList;
    /**
     * whichPicture (1 left, 2 middle, 3 right) records which slot the next upload fills.
     * choicePlace_QualityList is 1 while the quality popup is active, 2 for the place popup and 0
     * otherwise; reset, fill and item clicks branch on it.
     */
    private int whichPicture, choicePlace_QualityList;
    /**
     * Target path for compressed images from both the gallery and the camera, computed once when
     * the activity object is built.
     */
    String path = Tools.returnPhotoUri().getPath();
    private UpBrandAndPhoto UpBrandAndPhoto;

    /**
     * initView must run before initData, because initData writes to the views that initView looks
     * up (search box, memo, photo slots).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchandaddparts);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.addparts_back).setOnClickListener(this);
        mSearchname = (ClearEditText) findViewById(R.id.addparts_searchname);
        mSearchname.setOnClickListener(this);
        // The IME send action and a hardware Enter key both start the attribute lookup. Other
        // actions return false, so the editor keeps its default handling.
        mSearchname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEND
                        && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                    return false;
                }
                searchPartsAttribute();
                return true;
            }
        });
        mSearchname.addTextChangedListener(searchNameTextWatcher);
        mListView = (PanListView) findViewById(R.id.addparts_panlistviews);

        listview_title = (TextView) findViewById(R.id.listview_title);
        mTv_hint = (TextView) findViewById(R.id.listview_hint);

        mShowattrbibase = (LinearLayout) findViewById(R.id.addparts_showattrbibase);
        mShowattrbibase.setOnClickListener(this);
        findViewById(R.id.addparts_changeselectattribitube).setOnClickListener(this);


        mPartsname = (TextView) findViewById(R.id.addparts_searchpartsname);

        //展示属性
        mShowAttribi = (PanGridView) findViewById(R.id.addparts_showattrbi);
        mShowbtlimage = (ImageView) findViewById(R.id.addparts_showbtlimage);


        photoMemoBase = (RelativeLayout) findViewById(R.id.addparts_expand);
        photoMemoBase.setOnClickListener(this);
        mDownUp = (ImageView) findViewById(R.id.addparts_downup);
        mPhotoMemoLayout = (LinearLayout) findViewById(R.id.addparts_photo_memo);
        mPhotomemobase = (LinearLayout) findViewById(R.id.addparts_photomemobase);
        mMemo = (EditText) findViewById(R.id.addparts_memo);
        leftPhoto = (ImageView) findViewById(R.id.addparts_left);
        leftPhoto.setOnClickListener(this);
        middlePhoto = (ImageView) findViewById(R.id.addparts_middle);
        middlePhoto.setOnClickListener(this);
        rightPhoto = (ImageView) findViewById(R.id.addparts_right);
        rightPhoto.setOnClickListener(this);
        mDeleteleft = (ImageView) findViewById(R.id.addparts_deleteleft);
        mDeleteleft.setOnClickListener(this);
        mDeleteMiddle = (ImageView) findViewById(R.id.addparts_deletemiddle);
        mDeleteMiddle.setOnClickListener(this);
        mDeleteleRight = (ImageView) findViewById(R.id.addparts_deleteright);
        mDeleteleRight.setOnClickListener(this);

        //筛选
        mFiltercolumnaBase = (LinearLayout) findViewById(R.id.addparts_filtercolumn);
        mQualitybg = findViewById(R.id.addparts_qualitybg);
       findViewById(R.id.addparts_tv_search).setOnClickListener(this);
        mPlaceofdispatchbg = findViewById(R.id.addparts_placeofdispatchbg);
        mSynthesize = (TextView) findViewById(R.id.addparts_synthesize);
        mSynthesize.setOnClickListener(this);
        mPrice = (TextView) findViewById(R.id.addparts_price);
        mPrice.setOnClickListener(this);
        mQuality = (TextView) findViewById(R.id.addparts_quality);

        mQuality.setOnClickListener(this);
        mPlaceofdispatch = (TextView) findViewById(R.id.addparts_placeofdispatch);
        mPlaceofdispatch.setOnClickListener(this);
        //配件报价列表
        mQuotepanlist = (PanListView) findViewById(R.id.addparts_quotepanlist);

        findViewById(R.id.addparts_addpartsandcontinue).setOnClickListener(this);
        findViewById(R.id.addparts_sureaddparts).setOnClickListener(this);

    }

    /**
     * Vehicle data and the cached list are read first, since every later step uses saveCarTypeList
     * and savePartsList. With a VIN, the not-shipped supplier ids and the audit supplier data are
     * requested; both answers arrive asynchronously and only fill fields that later quote requests
     * read.
     */
    private void initData() {
        getCarTypeListCreatPartsList();
        if (saveCarTypeList.getVinCode() != null) {
            getNotShippedOnDayOffSupplierIds();
            getBasicInfo();
        }

        //点击编辑按钮跳转
        if (listId > -1) {

            SaveParts saveParts = savePartsList.get(listId);
            NotShipSupplierIdList = saveParts.getNotShipSupplierIdList();
            // Set before any setText call below, so the text watcher ignores the restored name and
            // does not wipe the restored part.
            isChangeParts = true;
            quotationdata = saveParts.getQuotationdata();
            //需要判断条件清除选中
            if (quotationdata != null) {
                // Resets the tabs and re-renders the saved quotes. changePriceScreen inside
                // changDefaultScreen iterates quotationdata, so this call sits only in the
                // non-null branch.
                changDefaultScreen();
                setSecQuoteView();
            } else {
                showTipsBar();
            }
            auditFlag = saveParts.getAutoAuditFlag();
            inquiryDTOsList = saveParts.getInquiryDetailPartsAttrValueDTOs();
            Logger.d("write partsCode");
            partsCodes = saveParts.getPartCode();
            List<String> pictures = saveParts.getPictures();
            auditSupplierId = saveParts.getSupplierStockIds();
            auditSupplierModel = saveParts.getAuditSupplierModel();
            searchName = saveParts.getPartsName();
            // A name chosen by code is saved as code/name (see the suggestion click listener), so
            // only the part before the first slash goes into the search box. A name without a
            // slash is used whole.
            String[] partsName = searchName.split("/");
            mSearchname.setText(partsName[0]);
            mPartsname.setText(searchName);
            partsAttrsList = saveParts.getPartsAttrsList();
            mPartsAttriblueList = saveParts.getPartsAttriblueList();
            setAttributeView();
            mMemo.setText(saveParts.getRemark());
            // Photos are restored after setSecQuoteView and changDefaultScreen have run. Up to
            // three pictures fill the left, middle and right slots in order. Any other
            // count, including zero, leaves all slots empty.
            if (pictures.size() == 1) {
                leftPhotoUrl = pictures.get(0);
                middlePhotoUrl = null;
                rightPhotoUrl = null;
            } else if (pictures.size() == 2) {
                leftPhotoUrl = pictures.get(0);
                middlePhotoUrl = pictures.get(1);
                rightPhotoUrl = null;
            } else if (pictures.size() == 3) {
                leftPhotoUrl = pictures.get(0);
                middlePhotoUrl = pictures.get(1);
                rightPhotoUrl = pictures.get(2);
            } else {
                leftPhotoUrl = null;
                middlePhotoUrl = null;
                rightPhotoUrl = null;
            }
            visibilieImage();

            Tools.closeKeyboard(this);
            mShowattrbibase.setVisibility(View.VISIBLE);
            mPhotomemobase.setVisibility(View.VISIBLE);
        } else {
            mSearchname.setFocusable(true);
            Tools.openKeyboard(this);
            searchAccessorices();
        }
    }

    /**
     * Fetches the ids of suppliers that do not ship on days off. On state 0 the list replaces
     * NotShipSupplierIdList; failures and other states leave it unchanged.
     */
    private void getNotShippedOnDayOffSupplierIds() {
        OkClientUtils.getOkHttpClient(CompanyApi.GET_NOT_SHIPPED_ON_DAY(), null, new OkClientUtils.OnOkCallBack() {
            @Override
            public void Ok(JSONObject json) {

                if (json.optInt("state") == 0) {
                    NotShipSupplierIds notShipSupplierIds = new Gson().fromJson(json.toString(), NotShipSupplierIds.class);
                    NotShipSupplierIdList = notShipSupplierIds.getData();

                }

            }

            @Override
            public void No(Call call, Exception e) {

            }


        });
    }

    /**
     * Reads the vehicle type, insurance policy and edit index from the intent. listId defaults to
     * -1, the new-part case. The saved-parts list comes from the cache, or starts empty when the
     * cache has none.
     */
    private void getCarTypeListCreatPartsList() {
        mAcache = ACache.get(QpApp.getInstance().getmContext());
        saveCarTypeList = (SaveCarTypeList) getIntent().getSerializableExtra("VIN_CAR_TYPE");
        mInsurancePolicyDTO = (InsurancePolicyDTO) getIntent().getSerializableExtra("insurance_policy_dto");
        listId = getIntent().getIntExtra("listId", -1);
        if (saveCarTypeList != null) {
            invoiceType = saveCarTypeList.getInvoiceType();
        }

        if (mAcache.getAsObject("NEW_INQUIRY_LIST") == null) {
            savePartsList = new ArrayList<>();
        } else {
            savePartsList = (ArrayList<SaveParts>) mAcache.getAsObject("NEW_INQUIRY_LIST");
        }
        if (selectPlaceOrQuality == null) {
            selectPlaceOrQuality = new SelectPlaceOrQuality();
        }
    }


    /**
     * Requests the supplier audit data for the vehicle. On state 0 auditSupplierModel is replaced,
     * and getSecQuote later sends its province, flag and supplier ids.
     */
    private void getBasicInfo() {
        LinkedHashMap<String, String> prams = new LinkedHashMap<>();
        prams.put("carTypeId", String.valueOf(saveCarTypeList.getCarTypeId()));
        prams.put("carSystemId", String.valueOf(saveCarTypeList.getCarSystemId()));
        prams.put("vinCode", saveCarTypeList.getVinCode());
        prams.put("brandName", saveCarTypeList.getBrandName());

        OkClientUtils.getOkHttpClient(CompanyApi.getBasicInfo(), prams, new OkClientUtils.OnOkCallBack() {
            @Override
            public void Ok(JSONObject json) {
                if (json.optInt("state") == 0) {
                    DLAuditSupplier dlAuditSupplier = new Gson().fromJson(json.toString(), DLAuditSupplier.class);
                    auditSupplierModel = dlAuditSupplier.getData();
                }
            }

            @Override
            public void No(Call call, Exception e) {

            }
        });

    }


    /**
     * All clicks route here, including the buttons inside the attribute popup and the filter
     * popup, because those views register this activity as their listener.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.addparts_searchname:
                isChangeParts = false;
                mListView.setVisibility(View.VISIBLE);
                searchAccessorices();
                break;
            case R.id.addparts_left:
                whichPicture = 1;
                choicePhoto();
                break;
            case R.id.addparts_deleteleft:
                leftPhotoUrl = null;
                visibilieImage();
                break;
            case R.id.addparts_middle:
                whichPicture = 2;
                choicePhoto();
                break;
            case R.id.addparts_deletemiddle:
                middlePhotoUrl = null;
                visibilieImage();
                break;
            case R.id.addparts_right:
                whichPicture = 3;
                choicePhoto();
                break;
            case R.id.addparts_deleteright:
                rightPhotoUrl = null;
                visibilieImage();
                break;
            case R.id.addparts_expand:
                setPhotoMomoVisible();
                break;
            case R.id.addparts_back:
                go2NewMelsaLioActivity();
                break;
            case R.id.addparts_tv_search:
               searchPartsAttribute();
                break;
            case R.id.addparts_showattrbibase:
            case R.id.addparts_changeselectattribitube:

                // The attribute popup reopens only when at least one attribute has more than one
                // value; when every attribute has exactly one, those values were already
                // auto-selected. Example: value counts 1 and 1 give isOne 2, equal to the size, so
                // nothing happens. Counts 1 and 3 give isOne 1, so the quotes are cleared and the
                // popup opens.
                if (partsAttrsList != null && partsAttrsList.size() > 0) {
                    int isOne = 0;
                    for (int i = 0; i < partsAttrsList.size(); i++) {
                        if (partsAttrsList.get(i).getPartsValue().size() == 1) {
                            isOne++;
                        }
                    }
                    if (partsAttrsList.size() != isOne) {
                        clearQuoteResult();
                        inflateAttributeViewAddData(attributeAdapter);
                    }
                }

                break;
            //过滤本地数据按
            case R.id.addparts_synthesize:
                changDefaultScreen();
                break;
            // After the price toggle, isDefault is forced true so changDefaultScreen takes its
            // second branch, which greys the synthesize tab when any sort or filter flag is on.
            case R.id.addparts_price:
                changePriceScreen();
                isDefault = true;
                changDefaultScreen();
                break;
            case R.id.addparts_quality:
                changeQualityScreen();
                isDefault = true;
                changDefaultScreen();
                break;
            case R.id.addparts_placeofdispatch:
                changePlaceScreen();
                isDefault = true;
                changDefaultScreen();
                break;
            case R.id.addparts_sureaddparts:
                // Spaces are removed before the check. With a blank name, the user returns to the
                // inquiry screen if parts are already saved; otherwise a hint asks for a name.
                searchName = Tools.removeSpaces(mSearchname.getText().toString().trim());
                if (!searchName.equals("") && searchName != null) {
                    saveParts(false);
                } else {
                    //跳转
                    if (savePartsList != null && savePartsList.size() > 0) {
                        go2NewMelsaLioActivity();
                    } else {
                        PopupTools.HintDialog(this, this, "请输入配件名称");
                    }
                }
                break;
            // Saves and stays on this screen for another part. saveParts clears the search box
            // when isAddparts stays true.
            case R.id.addparts_addpartsandcontinue:
                searchName = Tools.removeSpaces(mSearchname.getText().toString().trim());
                if (!searchName.equals("") && searchName != null) {
                    saveParts(true);
                } else {
                    PopupTools.HintDialog(this, this, "请输入配件名称");
                }
                break;
            case R.id.popup_dissmiss_selectattrib:
                if (attributepopupWindow != null) {
                    attributepopupWindow.dismiss();
                    showTipsBar();
                }
                break;
            case R.id.popup_sure_selectattrib:
                isSelectAllAttrib();
                break;
            // Reset clears the selections of whichever list the open popup shows, chosen by
            // choicePlace_QualityList.
            case R.id.popup_reset:
                if (choicePlace_QualityList == 1) {
                    resetChoice(mQualitySelectList);
                } else if (choicePlace_QualityList == 2) {
                    resetChoice(mPlaceSelectList);
                }
                break;
            case R.id.popup_sure:
                ClickScreenButton();
                break;
        }
    }

    /**
     * Marks every option unselected and refreshes the grid. A null or empty list is ignored.
     */
    private void resetChoice(ArrayList<PopupSelect> Aresultlist) {
        if (Aresultlist != null && Aresultlist.size() > 0) {
            for (int i = 0; i < Aresultlist.size(); i++) {
                Aresultlist.get(i).setSelect(false);
            }
            if (mPopupGridViewAdapter != null) {
                mPopupGridViewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Popup confirm. It clears the active-popup marker and applies the selections to the quote
     * flags. It then marks both tabs closed, so the next tab click reopens a popup instead of
     * closing one.
     */
    private void ClickScreenButton() {
        choicePlace_QualityList = 0;
        SelectPlaceOrQuality selection = filteringData();
        isChoiceQuality = false;
        isChoicePlaceo = false;
        dissMisspopupWindows(selection.isSelectQuality(), selection.isSelectPlace());
    }

    /**
     * 消除popupwindow
     *
     * @param ischoiceQuality
     * @param isChoicePlace
     */
    private void dissMisspopupWindows(boolean ischoiceQuality, boolean isChoicePlace) {
        // Both divider backgrounds return to white, and the popup is dismissed and nulled. Each
        // tab is then drawn red when its filter matched at least one quote and grey otherwise,
        // both with the down arrow.
        dissMissQualityOrPlace(com.quavenia.ui.R.color.white, com.quavenia.ui.R.color.white);
        if (ischoiceQuality) {
            setImgeUpOrDown(mQuality, R.drawable.bg_edittext_focused, R.color.red, R.drawable.xiajiantou);
        } else {
            setImgeUpOrDown(mQuality, R.color.btr_grey_tag_background_f5f5f5, R.color.color2, R.drawable.xiajiantou);
        }
        if (isChoicePlace) {
            setImgeUpOrDown(mPlaceofdispatch, R.drawable.bg_edittext_focused, R.color.red, R.drawable.xiajiantou);
        } else {
            setImgeUpOrDown(mPlaceofdispatch, R.color.btr_grey_tag_background_f5f5f5, R.color.color2, R.drawable.xiajiantou);
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Toggles the place popup. Opening shows the up arrow, greys the place divider, closes any
     * other popup and builds a new one. Closing restores the down arrow and empties the place
     * options, so they are rebuilt from the current quotes next time.
     */
    private void changePlaceScreen() {
        isChoicePlaceo = !isChoicePlaceo;
        //派发地
        if (isChoicePlaceo) {
            setImgeUpOrDown(mPlaceofdispatch, R.color.btr_grey_tag_background_f5f5f5, R.color.color2, R.drawable.shangjiantou);
            dissMissQualityOrPlace(com.quavenia.ui.R.color.white, R.color.btr_grey_tag_background_f5f5f5);
            choicePlace_QualityList = 2;
            initScreenpopupWindow(mFiltercolumnaBase);
        } else {
            setImgeUpOrDown(mPlaceofdispatch, R.color.btr_grey_tag_background_f5f5f5, R.color.color2, R.drawable.xiajiantou);
            if (mPlaceSelectList != null) {
                mPlaceSelectList.clear();
            }
        }
    }

    /**
     * Same toggle as changePlaceScreen, for the quality tab: it uses choicePlace_QualityList 1 and
     * the quality option list.
     */
    private void changeQualityScreen() {
        isChoiceQuality = !isChoiceQuality;
        //品质
        if (isChoiceQuality) {
            setImgeUpOrDown(mQuality, R.color.btr_grey_tag_background_f5f5f5, R.color.color2, R.drawable.shangjiantou);
            dissMissQualityOrPlace(R.color.btr_grey_tag_background_f5f5f5, com.quavenia.ui.R.color.white);
            choicePlace_QualityList = 1;
            initScreenpopupWindow(mFiltercolumnaBase);
        } else {
            setImgeUpOrDown(mQuality, R.color.btr_grey_tag_background_f5f5f5, R.color.color2, R.drawable.xiajiantou);
            if (mQualitySelectList != null) {
                mQualitySelectList.clear();
            }
        }
    }

    /**
     * Flips the sort direction and re-renders. setDefaultType(true) on every quote makes
     * screenCondition sort, and quotationdata must be non-null because both loops iterate it.
     * Example: from false, one click gives true, a red tab with an up arrow, and ascending prices.
     */
    private void changePriceScreen() {
        isPriceUp = !isPriceUp;
        if (isPriceUp) {
            setImgeUpOrDown(mPrice, R.drawable.bg_edittext_focused, R.color.red, R.drawable.shangjiantou);
        } else {
            setImgeUpOrDown(mPrice, R.color.btr_grey_tag_background_f5f5f5, R.color.color2, R.drawable.xiajiantou);
        }
        //报价从低到高
        setDefaultType(true);
        setPriceofScreen(isPriceUp);
        setSecQuoteView();
    }

    /**
     * 统筹排序
     */
    private void changDefaultScreen() {
        // Taken when isDefault is false. It highlights the synthesize tab and clears both filter
        // results. It then resets each tab by setting its flag true and calling its toggle, which
        // flips the flag back to false. Afterwards isPriceUp is false, so the re-rendered quotes
        // come in descending price order, and both option lists are empty.
        if (!isDefault) {
            mSynthesize.setBackgroundResource(R.drawable.bg_edittext_focused);
            mSynthesize.setTextColor(getResources().getColor(R.color.red));
            if (selectPlaceOrQuality == null) {
                selectPlaceOrQuality = new SelectPlaceOrQuality();
            }
            selectPlaceOrQuality.setSelectQuality(false);
            selectPlaceOrQuality.setSelectPlace(false);
            isPriceUp = true;
            changePriceScreen();

            isChoiceQuality = true;
            changeQualityScreen();

            isChoicePlaceo = true;
            changePlaceScreen();

            // No popup is active after the reset.
            choicePlace_QualityList = 0;
        } else if (isPriceUp || isChoicePlaceo || isChoiceQuality) {
            // Otherwise, with isDefault true and any tab active, the synthesize tab is greyed and
            // isDefault flips back to false, so a later synthesize click runs the reset branch
            // again.
            mSynthesize.setBackgroundResource(R.color.btr_grey_tag_background_f5f5f5);
            mSynthesize.setTextColor(getResources().getColor(R.color.color2));
            isDefault = !isDefault;
        }
    }

    /**
     * This and the next three setters each write one flag on every quote; all of them require
     * quotationdata to be non-null.
     */
    private void setDefaultType(boolean isdefault) {
        for (int j = 0; j < quotationdata.size(); j++) {
            quotationdata.get(j).setDefaultType(isdefault);
        }
    }

    private void setPriceofScreen(boolean isup) {
        for (int j = 0; j < quotationdata.size(); j++) {
            quotationdata.get(j).setPriceofScreen(isup);
        }
    }

    /**
     * Clears the quality match flag on every quote before filteringData marks the new matches.
     */
    private void setQualityScreen() {
        for (int j = 0; j < quotationdata.size(); j++) {
            quotationdata.get(j).setQualityofScreen(false);
        }
    }

    private void setPlaceScreen() {
        for (int j = 0; j < quotationdata.size(); j++) {
            quotationdata.get(j).setPlacefScreen(false);
        }
    }


    /**
     * A resource id of 0 leaves that divider unchanged. The popup field is nulled as well, so
     * initScreenpopupWindow builds a fresh window next time; it only creates one when the field is
     * null.
     */
    private void dissMissQualityOrPlace(int qualitybackgroundId, int placebackgroundId) {
        if (qualitybackgroundId != 0) {
            mQualitybg.setBackgroundColor(getResources().getColor(qualitybackgroundId));
        }

        if (placebackgroundId != 0) {
            mPlaceofdispatchbg.setBackgroundColor(getResources().getColor(placebackgroundId));
        }

        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * setCompoundDrawables uses the drawable's bounds as they are, so the bounds are first set to
     * its minimum size. The drawable is placed on the right side.
     */
    private void setImgeUpOrDown(TextView textview, int bgId, int TextColorId, int CompoundDrawablesId) {
        textview.setTextColor(getResources().getColor(TextColorId));
        textview.setBackgroundResource(bgId);
        Drawable drawable = getResources().getDrawable(CompoundDrawablesId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textview.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * The view is inflated on each call but used only when no popup exists. The window fills the
     * screen below the given anchor and is focusable, and its reset and confirm buttons report to
     * onClick.
     */
    private void initScreenpopupWindow(View view) {

        View qualityselectView = LayoutInflater.from(mContext).inflate(R.layout.popupwind_qualityselection, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(qualityselectView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.showAsDropDown(view);
            qualityselectView.findViewById(R.id.popup_reset).setOnClickListener(this);
            qualityselectView.findViewById(R.id.popup_sure).setOnClickListener(this);
            GridView mPopupGridView = (GridView) qualityselectView.findViewById(R.id.popup_gridview);
            setPopupGridViewData(mPopupGridView);
        }
    }

    /**
     * The option lists are made non-null and filled before the adapter receives the list that
     * matches choicePlace_QualityList. The adapter gets the same list objects that the item
     * listener toggles, so a click only needs notifyDataSetChanged.
     */
    private void setPopupGridViewData(GridView gridView) {
        clearAdapterAndListData();  //先清空
        addAdapterAndListData();
        if (choicePlace_QualityList == 1) {
            mPopupGridViewAdapter.addList(mQualitySelectList);
        } else if (choicePlace_QualityList == 2) {
            mPopupGridViewAdapter.addList(mPlaceSelectList);
        }
        gridView.setAdapter(mPopupGridViewAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (choicePlace_QualityList == 1) {
                    mQualitySelectList.get(position).setSelect(!mQualitySelectList.get(position).isSelect());
                } else if (choicePlace_QualityList == 2) {
                    mPlaceSelectList.get(position).setSelect(!mPlaceSelectList.get(position).isSelect());
                }
                mPopupGridViewAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Reuses the popup adapter after clearing it, and creates the two option lists on first use so
     * later code can read their sizes.
     */
    private void clearAdapterAndListData() {

        if (mPopupGridViewAdapter == null) {
            mPopupGridViewAdapter = new PopupGridViewAdapter(this);
        } else {
            mPopupGridViewAdapter.clear();
            mPopupGridViewAdapter.notifyDataSetChanged();
        }
        if (mPlaceSelectList == null) {
            mPlaceSelectList = new ArrayList<>();
        }
        if (mQualitySelectList == null) {
            mQualitySelectList = new ArrayList<>();
        }
    }

    /**
     * Quality options. BizUtils.getFactoryType maps each quote's factory type to a label; three
     * known labels and a catch-all fourth are each added once, in a fixed order, and only if they
     * occur. Example: quotes that map to the first label and to an unmatched type give two
     * options, the first label and the catch-all.
     */
    private void addAdapterAndListData() {
        //品质

        if (mQualitySelectList.size() < 1 && choicePlace_QualityList == 1) {
            boolean isAdd1 = false;
            boolean isAdd2 = false;
            boolean isAdd3 = false;
            boolean isAdd4 = false;
            for (int j = 0; j < quotationdata.size(); j++) {
                if (BizUtils.getFactoryType(quotationdata.get(j).getFactoryType()).equals("原厂原装")) {
                    isAdd1 = true;
                } else if (BizUtils.getFactoryType(quotationdata.get(j).getFactoryType()).equals("国内")) {
                    isAdd2 = true;
                } else if (BizUtils.getFactoryType(quotationdata.get(j).getFactoryType()).equals("国外")) {
                    isAdd3 = true;
                } else {
                    isAdd4 = true;
                }
            }
            if (isAdd1) {
                PopupSelect popupSelect = new PopupSelect("原厂原装", false);
                mQualitySelectList.add(popupSelect);
            }
            if (isAdd2) {
                PopupSelect popupSelect = new PopupSelect("国内", false);
                mQualitySelectList.add(popupSelect);
            }
            if (isAdd3) {
                PopupSelect popupSelect = new PopupSelect("国外", false);
                mQualitySelectList.add(popupSelect);
            }
            if (isAdd4) {
                PopupSelect popupSelect = new PopupSelect("其他", false);
                mQualitySelectList.add(popupSelect);
            }
        }

        //派发地
        if (mPlaceSelectList.size() < 1 && choicePlace_QualityList == 2) {
            // Place options. Delivery places are collected into a HashSet, so duplicates appear
            // once; the set's iteration order, not the quote order, decides the option order.
            Set<String> placeList = new HashSet<>();
            for (int i = 0; i < quotationdata.size(); i++) {
                placeList.add(quotationdata.get(i).getDeliveryPlace());
            }
            for (Iterator iterator = placeList.iterator(); iterator.hasNext(); ) {
                String s = (String) iterator.next();
                mPlaceSelectList.add(new PopupSelect(s, false));
            }
        }
    }

    /**
     * For each filter, if any option is selected, that flag is first cleared on all quotes. It is
     * then set on each quote whose quality label or delivery place is contained in a selected
     * option name. contains is a substring test, so a place contained in a longer selected name
     * also matches. The results go into selectPlaceOrQuality, which screenPriceofScreen reads.
     */
    private SelectPlaceOrQuality filteringData() {
        boolean isSelectQuality = false;
        boolean IsSelectPlace = false;
        for (int i = 0; i < mQualitySelectList.size(); i++) {
            if (mQualitySelectList.get(i).isSelect()) {
                setQualityScreen();
                break;
            }
        }
        for (int i = 0; i < mQualitySelectList.size(); i++) {
            if (mQualitySelectList.get(i).isSelect()) {
                for (int j = 0; j < quotationdata.size(); j++) {
                    if (mQualitySelectList.get(i).getName().contains(BizUtils.getFactoryType(quotationdata.get(j).getFactoryType()))) {
                        quotationdata.get(j).setQualityofScreen(true);
                        isSelectQuality = true;
                    }
                }
            }
        }
        selectPlaceOrQuality.setSelectQuality(isSelectQuality);
        for (int i = 0; i < mPlaceSelectList.size(); i++) {
            if (mPlaceSelectList.get(i).isSelect()) {
                setPlaceScreen();
                break;
            }
        }
        for (int i = 0; i < mPlaceSelectList.size(); i++) {
            if (mPlaceSelectList.get(i).isSelect()) {
                for (int j = 0; j < quotationdata.size(); j++) {
                    if (mPlaceSelectList.get(i).getName().contains(quotationdata.get(j).getDeliveryPlace())) {
                        quotationdata.get(j).setPlacefScreen(true);
                        IsSelectPlace = true;
                    }
                }
            }
        }
        selectPlaceOrQuality.setSelectPlace(IsSelectPlace);
        // When a filter matched nothing, its flags are cleared and every quote gets defaultType
        // true. screenCondition then still sorts by price and ignores that filter.
        if (!isSelectQuality && !IsSelectPlace) {
            setDefaultType(false);
            selectPlaceOrQuality.setSelectQuality(false);
            selectPlaceOrQuality.setSelectPlace(false);
        }
        if (!isSelectQuality) {
            setDefaultType(true);
            selectPlaceOrQuality.setSelectQuality(false);
            setQualityScreen();
        }
        if (!IsSelectPlace) {
            setDefaultType(true);
            selectPlaceOrQuality.setSelectPlace(false);
            setPlaceScreen();
        }
        // Re-renders with the new flags and returns the shared state object itself.
        setSecQuoteView();
        return selectPlaceOrQuality;
    }

    /**
     * For each slot, a null URL shows the placeholder and hides the delete button; otherwise the
     * image loads from the URL and the delete button shows. An empty string is treated as a URL
     * here, not as null.
     */
    private void visibilieImage() {
        if (leftPhotoUrl == null) {
            mDeleteleft.setVisibility(View.GONE);
            leftPhoto.setImageResource(R.drawable.updataphoto);
        } else {
            ImageLoadHelper.displayImage2Url(leftPhotoUrl, leftPhoto);
            mDeleteleft.setVisibility(View.VISIBLE);
        }
        if (middlePhotoUrl == null) {
            mDeleteMiddle.setVisibility(View.GONE);
            middlePhoto.setImageResource(R.drawable.updataphoto);
        } else {
            ImageLoadHelper.displayImage2Url(middlePhotoUrl, middlePhoto);
            mDeleteMiddle.setVisibility(View.VISIBLE);
        }
        if (rightPhotoUrl == null) {
            mDeleteleRight.setVisibility(View.GONE);
            rightPhoto.setImageResource(R.drawable.updataphoto);
        } else {
            ImageLoadHelper.displayImage2Url(rightPhotoUrl, rightPhoto);
            mDeleteleRight.setVisibility(View.VISIBLE);
        }
    }


    //检索数据
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Suggestion entries are "first,second" strings built by setLenovoView or
            // searchAccessorices. Entries that split into fewer than two parts are ignored.
            String str = mGridAdapter.getItem(position);
            String[] names = str.split(",");
            Tools.closeKeyboard(SearchAndAddPartsActivity.this);
            //是否发送网络请求
            if (names.length > 1) {
                // A first part made only of ASCII letters and digits is treated as a part code.
                // The label then shows code/name, the code becomes searchName, and the search box
                // is left untouched. Example: "12345,name" gives the label "12345/name" and
                // searchName "12345". Otherwise the second part is used as the name and written
                // into the search box, which runs the text watcher.
                String regex = "^[a-zA-Z0-9]+$";
                Pattern pattern = Pattern.compile(regex);

                //切换界面
                if (pattern.matcher(names[0]).matches()) {
                    mPartsname.setText(names[0] + "/" + names[1]);
                    searchName = names[0];
                } else {
                    searchName = names[1];
                    mSearchname.setText(searchName);
                    mPartsname.setText(searchName);
                }
                //检索配件属性
                searchPartsAttribute();
            }
        }
    };

    //搜索内容改变
    private TextWatcher searchNameTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each change clears the attribute, quote and photo state through clearPartsMsg; a
            // blank result keeps the old searchName. Throttle example: a response at time 1000 and
            // a keystroke at 1300 differ by 300, so no request is sent; at 1600 one is sent.
            // firstTime starts at 0, so the first keystroke always sends a request.
            if (!isChangeParts) {
                lastTime = System.currentTimeMillis();
                String search = Tools.removeSpaces(s.toString());
                clearPartsMsg();
                if (search != null && !search.equals("")) {
                    searchName = search;
                    if (lastTime - firstTime > 500) {
                        setLenovoView(searchName);
                    }
                    mPartsname.setText(searchName);
                }
            }
        }
    };

    //显示搜索结果图片文字组件。
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setPhotoMomoVisible() {
        // Toggles the photo and memo area and swaps the arrow between down and up to match.
        if (mPhotoMemoLayout.getVisibility() == View.VISIBLE) {
            mPhotoMemoLayout.setVisibility(View.GONE);
            mDownUp.setBackground(getResources().getDrawable(R.drawable.down));
        } else {
            mPhotoMemoLayout.setVisibility(View.VISIBLE);
            mDownUp.setBackground(getResources().getDrawable(R.drawable.up));
        }
    }

    //默认配件列表
    private void searchAccessorices() {
        // Fills the suggestion list with five fixed entries whose two comma parts are equal, so a
        // click takes the name branch.
        initGridAdapter();
        mAccessoricesName.add("前保险杠牌照板,前保险杠牌照板");
        mAccessoricesName.add("中网,中网");
        mAccessoricesName.add("ABS泵,ABS泵");
        mAccessoricesName.add("ABS前轮传感器,ABS前轮传感器");
        mAccessoricesName.add("ABS泵支架,ABS泵支架");
        mGridAdapter.addList(mAccessoricesName);
        mListView.setAdapter(mGridAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);
    }

    //检查属性是否全部被选中
    private ArrayList<String> isAllSelect() {
        // Collects the names of all selected values across the attributes. It returns the list
        // only when the number of selected values equals the number of attributes and is nonzero;
        // otherwise it returns null, though the field is still refilled. Example: two attributes
        // with one selected value each give a count of 2, so the list is returned.
        if (mPartsAttriblueList == null) {
            mPartsAttriblueList = new ArrayList<>();
        } else {
            mPartsAttriblueList.clear();
        }
        int AttriSize = 0;
        if (partsAttrsList != null && partsAttrsList.size() > 0) {
            for (int i = 0; i < partsAttrsList.size(); i++) {
                ArrayList<PartsValue> partsValue = partsAttrsList.get(i).getPartsValue();
                if (partsValue != null && partsValue.size() > 0) {
                    for (int j = 0; j < partsValue.size(); j++) {
                        if (partsValue.get(j).isSelect()) {
                            AttriSize++;
                            mPartsAttriblueList.add(partsValue.get(j).getDetailAttrName());
                        }
                    }
                }
            }
            if (AttriSize != 0 && AttriSize == partsAttrsList.size()) {
                return mPartsAttriblueList;
            } else {
                return null;
            }

        } else {
            return null;
        }
    }

    /**
     * Shows the attribute and photo panels and hides the suggestions. The attribute request runs
     * only with a VIN; otherwise the hint bar shows. It uses the searchName set earlier by the
     * watcher or a suggestion click.
     */
    private void searchPartsAttribute() {

        mShowattrbibase.setVisibility(View.VISIBLE);
        mPhotomemobase.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        if (saveCarTypeList.getVinCode() != null) {
            getAttributeView(searchName);
        } else {
            showTipsBar();
        }
    }

    /**
     * 清除配件相关属性报价及备注照片
     */
    private void clearPartsMsg() {
        // Resets partsCodes and auditFlag to empty strings, so getSecQuote falls back to
        // searchName. While editing, the attribute, quote and photo resets inside
        // clearAttrAndQuote are skipped.
        mShowattrbibase.setVisibility(View.GONE);
        mPhotomemobase.setVisibility(View.GONE);
        clearAttrAndQuote();
        mPartsname.setText("");
        partsCodes = "";
        auditFlag = "";
        listview_title.setText("");
        mTv_hint.setVisibility(View.GONE);
        mFiltercolumnaBase.setVisibility(View.GONE);
        if (inquiryDTOsList != null) {
            inquiryDTOsList.clear();
        }
        if (mPartsAttriblueList != null) {
            mPartsAttriblueList.clear();
        }
        if (showAttributeAdapter != null) {
            showAttributeAdapter.clear();
            showAttributeAdapter.notifyDataSetChanged();
        }
    }

    //初始化GridAdapter
    private void initGridAdapter() {
        // Reuses the adapter and the name list, clearing both, so callers can append a fresh set.
        if (mAccessoricesName == null) {
            mAccessoricesName = new ArrayList<>();
        } else {
            mAccessoricesName.clear();
        }
        if (mGridAdapter == null) {
            mGridAdapter = new AccessoriesAdapter(this);
        } else {
            mGridAdapter.clear();
        }
    }

    /**
     * Asks the server for suggestions that match word, adding the car type and VIN when vehicle
     * data exists. The saved cookie authenticates the request.
     */
    private void setLenovoView(String word) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("word", word);
        if (saveCarTypeList != null) {
            params.put("carTypeId", String.valueOf(saveCarTypeList.getCarTypeId()));
            params.put("vinCode", saveCarTypeList.getVinCode());
        }
        OkClientUtils.getOkHttpClientCookie(CompanyApi.SEATCHWITH_POSITION(), params, ACache.get(QpApp.getInstance().getmContext()).getAsString("USER_COOKIE"), new OkClientUtils.OnOkCallBack() {
            @Override
            public void Ok(JSONObject json) {
                // Recorded on success and on failure, so the 500 ms throttle in the text watcher
                // measures from the last answer.
                firstTime = System.currentTimeMillis();
                initGridAdapter();
                if (json.optInt("state") == 0) {
                    Lenovo lenovo = new Gson().fromJson(json.toString(), Lenovo.class);
                    ArrayList<Lenovo.LenovoResult> result = lenovo.getResult();
                    // Each result becomes "code,name" when it has a non-empty part code, otherwise
                    // "alias,name"; the click listener splits on the comma. State -1 adds a single
                    // notice entry, and other states leave the list empty.
                    for (int i = 0; i < result.size(); i++) {
                        if (result.get(i).getPartsCode() != null && !result.get(i).getPartsCode().equals("")) {
                            mAccessoricesName.add(result.get(i).getPartsCode() + "," + result.get(i).getPartsName());
                        } else {
                            mAccessoricesName.add(result.get(i).getPartsAlias() + "," + result.get(i).getPartsName());
                        }
                    }
                } else if (json.optInt("state") == -1) {
                    mAccessoricesName.add("未查询到相关的配件直接输入将影响到报价速度,      ");
                }
                mGridAdapter.addList(mAccessoricesName);
                mGridAdapter.notifyDataSetChanged();
            }

            @Override
            public void No(Call call, Exception e) {
                firstTime = System.currentTimeMillis();
            }
        });
    }

    // 请求配件属性和配件code
    private void getAttributeView(String partsName) {
        // Clearing first drops the previous name's attributes and quotes before the answer
        // arrives. Car parameters are added when there is a VIN or an existing part is being
        // edited.
        clearAttrAndQuote();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("partsName", partsName);
        if (saveCarTypeList.getVinCode() != null || listId != -1) {
            params.put("carTypeId", String.valueOf(saveCarTypeList.getCarTypeId()));
            params.put("carSystemId", String.valueOf(saveCarTypeList.getCarSystemId()));
            params.put("vinCode", saveCarTypeList.getVinCode());
            params.put("vinQuery", String.valueOf(saveCarTypeList.isVinSearch()));
        }
        OkClientUtils.getOkHttpClientCookie(CompanyApi.Get_ATTRAndFLAG(), params, ACache.get(QpApp.getInstance().getmContext()).getAsString("USER_COOKIE"), new OkClientUtils.OnOkCallBack() {
            @Override
            public void Ok(JSONObject json) {
                // Only state 0 is handled; other states leave the screen cleared, and a transport
                // failure shows the hint bar.
                if (json.optInt("state") == 0) {
                    setAttributesList(json);
                    showAttributesList();
                }
            }


            @Override
            public void No(Call call, Exception e) {
                showTipsBar();
            }
        });
    }

    //设置属性查看配件列表和报价列表是否有一个或多个。
    private void showAttributesList() {
        // Decides between auto-selection and the popup. Example: two attributes with one value
        // each give oneProp 2, equal to the size, so both values are selected and quotes are
        // fetched. If either attribute has two values, the popup opens. An empty list goes to
        // multipleProperties, which opens nothing.
        if (partsAttrsList != null) {
            int oneProp = 0;
            if (mPartsAttriblueList == null) {
                mPartsAttriblueList = new ArrayList<>();
            } else {
                mPartsAttriblueList.clear();
            }
            for (int i = 0; i < partsAttrsList.size(); i++) {
                if (partsAttrsList.get(i).getPartsValue().size() == 1) {
                    oneProp++;
                }
            }
            if (partsAttrsList.size() > 0 && partsAttrsList.size() == oneProp) {
                oneProperties();
            } else {
                multipleProperties();
            }
        }
    }

    //一个属性
    private void oneProperties() {
        //展示属性
        for (int i = 0; i < partsAttrsList.size(); i++) {
            // Selects every value; with one value per attribute, that is the only possible choice.
            for (int j = 0; j < partsAttrsList.get(i).getPartsValue().size(); j++) {
                mPartsAttriblueList.add(partsAttrsList.get(i).getPartsValue().get(j).getDetailAttrName());
                partsAttrsList.get(i).getPartsValue().get(j).setSelect(true);
            }
        }
        setAttributeView();   //设置属性

        // Passing true keeps a failed quote request silent instead of showing the hint bar.
        getSecQuote(true);   //获取报价
    }

    // 两个或多个属性
    private void multipleProperties() {
        // The activity serves as both the adapter's context and its selection listener, so choices
        // reach isChange.
        if (attributeAdapter == null) {
            attributeAdapter = new AttributeAdapter(this, this);
        } else {
            attributeAdapter.clear();
        }
        attributeAdapter.addList(partsAttrsList);
        if (partsAttrsList.size() > 0) {
            inflateAttributeViewAddData(attributeAdapter);
        }
    }

    //设置属性
    private void setAttributeView() {
        // Nothing is shown when no names were collected. Otherwise the title gets the short
        // attribute label and the grid displays the names.
        if (mPartsAttriblueList != null) {
            if (showAttributeAdapter == null) {
                showAttributeAdapter = new ShowAttributeAdapter(this);
            } else {
                showAttributeAdapter.clear();
            }
            listview_title.setText("属性:");
            listview_title.setTextColor(getResources().getColor(R.color.color6));
            showAttributeAdapter.addList(mPartsAttriblueList);
            mShowAttribi.setAdapter(showAttributeAdapter);
        }
    }

    //弹窗填充
    private void inflateAttributeViewAddData(AttributeAdapter attributeAdapter) {
        View partattibView = LayoutInflater.from(mContext).inflate(R.layout.popupwind_partattib, null);
        // The attribute popup is created once and reused while it is showing.
        if (attributepopupWindow == null || !attributepopupWindow.isShowing()) {
            attributepopupWindow = new PopupWindow(partattibView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            attributepopupWindow.setTouchable(true);
            attributepopupWindow.setBackgroundDrawable(new BitmapDrawable());
            attributepopupWindow.showAtLocation(photoMemoBase, Gravity.CENTER, 0, 0);
        }
        Tools.closeKeyboard(this);
        // The popup's confirm and dismiss buttons report to onClick, which calls
        // isSelectAllAttrib, or dismisses the popup and shows the hint bar.
        partattibView.findViewById(R.id.popup_sure_selectattrib).setOnClickListener(this);
        partattibView.findViewById(R.id.popup_dissmiss_selectattrib).setOnClickListener(this);

        mFunctionpanlist = (ListView) partattibView.findViewById(R.id.addparts_functionpanlist);
        mFunctionpanlist.setAdapter(attributeAdapter);
    }

    /**
     * Confirm in the attribute popup. When every attribute has a selection, the popup is dismissed
     * and nulled so the next open creates a new one. The title is either empty or the short label
     * from setAttributeView, so a length under five redraws the selected names.
     */
    private void isSelectAllAttrib() {
        if (isAllSelect() != null) {
            attributepopupWindow.dismiss();
            attributepopupWindow = null;
            if (listview_title.getText().length() < 5) {
                setAttributeView();
            } else {
                mPartsAttriblueList = null;
            }
        } else {
            PopupTools.HintDialog(this, this, "每项属性都必须选择一个");
        }
    }

    @Override
    public void isChange() {
        // Rebuilds the part code lists and the attribute DTOs from the current selections. Each
        // selected value adds its code list and one DTO. The inner loop writes every AttrValue
        // into that same DTO, so the DTO ends up holding the last AttrValue's fields. With VIN
        // search on, the quotes are reset and requested again.
        if (!isChangeParts) {
            if (partsCodeList == null) {
                partsCodeList = new ArrayList<>();
            } else {
                partsCodeList.clear();
            }
            if (inquiryDTOsList == null) {
                inquiryDTOsList = new ArrayList<>();
            } else {
                inquiryDTOsList.clear();
            }
            for (int i = 0; i < partsAttrsList.size(); i++) {
                ArrayList<PartsValue> partsValue = partsAttrsList.get(i).getPartsValue();
                for (int j = 0; j < partsValue.size(); j++) {
                    if (partsValue.get(j).isSelect()) {
                        List<AttrValue> attrValue = partsValue.get(j).getAttrValue();
                        partsCodeList.add(partsValue.get(j).getPartsCode());
                        InquiryDetailPartsAttrValueDTOs inquiryDTOs = new InquiryDetailPartsAttrValueDTOs();
                        for (int k = 0; k < attrValue.size(); k++) {
                            inquiryDTOs.setAttrName(attrValue.get(k).getAttrName());
                            inquiryDTOs.setAttrNameId(String.valueOf(attrValue.get(k).getAttrNameId()));
                            inquiryDTOs.setAttrValue(String.valueOf(attrValue.get(k).getAttrValue()));
                            inquiryDTOs.setAttrValueId(String.valueOf(attrValue.get(k).getAttrValueId()));
                        }
                        inquiryDTOsList.add(inquiryDTOs);
                    }
                }
            }
            if (saveCarTypeList.isVinSearch()) {
                if (resultAdapter == null) {
                    resultAdapter = new QuoteResultAdapter(this, this, saveCarTypeList, invoiceType,NotShipSupplierIdList);
                } else {
                    quotationdata = null;
                    resultAdapter.clear();
                }
                mQuotepanlist.setAdapter(resultAdapter);
                getSecQuote(true);
            }
        }
    }

    /**
     * Adapter callback that drops the shown quotes; like the other clear steps, it does nothing
     * while editing.
     */
    @Override
    public void clearInfo() {
        clearQuoteResult();
    }

    private void clearAttrAndQuote() {
        clearPhotoMemo();
        clearAttribute();
        clearQuoteResult();
    }

    /**
     * All three clear steps check isChangeParts, so in edit mode the restored photos, memo,
     * attributes and quotes are kept.
     */
    private void clearPhotoMemo() {
        if (!isChangeParts) {
            leftPhotoUrl = null;
            middlePhotoUrl = null;
            rightPhotoUrl = null;
            visibilieImage();
            mMemo.setText("");
        }
    }

    //重新选择车辆或者属性重新选择，清除之前选择的属性和查询出的属性配件名集合
    private void clearAttribute() {
        if (!isChangeParts) {
            if (attributeAdapter != null) {
                attributeAdapter.clear();
                attributeAdapter.notifyDataSetChanged();
            }
            partsAttrsList = null;
            partsCodeList = null;
        }
    }

    /**
     * Also hides the filter bar, since the filters work only on loaded quotes.
     */
    private void clearQuoteResult() {
        if (!isChangeParts) {
            if (resultAdapter != null) {
                resultAdapter.clear();
                resultAdapter.notifyDataSetChanged();
            }
            quotationdata = null;
            mFiltercolumnaBase.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the quote parameters in one of three ways, depending on whether attribute codes, a
     * looked-up part code or only the typed name is available. It then adds the vehicle, invoice
     * and audit-supplier data.
     */
    private void getSecQuote(boolean ishow) {
        clearQuoteResult();
        if (saveCarTypeList != null) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("brandName", saveCarTypeList.getBrandName());
            // Gson turns a null list into the string "null", so this branch runs only after
            // isChange has collected codes. Example: codes [["A1"],["B2"]] are sent as
            // partsCodeList [["A1"],["B2"]], along with the name and auditFlag.
            String partsCodeLi = new Gson().toJson(partsCodeList);
            if (partsCodeLi != null && !partsCodeLi.equals("") && !partsCodeLi.equals("null")) {
                params.put("auditFlag", auditFlag);
                params.put("partsName", searchName);
                params.put("partsCodeList", partsCodeLi);
            } else {
                if (partsCodes == null) {
                    partsCodes = "";
                }
                // A known part code that differs from the name (ignoring case) is sent with the
                // name and audit flag, as a one-element JSON array. Otherwise partsName is empty,
                // auditFlag is "-1" and the searched text itself is sent as the code; when
                // searchName equals partsCodes exactly, both choices give the same array. Example:
                // searchName "ABC" with no code sends partsCodes ["ABC"].
                if (!searchName.equalsIgnoreCase(partsCodes) && !partsCodes.equals("")) {
                    params.put("partsName", searchName);
                    params.put("auditFlag", auditFlag);
                    String partsCode = "[\"" + partsCodes + "\"]";
                    params.put("partsCodes", partsCode);
                } else {
                    params.put("partsName", "");
                    params.put("auditFlag", "-1");
                    if (searchName.equals(partsCodes)) {
                        String partsCode = "[\"" + partsCodes + "\"]";
                        params.put("partsCodes", partsCode);
                    } else {
                        String partsCode = "[\"" + searchName + "\"]";
                        params.put("partsCodes", partsCode);
                    }
                }
            }

            params.put("carTypeId", String.valueOf(saveCarTypeList.getCarTypeId()));
            params.put("InvoiceType", String.valueOf(invoiceType));
            if (auditSupplierModel != null) {
                params.put("provinceId", String.valueOf(auditSupplierModel.getBusinessProvinceId()));
                params.put("carSysAuditFlag", String.valueOf(auditSupplierModel.getCarSysAuditFlag()));
                List<Integer> auditSupplierIds = auditSupplierModel.getAuditSupplierIds();
                // Builds a JSON array of quoted ids by hand. Example: for ids 5 and 7, "[" plus
                // "\"5", then "\",\"7", then the closing "\"]" gives ["5","7"]. An empty list
                // gives [].
                String auditSupplierIdList = "[";
                for (int i = 0; i < auditSupplierIds.size(); i++) {
                    if (i > 0) {
                        auditSupplierIdList = auditSupplierIdList + "\",";
                    }
                    auditSupplierIdList = auditSupplierIdList + "\"";
                    auditSupplierIdList = auditSupplierIdList + auditSupplierIds.get(i);
                }
                auditSupplierIdList = auditSupplierIdList + (auditSupplierIds.isEmpty() ? "]" : "\"]");
                params.put("auditSupplierIds", auditSupplierIdList);
            }
            // The loading dialog is hidden in both callbacks.
            showLoadingDialog();
            OkClientUtils.getOkHttpClientCookie(CompanyApi.Sec_Quote(), params, ACache.get(QpApp.getInstance().getmContext()).getAsString("USER_COOKIE"), new OkClientUtils.OnOkCallBack() {
                @Override
                public void Ok(JSONObject json) {
                    hideLoadingDialog();
                    setSecQuoteResult(json);
                }

                @Override
                public void No(Call call, Exception e) {
                    hideLoadingDialog();
                    // A failure shows the hint bar only when ishow is false, as when
                    // setAttributesList finds no attributes.
                    if (ishow == false) {
                        showTipsBar();
                    }
                }
            });
        }

    }
    /**
     * Replaces the filter bar with the hint bar when no quotes can be shown.
     */
    private void showTipsBar() {
        mFiltercolumnaBase.setVisibility(View.GONE);
        mTv_hint.setVisibility(View.VISIBLE);
    }
    /**
     * On state 0 the quotes are replaced and promotion prices applied. Each promotion entry's key
     * is compared with every quote's stock id, and a match sets the favourable price from the
     * BigDecimal value. Example: the entry 12 → 9.50 sets 9.5 on the quote with stock id 12.
     */
    private void setSecQuoteResult(JSONObject json) {
        if (json.optInt("state") == 0) {
            DLRapidQuotation dlRapidQuotation = new Gson().fromJson(json.toString(), DLRapidQuotation.class);
            quotationdata = dlRapidQuotation.getData().getQuoteDetailDTOs();
            Map<Integer, BigDecimal> promotionMap = dlRapidQuotation.getData().getPromotionMap();
            Set<Map.Entry<Integer, BigDecimal>> entries = promotionMap.entrySet();
            for (Map.Entry<Integer, BigDecimal> next : entries) {
                for (int i = 0; i < quotationdata.size(); i++) {
                    if (quotationdata.get(i).getStockId() == next.getKey().intValue()) {
                        BigDecimal value = next.getValue();
                        quotationdata.get(i).setFavourablePrice(value.doubleValue());
                    }
                }
            }
            // When isDefault is false, the reset branch also renders the list through
            // changePriceScreen, so the quotes may render both there and again below.
            changDefaultScreen();
            // Every non-empty fresh quote result clears the three photo slots.
            if (quotationdata.size() > 0) {
                middlePhotoUrl = null;
                leftPhotoUrl = null;
                rightPhotoUrl = null;
                visibilieImage();
            }
            setSecQuoteView();
        } else {
            showTipsBar();
        }
    }

    /**
     * Renders the quotes: null does nothing, an empty list shows the hint bar, and otherwise the
     * filter bar shows and screenCondition refills the adapter. The adapter is created once, with
     * NotShipSupplierIdList as it is at that moment.
     */
    private void setSecQuoteView() {
        if (quotationdata != null) {
            if (quotationdata.size() > 0) {
                mTv_hint.setVisibility(View.GONE);
                mFiltercolumnaBase.setVisibility(View.VISIBLE);
                if (resultAdapter == null) {
                    resultAdapter = new QuoteResultAdapter(this, this, saveCarTypeList, invoiceType,NotShipSupplierIdList);
                } else {
                    resultAdapter.clear();
                }
                screenCondition();
                mQuotepanlist.setAdapter(resultAdapter);
                Tools.closeKeyboard(this);
            } else {
                showTipsBar();
            }
        }
    }

    /**
     * 筛选条件
     */
    private void screenCondition() {
        // This local flag is separate from the field of the same name. If any quote has
        // defaultType set, the list is sorted and filtered; otherwise it is shown in response
        // order. Any quote with priceofScreen set selects ascending order.
        boolean isDefault = false;
        boolean isprice = false;
        for (int i = 0; i < quotationdata.size(); i++) {
            if (quotationdata.get(i).isDefaultType()) {
                isDefault = true;
            }
            if (quotationdata.get(i).isPriceofScreen()) {
                isprice = true;
            }
        }
        if (isDefault) {
            screenPriceofScreen(isprice);
        } else {
            resultAdapter.addList(quotationdata);
        }
    }

    private void screenPriceofScreen(final boolean isprice) {
        // isprice true gives ascending price and false gives descending; the comparator returns 1
        // when lhs should come after rhs. Example: prices 30 and 10 with isprice true: lhs 30 > 10
        // returns 1, so 10 comes first.
        Collections.sort(quotationdata,
                new Comparator<QuoteDetailDTO>() {
                    @Override
                    public int compare(QuoteDetailDTO lhs,
                                       QuoteDetailDTO rhs) {
                        boolean glass;
                        if (isprice) {
                            glass = lhs.getQuotePrice() > rhs.getQuotePrice();
                        } else {
                            glass = (rhs.getQuotePrice() > lhs.getQuotePrice());
                        }
                        return glass ? 1
                                : (lhs.getQuotePrice() == rhs.getQuotePrice() ? 0
                                : -1);
                    }
                });

        // With both filters active, only quotes that match both are shown, and a hint dialog
        // appears when none do. With one filter active, its matches are shown; with neither, all
        // sorted quotes are shown.
        if (selectPlaceOrQuality.isSelectQuality() && selectPlaceOrQuality.isSelectPlace()) {
            for (int i = 0; i < quotationdata.size(); i++) {
                if (quotationdata.get(i).isQualityofScreen() && quotationdata.get(i).isPlacefScreen()) {
                    resultAdapter.addItem(quotationdata.get(i));
                }
            }
            if (resultAdapter.isNull()) {
                PopupTools.HintDialog(this, this, "没有找到相关的信息");
            }
        } else if (selectPlaceOrQuality.isSelectQuality()) {
            for (int i = 0; i < quotationdata.size(); i++) {
                if (quotationdata.get(i).isQualityofScreen()) {
                    resultAdapter.addItem(quotationdata.get(i));
                }
            }
        } else if (selectPlaceOrQuality.isSelectPlace()) {
            for (int i = 0; i < quotationdata.size(); i++) {
                if (quotationdata.get(i).isPlacefScreen()) {
                    resultAdapter.addItem(quotationdata.get(i));
                }
            }
        } else {
            resultAdapter.addList(quotationdata);
        }
    }

    /**
     * Parses the attribute response. Each entry of the audit-flag map overwrites auditFlag and
     * partsCodes, so the last entry in the map's iteration order wins, and a null value leaves
     * partsCodes null.
     */
    private void setAttributesList(JSONObject json) {
        DLAttrandFlagData dlAttrandFlagData = new Gson().fromJson(json.toString(), DLAttrandFlagData.class);
        DLAttrandFlag data = dlAttrandFlagData.getData();
        Map<String, String> auditFlag2PartsCoedMap = data.getAuditFlag2PartsCoedMap();
        Set<Map.Entry<String, String>> entries = auditFlag2PartsCoedMap.entrySet();
        Iterator<Map.Entry<String, String>> iterator1 = entries.iterator();
        while (iterator1.hasNext()) {
            Map.Entry<String, String> next = iterator1.next();
            auditFlag = next.getKey();
            partsCodes = null;
            if (next.getValue() != null) {
                Logger.d("write partsCode");
                partsCodes = next.getValue();
            }
        }

        Map<String, Map<String, List<AttrValue>>> partsAttrsMap = data.getPartsAttrsMap();
        // With no attributes there is nothing to choose, so quotes are requested at once with the
        // name or code alone. The loop below then leaves partsAttrsList empty, and
        // showAttributesList opens nothing.
        if (partsAttrsMap.isEmpty()) {
            getSecQuote(false);
        }
        Set<Map.Entry<String, Map<String, List<AttrValue>>>> entries1 = partsAttrsMap
                .entrySet();
        Iterator<Map.Entry<String, Map<String, List<AttrValue>>>> iterator = entries1.iterator();
        // Turns the nested map into lists: one PartsAttrs per attribute name, and one unselected
        // PartsValue per value name, each with its AttrValue list and the string forms of their
        // part codes.
        partsAttrsList = new ArrayList<>();
        while (iterator.hasNext()) {
            PartsAttrs partsAttrs = new PartsAttrs();
            Map.Entry<String, Map<String, List<AttrValue>>> next = iterator.next();
            partsAttrs.setPartsAttrsName(next.getKey());
            Map<String, List<AttrValue>> value = next.getValue();
            Set<Map.Entry<String, List<AttrValue>>> ente = value.entrySet();
            Iterator<Map.Entry<String, List<AttrValue>>> iterato = ente.iterator();
            ArrayList<PartsValue> partsValues = new ArrayList<>();
            while (iterato.hasNext()) {
                PartsValue partsValue = new PartsValue();
                Map.Entry<String, List<AttrValue>> nex = iterato
                        .next();
                partsValue.setDetailAttrName(nex.getKey());
                partsValue.setPartsAttrsName(next.getKey());
                partsValue.setSelect(false);
                ArrayList<String> strings = new ArrayList<>();
                List<AttrValue> values = nex.getValue();
                for (int i = 0; i < values.size(); i++) {
                    strings.add(String.valueOf(values.get(i).getPartsCode()));
                }
                partsValue.setPartsCode(strings);
                partsValue.setAttrValue(values);
                partsValues.add(partsValue);
            }
            partsAttrs.setPartsValue(partsValues);
            partsAttrsList.add(partsAttrs);
        }
    }

    //保存当前配件
    private void saveParts(boolean isAddparts) {
        // The list is reread from the cache so that parts saved since the screen opened are kept.
        // Duplicates are detected by the displayed name and the selected attribute names.
        Logger.d(isAddparts + "");
        if (mAcache.getAsObject("NEW_INQUIRY_LIST") == null) {
            savePartsList = new ArrayList<>();
        } else {
            savePartsList = (ArrayList<SaveParts>) mAcache.getAsObject("NEW_INQUIRY_LIST");
        }
        int indexId = listContainParts(mPartsname, savePartsList, mPartsAttriblueList);
        SaveParts saveParts = new SaveParts();
        if (NotShipSupplierIdList != null) {
            saveParts.setNotShipSupplierIdList(NotShipSupplierIdList);
        }
        saveParts.setAutoAuditFlag(auditFlag);

        if (mPartsAttriblueList != null && mPartsAttriblueList.size() > 0) {
            saveParts.setPartsAttriblueList(mPartsAttriblueList);
        }
        if (inquiryDTOsList != null) {
            saveParts.setInquiryDetailPartsAttrValueDTOs(inquiryDTOsList);
        }

        saveParts.setPartCode(partsCodes);
        saveParts.setPartsName(mPartsname.getText().toString());
        // Only non-empty slots are saved, in left, middle, right order, which initData relies on
        // when it restores photos by count.
        ArrayList<String> strings = new ArrayList<>();
        if (leftPhotoUrl != null && !leftPhotoUrl.equals("")) {
            strings.add(leftPhotoUrl);
        }
        if (middlePhotoUrl != null && !middlePhotoUrl.equals("")) {
            strings.add(middlePhotoUrl);
        }
        if (rightPhotoUrl != null && !rightPhotoUrl.equals("")) {
            strings.add(rightPhotoUrl);
        }
        saveParts.setPictures(strings);
        saveParts.setRemark(Tools.removeSpaces(mMemo.getText().toString()));
        if (auditSupplierModel != null) {
            saveParts.setAuditSupplierModel(auditSupplierModel);
        }
        if (auditSupplierId == null) {
            auditSupplierId = new ArrayList<>();
        } else {
            auditSupplierId.clear();
        }
        // Quotes and their stock ids are stored only when quotes exist.
        if (quotationdata != null) {
            saveParts.setQuotationdata(quotationdata);
            for (int i = 0; i < quotationdata.size(); i++) {
                auditSupplierId.add(String.valueOf(quotationdata.get(i).getStockId()));
            }
            saveParts.setSupplierStockIds(auditSupplierId);
        }
        if (partsAttrsList != null) {
            saveParts.setPartsAttrsList(partsAttrsList);
        }
        // Replacement works by inserting at the index and then removing the element that shifted
        // to index+1. Example: [A,B,C] while editing index 1 with no duplicate: the add gives
        // [A,new,B,C], and removing index 2 leaves [A,new,C]. A duplicate is replaced at its own
        // index, and isAddparts becomes false so the screen closes.
        if (listId != -1) {
            if (indexId != -1) {
                savePartsList.add(indexId, saveParts);
                ToastUtil.showShort("配件列表中已存在相同的配件！");
                isAddparts = false;
                savePartsList.remove(indexId + 1);
            } else {
                savePartsList.add(listId, saveParts);
                savePartsList.remove(listId + 1);
            }
        } else {

            if (indexId != -1) {
                savePartsList.add(indexId, saveParts);
                ToastUtil.showShort("配件列表中已存在相同的配件！");
                isAddparts = false;
                savePartsList.remove(indexId + 1);
            } else {
                savePartsList.add(saveParts);
            }
        }
        // The whole list is written back under the same cache key that the initial load and
        // saveParts read.
        mAcache.put("NEW_INQUIRY_LIST", (Serializable) savePartsList);

        // Clearing the search box runs the text watcher, which resets the attribute, quote and
        // photo state for the next part.
        if (isAddparts) {
            mSearchname.setText("");
            ToastUtil.showShort("保存成功！");
        } else {
            if (savePartsList.size() > 0) {
                go2NewMelsaLioActivity();
            } else {
                PopupTools.HintDialog(this, this, "请输入配件名称");
            }
        }
    }

    /**
     * Returns the first index whose saved name equals the label text with spaces removed and whose
     * attribute names match, or -1 when none does. The names match when both are absent (null on
     * the saved side, null or empty here) or when both lists are equal in the same order.
     */
    private int listContainParts(TextView mPartsname, ArrayList<SaveParts> savePartsList, ArrayList<String> partsAttriblueList) {
        for (int i = 0; i < savePartsList.size(); i++) {
            if (savePartsList.get(i).getPartsName().equals(Tools.removeSpaces(mPartsname.getText().toString())) && ((savePartsList.get(i).getPartsAttriblueList() == null && (partsAttriblueList == null || partsAttriblueList.size() == 0)) || (savePartsList.get(i).getPartsAttriblueList() != null && partsAttriblueList != null && savePartsList.get(i).getPartsAttriblueList().equals(partsAttriblueList)))) {
                return i;
            }
        }
        return -1;
    }

    //　返回
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //清除筛选框状态
        dissMissQualityOrPlace(com.quavenia.ui.R.color.white, com.quavenia.ui.R.color.white);
        go2NewMelsaLioActivity();
    }

    /**
     * With saved parts, the inquiry screen receives the policy and vehicle data; with none, the
     * flow returns to vehicle entry. The activity finishes in both cases.
     */
    private void go2NewMelsaLioActivity() {
        PopupTools.dissMissLoading();
        if (savePartsList != null && savePartsList.size() > 0) {
            Intent intent = new Intent(SearchAndAddPartsActivity.this, NewMelsaLioActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("insurance_policy_dto", mInsurancePolicyDTO);
            bundle.putSerializable("VIN_CAR_TYPE", saveCarTypeList);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent(SearchAndAddPartsActivity.this,
                    InquiryEntryV2Activity.class);
            startActivity(intent);
        }
        finish();
    }


    /**
     * 选择照片
     */
    private void choicePhoto() {
        // Position 0 opens the gallery (request code 1) and position 1 the camera (request code
        // 2); any other position only closes the sheet.
        mAlertView = new AlertView("请选择", null, "取消", null,
                new String[]{"从相册中选择", "拍照"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                //相册
                if (position == 0) {
                    getFromPictureHome();
                    mAlertView.dismiss();
                }
                //拍照
                else if (position == 1) {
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

    //照相
    private void startCamera() {
        // The output URI is added only when external storage is mounted.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            takePicUri = Tools.returnPhotoUri();
            openCameraIntent.putExtra("orientation", 0);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, takePicUri);
        }
        startActivityForResult(openCameraIntent, 2);
    }

    // 从相册取
    private void getFromPictureHome() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, 1);// 从相册取图片
    }

    // 显示从相机或者本地获得照片
    @TargetApi(19)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1 and 2 match getFromPictureHome and startCamera. Both compress the picked
        // or captured image into path before the upload. A NullPointerException from a gallery
        // pick shows a toast, while one from the camera is swallowed.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:// 相册里选择图片
                    if (data != null) {
                        try {
                            file = PictureUtils.compressFile(Tools.getPathFromUri(this, data.getData()), path);
                            uploadImagesMessage(path, data);
                        } catch (NullPointerException e) {
                            Toast.makeText(this, "请选择本地文件夹里的图片", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 2:// 相机拍摄
                    try {

                        file = PictureUtils.compressFile(takePicUri.getPath(), path);
                        uploadImagesMessage(path, data);
                    } catch (NullPointerException e) {
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The upload runs only when parameters could be built, and the cookie authenticates it.
     * Success hands the JSON to getImageesMessage; failure shows a retry hint and sends a remote
     * log entry.
     */
    private void uploadImagesMessage(String path, Intent data) {
        if (commitPicMessage(data) != null) {
            PopupTools.Loading(this, this, null);
            // 上传照片
            AsynClient.postClient(CompanyApi.URL_HELPMEFIND_IMG(), commitPicMessage(data), ACache.get(QpApp.getInstance().getmContext()).getAsString("USER_COOKIE"), new AsynClient.OnHttpCallBack() {

                                      @Override
                                      public void Success(JSONObject json) {
                                          PopupTools.dissMissPopup();
                                          getImageesMessage(json);

                                      }

                                      @Override
                                      public void Failure(int code, String err) {
                                          PopupTools.dissMissLoading();
                                          PopupTools.HintDialog(SearchAndAddPartsActivity.this,SearchAndAddPartsActivity.this,"当前网络状态不好，请重新提交");
                                          LogRemote.w(SearchAndAddPartsActivity.this, "001001", err);
                                      }
                                  }
            );
        }
    }

    /**
     * 处理上传照片过程中异常照片的处理
     */
    private RequestParams commitPicMessage(Intent data) {
        // Attaches the compressed file under photos. If the file cannot be opened, it falls back
        // to getPath, which may return null and so cancel the upload.
        RequestParams params = new RequestParams();
        try {
            params.put("photos", file);
        } catch (FileNotFoundException e) {
            params = getPath(data);
        }
        return params;
    }
    //处理照片上传结果
    private void getImageesMessage(JSONObject json) {
        // The first file path in the response fills the slot chosen by whichPicture; other states
        // change nothing.
        if (json.optInt("state") == 0) {
            ImagePath imagePath = new Gson().fromJson(json.toString(), ImagePath.class);

            if (whichPicture == 1) {
                leftPhotoUrl = imagePath.getResult().getData().get(0).getFilepath();
            } else if (whichPicture == 2) {
                middlePhotoUrl = imagePath.getResult().getData().get(0).getFilepath();
            } else if (whichPicture == 3) {
                rightPhotoUrl = imagePath.getResult().getData().get(0).getFilepath();
            }
            visibilieImage();
        }
    }

    //获取照片地址增加照片
    private RequestParams getPath(Intent data) {
        // Content URIs with an authority are resolved through the media store's data column, and
        // other URIs use their path directly. The result is compressed into path and attached
        // under the currentTimeMillis field; null is returned when no file was attached.
        RequestParams params = null;
        RequestParams _params = new RequestParams();
        if (data != null) {
            Uri uri = data.getData();
            if (!TextUtils.isEmpty(uri.getAuthority())) {
                // 查询选择图片
                Cursor cursor = getContentResolver().query(
                        uri,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                // 返回 没找到选择图片
                if (null == cursor) {
                    Toast.makeText(this, "请选择本地文件夹里的图片", Toast.LENGTH_SHORT).show();
                } else {
                    // 光标移动至开头 获取图片路径
                    cursor.moveToFirst();
                    String fpath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    file = PictureUtils.compressFile(fpath, path);
                    cursor.close();
                    try {
                        _params.put("currentTimeMillis", file);
                        params = _params;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }else{
                file = PictureUtils.compressFile(uri.getPath(), path);
                try {
                    _params.put("currentTimeMillis", file);
                    params = _params;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(this, "请选择本地文件夹里的图片", Toast.LENGTH_SHORT).show();
        }
        return params;
    }


}
