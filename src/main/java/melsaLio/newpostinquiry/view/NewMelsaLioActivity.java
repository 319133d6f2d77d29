/*
 * Manages the publish-inquiry screen for a vehicle: it shows the chosen vehicle (by VIN, by photos
 * or picked by hand), the draft parts list kept in ACache under "NEW_INQUIRY_LIST", and three
 * invoice-type buttons. Changing the invoice type when some part already holds quotations runs a
 * chain of calls: batch re-quote, merge prices into the draft list, delete the recorded cart
 * items, re-add them with the new invoice type, and store the returned cart IDs. Each step runs
 * only from the previous step's success callback. On an early failure the chain goes back to the
 * refresh-and-select step. Submitting builds a form map from the vehicle and the parts and posts
 * it, retrying once by GET when the server answers with code 30100. Leaving the screen shows
 * confirmation dialogs that clear the cached draft list.
 */
package melsaLio.newpostinquiry.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import baseclass.ActionBarActivity;

import landetra.invoice.InvoiceContact;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dorvorix.app.R;
import com.dorvorix.c_network.ApiException;
import com.dorvorix.c_network.HttpComponent;
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.utils.UrlUtil;
import com.tencent.bugly.crashreport.CrashReport;

import common.component.network.QpHttpProgressSubscriber;

import configs.CompanyApi;

import customview.popuptools.PopupTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import main.view.MainActivity;

import model.InsurancePolicyDTO;

import network.QpApiService;
import network.QpServiceManager;

import okhttp3.Call;

import org.json.JSONObject;

import melsaLio.newpostinquiry.adapter.PartsListsAdapter;
import melsaLio.newpostinquiry.bean.AddToCartsStr;
import melsaLio.newpostinquiry.bean.PartsIdInFo;
import melsaLio.newpostinquiry.bean.PartsInfoVOs;
import melsaLio.newpostinquiry.bean.PublishInquiryRDO;
import melsaLio.newpostinquiry.bean.QuoteResult;
import melsaLio.newpostinquiry.bean.QuoteResultVo;
import melsaLio.newpostinquiry.bean.SaveCarTypeList;
import melsaLio.newpostinquiry.bean.SaveParts;
import melsaLio.newpostinquiry.bean.SecQuoteRequest;
import melsaLio.newpostinquiry.bean.SecQuoteRequestList;
import melsaLio.newpostinquiry.bean.StockId;
import melsaLio.newpostinquiry.bean.StockIdData;
import melsaLio.newpostinquiry.bean.UpBrandAndPhoto;
import melsaLio.newpostinquiry.bean.UpinquiryDetail;
import melsaLio.newpostinquiry.bean.QuoteDetailDTO;
import melsaLio.newpostinquiry.choose_vechile_type.Constant;
import melsaLio.newpostinquiry.choose_vechile_type.InquiryEntryV2Activity;

import io.reactivex.Observable;

import selviRa.networkframe.OkClientUtils;

import utilities.ACache;
import utilities.DataConvertor;
import utilities.ImageLoadHelper;
import utilities.Tools;

import views.PanListView;
import views.TipsDialog;

/**
 * Acts as the list adapter's callback for deleting or editing a row, and as the invoice
 * presenter's view, which reports which invoice types may be chosen.
 */
public class NewMelsaLioActivity extends ActionBarActivity implements PartsListsAdapter.OnPositionListener, InvoiceContact.View {
    private InvoiceContact.Presenter mInvoicePresenter;
    private TextView mVinCode, mCartypename;
    // 三个类型无票、普票、增票
    private Button tvWithoutbill, tvCommonbill, tvValuebill;
    // 设置listview
    private PanListView mPanlistView;
    /**
     * Invoice type the buttons show right now; changeButtonState keeps it in step with
     * saveCarTypeList. chooseBill below holds the type last tapped, which may still be waiting on
     * the re-quote chain.
     */
    private int invoiceType;
    private LinearLayout mVincodebasely;
    private LinearLayout mPhotoBase;
    private LinearLayout mPhotoLayout;
    ImageView mNamePhoto;
    ImageView mTopPhoto;
    ImageView mTailPhoto;
    private UpBrandAndPhoto UpBrandAndPhoto;
    private String mVehiclebrand;
    // ListView数据来源
    private ArrayList<SaveParts> savePartsList;
    private PartsListsAdapter mPartsListsAdapter;
    private SaveCarTypeList saveCarTypeList;
    private ACache mAcache;
    private InsurancePolicyDTO mInsurancePolicyDTO;
    private String URL;
    private String carVin;
    /**
     * Invoice type picked by the last button tap. It starts at the int default 0 until a button is
     * tapped. setInvoiceInfor applies it to the buttons only after the re-quote chain ends, or at
     * once when no re-quote is needed.
     */
    private int chooseBill;
    /**
     * Set only when the form is built; commitMessage subtracts mFirstTime from it to report how
     * long publishing took.
     */
    private long mPublishTime;
    private int mCarTypeId;
    private String isVinSearch;
    /**
     * Time the screen was entered, set in initView and later used for "publishUsedTime".
     */
    private long mFirstTime;
    /**
     * Cart entries read from the "PARTS_TO_SHOPCART" cache key by deleteCartsId. addParts2Cart and
     * savePartIdinCart2File later reuse the same list, so those two must run after it.
     */
    ArrayList<PartsIdInFo> partsIdList;
    private int positionId;
    private QpApiService qpApiService;

    @Override
    protected int getResLayout() {
        return R.layout.activity_postinquirys;
    }

    @Override
    protected boolean showTitleBar() {
        return true;
    }

    @Override
    protected String setTitleMiddleText() {
        return "发布询价";
    }

    @Override
    protected String setTitleRightText() {
        return null;
    }

