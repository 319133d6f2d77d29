/*
 * Runs the inquiry screen, where the user identifies a vehicle, collects parts and publishes an
 * inquiry. A vehicle can come from a typed or scanned VIN (searched by
 * ChooseCarTypeContact.Presenter after a 300 ms debounce), from the search page, from answered
 * attribute questions, from a manual brand choice delivered over RxBus, or from the domestic-brand
 * photo flow; the result callbacks fill the PublishInquiryFormRequestDO held by mViewModel. Parts
 * come from the recommendation strip or from AddCarPartsActivity and land in
 * mInquirySelectedGoodVoList, which AddedCarPartsAdapter shows with the newest first. Submitting
 * turns that list into detail DTOs and copies the contact and invoice fields into the form. It
 * then either uploads the car photos before calling
 * InquiryBizInfoContract.Presenter.submitInquiry, or calls it directly, while server-side inquiry
 * limits can show a banner and a mask that blocks touches.
 */
package melsaLio.newpostinquiry.choose_vechile_type;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import appcalition.QpApp;

import base_v2.NsBaseFragment;

import baseclass.NsBaseActivity;
import baseclass.QpBaseActivity;

import beans.GeneralStateBean;
import beans.GuideBrandsInfo;
import beans.InquiryLimitBeanModel;
import beans.SecQuotePostData;

import landetra.AddCarImagesAdapter2;
import landetra.NsImageChooser;
import landetra.bean.view_do.AddCarImagesPageDO;
import landetra.bean.view_do.CarTypeGridImageDO;
import landetra.invoice.InvoiceAndInsContact;

import calmenex.view.LoginActivity;

import torvera.BizUtils;

import cn.vellatia.android.keyboard.key_event.OnBackClickListener;
import cn.vellatia.android.keyboard.vin.VinKeyboard;

import com.bumptech.glide.Glide;
import com.itsronald.widget.ViewPagerIndicator;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.nanchen.compresshelper.StringUtils;
import com.orhanobut.logger.Logger;
import com.dorvorix.app.R;
import com.dorvorix.app.biz_inquiry_vin_scan.InquiryBizInfoContract;
import com.dorvorix.app.biz_inquiry_vin_scan.activity.InquirySearchGoodsPageVo;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.ChooseCarTypePageVo;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquiryCommonGoodVo;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquirySearchGoodVo;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.PublishInquiryFormRequestDO;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.SearchWithWordSegmentationRDO;
import com.dorvorix.app.biz_inquiry_vin_scan.search_common_goods.CommonGoodsContract;
import com.dorvorix.app.common.CommonDataSourceResult;
import com.dorvorix.app.common.model_layer.CommonDataSourceCallbackObject;
import com.dorvorix.app.utils.VerificationUtil;
import com.dorvorix.app.vin.QpEtVinScanActivity;
import com.dorvorix.app.vin.VinRecognitionWayDialog;
import com.dorvorix.c_network.bean.CommonResultDO;
import utilities.ToastUtil;
import com.dorvorix.lib_dialog.base_dialog_hai.CommonAlertDialog;
import com.dorvorix.ui_image_chooser_card_2.bean.GridImageDO;
import com.dorvorix.ui_image_chooser_card_2.utils.CameraComponent;
import utilities.DisplayUtil;
import com.dorvorix.ui_image_chooser_card_2.utils.GalleryChooserComponent;
import com.dorvorix.ui_image_chooser_card_2.views.image_grid.ImageChooserGridAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import common.bus.RxBus;
import common.component.ImageUploadListener;
import common.component.QpImageUploader;
import common.component.persistence.QpCacheComponent;
import common.utils.DialogUtil;

import configs.CompanyApi;

import customview.popuptools.PopupTools;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import model.GetCarTypeInfosByVinResultDO;

import network.QpServiceManager;

import org.jetbrains.annotations.NotNull;

import melsaLio.newpostinquiry.adapter.AddedCarPartsAdapter;
import melsaLio.newpostinquiry.bean.SaveCarTypeList;
import melsaLio.newpostinquiry.choose_vechile_type.dto.InquiryNotTradingTagRDO;
import melsaLio.newpostinquiry.choose_vechile_type.inquiry_edit_car_parts.AddCarPartsActivity;
import melsaLio.newpostinquiry.choose_vechile_type.inquiry_edit_car_parts.InquiryPartsAdapter2;
import melsaLio.newpostinquiry.choose_vechile_type.inquiry_edit_car_parts.InquiryPartsContract;
import melsaLio.newpostinquiry.choose_vechile_type.vo.CarTypeToChooseVo;
import melsaLio.newpostinquiry.choose_vechile_type.vo.ChooseVehicleTypeHistoryVo;
import melsaLio.newpostinquiry.choose_vechile_type.vo.EtVinScanDO;
import melsaLio.newpostinquiry.choose_vechile_type.vo.InquiryCommonGoodListVO;
import melsaLio.newpostinquiry.choose_vechile_type.vo.VinScanResultVo;

import utilities.ACache;
import utilities.EventTraceUtil;
import utilities.MTAUtil;
import utilities.QpNavigateUtil;

import views.TipsDialog;
import views.dialog.ActionSheetDialog;

/**
 * Implements six view contracts. The three presenters built in initData call back into the methods
 * below, and callbacks this page has no use for are left with empty bodies.
 */
