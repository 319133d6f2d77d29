/*
 * Lets the user choose a vehicle type for an inquiry: by VIN search, by tapping a history entry,
 * by manual brand choice, or from images delivered on the RxBus. Each path ends by storing a
 * SaveCarTypeList in mSaveCarTypeList, asking the invoice presenter for the allowed invoice types,
 * and showing the chosen name. The invoice and incident buttons then write the user's choice into
 * that object and into insurancePolicyDTO. Tapping the add-parts block hands both objects to the
 * parts search page. initData must run in onAttach before initView, because initView uses the
 * adapter, list and presenter it creates.
 */
package melsaLio.newpostinquiry.choose_vechile_type;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base_v2.NsBaseFragment;

import beans.InquiryLimitBeanModel;

import baseclass.NsBaseActivity;

import landetra.AddCarImagesAdapter2;
import landetra.bean.view_do.AddCarImagesPageDO;
import landetra.bean.view_do.CarTypeGridImageDO;
import landetra.bean.view_do.InquiryFragmentPassenger;
import landetra.invoice.InvoiceContact;

import calmenex.view.LoginActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.dorvorix.app.R;
import utilities.DisplayUtil;
import com.dorvorix.ui_image_chooser_card_2.views.image_grid.NoScrollGridView;

import common.bus.RxBus;
import common.utils.ViewsUtils;

import configs.CompanyApi;

import java.util.ArrayList;
import java.util.List;

import model.GetCarTypeInfosByVinResultDO;
import model.InsurancePolicyDTO;

import melsaLio.newpostinquiry.bean.SaveCarTypeList;
import melsaLio.newpostinquiry.choose_vechile_type.dto.InquiryNotTradingTagRDO;
import melsaLio.newpostinquiry.choose_vechile_type.vo.CarTypeToChooseVo;
import melsaLio.newpostinquiry.choose_vechile_type.vo.ChooseVehicleTypeHistoryVo;
import melsaLio.newpostinquiry.choose_vechile_type.vo.InquiryCommonGoodListVO;
import melsaLio.newpostinquiry.choose_vechile_type.vo.VinScanResultVo;

import rx.Subscription;
import rx.functions.Action1;

import utilities.ACache;
import utilities.DataConvertor;
import utilities.ImageLoadHelper;
import utilities.QpNavigateUtil;
import utilities.ToastUtil;

import views.ClearEditText;
import views.ns.webview.QpWebViewActivity;
import views.recycler.ExCommonAdapter;
import views.recycler.ExRecyclerView;
import views.recycler.ExViewHolder;