    @Override
    protected void goBack() {
        go2ShoppingMarket();
    }

    @Override
    protected void finishThis() {

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters: the views must be looked up before initData writes into them, and initData
     * must load saveCarTypeList before the presenter's invoice control callback can touch the
     * buttons.
     */
    @Override
    protected void init() {
        // The API service is created once and reused by both the POST and the GET publish
        // requests.
        initVars();
        initView();
        initPhotoLayout();
        //获取数据
        initData();

        mInvoicePresenter = new InvoiceContact.Presenter(this, this, this);
        mInvoicePresenter.getInvoiceTypeControl();
    }

    private void initVars() {
        qpApiService = new QpServiceManager().getApiService();
    }

    //初始化控件
    protected void initView() {
        // 记录进入页面的时间
        mFirstTime = System.currentTimeMillis();
        // 列表
        mPanlistView = (PanListView) findViewById(R.id.melsalio_listView);
        mCartypename = (TextView) findViewById(R.id.melsalio_cartypename);
        mVinCode = (TextView) findViewById(R.id.melsalio_vincode);
        // 无票，普票，增票
        tvWithoutbill = (Button) findViewById(R.id.melsalio_withoutbill);
        tvCommonbill = (Button) findViewById(R.id.melsalio_commonbill);
        tvValuebill = (Button) findViewById(R.id.melsalio_valuebill);
        // VIN码
        mVincodebasely = (LinearLayout) findViewById(R.id.melsalio_vincodebasely);

        // All three invoice buttons and the four action views send clicks to onClick below,
        // through the base activity's listener.
        tvWithoutbill.setOnClickListener(this);
        tvCommonbill.setOnClickListener(this);
        tvValuebill.setOnClickListener(this);

        findViewById(R.id.melsalio_commitseach).setOnClickListener(this);
        findViewById(R.id.melsalio_rechoose).setOnClickListener(this);
        findViewById(R.id.melsalio_addparts).setOnClickListener(this);
        findViewById(R.id.melsalio_toshopcart).setOnClickListener(this);
    }

    //填入三个图片
    private void initPhotoLayout() {
        // The photo block stays hidden at first; initData shows it only for vehicles chosen by
        // uploaded photos.
        mPhotoBase = (LinearLayout) findViewById(R.id.itam_inputphotobase);
        //铭牌照片
        mNamePhoto = (ImageView) findViewById(R.id.itam_inputphotominpai);
        //车头照片
        mTopPhoto = (ImageView) findViewById(R.id.itam_inputphototop);
        //车尾照片
        mTailPhoto = (ImageView) findViewById(R.id.itam_inputphototail);
        // Hidden by default so that VIN and hand-picked vehicles never show empty image slots.
        mPhotoBase.setVisibility(View.GONE);
    }

    /**
     * 实现对象的传参和数据传送
     */
    private void initData() {
        //1.车型信息
        saveCarTypeList = (SaveCarTypeList) getIntent().getSerializableExtra("VIN_CAR_TYPE");
        //2.保险信息
        mInsurancePolicyDTO = (InsurancePolicyDTO) getIntent().getSerializableExtra("insurance_policy_dto");
        //判断是 vin，手选还是车牌
        int chooseType = saveCarTypeList.getChooseCarTypeWay();
        // saveCarTypeList comes from the "VIN_CAR_TYPE" intent extra and is read without a null
        // check, so every caller must pass it. The sales name is shown for every way of choosing a
        // vehicle.
        mCartypename.setText(saveCarTypeList.getSalesName());
        // Only the VIN and photo ways change the layout; a hand-picked vehicle shows just the
        // sales name.
        if (chooseType == Constant.INQUIRY_TYPE.CHOOSE_CAR_TYPE_BY_VIN) {
            mVincodebasely.setVisibility(View.VISIBLE);
            mVinCode.setText("VIN码：" + saveCarTypeList.getVinCode());
            mVinCode.setVisibility(View.VISIBLE);
        } else if (chooseType == Constant.INQUIRY_TYPE.CHOOSE_CAR_TYPE_UP_LOAD_IMAGE) {
            ImageLoadHelper.displayImage2Url(saveCarTypeList.getCarNameplatePicUrl(), mNamePhoto);
            ImageLoadHelper.displayImage2Url(saveCarTypeList.getCarSternPicUrl(), mTailPhoto);
            ImageLoadHelper.displayImage2Url(saveCarTypeList.getCarHeadPicUrl(), mTopPhoto);
            mPhotoBase.setVisibility(View.VISIBLE);
        }
        //初始化按钮响应状态；
        setInvoiceInformation();
        //设置列表进入
        setDisplayListViewDate();
    }

    /**
     * Selects the button that matches the invoice type saved on the vehicle. For a value other
     * than the three constants nothing is selected, and invoiceType keeps that value.
     */
    private void setInvoiceInformation() {
        //获取保存在车型列表的发票信息
        invoiceType = saveCarTypeList.getInvoiceType();
        if (invoiceType == Constant.TYPE_INVOICE_NO_NEED) {
            changeButtonState(true, false, false);
        } else if (invoiceType == Constant.TYPE_INVOICE_COMMON) {
            changeButtonState(false, true, false);
        } else if (invoiceType == Constant.TYPE_INVOICE_SPECIAL) {
            changeButtonState(false, false, true);
        }
    }

    /**
     * Same mapping as setInvoiceInformation but driven by chooseBill. Because changeButtonState
     * also writes the value back into saveCarTypeList, this is the point where a tapped choice
     * becomes the saved one.
     */
    private void setInvoiceInfor() {
        if (chooseBill == Constant.TYPE_INVOICE_NO_NEED) {
            changeButtonState(true, false, false);
        } else if (chooseBill == Constant.TYPE_INVOICE_COMMON) {
            changeButtonState(false, true, false);
        } else if (chooseBill == Constant.TYPE_INVOICE_SPECIAL) {
            changeButtonState(false, false, true);
        }
    }

    /**
     * Reloads the draft parts list from the cache each time, so any list change made elsewhere
     * must be put into "NEW_INQUIRY_LIST" first. The adapter is built once, with the invoice type
     * of the first call; later calls clear it and refill it with the fresh list.
     */
    private void setDisplayListViewDate() {
        mAcache = ACache.get(NewMelsaLioActivity.this);
        savePartsList = (ArrayList<SaveParts>) mAcache.getAsObject("NEW_INQUIRY_LIST");
        if (mPartsListsAdapter == null) {
            mPartsListsAdapter = new PartsListsAdapter(this, NewMelsaLioActivity.this, mAcache, this, saveCarTypeList, String.valueOf(invoiceType));
        } else {
            mPartsListsAdapter.clear();
        }
        mPartsListsAdapter.addList(savePartsList);
        mPanlistView.setAdapter(mPartsListsAdapter);
        mPartsListsAdapter.notifyDataSetChanged();
        // Closing the loading popup here lets each ending of the re-quote chain clear the spinner
        // just by calling this method.
        PopupTools.dissMissLoading();
    }

    /**
     * Invoice buttons do not switch their selection directly: they store chooseBill and pass
     * control to changeSecondsResults, which decides whether a re-quote must run first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.melsalio_rechoose:
                go2ChooseVehicleTypeActivity();
                break;
            case R.id.melsalio_addparts:
                go2SearchAndAddPartsActivity();
                break;
            case R.id.melsalio_commitseach:
                popupHint("确定提交询价单？");
                break;
            case R.id.melsalio_toshopcart:
                // Confirming leaves the unpublished draft behind: the cached list is removed, and
                // MainActivity is opened with a "tocart" extra before this screen finishes.
                new TipsDialog(this, "温馨提示", "当前询价内容未发布，坚持去购物车？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAcache.remove("NEW_INQUIRY_LIST");
                        Intent intent = new Intent();
                        intent.putExtra("tocart", "tocart");
                        intent.setClass(NewMelsaLioActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }).show();
                break;
            case R.id.melsalio_withoutbill:
                chooseBill = Constant.TYPE_INVOICE_NO_NEED;
                changeSecondsResults();
                break;
            case R.id.melsalio_commonbill:
                chooseBill = Constant.TYPE_INVOICE_COMMON;
                changeSecondsResults();
                break;
            case R.id.melsalio_valuebill:
                chooseBill = Constant.TYPE_INVOICE_SPECIAL;
                changeSecondsResults();
                break;
        }
    }

    /**
     * Returns true only when the given list is empty, for example size 0 gives true and size 3
     * gives false.
     */
    private boolean showTips(ArrayList<SaveParts> savePartsList) {
        if (!(savePartsList.size() > 0)) {
            return true;
        }
        return false;
    }

    /**
     * Re-quotes only when the vehicle has a VIN and at least one part already holds quotation
     * data; otherwise the new invoice type is applied at once through setInvoiceInfor. For
     * example, with parts [A without quotes, B with 2 quotes], isCountup becomes true.
     */
    private void changeSecondsResults() {
        //判断是否有二次查询;
        boolean isCountup = false;
        int i = 0;
        for (i = 0; i < savePartsList.size(); i++) {
            if (savePartsList.get(i).getQuotationdata() != null) {
                if (savePartsList.get(i).getQuotationdata().size() > 0) {
                    isCountup = true;
                }
            }
        }
        // savePartsList must already have been loaded by setDisplayListViewDate, because both
        // loops here read it.
        if ((saveCarTypeList.getVinCode() != null) && (isCountup)) {
            PopupTools.Loading(this, this, "正在加载...");
            SecQuoteRequest secQuoteRequestdata = new SecQuoteRequest();

            // The request carries the newly tapped type, not invoiceType, because the server must
            // price the parts under the new invoice type.
            secQuoteRequestdata.setInvoiceType(String.valueOf(chooseBill));

            ArrayList<SecQuoteRequestList> secQuoteRequestList = new ArrayList<>();
            for (i = 0; i < savePartsList.size(); i++) {
                if (savePartsList.get(i).getSupplierStockIds() != null) {
                    if (savePartsList.get(i).getSupplierStockIds().size() > 0) {
                        SecQuoteRequestList secQuoteRequest = new SecQuoteRequestList();
                        secQuoteRequest.setCarTypeId(String.valueOf(saveCarTypeList.getCarTypeId()));
                        // The list index is sent as the part identity. AssemblyDataInSavePartsList
                        // parses the returned map keys back into indices, so the order of the list
                        // must not change while the request is in flight.
                        secQuoteRequest.setPartsIdentity("" + i);
                        String partsName = savePartsList.get(i).getPartsName();
                        // For a name such as "x/y" only the text after the first slash is sent. A
                        // name with no slash is sent whole. A part with a null name would throw
                        // here, and only parts with stock IDs are included.
                        String[] names = partsName.split("/");
                        if (names.length > 1) {
                            secQuoteRequest.setPartsName(names[1]);
                        } else {
                            secQuoteRequest.setPartsName(partsName);
                        }
                        secQuoteRequest.setSupplierStockIds(savePartsList.get(i).getSupplierStockIds());
                        secQuoteRequestList.add(secQuoteRequest);
                    }
                }
            }

            secQuoteRequestdata.setSecQuoteRequestList(secQuoteRequestList);

            // The whole request is sent as one Gson JSON string field plus the web host name, with
            // the cached user cookie attached.
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            Gson paresBatchSecQuoteRequest = new Gson();
            params.put("batchSecQuoteJsonStr", paresBatchSecQuoteRequest.toJson(secQuoteRequestdata));
            params.put("hostName", getHostName());
            //携带cookie请求
            OkClientUtils.getOkHttpClientCookie(CompanyApi.BATH_SEC_QUOTE(), params, mAcache.getAsString("USER_COOKIE"), new OkClientUtils.OnOkCallBack() {
                @Override
                public void Ok(JSONObject json) {
                    //0成功
                    if (json.optInt("state") == 0) {
                        // On state 0 the body is parsed again with Gson into QuoteResultVo. Its
                        // data then drives the rest of the chain, so the loading popup stays open.
                        Gson gsonQuoteResult = new Gson();
                        QuoteResultVo quoteResultVo = gsonQuoteResult.fromJson(json.toString(), QuoteResultVo.class);
                        QuoteResult quoteResult = quoteResultVo.getData();
                        AssemblyDataInSavePartsList(quoteResult);
                    } else {
                        // On a non-zero state the new invoice type is still applied, even though
                        // no new prices were merged.
                        PopupTools.dissMissLoading();
                        setInvoiceInfor();
                    }
                }

                @Override
                public void No(Call call, Exception e) {
                    // On a transport failure the selection is left as it was and only an error
                    // hint is shown.
                    PopupTools.dissMissLoading();
                    PopupTools.HintDialog(NewMelsaLioActivity.this, NewMelsaLioActivity.this, "抱歉出错了");
                }
            });
        } else {
            setInvoiceInfor();
        }
    }

    /**
     * Picks the web host name that is sent to the server: the first value by default, replaced
     * when CompanyApi.HOST equals one of the two test API hosts checked below.
     */
    private String getHostName() {
        String hostName = "http://m.example";
        if (CompanyApi.HOST.equals("https://test.mobileapi.example/mobileapi/")) {
            hostName= "http://test.m.example";
        }
        if (CompanyApi.HOST.equals("https://test2.mobileapi.example/mobileapi/")) {
            hostName="http://test2.m.example";
        }
        return hostName;
    }

    //配件报价的情况
    private void AssemblyDataInSavePartsList(QuoteResult quoteResult) {
        //获取quoteResult，进行解析
        Map<String, List<QuoteDetailDTO>> quoteMap = quoteResult.getQuoteMap();
        // Each quoteMap key is a list index taken from partsIdentity. Integer.valueOf throws on a
        // key that is not a decimal number, and a key past the end of the list throws from get.
        Set<Map.Entry<String, List<QuoteDetailDTO>>> entries = quoteMap.entrySet();
        // This starting value is overwritten by the first map entry before it is used.
        int key = 11;
        for (Iterator<Map.Entry<String, List<QuoteDetailDTO>>> iterator = entries.iterator(); iterator.hasNext(); ) {
            Map.Entry<String, List<QuoteDetailDTO>> next = iterator.next();
            key = Integer.valueOf(next.getKey());
            ArrayList<QuoteDetailDTO> QuoteDetailDTOList = (ArrayList<QuoteDetailDTO>) next.getValue();

            //key:折扣的StockId，value:折扣后的价格；若存在，则设置为优惠价
            Map<String, Double> promotionMap = quoteResult.getPromotionMap();
            //=========折扣解析=========
            Set<Map.Entry<String, Double>> promotionMapentrie = promotionMap.entrySet();
            // Applies discounts: a promotion entry whose key equals a quote's stockId sets that
            // quote's favourable price. For example, promotionMap {"S1": 88.0} with quotes [a, b]
            // where b's stockId is "S1" sets b's favourable price to 88.0 and leaves a alone.
            for (Iterator<Map.Entry<String, Double>> promotionMapiterator = promotionMapentrie.iterator(); promotionMapiterator.hasNext(); ) {
                Map.Entry<String, Double> promotionMapnext = promotionMapiterator.next();
                String promotionMapkey = promotionMapnext.getKey();
                for (int i = 0; i < QuoteDetailDTOList.size(); i++) {
                    if (promotionMapkey.equals(QuoteDetailDTOList.get(i).getStockId())) {
                        QuoteDetailDTOList.get(i).setFavourablePrice(promotionMapnext.getValue());
                    }
                }
            }
            // Swaps in the updated part at its own index: add(key, p) shifts the old element to
            // key + 1, and remove(key + 1) drops it. The list size stays the same, so the index
            // keys of later entries still hold.
            SaveParts saveParts = savePartsList.get(key);
            saveParts.setQuotationdata(QuoteDetailDTOList);
            savePartsList.add(key, saveParts);
            savePartsList.remove(key + 1);
        }
        Logger.d("");
        // The merged list is cached before the cart steps run, because setDisplayListViewDate
        // reloads the list from this key at the end of the chain.
        mAcache.put("NEW_INQUIRY_LIST", (Serializable) savePartsList);
        //删除购物车中已有的配件，再重新加入
        deleteCartsId();
    }

    //==========Cart
    private void deleteCartsId() {
        // Builds a comma-joined list of the cart IDs recorded for earlier cart additions. For
        // example, stored cart IDs 5 and 9 give "5,9". With nothing cached the string stays empty
        // and partsIdList is not assigned here.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String Idlist = "";
        if (mAcache.getAsObject("PARTS_TO_SHOPCART") != null) {
            partsIdList = (ArrayList<PartsIdInFo>) mAcache.getAsObject("PARTS_TO_SHOPCART");
            for (int i = 0; i < partsIdList.size(); i++) {
                if (Idlist.length() > 0) {
                    Idlist = Idlist + ",";
                }
                Idlist = Idlist + partsIdList.get(i).getPartIdinCart();
            }
        }
        // The joined IDs go through Tools.removeSpaces before they are sent as "cartIds".
        params.put("cartIds", Tools.removeSpaces(Idlist));
        OkClientUtils.getOkHttpClientCookie(CompanyApi.DELETE_CARTS(), params, mAcache.getAsString("USER_COOKIE"), new OkClientUtils.OnOkCallBack() {
            @Override
            public void Ok(JSONObject json) {
                // Only a successful delete moves on to re-adding the parts. Both failure paths end
                // the chain at once by reloading the list and applying chooseBill.
                if (json.optInt("state") == 0) {
                    addParts2Cart();
                } else {
                    PopupTools.dissMissLoading();
                    setDisplayListViewDate();
                    setInvoiceInfor();
                }
            }

            @Override
            public void No(Call call, Exception e) {
                PopupTools.dissMissLoading();
                setDisplayListViewDate();
                setInvoiceInfor();
            }
        });
    }

    /**
     * Re-adds every recorded cart entry under the new invoice type, using partsIdList as filled by
     * deleteCartsId. Each entry's stock ID is sent as both the supplier stock ID and the part
     * identity.
     */
    private void addParts2Cart() {
        final AddToCartsStr addToCartsStr = new AddToCartsStr();
        addToCartsStr.setCarTypeId(String.valueOf(saveCarTypeList.getCarTypeId()));
        addToCartsStr.setBizType(7);
        // The invoice type is the newly chosen one, because saveCarTypeList is updated only when
        // setInvoiceInfor runs.
        addToCartsStr.setInvoiceType(String.valueOf(chooseBill));
        addToCartsStr.setVinCode(saveCarTypeList.getVinCode());

        ArrayList<PartsInfoVOs> partsInfoVOses = new ArrayList<>();
        // The stock ID becomes the part identity so that savePartIdinCart2File can match the
        // returned model keys against the stock IDs again.
        for (int i = 0; i < partsIdList.size(); i++) {
            PartsInfoVOs partsInfo = new PartsInfoVOs();
            partsInfo.setSupplierStockId(String.valueOf(partsIdList.get(i).getStockId()));
            partsInfo.setPartsIdentity(String.valueOf(partsIdList.get(i).getStockId()));
            partsInfoVOses.add(partsInfo);
        }
        addToCartsStr.setPartsInfoVOs(partsInfoVOses);

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        Gson gson = new Gson();
        // Sent as one Gson JSON field along with the web host name, as in the re-quote request.
        params.put("add2CartsStr", gson.toJson(addToCartsStr));
        params.put("hostName", getHostName());
        OkClientUtils.getOkHttpClientCookie(CompanyApi.ADD_TO_CARTS(), params, mAcache.getAsString("USER_COOKIE"), new OkClientUtils.OnOkCallBack() {
            @Override
            public void Ok(JSONObject json) {
                // On success the response is parsed into StockIdData to get the new cart IDs.
                // Otherwise the chain ends with a refresh and the new invoice type applied.
                if (json.optInt("state") == 0) {
                    Gson stockIdgson = new Gson();
                    StockIdData stockIdData = stockIdgson.fromJson(json.toString(), StockIdData.class);
                    savePartIdinCart2File(stockIdData);
                } else {
                    PopupTools.dissMissLoading();
                    setDisplayListViewDate();
                    setInvoiceInfor();
                }
            }

            @Override
            public void No(Call call, Exception e) {
                PopupTools.dissMissLoading();
                setDisplayListViewDate();
                setInvoiceInfor();
            }
        });
    }

    /**
     * The model map links stock IDs, as strings, to cart IDs. For example, {"301": 77} sets
     * partIdinCart to 77 on each entry whose stockId is 301. Entries that have no match keep their
     * old cart ID.
     */
    private void savePartIdinCart2File(StockIdData stockIdData) {
        StockId stockId = stockIdData.getData();
        Map<String, Integer> modelMap = stockId.getModel();
        //解析
        Set<Map.Entry<String, Integer>> modelMapEntrie = modelMap.entrySet();
        for (Iterator<Map.Entry<String, Integer>> modelMapiterator = modelMapEntrie.iterator(); modelMapiterator.hasNext(); ) {
            Map.Entry<String, Integer> modelMapnext = modelMapiterator.next();
            for (int i = 0; i < partsIdList.size(); i++) {
                if (modelMapnext.getKey().equals(String.valueOf(partsIdList.get(i).getStockId()))) {
                    partsIdList.get(i).setPartIdinCart(modelMapnext.getValue());
                }
            }
        }
        // Stores the updated cart IDs so that the next invoice change deletes the correct cart
        // items. After that the list is refreshed and the new type applied, which ends the chain.
        mAcache.put("PARTS_TO_SHOPCART", (Serializable) partsIdList);
        setDisplayListViewDate();
        setInvoiceInfor();
    }


    //改变发票选中状态
    private void changeButtonState(boolean withoutbill, boolean commonbill, boolean valuebill) {
        // Sets the three selection states, then derives invoiceType from the flags. If neither of
        // the first two flags is true, the special type is chosen by default.
        tvWithoutbill.setSelected(withoutbill);
        tvCommonbill.setSelected(commonbill);
        tvValuebill.setSelected(valuebill);
        if (withoutbill) {
            invoiceType = Constant.TYPE_INVOICE_NO_NEED;
        } else {
            if (commonbill) {
                invoiceType = Constant.TYPE_INVOICE_COMMON;
            } else {
                invoiceType = Constant.TYPE_INVOICE_SPECIAL;
            }
        }
        //保存到车型列表的发票信息
        saveCarTypeList.setInvoiceType(invoiceType);
    }

    /**
     * Stops with a hint when there are no parts; otherwise builds the form and posts it.
     */
    private void commitInquiry() {
        if (savePartsList.size() > 0) {
            uploadInquiry();
        } else {
            PopupTools.HintDialog(NewMelsaLioActivity.this, NewMelsaLioActivity.this, "请添加配件");
        }
    }

    /**
     * The inquiry is sent only after the user confirms in the dialog.
     */
    private void popupHint(String s) {
        new TipsDialog(this, "温馨提示", s, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitInquiry();
            }
        }).show();
    }

    /**
     * 重新选择车型
     */
    private void go2ChooseVehicleTypeActivity() {
        // On confirm the cached draft list is dropped before InquiryEntryV2Activity opens, so that
        // a vehicle chosen next starts with an empty list.
        new TipsDialog(this, "温馨提示", "重新选择车型,询价列表将被清除！", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAcache.remove("NEW_INQUIRY_LIST");
                Intent intent = new Intent(NewMelsaLioActivity.this, InquiryEntryV2Activity.class);
                startActivity(intent);
                finish();
            }
        }).show();
    }

    /**
     * 返回商城
     */
    private void go2ShoppingMarket() {
        // The title-bar back action uses this dialog; confirming clears the cached draft list and
        // finishes without opening another screen.
        new TipsDialog(this, "确定返回商城的首页？", "询价列表将被清除！", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAcache.remove("NEW_INQUIRY_LIST");
                finish();
            }
        }).show();
    }

    /**
     * 新增配件
     */
    private void go2SearchAndAddPartsActivity() {
        // The add-parts screen gets the same insurance and vehicle extras this screen was given.
        // This screen finishes, so coming back depends on that screen starting it again.
        Intent intent = new Intent(this, SearchAndAddPartsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("insurance_policy_dto", mInsurancePolicyDTO);
        bundle.putSerializable("VIN_CAR_TYPE", saveCarTypeList);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Builds the publish form for one of three vehicle-choice ways; each branch sets vehicle
     * fields and "inquiryDetailDTOs". The hand-picked branch returns early, so its form has no
     * "source" or "publishUsedTime". An unknown way gets only the common fields. The LinkedHashMap
     * keeps the fields in insertion order, which the padded query string later keeps as well.
     */
    private LinkedHashMap<String, String> commitMessage() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Uses invoiceType, the applied selection, rather than chooseBill.
        params.put("invoiceType", String.valueOf(invoiceType));
        params.put("contacts", mAcache.getAsString("USER_NAME"));
        params.put("phone", mAcache.getAsString("USER_PHONE"));
        Gson insuranceGson = new Gson();
        params.put("insurancePolicyDTO", insuranceGson.toJson(mInsurancePolicyDTO));
        //1.车牌；
        if (saveCarTypeList.getChooseCarTypeWay() == Constant.INQUIRY_TYPE.CHOOSE_CAR_TYPE_UP_LOAD_IMAGE) {
            /*
            1.检索
			*/
            params.put("autoAuditFlag", "0");
            // The photo-chosen vehicle has no search data, so these fields are sent as "0"; the
            // vehicle is described only by its sales name and photo URLs.
            params.put("provinceId", "0");
            params.put("vinCode", "0");
            params.put("carTypeId", "0");
            /*
            2.carinfo
			*/
            params.put("carTypeDTO", "{\"brandName\":\"" + saveCarTypeList.getSalesName() + "\"}");
            // Built by hand as a JSON string. The sales name stands in for the brand, and the id
            // field is empty.
            params.put("inquiryCarTypeInfoDTO", "{\"btrBrand\":\"" +
                    saveCarTypeList.getSalesName() +
                    "\",\"carHeadPic\":\"" + saveCarTypeList.getCarHeadPicUrl() +
                    "\",\"carTrailPic\":\"" + saveCarTypeList.getCarSternPicUrl() +
                    "\",\"nameplatePic\":\"" + saveCarTypeList.getCarNameplatePicUrl() + "\",\"id\":\"\"}");
            /*
            3.InquiryDetailDTOs
			*/
            ArrayList<UpinquiryDetail> upinquiryDetails = new ArrayList<>();
            // For each part only the text before the first slash is kept as the name; for example,
            // "x/y" gives "x". This is the opposite segment from the one the re-quote request
            // sends.
            for (int i = 0; i < savePartsList.size(); i++) {
                UpinquiryDetail upinquiry = new UpinquiryDetail();
                String[] partsnames = savePartsList.get(i).getPartsName().split("/");
                upinquiry.setPartsName(partsnames[0]);
                upinquiry.setPartCode(savePartsList.get(i).getPartCode());
                upinquiry.setRemark(savePartsList.get(i).getRemark());
                upinquiry.setAutoAuditFlag(savePartsList.get(i).getAutoAuditFlag());
                upinquiry.setInquiryDetailPartsAttrValueDTOs(savePartsList.get(i).getInquiryDetailPartsAttrValueDTOs());
                upinquiry.setPictures(savePartsList.get(i).getPictures());
                upinquiry.setSupplierStockIds(savePartsList.get(i).getSupplierStockIds());
                upinquiryDetails.add(upinquiry);
            }
            Gson inquiryDetailDTOsgson = new Gson();
            params.put("inquiryDetailDTOs", inquiryDetailDTOsgson.toJson(upinquiryDetails));
        }
        /**
         * VIN码
         */
        else if (saveCarTypeList.getChooseCarTypeWay() == Constant.INQUIRY_TYPE.CHOOSE_CAR_TYPE_BY_VIN) {
        	/*
			1.检索
			*/
            String autoAuditFlag = "0";
            // The last part with a non-empty auto-audit flag sets the flag for the whole inquiry;
            // if no part has one, it stays "0".
            for (int i = 0; i < savePartsList.size(); i++) {
                if (savePartsList.get(i).getAutoAuditFlag() != null) {
                    if (!savePartsList.get(i).getAutoAuditFlag().equals("")) {
                        autoAuditFlag = savePartsList.get(i).getAutoAuditFlag();
                    }
                }
            }
            params.put("autoAuditFlag", autoAuditFlag);
            // In the same way, the last part whose audit supplier has a non-zero business province
            // sets provinceId; otherwise it stays "0".
            String provinceId = "0";
            for (int i = 0; i < savePartsList.size(); i++) {
                if (savePartsList.get(i).getAuditSupplierModel() != null) {
                    if (savePartsList.get(i).getAuditSupplierModel().getBusinessProvinceId() != 0) {
                        provinceId = String.valueOf(savePartsList.get(i).getAuditSupplierModel().getBusinessProvinceId());
                    }
                }
            }
            params.put("provinceId", provinceId);
            // The VIN and car type ID come from the vehicle record, not from the parts.
            params.put("vinCode", saveCarTypeList.getVinCode());
            params.put("carTypeId", String.valueOf(saveCarTypeList.getCarTypeId()));
			/*
			2.carinfo
			*/
            params.put("carTypeDTO", "{\"carTypeId\":\"" +
                    saveCarTypeList.getCarTypeId() +
                    "\",\"brandName\":\"" + saveCarTypeList.getBrandName() +
                    "\",\"carSystem\":\"" + saveCarTypeList.getCarSystem() +
                    "\",\"carSystemId\":\"" + saveCarTypeList.getCarSystemId() +
                    "\",\"subBrandName\":\"" + saveCarTypeList.getSubBrandName() + "\"}");
			/*
			InquiryDetailDTOs
			*/
            ArrayList<UpinquiryDetail> upinquiryDetails = new ArrayList<>();
            for (int i = 0; i < savePartsList.size(); i++) {
                UpinquiryDetail upinquiry = new UpinquiryDetail();
                String[] partsnames = savePartsList.get(i).getPartsName().split("/");
                upinquiry.setPartsName(partsnames[0]);
                upinquiry.setPartCode(savePartsList.get(i).getPartCode());
                upinquiry.setRemark(savePartsList.get(i).getRemark());
                upinquiry.setAutoAuditFlag(savePartsList.get(i).getAutoAuditFlag());
                upinquiry.setInquiryDetailPartsAttrValueDTOs(savePartsList.get(i).getInquiryDetailPartsAttrValueDTOs());
                upinquiry.setPictures(savePartsList.get(i).getPictures());
                upinquiry.setSupplierStockIds(savePartsList.get(i).getSupplierStockIds());
                upinquiryDetails.add(upinquiry);
            }
            Gson inquiryDetailDTOsgson = new Gson();
            params.put("inquiryDetailDTOs", inquiryDetailDTOsgson.toJson(upinquiryDetails));
        }
        /**
         * 手选
         */
        else if (saveCarTypeList.getChooseCarTypeWay() == Constant.INQUIRY_TYPE.CHOOSE_CAR_TYPE_EXACTLY) {
        	/*
			1.检索
			*/
            params.put("autoAuditFlag", "0");
            // A hand-picked vehicle has no VIN and no search data, so these fields are sent as
            // empty or "0" values, with the real car type ID.
            params.put("provinceId", "0");
            params.put("vinCode", "");
            params.put("carTypeId", String.valueOf(saveCarTypeList.getCarTypeId()));
			/*
			2.carinfo
			*/
            params.put("carTypeDTO", "{\"carTypeId\":\"" +
                    saveCarTypeList.getCarTypeId() +
                    "\",\"brandName\":\"" + saveCarTypeList.getBrandName() +
                    "\",\"carSystem\":\"" + saveCarTypeList.getCarSystem() +
                    "\",\"carSystemId\":\"" + saveCarTypeList.getCarSystemId() +
                    "\",\"subBrandName\":\"" + saveCarTypeList.getSubBrandName() + "\"}");
			/*
			3.配件
			*/
            ArrayList<UpinquiryDetail> upinquiryDetails = new ArrayList<>();
            for (int i = 0; i < savePartsList.size(); i++) {
                UpinquiryDetail upinquiry = new UpinquiryDetail();
                String[] partsnames = savePartsList.get(i).getPartsName().split("/");
                upinquiry.setPartsName(partsnames[0]);
                upinquiry.setPartCode(savePartsList.get(i).getPartCode());
                upinquiry.setRemark(savePartsList.get(i).getRemark());
                upinquiry.setAutoAuditFlag(savePartsList.get(i).getAutoAuditFlag());
                upinquiry.setInquiryDetailPartsAttrValueDTOs(savePartsList.get(i).getInquiryDetailPartsAttrValueDTOs());
                upinquiry.setPictures(savePartsList.get(i).getPictures());
                upinquiry.setSupplierStockIds(savePartsList.get(i).getSupplierStockIds());
                upinquiryDetails.add(upinquiry);
            }
            Gson inquiryDetailDTOsgson = new Gson();
            params.put("inquiryDetailDTOs", inquiryDetailDTOsgson.toJson(upinquiryDetails));
            // Returning here skips the common fields below for hand-picked vehicles.
            return params;
        }

    	/*
		4.公用
		*/
        params.put("source", "1");
        // The publish time is taken when the form is built, not when the response arrives.
        mPublishTime = System.currentTimeMillis();
        // Whole seconds since the screen opened; for example, a 95,400 ms gap gives "95".
        params.put("publishUsedTime", String.valueOf((mPublishTime - mFirstTime) / 1000));
        // Overwrites the branch's vinCode whenever the vehicle has one, for example replacing the
        // photo branch's "0". A LinkedHashMap keeps an overwritten key in its first position.
        if (saveCarTypeList.getVinCode() != null) {
            params.put("vinCode", saveCarTypeList.getVinCode());
        }
        return params;

    }

    private void uploadInquiry() {

        // 请求体转换
        LinkedHashMap<String, String> params = commitMessage();

        mAcache.getAsString("USER_COOKIE");

        // Nothing is sent when the built query string is empty.
        String paramsStr = UrlUtil.buildGetQueryString("", params, true);
        if (!TextUtils.isEmpty(paramsStr)) {
            // Drops the first character of the built query string and wraps the rest between two
            // fixed padding parameters. This padded string is the body of the POST call.
            paramsStr = "hack=12345678901234567890123456789012345678901234567890&" + paramsStr.substring(1) + "&hack2=12345678901234567890123456789012345678901234567890";
            Logger.d(paramsStr);
            Observable<PublishInquiryRDO> observablePublishInquiry = qpApiService.publishInquiry(paramsStr);
            // Results go through QpHttpProgressSubscriber; on success the response is handed to
            // successTopostInquiry.
            HttpComponent.getInstance().toSubscribe(this, observablePublishInquiry, new QpHttpProgressSubscriber<PublishInquiryRDO>(this) {
                @Override
                protected void _onNext(PublishInquiryRDO publishInquiryRDO) {

                    successTopostInquiry(publishInquiryRDO);

                }

                @Override
                protected void _onError(String code, String message) {
                    // The error code is reported to the crash reporter as an ApiException. A
                    // converted value of 0 is sent as -1 instead.
                    int codeInt = DataConvertor.convertStringToInteger(code);
                    if (codeInt == 0) {
                        codeInt = -1;
                    }
                    CrashReport.postCatchedException(new ApiException(codeInt, message));
                    // 如果遇到30100这个错误，改用get方式再提交一次
                    if (code.equals("30100")) {
                        // The retry reuses the unpadded parameter map, so the GET request carries
                        // the fields directly.
                        requestPublishInquiryByGet(params);
                    } else {
                        super._onError(code, message);
                    }
                }
            });
        }
    }

    private void requestPublishInquiryByGet(LinkedHashMap<String, String> params) {

        Observable<PublishInquiryRDO> observablePublishInquiryByGet = qpApiService.publishInquiryByGet(params);
        // Has no error override, so a failure of the retry is handled only by the subscriber's
        // default handling.
        HttpComponent.getInstance().toSubscribe(this, observablePublishInquiryByGet, new QpHttpProgressSubscriber<PublishInquiryRDO>(this) {
            @Override
            protected void _onNext(PublishInquiryRDO publishInquiryRDO) {

                successTopostInquiry(publishInquiryRDO);

            }
        });
    }

    /**
     * Shared by the POST and the GET paths. On success it opens the finished screen with the order
     * ID and closes this one; otherwise it shows the server's error message.
     */
    private void successTopostInquiry(PublishInquiryRDO publishInquiryRDO) {
        PublishInquiryRDO.Publish publish = publishInquiryRDO.getData();
        if (publish.isSuccess()) {
            // The model is turned into a string, parsed as a double, then cut to an int; for
            // example, a model printed as "1234.0" gives orderid "1234".
            int orderid = (int) Double.parseDouble(String.valueOf(publish.getModel()));
            Intent intent = new Intent();
            intent.putExtra("orderid", String.valueOf(orderid));
            intent.setClass(NewMelsaLioActivity.this, NewFinishMelsaLioActivity.class);
            startActivity(intent);
            finish();
        } else {
            PopupTools.HintDialog(NewMelsaLioActivity.this, NewMelsaLioActivity.this, publish.getErrorMsg());
        }
    }


    // 网络
    @Override
    public void networkTone(boolean connect) {
        // Beyond the base handling, a lost connection shows a short toast and nothing else.
        super.networkTone(connect);
        if (!connect) {
            Toast.makeText(NewMelsaLioActivity.this, "当前网络比较差",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The hardware back button leads to the re-choose-vehicle dialog, while the title-bar back
     * uses the return-to-mall dialog.
     */
    @Override
    public void onBackPressed() {
        // 直接返回, 则进入选择车型页面. 如果点击"返回商城的首页"按钮, 则直接finish.
        go2ChooseVehicleTypeActivity();
    }

    /**
     * Removes the row from the in-memory list and saves the list to the cache at once, so a later
     * reload from "NEW_INQUIRY_LIST" does not bring the deleted part back.
     */
    @Override
    public void removePosition(int position) {
        savePartsList.remove(position);
        Logger.d("");
        mAcache.put("NEW_INQUIRY_LIST", (Serializable) savePartsList);
        mPartsListsAdapter.notifyDataSetChanged();
    }

    /**
     * Editing a row opens the add-parts screen for that index.
     */
    @Override
    public void changePosition(int position) {
        changeThePartsInfo(position);
    }

    //修改配件信息
    private void changeThePartsInfo(int position) {
        // Passes the row index as "listId" along with the same extras used when adding a part,
        // then finishes this screen.
        Intent intent = new Intent(this, SearchAndAddPartsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("insurance_policy_dto", mInsurancePolicyDTO);
        bundle.putSerializable("VIN_CAR_TYPE", saveCarTypeList);
        bundle.putInt("listId", position);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Only the list of allowed types is passed on, to enable the three buttons; the default type
     * given here is not applied.
     */
    @Override
    public void updateUserInvoiceType(int defaultInvoiceType, List<Integer> invoiceTypes) {
        InvoiceContact.ViewModule.updateInvoiceCanChoose(invoiceTypes, tvWithoutbill, tvCommonbill, tvValuebill);
    }
}