public class NewChooseVehicleTypeFragment extends NsBaseFragment implements InquiryPartsContract.View, ChooseCarTypeContact.View, ChooseCarTypeContact.VinView, CommonGoodsContract.View
        , InvoiceAndInsContact.View, InquiryBizInfoContract.View {
    ImageView carImage;
    ImageView ivBtnVinCamera;
    TextView tvBtnSubmit;
    RelativeLayout rlCarInfo;
    public LinearLayout editBarLayout;
    ListView addedList;
    RecyclerView quickAddList;
    TextView tvAddedQuality;
    public TextView tvEditParts;
    private TextView tvDeleteAll;
    private TextView tvEditComplete;
    TextView tvBtnAdd, tvBtnChooseTypeManual;
    private RelativeLayout rlCommonLayout;
    /**
     * Adapter for the horizontal strip of recommended parts. It reads commonPartListVO and reports
     * taps to onCommonGoodSelected.
     */
    private InquiryPartsAdapter2 inquiryPartsAdapter;
    /**
     * Adapter for the list of parts already added. It shares the mInquirySelectedGoodVoList
     * reference, so callers mutate the list and then call notifyDataSetChanged or setDataList.
     */
    private AddedCarPartsAdapter addedCarPartsAdapter;

    /**
     * Recommended parts for the current car type. A recommendation's selected flag is kept in step
     * with the presence of a part of the same name in mInquirySelectedGoodVoList by
     * setCommonGoodListVo, onCommonGoodSelected, deleteListData and the delete-all dialog.
     */
    private List<InquiryCommonGoodVo> commonPartListVO;
    /**
     * Parts the user has chosen. The add paths insert at index 0, an AddCarPartsActivity result
     * replaces the whole list, and submitting requires at least one entry.
     */
    private List<InquirySearchGoodsPageVo.InquirySelectedGoodVo> mInquirySelectedGoodVoList;

    /**
     * True while the added-parts list shows its edit controls. Toggled only by the edit and done
     * buttons in the list header.
     */
    private boolean editorState = false;
    private LinearLayout layoutChineseCar;
    private TextView tvCarInfo;
    private EditText etName;
    private EditText etPhone;
    TextView tvVin;
    TextView etVinToSearch, tvInvoice, notTradeTag;
    /**
     * Replaced by renewViewModel on every reset, so other objects should fetch it through this
     * field rather than keep an older reference.
     */
    public ChooseCarTypeViewModel mViewModel;
    private ChooseCarTypeContact.Presenter mChooseCarTypePresenter;
    private InvoiceAndInsContact.Presenter mInvoicePresenter;
    private InquiryBizInfoContract.Presenter mBizInfoPresenter;
    /**
     * Page argument read in initData; its vin is put into the VIN field when the view is built,
     * which can start a search immediately.
     */
    private ChooseCarTypePageVo carVinNo;
    TextView go2Complete;
    private List<SaveCarTypeList> mSaveCarTypeListsOfHistory;
    TextView inquiryLimitTips;
    RelativeLayout layoutInquiryLimit;
    /**
     * Photo slots of the domestic-brand flow. Null in the other flows, which lets submission skip
     * the photo check; cleared by both reset methods.
     */
    private List<CarTypeGridImageDO> mGridImageDOs;
    /**
     * VIN last returned by the search page. It is handed back to that page when the VIN field is
     * tapped again.
     */
    private String vinToSearch;
    /**
     * Image URL delivered with a scan result through hurryUpSearch. It is copied into the form
     * when showCarTypeResultByVinStr runs.
     */
    private String vinCodePic;
    private NsImageChooser mNsImageChooser;
    /**
     * When non-null, submit starts this uploader and the actual submitInquiry call happens in its
     * all-uploaded callback. It is nulled by the resets.
     */
    private QpImageUploader mQpImageUploader;
    private Disposable mSubscriptionOnBus;
    private RxPermissions mRxPermissions;
    private TextToSpeech mTextToSpeech;

    View mask;
    /**
     * Time of the last accepted submit, used to drop taps that come within 1500 ms of it.
     */
    private long mLastClickTime = 0;
    private VinKeyboard mVinKeyboard;
    private int marginTop;
    private GridView gvImages;
    private AddCarImagesAdapter2 mAddCarImagesAdapter;
    /**
     * Invoice type sent with the inquiry. It starts at the constant, is then overwritten by the
     * server default in updateUserInvoiceType, and can be changed again through the action sheet.
     */
    private int invoiceType = Constant.TYPE_INVOICE_NO_NEED;
    /**
     * URLs of the chosen car type's pictures. Only a non-empty list makes the car image clickable
     * into the gallery.
     */
    private List<String> carTypeImageUrls;
    private ViewPagerIndicator vpiCarTypeImagesIndicator;
    /**
     * Set from the search page result. While it is non-null, the next debounced text change only
     * clears it instead of starting a VIN search.
     */
    ArrayList<GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean> carTypeList;
    TextView seekOldPart;

    /**
     * Answers collected on the attribute-question page. They are attached to the form at submit
     * only when the list is non-empty, and both resets clear them.
     */
    List<PublishInquiryFormRequestDO.AttributeQuestionBean> attributeQuestionList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before onCreateView, so mViewModel, the lists and the presenters already exist when
        // initView reads them.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent. The 50 dp marginTop is converted to pixels once
        // here.
        View view = inflater.inflate(R.layout.fragment_new_choose_vehicle_type, null);
        marginTop = DisplayUtil.dip2px(getActivity(), 50);
        rlCarInfo = view.findViewById(R.id.rl_car_info);
        carImage = view.findViewById(R.id.iv_car_pic);
        layoutChineseCar = view.findViewById(R.id.ll_made_in_china);
        tvCarInfo = view.findViewById(R.id.tv_car_info);
        ivBtnVinCamera = view.findViewById(R.id.iv_btn_vin_camera);
        addedList = view.findViewById(R.id.rv_added_car_part);

        layoutInquiryLimit = view.findViewById(R.id.layout_inquiry_limit);
        go2Complete = view.findViewById(R.id.goto_complete);
        inquiryLimitTips = view.findViewById(R.id.tv_inquiry_limit_msg);

        tvVin = view.findViewById(R.id.tv_vin);
        mask = view.findViewById(R.id.mask);
        etVinToSearch = view.findViewById(R.id.et_vin_to_search);

        notTradeTag = view.findViewById(R.id.choose_car_not_trading_tag);

        tvAddedQuality = view.findViewById(R.id.tv_add_quality);
        tvBtnSubmit = view.findViewById(R.id.tv_post_inquiry_commit);
        tvBtnAdd = view.findViewById(R.id.melsalio_addparts);

        gvImages = view.findViewById(R.id.gv_add_car_type_images);
        // Image chooser for the domestic-brand photo grid. Its results are routed back through
        // onActivityResult to mNsImageChooser.onResult.
        mNsImageChooser = new NsImageChooser(mActivity, 9812);
        MTAUtil.trackCustomEvent(getActivity(), "inquiry_page_visits", "inquiry_page_users");
        // Starts the page-duration timer; onStop ends it with the same event name.
        MTAUtil.trackCustomBeginEvent(getActivity(), "inquiry_page_remain_time");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initView runs here rather than in onCreateView because it calls getView(), which only
        // returns the view after onCreateView has finished.
        initView();
        initBus();
        // Writes false under the "to_high_light_inquiry" key of QpCacheComponent each time the
        // view is created.
        QpCacheComponent.put("to_high_light_inquiry", false);
    }

    @Override
    public void onPause() {
        // The speech engine is stopped and shut down on every pause. It is created once in
        // initData and is not rebuilt in onResume.
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
            mTextToSpeech.shutdown();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Ends the RxBus subscription from initBus so manual-selection events stop reaching a
        // destroyed fragment.
        if (mSubscriptionOnBus != null) {
            mSubscriptionOnBus.dispose();
        }
    }

    private void initBus() {
        // Receives SaveCarTypeList events posted on RxBus by the manual brand/model selection and
        // applies them through onResultByManulSelect. Null events are ignored.
        mSubscriptionOnBus = RxBus.getInstance().toObserverable(SaveCarTypeList.class).subscribe(new Consumer<SaveCarTypeList>() {
            @Override
            public void accept(SaveCarTypeList saveCarTypeList) throws Exception {
                if (saveCarTypeList == null) return;
                onResultByManulSelect(saveCarTypeList);
            }
        });
    }

    @SuppressLint("CheckResult")
    private void initView() {
        // Returning true consumes every touch, so while the mask is visible (remaining inquiry
        // count used up) nothing beneath it can be tapped.
        mask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        this.notTradeTag.setVisibility(View.GONE);
        this.go2Complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the profile-completion web page shown by the inquiry-limit banner.
                QpNavigateUtil.startWebNew(NewChooseVehicleTypeFragment.this.getActivity(), "/#/modifyInfo");
            }
        });

        View listHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.view_car_part_list_header, null);
        View listFooterView = LayoutInflater.from(getContext()).inflate(R.layout.view_car_part_list_footer, null);
        // The header and footer are inflated separately and attached to addedList further down,
        // which is why their views are looked up from these inflated roots.
        tvAddedQuality.setText("添加件数 :0");
        quickAddList = listHeaderView.findViewById(R.id.rv_quick_add_part);

        etName = listFooterView.findViewById(R.id.et_name);
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int index, int beforeCount, int afterCount) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only warns with a toast while the trimmed name is longer than 10 characters. It
                // does not truncate, so the longer text is still submitted.
                if (editable.toString().trim().length() > 10) {
                    Toast.makeText(getActivity(), "姓名限制输入10字", Toast.LENGTH_SHORT).show();
                }
            }
        });

        etPhone = listFooterView.findViewById(R.id.et_phone);

        // Phone keypad input. Spaces the user types are stripped again at submit.
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        tvInvoice = listFooterView.findViewById(R.id.tv_invoice);
        tvInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionSheetDialog sheetDialog = new ActionSheetDialog(getActivity());
                sheetDialog.showCancel(false).setList(ActionSheetDialog.INVOICE_TEXT).setOnSelectListener(new ActionSheetDialog.OnSelectListener() {
                    @Override
                    public void onSelected(int index) {
                        // INVOICE_TYPE and INVOICE_TEXT are parallel arrays, so the chosen index
                        // selects both the value that is stored and the label that is shown.
                        invoiceType = ActionSheetDialog.INVOICE_TYPE[index];
                        tvInvoice.setText(ActionSheetDialog.INVOICE_TEXT[index]);
                    }
                });
                sheetDialog.show();
            }
        });


        tvEditParts = listHeaderView.findViewById(R.id.tv_edit_all_parts);
        tvEditParts.setVisibility(View.VISIBLE);
        editBarLayout = listHeaderView.findViewById(R.id.ll_edit_btns);
        // Starts the part-code route, which resets the page and opens the brand list
        // (onClickChooseByPartCode).
        tvBtnChooseTypeManual = listHeaderView.findViewById(R.id.tv_btn_choose_type_manual);
        tvBtnChooseTypeManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickChooseByPartCode();
            }
        });

        //添加旧件寻源到添加配件下方
        seekOldPart = listHeaderView.findViewById(R.id.seek_the_old);
        seekOldPart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seekOldPartData();
            }
        });


        tvDeleteAll = listHeaderView.findViewById(R.id.tv_delete_all);
        tvEditComplete = listHeaderView.findViewById(R.id.tv_edit_over);

        rlCommonLayout = listHeaderView.findViewById(R.id.rl_common_layout);
        // The recommendation area stays hidden until a car type exists in the form. The result
        // callbacks later show or hide it depending on the result type.
        if (mViewModel.getInquiryFormRequestDO() == null) {
            rlCommonLayout.setVisibility(View.GONE);
        }
        // Prefills the contact name and phone from ACache under USER_NAME and USER_PHONE.
        ACache aCache = ACache.get(QpApp.getInstance().getmContext());
        etName.setText(aCache.getAsString("USER_NAME"));
        etPhone.setText(aCache.getAsString("USER_PHONE"));
        etName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MTAUtil.trackCustomEvent(getActivity(), "contacts");
                EventTraceUtil.count("inquiry_info_edit_contact_name");
            }
        });
        etPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MTAUtil.trackCustomEvent(getActivity(), "contact_number");
                EventTraceUtil.count("inquiry_info_edit_phone");
            }
        });

        ivBtnVinCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new VinRecognitionWayDialog(getActivity(), NewChooseVehicleTypeFragment.this).show();
            }
        });
        // Entering edit mode swaps the edit button for the edit bar and tells the adapter to
        // redraw its rows in editor state; the done button below reverses all three steps.
        tvEditParts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MTAUtil.trackCustomEvent(getActivity(), "compile_auto_parts");
                editorState = true;
                tvEditParts.setVisibility(View.GONE);
                editBarLayout.setVisibility(View.VISIBLE);
                addedCarPartsAdapter.setEditorState(editorState);
                addedCarPartsAdapter.notifyDataSetChanged();
            }
        });

        tvDeleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After confirmation, every recommendation is unmarked and the selected list is
                // cleared in place, so both adapters see the change through their shared
                // references.
                new TipsDialog(getActivity(), "温馨提示", "确认删除该列表内所有配件？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < commonPartListVO.size(); i++) {
                            commonPartListVO.get(i).setSelected(false);
                        }
                        inquiryPartsAdapter.notifyDataSetChanged();
                        mInquirySelectedGoodVoList.clear();
                        addedCarPartsAdapter.notifyDataSetChanged();
                    }
                }).show();
            }
        });

        tvEditComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editorState = false;
                tvEditParts.setVisibility(View.VISIBLE);
                editBarLayout.setVisibility(View.GONE);
                addedCarPartsAdapter.setEditorState(editorState);
                addedCarPartsAdapter.notifyDataSetChanged();
            }
        });
        tvBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is accepted only if more than 1500 ms have passed since the last accepted
                // one. For example, accepted at t and tapped again at t+800 gives 800 > 1500
                // false, so the tap is ignored. mLastClickTime moves only when a submission
                // actually proceeds, not when a toast blocks it.
                long mNowTime = System.currentTimeMillis();
                if (mNowTime - mLastClickTime > 1500) {
                    MTAUtil.trackCustomEvent(getActivity(), "inquiry");
                    // Requires at least one part and a form, which exists only after a car type
                    // has been chosen; otherwise a toast asks the user to select parts.
                    if (mInquirySelectedGoodVoList.size() != 0 && mViewModel.getInquiryFormRequestDO() != null) {
                        if (mGridImageDOs != null) {
                            for (int i = 0; i < mGridImageDOs.size(); i++) {
                                // Any domestic-brand photo slot whose path still contains "#add"
                                // stops submission with a toast about the three required pictures.
                                if (mGridImageDOs.get(i).getPath().contains("#add")) {
                                    Toast.makeText(getActivity(), "请上传3张图片", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }
                        // Builds the detail DTOs first, then overwrites the contacts, phone and
                        // invoice fields on the same form object.
                        fillProcessDO();
                        if (etName.getText() != null) {
                            mViewModel.getInquiryFormRequestDO().setContacts(etName.getText().toString());
                        }
                        if (etPhone.getText() != null) {
                            // Spaces are removed, so "123 456 789" is sent as "123456789".
                            mViewModel.getInquiryFormRequestDO().setPhone(etPhone.getText().toString().replace(" ", ""));
                        }
                        mViewModel.getInquiryFormRequestDO().setInvoiceType(invoiceType);
                        // In the domestic-brand flow the uploader sends the photos and its
                        // onAllImagesUploadSuccess performs the submit. Otherwise the form is
                        // submitted here, with the attribute answers attached only when present.
                        if (mQpImageUploader != null) {
                            mQpImageUploader.start();
                        } else {
                            if (!attributeQuestionList.isEmpty()) {
                                mViewModel.getInquiryFormRequestDO().setAttributeQuestionBeanList(attributeQuestionList);
                            }
                            mBizInfoPresenter.submitInquiry(mViewModel.getInquiryFormRequestDO());
                        }
                        mLastClickTime = mNowTime;
                    } else {
                        ToastUtil.showShort(mActivity, "请选择配件");
                    }
                }
            }
        });
        tvBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding parts needs a car type in the form. The current parts, the form and the
                // SaveCarTypeList are passed as Serializable extras, and the edited list returns
                // in onActivityResult under ADD_CAR_PARTS_REQUEST.
                if (mViewModel.getInquiryFormRequestDO() != null) {
                    Intent intent = new Intent(getActivity(), AddCarPartsActivity.class);
                    Bundle bundle = new Bundle();
                    //存储参数
                    bundle.putSerializable("InquirySelectedGoodVoList", (Serializable) mInquirySelectedGoodVoList);
                    bundle.putSerializable("InquiryFormRequestDO", mViewModel.getInquiryFormRequestDO());
                    bundle.putSerializable("SaveCarTypeList", mViewModel.getSaveCarTypeList());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, AddCarPartsActivity.ADD_CAR_PARTS_REQUEST);
                } else {
                    Toast.makeText(getActivity(), "输入VIN码有误，请输入17位", Toast.LENGTH_SHORT).show();
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);


        // Both adapters get the list references created in initData. Later code that replaces
        // those fields must hand the new list to the adapter again, as setCommonGoodListVo and
        // onActivityResult do.
        inquiryPartsAdapter = new InquiryPartsAdapter2(getContext(), this);
        inquiryPartsAdapter.setData(commonPartListVO);
        quickAddList.setLayoutManager(linearLayoutManager);
        quickAddList.setAdapter(inquiryPartsAdapter);

        addedCarPartsAdapter = new AddedCarPartsAdapter(getActivity(), this);
        addedCarPartsAdapter.setDataList(mInquirySelectedGoodVoList);
        addedList.setAdapter(addedCarPartsAdapter);

        // The recommendation strip, the edit controls and the contact/invoice form are scrolled
        // together with the added parts as list header and footer.
        addedList.addFooterView(listFooterView);
        addedList.addHeaderView(listHeaderView);

        carImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery only opens when at least one car picture URL is known. The list is
                // passed as an ArrayList extra.
                if (carTypeImageUrls != null && !carTypeImageUrls.isEmpty()) {
                    Intent intent = new Intent(getActivity(), BlackVehicleGalleryActivity.class);
                    intent.putStringArrayListExtra(BlackVehicleGalleryActivity.CARIMAGEURLLIST, (ArrayList<String>) carTypeImageUrls);
                    startActivity(intent);
                }
            }
        });

        // Setting the argument VIN before subscribing matters: RxBinding's textChanges emits the
        // current text on subscription, so after the 300 ms debounce a prefilled 17-character VIN
        // is searched without further input.
        etVinToSearch.setText(carVinNo.vin);
        RxTextView.textChanges(etVinToSearch).debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {

                // A non-null carTypeList means the text was just set from the search page, whose
                // result already carries car types. That emission only clears the flag, so the
                // same VIN is not searched a second time.
                if (carTypeList != null) {
                    carTypeList = null;
                } else {
                    String trim = charSequence.toString().trim();

                    // Accepts exactly 17 or exactly 7 letters and digits after trimming. For
                    // example, "ABCDEFG1234567890" (17) and "ABC1234" (7) start a search, a
                    // 12-character entry shows the toast, and empty text does nothing.
                    if (trim.matches("[a-zA-Z0-9]{17}") || trim.matches("[a-zA-Z0-9]{7}")) {
                        // resetAllData2 is used because, unlike resetAllData, it leaves the VIN
                        // field untouched; clearing the field here would discard what the user
                        // just typed.
                        resetAllData2();
                        vinToSearch = "";
                        mChooseCarTypePresenter.searchVin(StringUtils.upperChange(trim));
                    } else if (!TextUtils.isEmpty(trim)) {
                        utilities.ToastUtil.showShort(mActivity, "请输入17位VIN码");
                    }
                }

            }
        });
        etVinToSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MTAUtil.trackCustomEvent(getActivity(), "imput_distinguish");

                // The VIN field acts as a button: tapping opens the search page with the last
                // returned VIN, and its results arrive under REQUEST_OR_RESULT_CODE.
                Intent intent = new Intent(getActivity(), SearchBarAndHistoryActivity.class);
                intent.putExtra("vin_code", vinToSearch);
                startActivityForResult(intent, SearchBarAndHistoryActivity.REQUEST_OR_RESULT_CODE);
            }
        });
        // The indicator is looked up through getView(), which is valid only because initView runs
        // from onViewCreated.
        vpiCarTypeImagesIndicator = getView().findViewById(R.id.vpi_car_type_images_indicator);



        mVinKeyboard = new VinKeyboard(mActivity);
        //返回键监听
        if (getActivity() instanceof InquiryEntryV2Activity) {
            ((InquiryEntryV2Activity) getActivity()).addOnBackClickListener(new OnBackClickListener() {
                @Override
                public boolean onBackClick() {
                    if (mVinKeyboard.isShowing()) {
                        mVinKeyboard.hideKeyboard();
                        return true;
                    }
                    EventTraceUtil.count("inquiry_choose_car_type_back");
                    return false;
                }
            });
        }
        // Camera and gallery picks for per-part photos target this fragment, so their results come
        // back through onActivityResult to the adapter's onAddPhoto handlers.
        addedCarPartsAdapter.setImageChooserLisenter(new ImageChooserGridAdapter.ImageChooserLisenter() {
            //调用打开相机
            @Override
            public void onClickCamera(CameraComponent cameraComponent) {
                cameraComponent.toOpenCamera(NewChooseVehicleTypeFragment.this, 0);
            }

            @Override
            public void onClickGallery(Activity activity, int alreadyHasCount, int type, int position) {
                GalleryChooserComponent.openImageChooserGallery(activity, NewChooseVehicleTypeFragment.this, alreadyHasCount, position);
            }
        });
    }

    private void initData() {
        // The key matches the one written by getInstance; a fragment created without those
        // arguments has no page VO here.
        carVinNo = (ChooseCarTypePageVo) getArguments().getSerializable(ChooseCarTypePageVo.class.getName());
        mRxPermissions = new RxPermissions(mActivity);
        mViewModel = new ChooseCarTypeViewModel();
        mSaveCarTypeListsOfHistory = new ArrayList<SaveCarTypeList>();
        mInquirySelectedGoodVoList = new ArrayList<>();
        commonPartListVO = new ArrayList<>();
        carTypeImageUrls = new ArrayList<>();
        // The presenter is given the view model instance it will write into. renewViewModel must
        // therefore rebuild the presenter whenever it replaces mViewModel.
        mChooseCarTypePresenter = new ChooseCarTypeContact.Presenter(getActivity(), NewChooseVehicleTypeFragment.this, mViewModel, mLifeCycleListener, mUIListener);
        mBizInfoPresenter = new InquiryBizInfoContract.Presenter(this, (QpBaseActivity) getActivity(), (QpBaseActivity) getActivity());
        mInvoicePresenter = new InvoiceAndInsContact.Presenter((QpBaseActivity) getActivity(), (QpBaseActivity) getActivity(), this);

        // Asks for the user's default invoice type; the answer arrives in updateUserInvoiceType.
        mInvoicePresenter.getDefaultInvoiceType();
        // The language is set only when the engine initializes without error.
        mTextToSpeech = new TextToSpeech(mActivity, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    mTextToSpeech.setLanguage(Locale.CHINESE);
                }

            }
        });

        // Page mode comes from the host intent (0 when absent). Mode 1 makes a chosen car type
        // finish the activity with the form as its result, see onChooseCarTypeSuccess.
        int pageMode = mActivity.getIntent().getIntExtra("KEY_PAGE_MODE", 0);
        mViewModel.setPageMode(pageMode);
    }

    @Override
    public void hurryUpSearch(VinScanResultVo vinScanResultVo, String imageUrl) {
        this.vinCodePic = imageUrl;
        onEtVinScanResult(vinScanResultVo.vin);
    }

    @Override
    public void onEtVinScanResult(String vinStr) {
        etVinToSearch.setText(vinStr);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onClickVinImportImage() {
        // On Jelly Bean and above, storage read permission is requested first and a refusal shows
        // a toast; older versions import directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            mRxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                if (aBoolean) {
                    BizUtils.importPicture(mActivity, this);
                } else {// 未获取权限
                    Logger.d("");
                    utilities.ToastUtil.showShort(mActivity, "请开启读取文件的权限，以确保应用正常运行");
                }
            });
        } else {
            BizUtils.importPicture(mActivity, this);
        }
    }

    private void updateInvoiceView(int type) {
        // Scans INVOICE_TYPE for the given type and shows the label at the same index. A type with
        // no match leaves the label unchanged.
        for (int i = 0; i < ActionSheetDialog.INVOICE_TYPE.length; i++) {
            if (type == ActionSheetDialog.INVOICE_TYPE[i]) {
                tvInvoice.setText(ActionSheetDialog.INVOICE_TEXT[i]);
            }
        }
    }

    @Override
    public void onClickVinCamera() {
        // 判断权限
        mRxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    Map<String, String> map = new HashMap<>();
                    map.put("method", "scan");
                    // 流量统计点
                    EventTraceUtil.count("et_scan_vin_used", map);

                    Logger.d("");
                    Intent intent = new Intent(mActivity, QpEtVinScanActivity.class);
                    startActivityForResult(intent, BizUtils.REQUEST_CODE_SCAN_VIN);
                } else {// 未获取权限
                    Logger.d("");
                    utilities.ToastUtil.showShort(mActivity, "请开启拍照与读写文件的权限，以确保应用正常运行");
                }
            }
        });
    }

    @Override
    public void onClickSearchVin(String vinCode) {

        mChooseCarTypePresenter.searchVin(vinCode);
    }

    @Override
    public void onResume() {
        // Recommendations and the inquiry limit are reloaded on every resume, so returning from
        // other pages refreshes the strip and the banner or mask.
        super.onResume();
        mChooseCarTypePresenter.loadCommonGoodsDatas();
        mChooseCarTypePresenter.getInquiryLimit();
    }

    @Override
    public void onClickChooseByPartCode() {
        // Clears the whole page, including the VIN field, before the brand list opens, so the
        // part-code route starts with no leftover parts or car type.
        resetAllData();
        MTAUtil.trackCustomEvent(getActivity(), "code_inquiry");
        go2BrandList();
    }


    @Override
    public void go2BrandList() {
        QpNavigateUtil.startChooseBrandForResult(mActivity, this, AddCarImagesPageDO.FROM_PAGE_INQUIRY_FRAGMENT);
    }

    /**
     * Switches to page mode 2. Recommendations load unless the result came from a part code, and
     * car pictures load only for a car type id above zero.
     */
    private void onGetCarTypeSuccess() {
        mViewModel.setPageMode(2);
        if (mViewModel.getSaveCarTypeList() != null && Constant.INQUIRY_TYPE.CHOOSE_CAR_TYPE_RESULT_BY_PART_CODE != mViewModel.getSaveCarTypeList().getCarTypeResultType()) {
            mChooseCarTypePresenter.loadCommonGoods();
        }
        if (mViewModel.getCarTypeId() != null && mViewModel.getCarTypeId() > 0) {
            mChooseCarTypePresenter.loadCarTypeImages(String.valueOf(mViewModel.getCarTypeId()));
        }
    }

    /**
     * Same as onGetCarTypeSuccess but without requesting car pictures.
     */
    private void onGetCarTypeSuccessWithOutImage() {
        mViewModel.setPageMode(2);
        if (mViewModel.getSaveCarTypeList() != null && Constant.INQUIRY_TYPE.CHOOSE_CAR_TYPE_RESULT_BY_PART_CODE != mViewModel.getSaveCarTypeList().getCarTypeResultType()) {
            mChooseCarTypePresenter.loadCommonGoods();
        }
    }

    /**
     * 查询旧件寻源供应商并弹出对应对话框
     */
    public void seekOldPartData() {
        // Calls the old-part supplier service on an IO thread and handles the answer on the main
        // thread. A successful reply with an empty model list shows the "none" dialog, a non-empty
        // list shows the supplier dialog, and failures or errors show nothing.
        MTAUtil.trackCustomEvent(getActivity(), "seek_used");

        new QpServiceManager()
                .getApiService(CompanyApi.HOST)
                .getOldPartSupplier()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GuideBrandsInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GuideBrandsInfo info) {
                        if (info.isSuccess() && info.getModel() != null) {
                            if (info.getModel().size() == 0) {
                                DialogUtil.showOldPartNoneDialog(getActivity());
                            } else {
                                DialogUtil.showwOldPartExistDialog(getActivity(), info.getModel());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                });

    }

    @Override
    public void showToast(String msg) {
        utilities.ToastUtil.showShort(mActivity, msg);
    }

    @Override
    public void onGetInquiryNotTradingTagSuccess(InquiryNotTradingTagRDO.ModelBean modelBean) {
        if (modelBean != null) {
            // Tag type 1 and 2 differ only in the banner text. In both, a remaining count of zero
            // or less also shows the touch-blocking mask; for example value 3 shows only the
            // banner, value 0 shows banner and mask.
            if (1 == modelBean.getTagType()) {

                String tips = "当月剩余询价次数：<font color=\"yellow\">" + modelBean.getValue() + "次</font>，下单即可解除次数限制";

                if (modelBean.getValue() > 0) {
                    setMaskView(false, tips);
                } else {
                    setMaskView(true, tips);
                }

            } else if (2 == modelBean.getTagType()) {
                String tips = "您本月发布询价次数剩余<font color=\"yellow\">" + modelBean.getValue() + "次</font>，帮我找剩余<font color=\"yellow\">0次</font>；下单200元或单月下单累计超500元即可解除次数限制";
                if (modelBean.getValue() > 0) {
                    setMaskView(false, tips);
                } else {
                    setMaskView(true, tips);
                }
            }
        }
    }


    @Override
    public void setCommonGoodListVo(InquiryCommonGoodListVO commonGoodsList) {
        // Marks each recommendation whose name equals a part already added, so a reloaded strip
        // keeps its selection. For example, added "A" with recommendations "A" and "B" leaves only
        // "A" marked. The new list replaces the field and is handed to the adapter.
        commonPartListVO = commonGoodsList.getInquiryCommonGoodVos();
        // 配件推荐逻辑
        if (this.mInquirySelectedGoodVoList != null && this.mInquirySelectedGoodVoList.size() > 0
                & commonPartListVO != null && commonPartListVO.size() > 0) {
            for (int i = 0, size = this.commonPartListVO.size(); i < size; i++) {
                for (int j = 0, sizel = this.mInquirySelectedGoodVoList.size(); j < sizel; j++) {
                    if (this.mInquirySelectedGoodVoList.get(j).getName().equals(this.commonPartListVO.get(i).getName())) {
                        this.commonPartListVO.get(i).setSelected(true);
                    }
                }
            }
        }
        this.inquiryPartsAdapter.setData(this.commonPartListVO);
    }

    @Override
    public void showLimitInquiry(InquiryLimitBeanModel inquiryLimitBeanModel) {
        if (inquiryLimitBeanModel != null) {
            // Type 1 and 2 use notTradeTag through setMaskView; types 4 and 5 use the limit layout
            // through setMaskView2; type 3 and any other value change nothing.
            switch (inquiryLimitBeanModel.getTagType()) {
                case 1:
                    String tips = "当月剩余询价次数：<font color=\"#f10f15\">" + inquiryLimitBeanModel.getValue() + "次</font>，下单即可解除次数限制";

                    if (inquiryLimitBeanModel.getValue() > 0) {
                        setMaskView(false, tips);
                    } else {
                        setMaskView(true, tips);
                    }
                    break;
                case 2:
                    String tips2 = "您本月发布询价次数剩余<font color=\"#f10f15\">" + inquiryLimitBeanModel.getValue() + "次</font>，帮我找剩余<font color=\"yellow\">0次</font>；下单200元或单月下单累计超500元即可解除次数限制";
                    if (inquiryLimitBeanModel.getValue() > 0) {
                        setMaskView(false, tips2);
                    } else {
                        setMaskView(true, tips2);
                    }
                    break;
                case 3:
                    break;
                case 4:
                    String value = inquiryLimitBeanModel.getValue() + "";
                    String tips3 = "当前账号剩余询价次数：<font color=\"#f10f15\">" + value + "</font><br/>完善资料后，可获得示例商城更多优质服务";
                    // With no inquiries left the dialog is shown and the mask blocks the page; a
                    // positive count only shows the banner.
                    if (inquiryLimitBeanModel.getValue() <= 0) {
                        showDialogTips("您当前的询价次数已用完，完善资料后可获得示例商城更多优质服务，快去完善吧~");
                        setMaskView2(true, tips3);
                    } else {
                        setMaskView2(false, tips3);
                    }
                    break;
                case 5:
                    String tips4 = "当前账号尚未完善资料，为购买示例商城更多优质商品，快去完善吧~";
                    // Profile-incomplete notice: the banner is shown without the mask.
                    setMaskView2(false, tips4);
                    break;
            }
        }
    }

    public void showDialogTips(String tips) {
        (new CommonAlertDialog(mActivity, tips, "去完善", "关闭",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QpNavigateUtil.startWebNew(getActivity(), "/#/modifyInfo");
                getActivity().finish();
            }
        })).show();

    }

    public void setMaskView(boolean isShowMask, String msg) {
        // Hides the banner, the tag and the mask first, so switching between tag types never
        // leaves two indicators visible, and then shows the tag with the HTML text and the mask
        // when asked.
        layoutInquiryLimit.setVisibility(View.GONE);
        this.notTradeTag.setVisibility(View.GONE);
        mask.setVisibility(View.GONE);

        if (mask != null) {
            mask.setVisibility(isShowMask ? View.VISIBLE : View.GONE);
            this.notTradeTag.setText(Html.fromHtml(msg));
            this.notTradeTag.setVisibility(View.VISIBLE);
        }
    }

    public void setMaskView2(boolean isShowMask, String msg) {
        // Like setMaskView, but the text goes to the limit layout and the mask's current
        // visibility is replaced directly.
        layoutInquiryLimit.setVisibility(View.GONE);
        this.notTradeTag.setVisibility(View.GONE);

        if (mask != null) {
            mask.setVisibility(isShowMask ? View.VISIBLE : View.GONE);
            this.inquiryLimitTips.setText(Html.fromHtml(msg));
            this.layoutInquiryLimit.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showCarTypeResultByVinStr(SaveCarTypeList saveCarTypeList) {
        // A part-code result hides the recommendations. The form is rebuilt from the result, the
        // stored scan image URL is attached if any, and onShowCartTypeName shows the name, which
        // may finish the page in mode 1.
        hideLoadingIndicator();

        if (saveCarTypeList.getCarTypeResultType() == Constant.INQUIRY_TYPE.CHOOSE_CAR_TYPE_RESULT_BY_PART_CODE) {
            rlCommonLayout.setVisibility(View.GONE);
        } else {
            rlCommonLayout.setVisibility(View.VISIBLE);
        }
        mViewModel.setFormRequestDO_By_SaveCarTypeList(saveCarTypeList);
        if (!TextUtils.isEmpty(vinCodePic)) {
            mViewModel.getInquiryFormRequestDO().setVinPicture(vinCodePic);
        }
        onShowCartTypeName(saveCarTypeList.getSalesName());
    }

    public void showCarTypeResultByAnsnwerQuestion(String carVin, GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean selectedCarTypeDTOsBean,
                                                   List<PublishInquiryFormRequestDO.AttributeQuestionBean> attributeQuestionList) {
        // The reset must come first because it clears attributeQuestionList; the answers are
        // assigned only at the end so they survive into submission.
        resetAllData2();
        mChooseCarTypePresenter.showCarType(carVin, selectedCarTypeDTOsBean, null);
        SaveCarTypeList saveCarTypeList = mChooseCarTypePresenter.convertGetVinCodeData2SaveCarType(carVin, selectedCarTypeDTOsBean);
        showCarTypeResultByVinStr(saveCarTypeList);
        mChooseCarTypePresenter.isToAddCarTypeImages(selectedCarTypeDTOsBean.getBrandId(), saveCarTypeList);
        this.attributeQuestionList = attributeQuestionList;
    }

    @Override
    public void showCarTypeResultByManualForeign(SaveCarTypeList saveCarTypeList) {
        // Same visibility rule as the VIN result. The name is shown only when non-empty, and
        // unlike onShowCartTypeName this does not go through onChooseCarTypeSuccess.
        hideLoadingIndicator();
        if (saveCarTypeList.getCarTypeResultType() == Constant.INQUIRY_TYPE.CHOOSE_CAR_TYPE_RESULT_BY_PART_CODE) {
            rlCommonLayout.setVisibility(View.GONE);
        } else {
            rlCommonLayout.setVisibility(View.VISIBLE);
        }
        mViewModel.setFormRequestDO_By_SaveCarTypeList(saveCarTypeList);

        if (!TextUtils.isEmpty(saveCarTypeList.getSalesName())) {
            mViewModel.fillProcessDoCarDisplayName(saveCarTypeList.getSalesName());
            tvCarInfo.setText("车型：" + saveCarTypeList.getSalesName());
            rlCarInfo.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void resetAllData() {
        // Full reset used when the car-type source changes: it clears the VIN field, car views,
        // parts, photos and attribute answers, reloads recommendations, and replaces the view
        // model. Clearing the field emits empty text, which the debounced watcher ignores.
        mGridImageDOs = null;
        attributeQuestionList.clear();
        layoutChineseCar.setVisibility(View.GONE);
        this.etVinToSearch.setText("");
        carImage.setVisibility(View.GONE);
        rlCommonLayout.setVisibility(View.GONE);
        rlCarInfo.setVisibility(View.GONE);
        mInquirySelectedGoodVoList.clear();
        addedCarPartsAdapter.clearData();
        mChooseCarTypePresenter.loadCommonGoodsDatas();
        mQpImageUploader = null;
        renewViewModel();
    }

    public void resetAllData2() {
        // Same as resetAllData except the VIN field keeps its text. It is used where the current
        // text or a just-chosen car type must stay.
        mGridImageDOs = null;
        attributeQuestionList.clear();
        layoutChineseCar.setVisibility(View.GONE);
        rlCommonLayout.setVisibility(View.GONE);
        carImage.setVisibility(View.GONE);
        rlCarInfo.setVisibility(View.GONE);
        mInquirySelectedGoodVoList.clear();
        addedCarPartsAdapter.clearData();
        mChooseCarTypePresenter.loadCommonGoodsDatas();
        mQpImageUploader = null;
        renewViewModel();
    }

    private void renewViewModel() {
        // Replaces both the view model and the presenter, because the presenter writes into the
        // view model it was built with. Objects already holding the previous presenter, such as an
        // open ChooseCarTypeDialog, keep using it.
        mViewModel = new ChooseCarTypeViewModel();
        mViewModel.setPageMode(mActivity.getIntent().getIntExtra("KEY_PAGE_MODE", 0));
        mChooseCarTypePresenter = new ChooseCarTypeContact.Presenter(getActivity(), NewChooseVehicleTypeFragment.this, mViewModel, mLifeCycleListener, mUIListener);
    }

    @Deprecated
    @Override
    public void showCarTypeResultByVinStrAndUploadImage(SaveCarTypeList saveCarTypeList) {
        // Builds the form, shows recommendations, loads pictures through onGetCarTypeSuccess and
        // then shows the name.
        hideLoadingIndicator();
        mViewModel.setFormRequestDO_By_SaveCarTypeList(saveCarTypeList);
        rlCommonLayout.setVisibility(View.VISIBLE);
        onGetCarTypeSuccess();
        updateCarTypeChosen(saveCarTypeList.getSalesName());
    }

    @Override
    public void updateCarTypeChosen(String carType) {
        // Stores the display name in the form, then shows it and applies the mode-1 finish rule
        // through onShowCartTypeName.
        mViewModel.fillProcessDoCarDisplayName(carType);
        onShowCartTypeName(carType);
    }

    private void onChooseCarTypeSuccess(PublishInquiryFormRequestDO pifrdo) {
        // Only page mode 1 returns the form to the caller and closes the page; in other modes the
        // user stays to add parts.
        if (mViewModel.getPageMode() == 1) {
            Intent intent = new Intent();
            intent.putExtra("MAINTAIN_CHOOSE_CAR_TYPE", mViewModel.getInquiryFormRequestDO());
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        }

    }

    @Override
    public void go2Login() {
        // The login result comes back to this fragment under REQUEST_CODE_LOGIN.
        startActivityForResult(new Intent(mActivity, LoginActivity.class), Constant.REQUEST_CODE_LOGIN);
    }

    @Override
    public void showDialogChooseCarType(List<CarTypeToChooseVo> carTypeToChooseVoList,
                                        List<GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean> carTypeDTOsBeans, String vinCode) {
        Logger.d("VIN码搜索对应多种车型-弹出车型选择对话框");
        // The dialog gets the current presenter, so its choice is applied to the view model the
        // presenter was built with.
        new ChooseCarTypeDialog(mActivity, mChooseCarTypePresenter, carTypeToChooseVoList, carTypeDTOsBeans, vinCode).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on every result so the VIN watcher searches normally unless the search-page
        // branch sets the flag again just below.
        carTypeList = null;
        // Search-page result: reset, then set the VIN field (whose change the watcher skips
        // because carTypeList is set), and let the presenter resolve the returned car types.
        if (requestCode == SearchBarAndHistoryActivity.REQUEST_OR_RESULT_CODE && resultCode == SearchBarAndHistoryActivity.SEARCH_TEXT_RESULT) {
            resetAllData();
            vinToSearch = data.getStringExtra(SearchBarAndHistoryActivity.VIN_CODE);
            carTypeList = (ArrayList<GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean>) data.getSerializableExtra(SearchBarAndHistoryActivity.CAR_TYPE);

            if (!TextUtils.isEmpty(vinToSearch)) {
                etVinToSearch.setText(StringUtils.upperChange(vinToSearch));
            }
            if (carTypeList != null) {
                boolean needUploadImg = data.getBooleanExtra(SearchBarAndHistoryActivity.NEED_UPLOAD_IMG, false);
                mChooseCarTypePresenter.getGuideBrand(carTypeList, vinToSearch, needUploadImg);
            }
            return;
        } else if (requestCode == SearchBarAndHistoryActivity.REQUEST_OR_RESULT_CODE && resultCode == CarAttributeActivity.RESPONSE_CODE) {
            GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean selectedCarTypeDTOsBean = (GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean) data.getSerializableExtra("selectedCarTypeDTOsBean");
            showCarTypeResultByAnsnwerQuestion(data.getStringExtra("carVin"), selectedCarTypeDTOsBean, (List<PublishInquiryFormRequestDO.AttributeQuestionBean>) data.getSerializableExtra("attributeQuestionList"));
            return;
        } else if (requestCode == SearchBarAndHistoryActivity.REQUEST_OR_RESULT_CODE && resultCode == SearchBarAndHistoryActivity.VIN_SCAN_RESULT) {
            new VinRecognitionWayDialog(mActivity, this).show();
            return;
        } else if (requestCode == AddCarPartsActivity.ADD_CAR_PARTS_REQUEST && resultCode == AddCarPartsActivity.ADD_CAR_PARTS_RESULT) {
            mInquirySelectedGoodVoList = (List<InquirySearchGoodsPageVo.InquirySelectedGoodVo>) data.getExtras().getSerializable("InquirySelectedGoodVoList");
            addedCarPartsAdapter.setDataList(mInquirySelectedGoodVoList);
        }
        // Deletion from the per-part gallery removes the image at the adapter's remembered part
        // and grid positions. An exception from a stale position is caught and ignored.
        if (requestCode == BlackVehicleGalleryActivity.GALLAY_EXPORlER && resultCode == BlackVehicleGalleryActivity.DELECTE_CURRENT_GRID_IMAGE) {
            try {
                addedCarPartsAdapter.getDataList().get(addedCarPartsAdapter.getSeletedListPosition()).getGridImageDOs().remove(addedCarPartsAdapter.getSeletedGridPosition());
                addedCarPartsAdapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
            return;
        } else if (requestCode == BlackVehicleGalleryActivity.MADE_IN_CHINA_GALLAY_EXPORlER && resultCode == BlackVehicleGalleryActivity.DELECTE_CURRENT_GRID_IMAGE) {
            try {
                mAddCarImagesAdapter.deleteCurrentImage();
                mAddCarImagesAdapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
            return;
        }



        // BizUtils decides whether this result is a VIN scan and calls back only for one.
        BizUtils.onResultByScanVin(mActivity, requestCode, resultCode, data, new CommonDataSourceResult<VinScanResultVo>() {
            @Override
            public void onSuccess(final VinScanResultVo rdo) {
                resetAllData();
                // An empty VIN means recognition failed: a toast is shown and the failure events
                // are recorded, and nothing else changes.
                if (TextUtils.isEmpty(rdo.vin)) {
                    utilities.ToastUtil.showShort("识别失败，请使用清晰的vin码图片");
                    MTAUtil.trackCustomEvent(getActivity(), "album_distinguish_defeat");//相册识别失败
                    MTAUtil.trackCustomEvent(getActivity(), "scan_distinguish_defeat");
                    MTAUtil.trackCustomEvent(getActivity(), "album_distinguish_defeat");//相册识别失败
                    MTAUtil.trackCustomEvent(getActivity(), "scan_distinguish_defeat");//相机识别失败

                } else {
                    // Without an image path nothing is stored. Without a bitmap the scan record is
                    // stored but no upload starts.
                    if (TextUtils.isEmpty(rdo.imgPath)) {
                        return;
                    }
                    mViewModel.setEtVinScanDO(new EtVinScanDO(rdo.vin, rdo.imgPath));
                    if (rdo.bitmap == null) {
                        return;
                    }
                    // Clears the previous VIN picture so the form never keeps an image belonging
                    // to an earlier VIN.
                    if (mViewModel.getInquiryFormRequestDO() != null) {
                        // 清除旧vin图片
                        mViewModel.getInquiryFormRequestDO().setVinPicture("");
                    }
                    MTAUtil.trackCustomEvent(getActivity(), "album_distinguish_success");//相册识别成功
                    MTAUtil.trackCustomEvent(getActivity(), "scan_distinguish_success");//相机识别成功
                    mChooseCarTypePresenter.uploadVinPic(rdo);
                }
            }
        });
        // Checked by result code alone, whatever the request code: the domestic-brand page's photo
        // slots and car type replace the current state.
        if (resultCode == Constant.RESULT_OK_DOMESTIC_BRAND) {
            resetAllData();
            AddCarImagesPageDO acipdo = (AddCarImagesPageDO) data.getSerializableExtra("add_car_images_page_do");
            SaveCarTypeList saveCarTypeList = (SaveCarTypeList) data.getSerializableExtra("car_type_dto");
            onResultOfDomesticBrand(acipdo, saveCarTypeList);
            return;
        }

        // These handlers run for every result that reached this point; each one checks its own
        // request code.
        BizUtils.onResultPickPhotoToDisVin(mActivity, this, requestCode, resultCode, data);
        addedCarPartsAdapter.onAddPhotoFromCamera(requestCode, resultCode);
        addedCarPartsAdapter.onAddPhotosFromGallery(requestCode, resultCode, data);
        //上传图片
        addedCarPartsAdapter.startImageUpload();

        // A chosen file fills the slot at the reported index. Status 4 and the path are written in
        // place and the grid redraws; nothing happens outside the domestic-brand flow.
        mNsImageChooser.onResult(requestCode, resultCode, data, new NsImageChooser.SingleChooseListener() {
            @Override
            public void onSuccess(int index, String filePath) {
                Logger.d("");
                if (mAddCarImagesAdapter != null && mGridImageDOs != null) {
                    CarTypeGridImageDO gridImageDO = mGridImageDOs.get(index);
                    gridImageDO.setStatus(4);
                    gridImageDO.setPath(filePath);
                    mGridImageDOs.set(index, gridImageDO);
                    mAddCarImagesAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    public List<InquirySearchGoodsPageVo.InquirySelectedGoodVo> getmInquirySelectedGoodVoList() {
        return mInquirySelectedGoodVoList;
    }

    public void setmInquirySelectedGoodVoList(List<InquirySearchGoodsPageVo.InquirySelectedGoodVo> mInquirySelectedGoodVoList) {
        this.mInquirySelectedGoodVoList = mInquirySelectedGoodVoList;
    }

    @Override
    public void onResultOfDomesticBrand(final AddCarImagesPageDO addCarImagesPageDO, final SaveCarTypeList saveCarTypeList) {
        // Sets up the domestic-brand flow: the form comes from the chosen car type, the photo
        // slots become mGridImageDOs, and a new uploader is created whose completion callback
        // performs the submit.
        mViewModel.setFormRequestDO_By_SaveCarTypeList(saveCarTypeList);
        mGridImageDOs = addCarImagesPageDO.carTypeGridImageDOs;
        mQpImageUploader = null;
        mQpImageUploader = new QpImageUploader((QpBaseActivity) mActivity, mGridImageDOs, new ImageUploadListener() {
            @Override
            public void onSingleImageUploadSuccess(GridImageDO gido) {
                mAddCarImagesAdapter.notifyDataSetChanged();
            }

            /**
             * 多个图片上传完毕
             */
            @Override
            public void onAllImagesUploadSuccess(ArrayList<String> gridImageDOs) {
                // Runs after every photo is uploaded, which happens only after a submit tap.
                addCarImagesPageDO.IMAGE_COUNT = addCarImagesPageDO.carTypeGridImageDOs.size();
                SaveCarTypeList srdo;
                if (mViewModel.getSaveCarTypeList() == null) {
                    srdo = new SaveCarTypeList();
                    //车企
                    srdo.setBrandName(addCarImagesPageDO.brandName);
                } else {
                    srdo = mViewModel.getSaveCarTypeList();
                }

                // Upload URLs are mapped by position: index 0 to the car head picture, 1 to the
                // nameplate, 2 to the tail; any further URLs are not used.
                for (int i = 0, size = gridImageDOs.size(); i < size; i++) {
                    String filePath = gridImageDOs.get(i);
                    switch (i) {
                        case 0:
                            mViewModel.getInquiryFormRequestDO().getInquiryCarTypeInfoDTO().setCarHeadPic(filePath);
                            break;
                        case 1:
                            mViewModel.getInquiryFormRequestDO().getInquiryCarTypeInfoDTO().setNameplatePic(filePath);//车辆铭牌
                            break;
                        case 2:
                            mViewModel.getInquiryFormRequestDO().getInquiryCarTypeInfoDTO().setCarTrailPic(filePath);//车尾部照片字段
                            break;
                    }
                }
                // Mirrors the direct submit path: attribute answers are attached only when
                // present, then the inquiry is sent.
                if (!attributeQuestionList.isEmpty()) {
                    mViewModel.getInquiryFormRequestDO().setAttributeQuestionBeanList(attributeQuestionList);
                }
                mBizInfoPresenter.submitInquiry(mViewModel.getInquiryFormRequestDO());
            }

            @Override
            public void onAllImagesUploadSuccess(List<? extends GridImageDO> gridImageDOS) {

            }
        });

        // The grid adapter shares the slot list with the uploader and the submit check, so a
        // picked photo updates all three.
        mAddCarImagesAdapter = new AddCarImagesAdapter2(this, mGridImageDOs, mNsImageChooser);
        gvImages.setAdapter(mAddCarImagesAdapter);
        layoutChineseCar.setVisibility(View.VISIBLE);
        rlCarInfo.setVisibility(View.VISIBLE);
        if (saveCarTypeList.getCarTypeResultType() == Constant.INQUIRY_TYPE.CHOOSE_CAR_TYPE_RESULT_BY_PART_CODE) {
            rlCommonLayout.setVisibility(View.GONE);
        } else {
            rlCommonLayout.setVisibility(View.VISIBLE);
        }
        // Falls back to the brand name when no sales name exists; in both cases the text is
        // prefixed with the car-type label.
        if (saveCarTypeList.getSalesName() == null) {
            tvCarInfo.setText("车型：" + saveCarTypeList.getBrandName());
        } else {
            tvCarInfo.setText("车型：" + saveCarTypeList.getSalesName());
        }
        rlCarInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResultByManulSelect(SaveCarTypeList saveCarTypeListRdo) {
        // Drops pictures of any earlier car type and restores the default image before applying
        // the manual selection.
        if (carTypeImageUrls != null && !carTypeImageUrls.isEmpty()) {
            carTypeImageUrls.clear();
        }
        carImage.setImageResource(R.drawable.ic_vin_camera_nor);
        mViewModel.setFormRequestDO_By_SaveCarTypeList(saveCarTypeListRdo);
        rlCommonLayout.setVisibility(View.VISIBLE);
        mChooseCarTypePresenter.showCarTypeManualForein(null, null, saveCarTypeListRdo);
    }

    @Override
    public void showDialogDuplicateInquiry(final long inquiryId, String carTypeInfo, final String inquiryType) {
        // Closes the loading popup first. One button clears the VIN field, the other opens the
        // existing inquiry.
        PopupTools.dissMissLoading();
        new DuplicateInquiryDialog(mActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    etVinToSearch.setText("");
                } catch (NullPointerException e) {
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go2EditInquiry(inquiryId, inquiryType);
            }
        }).show();
    }

    @Override
    public void go2EditInquiry(long inquiryId, String inquiryType) {
        // Only the id is used to open the inquiry detail page; inquiryType is not read.
        QpNavigateUtil.startWebInquiryDetail(mActivity, inquiryId + "");
    }

    @Override
    public void onGetVinByScan(String vin) {
        // Shows the scanned VIN and starts the search directly instead of waiting for the
        // debounced watcher.
        onUpdateVinEditor(vin);
        mChooseCarTypePresenter.searchVin(vin);
    }

    @Override
    public void onUpdateVinEditor(String vin) {
        etVinToSearch.setText(vin);
    }

    @Override
    public void onShowCarTypeImages(@NonNull List<String> carTypeImageUrls) {
        // An empty list clears the stored URLs and hides the image. Otherwise the list is kept for
        // the gallery and only its first URL is loaded, provided the fragment is still attached.
        if (carTypeImageUrls.isEmpty()) {
            if (carTypeImageUrls != null) {
                this.carTypeImageUrls.clear();
            }
            carImage.setVisibility(View.GONE);
            return;
        }
        this.carTypeImageUrls = carTypeImageUrls;
        carImage.setVisibility(View.VISIBLE);
        if (getActivity() != null) {
            Glide.with(getActivity()).load(carTypeImageUrls.get(0)).into(carImage);
        }

    }

    @Override
    public void onShowCartTypeName(String carTypeName) {
        // Empty names change nothing. A non-empty name is stored, shown, and may close the page
        // when page mode is 1.
        if (!TextUtils.isEmpty(carTypeName)) {
            mViewModel.fillProcessDoCarDisplayName(carTypeName);
            tvCarInfo.setText("车型：" + carTypeName);
            rlCarInfo.setVisibility(View.VISIBLE);
            onChooseCarTypeSuccess(mViewModel.getInquiryFormRequestDO());
        }
    }


    @Override
    public void onClickClearHistoryButton() {
        mChooseCarTypePresenter.clearHistory();
    }

    @Override
    public void onItemClickHistory(int position) {
        EventTraceUtil.count("inquiry_choose_car_type_by_history");
        // Positions beyond the history list are ignored; for example position 3 needs at least 4
        // entries.
        if (mSaveCarTypeListsOfHistory.size() < position + 1) {
            return;
        }
        SaveCarTypeList saveCarTypeListRdo = mSaveCarTypeListsOfHistory.get(position);
        // Entries with a VIN are searched again through the VIN field; entries without one go
        // straight to the duplicate-inquiry check.
        if (!TextUtils.isEmpty(saveCarTypeListRdo.getVinCode())) {
            // 复制vin码，然后自动点击vin复制。
            etVinToSearch.setText(saveCarTypeListRdo.getVinCode());
            onClickSearchVin(etVinToSearch.getText().toString().trim());
        } else {
            mChooseCarTypePresenter.requestCheckDuplicateInquiry(saveCarTypeListRdo);
        }
    }

    @Override
    public void onClickAddPart() {
        EventTraceUtil.count("inquiry_add_parts");
        if (getActivity() instanceof InquiryEntryView) {
            ((InquiryEntryView) getActivity()).onBackToInitState();
        }
        // When a scanned VIN and a form both exist, the scan is recorded and its image is uploaded
        // now, only if the form has no VIN picture yet. Every branch ends in startPannelAddGoods,
        // after the upload when one is needed.
        if (mViewModel.getEtVinScanDO() != null && mViewModel.getInquiryFormRequestDO() != null) {
            //记录点击“添加配件”前，车型是否是刚刚识别的车型
            mViewModel.getEtVinScanDO().setVinScanSubmit(mViewModel.getInquiryFormRequestDO().getVinCode());//更新值
            mChooseCarTypePresenter.toLogChoosePartsFromEtVinScan();//统计点

            // 点击添加按钮后再上传vin图片
            String path = mViewModel.getEtVinScanDO().getVinScanImagePath();
            if (!TextUtils.isEmpty(path)) {
                if (TextUtils.isEmpty(mViewModel.getInquiryFormRequestDO().getVinPicture())) {
                    mChooseCarTypePresenter.uploadVinImage(path, new CommonDataSourceCallbackObject<String>() {
                        @Override
                        public void onSuccess(String vinCodePic) {
                            super.onSuccess(vinCodePic);
                            mViewModel.getInquiryFormRequestDO().setVinPicture(vinCodePic);
                            mChooseCarTypePresenter.startPannelAddGoods(mActivity);
                        }
                    });
                } else {
                    mChooseCarTypePresenter.startPannelAddGoods(mActivity);
                }
            } else {
                mChooseCarTypePresenter.startPannelAddGoods(mActivity);
            }
        } else {
            mChooseCarTypePresenter.startPannelAddGoods(mActivity);
        }
    }

    @Override
    public void updateHistoryList(@Nullable List<ChooseVehicleTypeHistoryVo> chooseVehicleTypeHistoryVoList, ArrayList<SaveCarTypeList> saveCarTypeListRdos) {

    }

    @Override
    public void updateSelectedGoods(InquirySearchGoodsPageVo.InquirySelectedGoodVo addParts) {
    }

    @Override
    public void updateCommonGoods(List<InquiryCommonGoodVo> commonGoodVos) {

    }

    @Override
    public void showLoadingIndicator() {
        // The loading dialog is shown only when the host is an NsBaseActivity; other hosts get no
        // indicator.
        if (mActivity instanceof NsBaseActivity) {
            ((NsBaseActivity) mActivity).showLoadingDialog();
        }
    }

    @Override
    public void hideLoadingIndicator() {
        if (mActivity instanceof NsBaseActivity) {
            ((NsBaseActivity) mActivity).hideLoadingDialog();
        }
    }

    public static NewChooseVehicleTypeFragment getInstance(ChooseCarTypePageVo carTypePageVo) {
        // The page VO is stored under its class name, the key initData reads back.
        NewChooseVehicleTypeFragment mainPageFragment = new NewChooseVehicleTypeFragment();
        Bundle args = new Bundle();
        args.putSerializable(ChooseCarTypePageVo.class.getName(), carTypePageVo);
        mainPageFragment.setArguments(args);
        return mainPageFragment;
    }

    @Override
    public void onSearchOneGoodSuccess(@NonNull List<InquirySearchGoodVo> searchGoodVos) {

    }

    @Override
    public void onSearchMultiGoodsSuccess(@NonNull List<InquirySearchGoodVo> searchGoodVos) {

    }


    @Override
    public void updateUserInvoiceType(int invoiceType, List<Integer> invoiceTypeList) {
        // Server default invoice type; the label is refreshed through the parallel arrays.
        this.invoiceType = invoiceType;
        updateInvoiceView(invoiceType);
    }


    @Override
    public void onBatchAudit(List<Boolean> model) {

    }

    @Override
    public void onClickChooseVehicleTypeManual() {

    }

    @Override
    public void onCommonGoodSelected(InquiryCommonGoodVo goodVo, int position) {
        // Adding a recommended part requires a car type. The tapped position is marked selected
        // before the server checks run, and the mark is not undone if adding fails.
        PublishInquiryFormRequestDO pifrdo = mViewModel.getInquiryFormRequestDO();
        if (pifrdo == null) {
            Toast.makeText(getActivity(), "请输入17位vin码", Toast.LENGTH_SHORT).show();
            return;
        }
        EventTraceUtil.count("inquiry_add_parts_by_recommended");
        if (this.commonPartListVO != null & this.commonPartListVO.size() > 0) {
            this.commonPartListVO.get(position).setSelected(true);
        }
        inquiryPartsAdapter.notifyDataSetChanged();
        addSelectedGoodTab(goodVo);
    }

    ///////////////////////////////////////添加配件后 begin///////////////////////////
    public void addSelectedGoodTab(InquiryCommonGoodVo goodVo) {
        ((QpBaseActivity) getActivity()).showLoadingDialog();
        // Shows loading for the duration of the add. Success hides it, failure hides it and toasts
        // the message, and a duplicate reports onDuplicateGood and then onFail.
        addTab(new InquirySearchGoodsPageVo.InquirySelectedGoodVo(goodVo.getName(), goodVo.getGoodResultBean()),goodVo, new InquirySearchGoodsPageVo.AddTabCallback() {
            @Override
            public void onSuccess() {
                ((QpBaseActivity) getActivity()).hideLoadingDialog();
            }

            @Override
            public void onFail(String msg) {
                ((QpBaseActivity) getActivity()).hideLoadingDialog();
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDuplicateGood(int position) {
            }
        });
    }

    /**
     * 添加配件
     *
     * @param selectedGood
     * @param goodVo
     * @param addTabCallback
     */
    public void addTab(InquirySearchGoodsPageVo.InquirySelectedGoodVo selectedGood,InquiryCommonGoodVo goodVo, InquirySearchGoodsPageVo.AddTabCallback addTabCallback) {
        // Parts are unique by name. A duplicate triggers onDuplicateGood and then onFail with its
        // index, without contacting the server.
        int tabPosition = isTabExit(selectedGood);
        if (tabPosition >= 0) {
            if (addTabCallback != null) {
                addTabCallback.onDuplicateGood(tabPosition);
                addTabCallback.onFail("已添加相同的配件");
            }
            return;
        }
        isSecQuote(mViewModel,goodVo, selectedGood, addTabCallback);
    }

    public void isSecQuote(ChooseCarTypeViewModel viewModel,InquiryCommonGoodVo goodVo, InquirySearchGoodsPageVo.InquirySelectedGoodVo selectedGood, InquirySearchGoodsPageVo.AddTabCallback addTabCallback) {
        SecQuotePostData secQuotePostData = null;

        // A name that VerificationUtil treats as a part code goes into the code list with an empty
        // name; any other name goes in as the name with an empty code list. VIN, brand, car system
        // and car type come from the form's car type DTO, which must exist.
        if (VerificationUtil.isPartCode(goodVo.getName())) {
            List<String> stringList = new ArrayList<>();
            stringList.add(goodVo.getName());
            secQuotePostData = new SecQuotePostData(viewModel.getInquiryFormRequestDO().getVinCode(),
                    viewModel.getInquiryFormRequestDO().getCarTypeDTO().getBrandName(),
                    viewModel.getInquiryFormRequestDO().getCarTypeDTO().getCarSystemId(),
                    viewModel.getInquiryFormRequestDO().getCarTypeDTO().getCarTypeId(),
                    "", stringList);
        } else {
            secQuotePostData = new SecQuotePostData(viewModel.getInquiryFormRequestDO().getVinCode(),
                    viewModel.getInquiryFormRequestDO().getCarTypeDTO().getBrandName(),
                    viewModel.getInquiryFormRequestDO().getCarTypeDTO().getCarSystemId(),
                    viewModel.getInquiryFormRequestDO().getCarTypeDTO().getCarTypeId(),
                    goodVo.getName(), new ArrayList<>());
        }

        new QpServiceManager()
                .getApiService(CompanyApi.HOST)
                .getIsNeedNote(secQuotePostData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralStateBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GeneralStateBean generalStateBean) {
                        // isModel true adds the part as not remarkable. Otherwise it is
                        // remarkable, and for non-code names checkPartsNames decides the tips and
                        // does the add; a reply without success or an error reports "添加失败".
                        if (generalStateBean.isSuccess()) {
                            if (generalStateBean.isModel()) {
                                selectedGood.setRemarkable(false);
                            } else {
                                selectedGood.setRemarkable(true);
                                if (!VerificationUtil.isPartCode(goodVo.getName())) {
                                    checkPartsNames(viewModel,goodVo, selectedGood, addTabCallback);
                                    return;
                                }
                            }
                            // Inserted at index 0 so the newest part is first. The same list is
                            // handed back to the adapter to redraw.
                            mInquirySelectedGoodVoList.add(0, selectedGood);
                            addedCarPartsAdapter.setDataList(mInquirySelectedGoodVoList);
                            if (addTabCallback != null) {
                                addTabCallback.onSuccess();
                            }
                        } else if (addTabCallback != null) {
                            addTabCallback.onFail("添加失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (addTabCallback != null) {
                            addTabCallback.onFail("添加失败");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                });

    }

    public void checkPartsNames(ChooseCarTypeViewModel viewModel, InquiryCommonGoodVo goodVo, InquirySearchGoodsPageVo.InquirySelectedGoodVo selectedGood, InquirySearchGoodsPageVo.AddTabCallback addTabCallback) {
        // Sends the single part name and reads its count from the returned map. A count above zero
        // hides the tips and the editor; a missing model, missing name or zero shows them. The
        // part is added either way; errors end without calling the callback.
        List<String> names = new ArrayList<>();
        names.add(goodVo.getName());
        new QpServiceManager()
                .getApiService(CompanyApi.HOST)
                .checkPartsNames(names)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonResultDO<Map<String, Integer>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonResultDO<Map<String, Integer>> mapCommonResultDO) {
                        if (mapCommonResultDO.getModel() != null && mapCommonResultDO.getModel() != null && mapCommonResultDO.getModel().get(goodVo.getName()) != null && mapCommonResultDO.getModel().get(goodVo.getName()) > 0) {
                            selectedGood.setShowTips(false);
                            selectedGood.setEditorHiden(true);
                        } else {
                            selectedGood.setShowTips(true);
                            selectedGood.setEditorHiden(false);
                        }
                        mInquirySelectedGoodVoList.add(0, selectedGood);
                        addedCarPartsAdapter.setDataList(mInquirySelectedGoodVoList);
                        if (addTabCallback != null) {
                            addTabCallback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private int isTabExit(InquirySearchGoodsPageVo.InquirySelectedGoodVo tabData) {
        // Linear name match over the selected parts; returns the first matching index or -1.
        for (int i = 0; i < mInquirySelectedGoodVoList.size(); i++) {
            if (mInquirySelectedGoodVoList.get(i).getName().equals(tabData.getName())) {
                return i;
            }
        }
        return -1;
    }

    //点击提交到后台
    public void fillProcessDO() {
        // Converts each selected part into a detail DTO for submission and replaces the form's
        // details; runs just before each submit.
        List<PublishInquiryFormRequestDO.InquiryDetailDTOsBean> inquiryDetailDTOs = new ArrayList<>();
        for (InquirySearchGoodsPageVo.InquirySelectedGoodVo addPartsBean : mInquirySelectedGoodVoList) {
            SearchWithWordSegmentationRDO.ResultBean goodResultBean = addPartsBean.getGoodResultBean();
            List<Integer> qualities = new ArrayList<>();
            List<Integer> conditions = new ArrayList<>();
            String name = goodResultBean.getPartsName();
            List<String> pictures = new ArrayList<>();//图片集合
            // fromIterable with no scheduler runs synchronously here, so pictures is filled before
            // the DTO is built. Images with an empty URL are skipped.
            Observable.fromIterable(addPartsBean.getGridImageDOs()).subscribe(new Consumer<GridImageDO>() {
                @Override
                public void accept(GridImageDO gridImageDO) throws Exception {
                    if (TextUtils.isEmpty(gridImageDO.getUrl())) {
                        return;
                    }
                    pictures.add(gridImageDO.getUrl());
                }
            });
            //备注
            String memo = (addPartsBean.isNeedOld() ? "旧件也要 " : "") + addPartsBean.getContent();
            // Parts that also accept old items get code 5 added to both lists: 0,1,2,5 instead of
            // 0,1,2. The memo is the old-part note followed by the part's content.
            if (addPartsBean.isNeedOld()) {
                qualities.clear();
                qualities.add(0);
                qualities.add(1);
                qualities.add(2);
                qualities.add(5);
                conditions.clear();
                conditions.add(0);
                conditions.add(1);
                conditions.add(2);
                conditions.add(5);
            } else {
                qualities.clear();
                qualities.add(0);
                qualities.add(1);
                qualities.add(2);
                conditions.clear();
                conditions.add(0);
                conditions.add(1);
                conditions.add(2);
            }
            PublishInquiryFormRequestDO.InquiryDetailDTOsBean detailDTOsBean = new PublishInquiryFormRequestDO.InquiryDetailDTOsBean(qualities
                    , conditions, 1, name, pictures, memo);
            // The scrap-piece flag comes from isOldCheck, separate from isNeedOld above.
            detailDTOsBean.setNeedScrapPiece(addPartsBean.isOldCheck());
            inquiryDetailDTOs.add(detailDTOsBean);
        }
        // Without a form the built list is discarded.
        if (mViewModel.getInquiryFormRequestDO() != null) {
            mViewModel.getInquiryFormRequestDO().setInquiryDetailDTOs(inquiryDetailDTOs);

        }
    }
    ///////////////////////////////////////添加配件后 end///////////////////////////

    ////////////////////////////互相通信 begin/////////////////////
    public void deleteListData(int position, InquirySearchGoodsPageVo.InquirySelectedGoodVo goodVo) {
        // Ignores positions past the end of the list. It unmarks the first recommendation with the
        // same name, then removes the part by position, not by name.
        if (!mInquirySelectedGoodVoList.isEmpty() && mInquirySelectedGoodVoList.size() >= position + 1) {
            for (int i = 0; i < commonPartListVO.size(); i++) {
                if (commonPartListVO.get(i).getName().equals(goodVo.getName())) {
                    commonPartListVO.get(i).setSelected(false);
                    break;
                }
            }
            inquiryPartsAdapter.notifyDataSetChanged();
            mInquirySelectedGoodVoList.remove(position);
            addedCarPartsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSubmitInquirySuccess(@NotNull String inquiryId) {
        // After publishing, the page opens the new inquiry's detail and closes itself.
        showToast("发布成功，正在努力为您报价");
        QpNavigateUtil.startWebInquiryDetail(mActivity, inquiryId);
        getActivity().finish();
    }

    @Override
    public void onSubmitInquiryFail(@NotNull String code) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses Glide requests for the activity and ends the duration timer started in
        // onCreateView.
        Glide.with(getActivity()).onStop();
        MTAUtil.trackCustomEndEvent(getActivity(), "inquiry_page_remain_time");
    }

    ////////////////////////////互相通信 end/////////////////////

    public void setPartsQuality(int partsCount) {
        // Shows the count in red (#F10F15); for example 2 renders as "添加件数 : " followed by a red
        // 2.
        tvAddedQuality.setText(Html.fromHtml("添加件数 : " + String.format("<font color='#F10F15'>%s</font>", partsCount + "")));
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }
}