public class ChooseVehicleTypeFragment extends NsBaseFragment
        implements ChooseCarTypeContact.View, InvoiceContact.View {
    @BindView(R.id.et_vin_to_search)
    ClearEditText etVinToSearch;
    @BindView(R.id.btn_search_vin)
    Button btnSearchVin;
    @BindView(R.id.tv_btn_choose_type_manual)
    TextView tvBtnChooseTypeManual;
    @BindView(R.id.iv_btn_clear_history)
    ImageView ivBtnDelHistory;
    @BindView(R.id.rv_choose_vehicle_type_history)
    ExRecyclerView rvChooseVehicleTypeHistory;
    @BindView(R.id.vg_btn_add_pairs)
    FrameLayout vgBtnAddPairs;
    @BindView(R.id.tv_car_type_sale_name)
    TextView tvCarTypeChosenSaleName;
    @BindView(R.id.tv_btn_not_need_invoice)
    TextView tvBtnNotNeedInvoice;
    @BindView(R.id.tv_btn_need_invoice)
    TextView tvBtnNeedInvoice;
    @BindView(R.id.tv_btn_value_added_tax_invoice)
    TextView tvBtnValueAddedTaxInvoice;
    @BindView(R.id.vg_car_type_chosen)
    LinearLayout vgCarTypeChosen;
    @BindView(R.id.vg_history_type_chosen)
    LinearLayout vgHistoryTypeChosen;
    @BindView(R.id.iv_ming_pai)
    ImageView ivMingPai;
    @BindView(R.id.iv_che_tou)
    ImageView ivCheTou;
    @BindView(R.id.iv_che_wei)
    ImageView ivCheWei;
    @BindView(R.id.vg_result_images_block)
    LinearLayout vgResultImagesBlock;
    @BindView(R.id.tv_ming_pai)
    TextView tvMingPai;
    @BindView(R.id.tv_che_tou)
    TextView tvCheTou;
    @BindView(R.id.tv_che_wei)
    TextView tvCheWei;
    @BindView(R.id.tv_btn_not_incident_order)
    TextView tvBtnNotIncidentOrder;
    @BindView(R.id.tv_btn_incident_order_da_di)
    TextView tvBtnIncidentOrderDaDi;
    @BindView(R.id.tv_btn_other_incident_order)
    TextView tvBtnOtherIncidentOrder;
    @BindView(R.id.et_car_license_number)
    EditText etCarLicenseNumber;
    @BindView(R.id.vg_car_license_number)
    ViewGroup vgCarNumber;
    @BindView(R.id.gv_images)
    NoScrollGridView gvImages;

    private Unbinder mUnbinder;
    private Subscription mSubscriptionOnBus;
    private Subscription mSubscriptionPassenger;
    public static final String INSURANCE_POLICY_DTO = "insurance_policy_dto";
    public static final String VIN_CAR_TYPE = "VIN_CAR_TYPE";
    /**
     * Incident choices passed to onCheckIncident by the three incident buttons; each one selects a
     * different policy type and company id.
     */
    public static final int TYPE_INCIDENT_TYPE_NOT = 1;
    public static final int TYPE_INCIDENT_TYPE_DA_DI = 2;
    public static final int TYPE_INCIDENT_TYPE_OTHERS = 3;

    /**
     * Empty list given to the adapter in initView; later history rows come in through
     * updateHistoryList, not through this list.
     */
    private List<ChooseVehicleTypeHistoryVo> mChooseVehicleTypeHistoryVos;
    private ChooseCarTypeContact.Presenter mChooseCarTypePresenter;
    private InvoiceContact.Presenter mInVoicePresenter;

    private ChooseVehicleTypeHistoryAdapter mHistoryAdapter;
    /**
     * The vehicle type currently chosen; null until a VIN, manual, history or image result sets
     * it. onCheckInvoice writes into it, and onClickAddPart does nothing while it is null.
     */
    private SaveCarTypeList mSaveCarTypeList;
    /**
     * Index-aligned with the rows shown in the history adapter: onItemClickHistory takes the
     * clicked row index and reads the same position here.
     */
    private List<SaveCarTypeList> mSaveCarTypeListsOfHistory;
    /**
     * Created once in initData, then changed by onCheckIncident and onClickAddPart; it travels
     * with the vehicle type to the parts page.
     */
    private InsurancePolicyDTO insurancePolicyDTO;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root view's layout_ attributes are not resolved against the
        // container.
        View contentView = inflater.inflate(R.layout.fragment_choose_vehicle_type, null);
        mUnbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initView();
        initBus();
    }

    /**
     * Two subscriptions: SaveCarTypeList events from the manual brand choice go through
     * onResultByManulSelect to the presenter, and InquiryFragmentPassenger events carry image
     * results.
     */
    private void initBus() {
        // Kept so onDestroyView can unsubscribe. Null events are ignored.
        mSubscriptionOnBus = RxBus.getInstance().toObserverable(SaveCarTypeList.class)
                .subscribe(new Action1<SaveCarTypeList>() {
                    @Override
                    public void call(SaveCarTypeList saveCarTypeList) {
                        if (saveCarTypeList != null) {
                            onResultByManulSelect(saveCarTypeList);
                        }
                    }
                });

        // This handler passes the event on unchecked; showImagesOnResultFromAddCarImages reads its
        // mAddCarImagesPageDO directly.
        mSubscriptionPassenger = RxBus.getInstance().toObserverable(InquiryFragmentPassenger.class)
                .subscribe(new Action1<InquiryFragmentPassenger>() {
                    @Override
                    public void call(InquiryFragmentPassenger inquiryFragmentPassenger) {
                        showImagesOnResultFromAddCarImages(inquiryFragmentPassenger);
                    }
                });
    }

    /**
     * A one-span vertical StaggeredGridLayoutManager lays the history out as a single column. The
     * height is fixed to rows × 40dp; the list is still empty here, so it starts at zero height
     * until updateHistoryList resizes it.
     */
    private void initView() {
        rvChooseVehicleTypeHistory.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        rvChooseVehicleTypeHistory.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setData(mChooseVehicleTypeHistoryVos);
        ViewsUtils.fixRecyclerViewHeight(rvChooseVehicleTypeHistory, mChooseVehicleTypeHistoryVos.size(),
                DisplayUtil.dip2px(mActivity, 40));
        tvBtnChooseTypeManual.setText(Html.fromHtml("或 <font color='#e60012'><U>手动选择车型</U><font>"));

        // rv 点击事件
        rvChooseVehicleTypeHistory.setOnItemClickListener(new ExCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ExViewHolder viewHolder, int yCurrentDataIndex) {
                onItemClickHistory(yCurrentDataIndex);
            }
        });
        // The presenter reports the stored history back through updateHistoryList.
        mChooseCarTypePresenter.getHistoryList();

        /** searchVin 搜索监听*/
        etVinToSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search. The text is sent untrimmed,
                // unlike the search button path in onClick, which trims it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mChooseCarTypePresenter.searchVin(v.getText().toString());
                }
                // Returning false lets the system go on with its default handling of the editor
                // action.
                return false;
            }
        });
    }

    /**
     * Both presenters get the base fragment's mLifeCycleListener and mUIListener, and mActivity
     * must already be available here because the adapter and the car-type presenter take it.
     */
    private void initData() {
        mSaveCarTypeListsOfHistory = new ArrayList<>();
        insurancePolicyDTO = new InsurancePolicyDTO();
        mChooseVehicleTypeHistoryVos = new ArrayList<>();
        mHistoryAdapter = new ChooseVehicleTypeHistoryAdapter(mActivity, this);

        mChooseCarTypePresenter = new ChooseCarTypeContact.Presenter(mActivity, this, new ChooseCarTypeViewModel(),
                mLifeCycleListener, mUIListener);
        mInVoicePresenter = new InvoiceContact.Presenter(this, mLifeCycleListener, mUIListener);
    }

    /**
     * 绑定事件
     */
    @OnClick({R.id.btn_search_vin, R.id.tv_btn_choose_type_manual,
            R.id.iv_btn_clear_history, R.id.vg_btn_add_pairs, R.id.tv_btn_not_need_invoice,
            R.id.tv_btn_need_invoice, R.id.tv_btn_value_added_tax_invoice,
            R.id.tv_btn_not_incident_order, R.id.tv_btn_incident_order_da_di, R.id.tv_btn_other_incident_order
    })
    public void onClick(View view) {
        // Each bound id maps to one handler; ids not listed in @OnClick never reach this switch.
        switch (view.getId()) {
            case R.id.btn_search_vin:
                // 通过vin码搜索车型
                onClickSearchVin(etVinToSearch.getText().toString().trim());
                break;
            case R.id.tv_btn_choose_type_manual:
                // 手动选择车型
                onClickChooseVehicleTypeManual();
                break;
            case R.id.iv_btn_clear_history:
                // 清除历史列表
                onClickClearHistoryButton();
                break;
            case R.id.vg_btn_add_pairs:
                // 通过VIN图片 车型搜索 添加配件
                onClickAddPart();
                break;

            case R.id.tv_btn_not_need_invoice:
                // 不需要发票
                onCheckInvoice(Constant.TYPE_INVOICE_NO_NEED);
                break;
            case R.id.tv_btn_need_invoice:
                // 普通发票
                onCheckInvoice(Constant.TYPE_INVOICE_COMMON);
                break;
            case R.id.tv_btn_value_added_tax_invoice:
                // 增值税发票
                onCheckInvoice(Constant.TYPE_INVOICE_SPECIAL);
                break;

            case R.id.tv_btn_not_incident_order:
                // 不走事故单
                onCheckIncident(TYPE_INCIDENT_TYPE_NOT);
                break;
            case R.id.tv_btn_incident_order_da_di:
                // 事故单-大地数据
                onCheckIncident(TYPE_INCIDENT_TYPE_DA_DI);
                break;
            case R.id.tv_btn_other_incident_order:
                onCheckIncident(TYPE_INCIDENT_TYPE_OTHERS);
                break;
        }
    }

    @Override
    public void onClickSearchVin(String s) {
        mChooseCarTypePresenter.searchVin(s);
    }

    @Override
    public void onClickChooseVehicleTypeManual() {
        go2BrandList();
    }

    @Override
    public void go2BrandList() {
        QpNavigateUtil.startChooseBrandForResult(mActivity, AddCarImagesPageDO.FROM_PAGE_INQUIRY_FRAGMENT);
    }

    @Override
    public void showCarTypeResultByVinStr(SaveCarTypeList saveCarTypeList) {
        // Assigned before invoice types are requested, because that answer reaches onCheckInvoice,
        // which writes the default invoice type into this object.
        this.mSaveCarTypeList = saveCarTypeList;
        mInVoicePresenter.getInvoiceTypeControl();
        Logger.d("显示搜索VIN码的车型结果(唯一车型)");
        if (vgHistoryTypeChosen != null)
            vgHistoryTypeChosen.setVisibility(View.GONE);
        if (vgCarTypeChosen != null)
            vgCarTypeChosen.setVisibility(View.VISIBLE);
        if (vgBtnAddPairs != null)
            vgBtnAddPairs.setVisibility(View.VISIBLE);
        if (vgResultImagesBlock != null)
            vgResultImagesBlock.setVisibility(View.GONE);
        // Shows the sales name as given, with no prefix, unlike the image paths, which add "品牌:".
        updateCarTypeChosen(saveCarTypeList.getSalesName());
    }

    /**
     * Shows the images as a grid and builds the chosen type from them. The views are used without
     * the null checks that showCarTypeResultByVinStr has, so this needs a bound view. With a null
     * or empty image list the blocks still switch, but mSaveCarTypeList and the invoice state stay
     * as before.
     */
    public void showImagesOnResultFromAddCarImages(InquiryFragmentPassenger inquiryFragmentPassenger) {
        gvImages.setVisibility(View.VISIBLE);
        vgHistoryTypeChosen.setVisibility(View.GONE);
        vgCarTypeChosen.setVisibility(View.VISIBLE);
        vgBtnAddPairs.setVisibility(View.VISIBLE);
        vgResultImagesBlock.setVisibility(View.GONE);
        List<CarTypeGridImageDO> carTypeGridImageDOs = inquiryFragmentPassenger.mAddCarImagesPageDO.carTypeGridImageDOs;
        if (carTypeGridImageDOs != null && carTypeGridImageDOs.size() > 0) {
            // Every image's status is set to 4 before the list goes to the adapter.
            for (CarTypeGridImageDO ctgido : carTypeGridImageDOs) {
                ctgido.setStatus(4);
            }

            AddCarImagesAdapter2 addCarImagesAdapter = new AddCarImagesAdapter2(this, carTypeGridImageDOs, null);

            gvImages.setAdapter(addCarImagesAdapter);

            updateCarTypeChosen("品牌:" + inquiryFragmentPassenger.mAddCarImagesPageDO.brandName);

            SaveCarTypeList saveCarTypeList = new SaveCarTypeList();
            // Positions map to slots: 0 to head, 1 to nameplate, 2 to stern; any image past the
            // third is ignored. With two images, head and nameplate are set and the stern URL
            // stays unset.
            for (int i = 0; i < carTypeGridImageDOs.size(); i++) {
                String imageUrl = carTypeGridImageDOs.get(i).getUrl();
                switch (i) {
                    case 0:
                        saveCarTypeList.setCarHeadPicUrl(imageUrl);
                        break;
                    case 1:
                        saveCarTypeList.setCarNameplatePicUrl(imageUrl);
                        break;
                    case 2:
                        saveCarTypeList.setCarSternPicUrl(imageUrl);
                        break;
                }
            }
            // The stored sales name is the bare brand name, while the label above adds the "品牌:"
            // prefix.
            saveCarTypeList.setSalesName(inquiryFragmentPassenger.mAddCarImagesPageDO.brandName);
            // Records that this type came from uploaded images rather than from a VIN or a manual
            // choice.
            saveCarTypeList.setChooseCarTypeWay(Constant.INQUIRY_TYPE.CHOOSE_CAR_TYPE_UP_LOAD_IMAGE);

            this.mSaveCarTypeList = saveCarTypeList;
            mInVoicePresenter.getInvoiceTypeControl();
        }
    }

    /**
     * 车型搜索结果(多个车型图片搜索)
     */
    @Deprecated
    public void showCarTypeResultByUploadImage(SaveCarTypeList saveCarTypeList) {
        this.mSaveCarTypeList = saveCarTypeList;
        mInVoicePresenter.getInvoiceTypeControl();
        vgHistoryTypeChosen.setVisibility(View.GONE);
        vgCarTypeChosen.setVisibility(View.VISIBLE);
        vgBtnAddPairs.setVisibility(View.VISIBLE);
        vgResultImagesBlock.setVisibility(View.VISIBLE);
        ImageLoadHelper.displayImage2Url(mSaveCarTypeList.getCarHeadPicUrl(), ivCheTou);
        ImageLoadHelper.displayImage2Url(mSaveCarTypeList.getCarNameplatePicUrl(), ivMingPai);
        ImageLoadHelper.displayImage2Url(mSaveCarTypeList.getCarSternPicUrl(), ivCheWei);

        updateCarTypeChosen("品牌:" + saveCarTypeList.getSalesName());
    }

    @Override
    public void updateCarTypeChosen(String saleName) {
        tvCarTypeChosenSaleName.setText(saleName);
    }

    @Override
    public void go2Login() {
        // Started for a result with Constant.REQUEST_CODE_LOGIN so the returning login can be told
        // apart from other results.
        startActivityForResult(new Intent(mActivity, LoginActivity.class), Constant.REQUEST_CODE_LOGIN);
    }

    /**
     * Highlights exactly one of the three invoice buttons and records the type on
     * mSaveCarTypeList, so that object must be set first. An unknown type matches no case and
     * changes nothing. updateUserInvoiceType also calls it, to apply the default type.
     */
    public void onCheckInvoice(int invoiceType) {
        switch (invoiceType) {
            case Constant.TYPE_INVOICE_NO_NEED:
                unCheckInvoiceView(tvBtnNeedInvoice);
                checkInvoiceView(tvBtnNotNeedInvoice);
                unCheckInvoiceView(tvBtnValueAddedTaxInvoice);
                mSaveCarTypeList.setInvoiceType(Constant.TYPE_INVOICE_NO_NEED);
                break;
            case Constant.TYPE_INVOICE_COMMON:
                checkInvoiceView(tvBtnNeedInvoice);
                unCheckInvoiceView(tvBtnNotNeedInvoice);
                unCheckInvoiceView(tvBtnValueAddedTaxInvoice);
                mSaveCarTypeList.setInvoiceType(Constant.TYPE_INVOICE_COMMON);
                break;
            case Constant.TYPE_INVOICE_SPECIAL:
                unCheckInvoiceView(tvBtnNeedInvoice);
                unCheckInvoiceView(tvBtnNotNeedInvoice);
                checkInvoiceView(tvBtnValueAddedTaxInvoice);
                mSaveCarTypeList.setInvoiceType(Constant.TYPE_INVOICE_SPECIAL);
                break;
        }
    }

    /**
     * Each case highlights one button, sets the plate field's visibility, and fills
     * insurancePolicyDTO. "Not" gives policy type 0 and clears the plate. The two incident cases
     * give type 1 with their own company id; only "others" clears the plate.
     */
    public void onCheckIncident(int incidentType) {
        switch (incidentType) {
            case TYPE_INCIDENT_TYPE_NOT:
                // 不走事故单
                checkIncidentView(tvBtnNotIncidentOrder);
                uncheckIncidentView(tvBtnIncidentOrderDaDi);
                uncheckIncidentView(tvBtnOtherIncidentOrder);
                vgCarNumber.setVisibility(View.GONE);
                insurancePolicyDTO.setInsurancePolicyType(0);
                insurancePolicyDTO.setInsuranceCompanyId(Constant.INQUIRY_INSURANCE_COMPANY_ID_VALUE_NO);
                insurancePolicyDTO.setPlateNumber("");
                etCarLicenseNumber.setText("");
                break;
            case TYPE_INCIDENT_TYPE_DA_DI:
                // 事故单-大地数据
                uncheckIncidentView(tvBtnNotIncidentOrder);
                checkIncidentView(tvBtnIncidentOrderDaDi);
                uncheckIncidentView(tvBtnOtherIncidentOrder);
                // Only this case shows the plate field and keeps what was typed; onClickAddPart
                // reads the plate from the field when the parts page is opened.
                vgCarNumber.setVisibility(View.VISIBLE);
                insurancePolicyDTO.setInsurancePolicyType(1);
                insurancePolicyDTO.setInsuranceCompanyId(Constant.INQUIRY_INSURANCE_COMPANY_ID_VALUE_DADI);

                break;
            case TYPE_INCIDENT_TYPE_OTHERS:
                // 其他
                uncheckIncidentView(tvBtnNotIncidentOrder);
                uncheckIncidentView(tvBtnIncidentOrderDaDi);
                checkIncidentView(tvBtnOtherIncidentOrder);
                vgCarNumber.setVisibility(View.GONE);
                insurancePolicyDTO.setInsurancePolicyType(1);
                insurancePolicyDTO.setInsuranceCompanyId(Constant.INQUIRY_INSURANCE_COMPANY_ID_VALUE_OTHERS);
                insurancePolicyDTO.setPlateNumber("");
                etCarLicenseNumber.setText("");
                break;
        }
    }

    /**
     * 未选择态
     */
    private void uncheckIncidentView(TextView tvBtnIncidentOrder) {
        tvBtnIncidentOrder.setTextColor(getResources().getColor(R.color.color9));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            tvBtnIncidentOrder.setBackgroundDrawable(ContextCompat.getDrawable(mActivity,
                    R.drawable.white_gray_roundborder));
        } else {
            tvBtnIncidentOrder.setBackground(ContextCompat.getDrawable(mActivity,
                    R.drawable.white_gray_roundborder));
        }
    }

    /**
     * 已选择态
     */
    private void checkIncidentView(TextView tvBtnIncidentOrder) {
        // Same API split as uncheckIncidentView, with the red text color and red border marking
        // the chosen option.
        tvBtnIncidentOrder.setTextColor(getResources().getColor(R.color.btr_main_color_e60012));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            tvBtnIncidentOrder.setBackgroundDrawable(ContextCompat.getDrawable(mActivity,
                    R.drawable.redborder_whitebg));
        } else {
            tvBtnIncidentOrder.setBackground(ContextCompat.getDrawable(mActivity,
                    R.drawable.redborder_whitebg));
        }
    }

    @Override
    public void updateHistoryList(@Nullable List<ChooseVehicleTypeHistoryVo> chooseVehicleTypeHistoryVos,
                                  ArrayList<SaveCarTypeList> carTypeList) {
        if (carTypeList == null) {
            vgHistoryTypeChosen.setVisibility(View.GONE);
        } else {
            mSaveCarTypeListsOfHistory = carTypeList;

            if (chooseVehicleTypeHistoryVos == null || chooseVehicleTypeHistoryVos.size() == 0) {
                vgHistoryTypeChosen.setVisibility(View.GONE);
            } else {
                vgHistoryTypeChosen.setVisibility(View.VISIBLE);
                mHistoryAdapter.setData(chooseVehicleTypeHistoryVos);
                ViewsUtils.fixRecyclerViewHeight(rvChooseVehicleTypeHistory, chooseVehicleTypeHistoryVos.size(),
                        DisplayUtil.dip2px(mActivity, 40));
            }
        }
    }

    @Override
    public void showDialogChooseCarType(List<CarTypeToChooseVo> carTypeToChooseVos,
                                        List<GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean> data, String vin) {
        Logger.d("VIN码搜索对应多种车型-弹出车型选择对话框");
        new ChooseCarTypeDialog(mActivity, mChooseCarTypePresenter, carTypeToChooseVos, data, vin).show();
    }

    @Override
    public void onResultByManulSelect(SaveCarTypeList saveCarTypeList) {
        mChooseCarTypePresenter.showCarTypeManualForein(null, null, saveCarTypeList);
    }

    @Override
    public void showDialogDuplicateInquiry(final long inquiryId, final String vin, final String status) {
        DuplicateInquiryDialog duplicateInquiryDialog = new DuplicateInquiryDialog(mActivity,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mChooseCarTypePresenter.getCarByVin(vin);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        go2EditInquiry(inquiryId, status);
                    }
                });
        duplicateInquiryDialog.show();
    }

    @Override
    public void go2EditInquiry(long inquiryId, String status) {
        Intent intent = new Intent();
        if ("QUOTED".equals(status) || "PART_QUOTED".equals(status)) {
            intent.putExtra("web_url", CompanyApi.HELPMEFIND_DETAILS() + String.valueOf(inquiryId));
        } else {
            intent.putExtra("web_url", CompanyApi.OLD_NQUIRY_DETAILS(String.valueOf(inquiryId)));
        }
        intent.setClass(mActivity, QpWebViewActivity.class);
        startActivity(intent);
        mActivity.finish();
    }

    @Override
    public void updateUserInvoiceType(int defaultInvoiceType, List<Integer> invoiceTypes) {
        onCheckInvoice(defaultInvoiceType);
        updateInvoiceCanChoose(invoiceTypes);
    }

    private void updateInvoiceCanChoose(List<Integer> invoiceTypes){
        InvoiceContact.ViewModule.updateInvoiceCanChoose(invoiceTypes,
                tvBtnNotNeedInvoice,
                tvBtnNeedInvoice,
                tvBtnValueAddedTaxInvoice);
    }

    /**
     * 选择态
     *
     */
    private void checkInvoiceView(TextView tvBtnInvoice) {
        // Same API split as the incident buttons: white text on the filled main-color shape marks
        // the chosen invoice type.
        tvBtnInvoice.setTextColor(getResources().getColor(R.color.btr_white));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            tvBtnInvoice.setBackgroundDrawable(ContextCompat.getDrawable(mActivity,
                    R.drawable.shape_solid_main_conner_2dp));
        } else {
            tvBtnInvoice.setBackground(ContextCompat.getDrawable(mActivity,
                    R.drawable.shape_solid_main_conner_2dp));
        }
    }

    /**
     * 非选择态
     */
    private void unCheckInvoiceView(TextView tvBtnInvoice) {
        // Grey text and the f5 shape mark the invoice types that are not chosen; this is the
        // counterpart of checkInvoiceView.
        tvBtnInvoice.setTextColor(getResources().getColor(R.color.btr_grey_66_text_light));
        tvBtnInvoice.setBackgroundColor(getResources().getColor(R.color.btr_grey_background_e3));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            tvBtnInvoice.setBackgroundDrawable(ContextCompat.getDrawable(mActivity,
                    R.drawable.shape_solid_f5_conner_2dp));
        } else {
            tvBtnInvoice.setBackground(ContextCompat.getDrawable(mActivity,
                    R.drawable.shape_solid_f5_conner_2dp));
        }
    }

    @Override
    public void onClickClearHistoryButton() {
        mChooseCarTypePresenter.clearHistory();
    }

    @Override
    public void onItemClickHistory(int yCurrentDataIndex) {
        if (mSaveCarTypeListsOfHistory.size() >= yCurrentDataIndex + 1) {
            SaveCarTypeList saveCarTypeListClicked = mSaveCarTypeListsOfHistory.get(yCurrentDataIndex);
            mChooseCarTypePresenter.requestCheckDuplicateInquiry(saveCarTypeListClicked);
        }
    }

    @Override
    public void onClickAddPart() {
        if (mSaveCarTypeList != null && insurancePolicyDTO != null) {
            insurancePolicyDTO.setPlateNumber(DataConvertor.filterEmpty(etCarLicenseNumber.getText().toString()));
            go2SearchAndPartsActivity(mSaveCarTypeList, insurancePolicyDTO);
        }
    }

    public void go2SearchAndPartsActivity(SaveCarTypeList saveCarTypeList, InsurancePolicyDTO insurancePolicyDTO) {
        // The cached PARTS_TO_SHOPCART and NEW_INQUIRY_LIST entries are removed before the parts
        // search page opens, so it finds neither key from an earlier pass.
        ACache aCache = ACache.get(mActivity);
        aCache.remove("PARTS_TO_SHOPCART");
        aCache.remove("NEW_INQUIRY_LIST");
        QpNavigateUtil.startSearchAndAddParts(mActivity, saveCarTypeList, insurancePolicyDTO);
    }

    @Override
    public void showCarTypeResultByManualForeign(SaveCarTypeList saveCarType) {
        showCarTypeResultByVinStr(saveCarType);
    }

    @Override
    public void showCarTypeResultByVinStrAndUploadImage(SaveCarTypeList saveCarType) {
        showCarTypeResultByVinStr(saveCarType);
    }

    @Override
    public void onShowCartTypeName(String displayName) {
        updateCarTypeChosen(displayName);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showShort(msg);
    }

    // 以下为新版发布询价页的功能 (车辆照片、车型图、扫码、询价限制、常用配件等), 此页没有对应的视图

    @Override
    public void onResultOfDomesticBrand(AddCarImagesPageDO brandShowVo, SaveCarTypeList saveCarTypeList) {
    }

    @Override
    public void onGetInquiryNotTradingTagSuccess(InquiryNotTradingTagRDO.ModelBean modelBean) {
    }

    @Override
    public void onShowCarTypeImages(List<String> list) {
    }

    @Override
    public void hurryUpSearch(VinScanResultVo carTypeSelected, String url) {
    }

    @Override
    public void onUpdateVinEditor(String vin) {
    }

    @Override
    public void onGetVinByScan(String vinStr) {
    }

    @Override
    public void onEtVinScanResult(String result) {
    }

    @Override
    public void showLimitInquiry(InquiryLimitBeanModel limitBean) {
    }

    @Override
    public void setCommonGoodListVo(InquiryCommonGoodListVO commonGoodsList) {
    }

    @Override
    public void onClickChooseByPartCode() {
    }

    @Override
    public void resetAllData() {
    }

    @Override
    public void showLoadingIndicator() {
        if (mActivity instanceof NsBaseActivity)
            ((NsBaseActivity) mActivity).showLoadingDialog();
    }

    @Override
    public void hideLoadingIndicator() {
        if (mActivity instanceof NsBaseActivity)
            ((NsBaseActivity) mActivity).hideLoadingDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mSubscriptionOnBus != null) {
            mSubscriptionOnBus.unsubscribe();
        }
        if (mSubscriptionPassenger != null) {
            mSubscriptionPassenger.unsubscribe();
        }
        mUnbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bus subscriptions end with the view. This also ends any still open here.
        if (mSubscriptionOnBus != null) {
            mSubscriptionOnBus.unsubscribe();
        }
    }
}
