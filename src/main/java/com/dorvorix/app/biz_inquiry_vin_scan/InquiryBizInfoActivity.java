/*
 * Screen where the user picks an invoice type, enters a contact name and phone, and optionally
 * picks an insurance company before submitting an inquiry. Every input is written into
 * InquiryBizInfoViewModel, which is built from the launching intent and the invoice view adapter.
 * On submit it fills in its data and hands the request to the biz-info presenter. The invoice
 * presenter fetches the default and allowed invoice types and calls back updateUserInvoiceType,
 * which needs mViewAdapter and mViewModel from initView, so that reply must arrive after onCreate
 * finishes. The insurance company is picked in ChooseInsuranceCompanyActivity and returned through
 * onActivityResult. On first launch a two-step highlight guide is shown.
 */
package com.dorvorix.app.biz_inquiry_vin_scan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import appcalition.QpApp;

import baseclass.QpBaseActivity;

import landetra.invoice.InvoiceAndInsContact;

import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.orhanobut.logger.Logger;
import com.dorvorix.app.R;
import melsaLio.newpostinquiry.choose_vechile_type.Constant;
import com.dorvorix.app.biz_inquiry_vin_scan.activity.InquirySearchGoodsActivity;
import com.dorvorix.app.biz_inquiry_vin_scan.activity.choose_insurance_company.ChooseInsuranceCompanyActivity;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InsuranceCompanyDisplayVo;

import common.component.persistence.QpCacheComponent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import utilities.ACache;
import utilities.QpNavigateUtil;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnBaseCallback;
import zhy.com.highlight.position.OnBottomPosCallback;
import zhy.com.highlight.shape.RectLightShape;

public class InquiryBizInfoActivity extends QpBaseActivity implements View.OnClickListener, InvoiceAndInsContact.View, InquiryBizInfoContract.View {
    private ImageView viewTopbarBack;
    private TextView viewTopbarTitle;
    private TextView tvInvoiceNotNeed;
    private TextView tvInvoiceNeedAddTax;
    private TextView tvInvoiceNeedE;
    private TextView etName;
    private EditText etPhone;

    /**
     * Holds all form state: the listeners below write into it, and submit reads the built request
     * from it.
     */
    @Deprecated
    private InquiryBizInfoViewModel mViewModel;

    private InvoiceAndInsContact.ViewAdapter mViewAdapter;
    private InvoiceAndInsContact.Presenter mInvoicePresenter;
    private InquiryBizInfoContract.Presenter mBizInfoPresenter;

    private TextView tvBtnInsuranceNo;
    private TextView tvBtnInsuranceYes;
    private EditText etInsurance;
    private TextView tvBtnSubmit;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_biz_info);
        initData();
        initView();
        initInsuranceView();
        toShowHighlight();
    }

    private void toShowHighlight() {
        // The flag defaults to true and is set to false before the guide appears, so the guide is
        // shown only on the first visit.
        Boolean needHighLight = QpCacheComponent.get("to_high_light_inquiry", true);
        if (!needHighLight) {
            return;
        }
        QpCacheComponent.put("to_high_light_inquiry", false);
        // Posted so it runs once the button has been laid out, which lets HighLight read the real
        // view bounds.
        tvBtnSubmit.post(new Runnable() {
            @Override
            public void run() {
                HighLight mHightLight = new HighLight(mActivity);
                mHightLight.addHighLight(R.id.vg_insurance_new, R.layout.view_tip_inquiry_biz_info_01,
                        new OnBottomPosCallback(), new RectLightShape());

                mHightLight.addHighLight(tvBtnSubmit, R.layout.view_tip_inquiry_biz_info_02, new OnBaseCallback() {
                    @Override
                    public void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                        // The tip starts a quarter of the button's width in from its left edge, so
                        // a button 400 wide at left 0 gives a left margin of 100.
                        marginInfo.leftMargin = rectF.left + rectF.width() / 4;
                        // The tip is lifted by the button's full height plus offset, so it sits
                        // above the button.
                        marginInfo.bottomMargin = bottomMargin + rectF.height() + offset;
                    }
                }, new RectLightShape());
                mHightLight.show();
            }
        });
    }

    private void initData() {
        mBizInfoPresenter = new InquiryBizInfoContract.Presenter(this,this,this);
        mInvoicePresenter = new InvoiceAndInsContact.Presenter(this,this,this);
        // The reply comes back through updateUserInvoiceType.
        mInvoicePresenter.getDefaultInvoiceType();
    }

    @SuppressLint("CheckResult")
    private void initView() {
        viewTopbarBack = (ImageView) findViewById(R.id.view_topbar_back);
        viewTopbarTitle = (TextView) findViewById(R.id.view_topbar_title);
        tvInvoiceNotNeed = (TextView) findViewById(R.id.tv_invoice_not_need);
        tvInvoiceNeedAddTax = (TextView) findViewById(R.id.tv_invoice_need_add_tax);
        tvInvoiceNeedE = (TextView) findViewById(R.id.tv_invoice_e);
        etName = (TextView) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        tvBtnSubmit = (TextView) findViewById(R.id.tv_btn_submit);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The watcher needs API 21 and formats the number by China's region code. Formatting
            // can insert spaces, which the phone listener strips before storing.
            etPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher(Locale.CHINA.getCountry()));
        }

        viewTopbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewTopbarTitle.setText("选择发票及联系方式");
        tvInvoiceNotNeed.setOnClickListener(this);
        tvInvoiceNeedAddTax.setOnClickListener(this);
        tvInvoiceNeedE.setOnClickListener(this);
        // Binds the three invoice buttons so the adapter can mark which types are selectable and
        // which is chosen.
        mViewAdapter = new InvoiceAndInsContact.ViewAdapter(this).setInvoiceTypeViews(tvInvoiceNotNeed, tvInvoiceNeedAddTax, tvInvoiceNeedE);

        // Must be created before the text listeners below and before the cached values are set,
        // because both write into it.
        mViewModel = new InquiryBizInfoViewModel(getIntent(), mViewAdapter);

        tvBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //市场询价
                mViewModel.fillProcessDoBizInfo();
                mBizInfoPresenter.submitInquiry(mViewModel.getInquiryFormRequestDO());
                // Closes the goods search screen through its static instance if it is still open.
                if (InquirySearchGoodsActivity.instance != null) {
                    InquirySearchGoodsActivity.instance.finish();
                }
            }
        });

        // skip(1) drops the emission textChanges makes on subscribe, so only real edits, including
        // the cached value set below, reach the view model.
        RxTextView.textChanges(etName).skip(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                    mViewModel.setName(etName.getText().toString());
            }
        });

        RxTextView.textChanges(etPhone).observeOn(AndroidSchedulers.mainThread()).skip(1).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                // Spaces added by the formatting watcher are removed, so the view model stores
                // digits only.
                mViewModel.setPhone(charSequence.toString().replace(" ", ""));
            }
        });
        // Subscribed first and filled afterwards, so the restored name and phone reach the view
        // model through the listeners.
        ACache aCache = ACache.get(QpApp.getInstance().getmContext());
        etName.setText(aCache.getAsString("USER_NAME"));
        etPhone.setText(aCache.getAsString("USER_PHONE"));

        etName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        etPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each invoice button maps to the type code the view model stores: -1, 1 or 2.
        switch (v.getId()) {
            case R.id.tv_invoice_not_need:
                mViewModel.setInvoiceType(-1);
                break;
            case R.id.tv_invoice_need_add_tax:
                mViewModel.setInvoiceType(1);
                break;
            case R.id.tv_invoice_e:
                mViewModel.setInvoiceType(2);
                break;
        }
    }

    @Override
    public void updateUserInvoiceType(int type, List<Integer> invoiceTypeList) {
        // Sets which types can be chosen first, then selects the default type.
        mViewAdapter.updateInvoiceCanChoose(invoiceTypeList);
        mViewModel.setInvoiceType(type);
    }

    @Override
    public void onSubmitInquirySuccess(String msg) {
        Logger.d("");
        InquiryBizInfoActivity.this.showToast("发布成功，正在努力为您报价");
        // The returned msg is handed straight to the web detail navigation.
        QpNavigateUtil.startWebInquiryDetail(mActivity, msg);
        InquiryBizInfoActivity.this.finish();
    }

    @Override
    public void onSubmitInquiryFail(String msg) {
        Logger.d(msg);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initInsuranceView() {
        tvBtnInsuranceNo = (TextView) findViewById(R.id.tv_btn_insurance_no);
        tvBtnInsuranceYes = (TextView) findViewById(R.id.tv_btn_insurance_yes);
        etInsurance = (EditText) findViewById(R.id.et_insurance);
        final ViewGroup vgInsurance = (ViewGroup) findViewById(R.id.vg_insurance);

        /**
         * 选择投保按钮 点击事件
         */
        tvBtnInsuranceYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navChooseInsuranceCompany();
            }
        });

        /**
         * 输入框 点击事件
         */
        RxView.touches(etInsurance).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<MotionEvent>() {
            @Override
            public void accept(MotionEvent motionEvent) throws Exception {
                navChooseInsuranceCompany();
            }
        });

        /**
         * 订阅输入数据的变化事件
         */
        RxTextView.textChanges(etInsurance).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                // The group is shown only while a company name is present, and the yes and no
                // buttons swap their main-color and grey styling to match.
                vgInsurance.setVisibility(charSequence.toString().isEmpty() ? View.GONE : View.VISIBLE);
                if (!charSequence.toString().isEmpty()) {
                    tvBtnInsuranceYes.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.btr_main_color_de3b3c));
                    tvBtnInsuranceYes.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                    tvBtnInsuranceNo.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.btr_divier_d7));
                    tvBtnInsuranceNo.setTextColor(ContextCompat.getColor(mActivity, R.color.btr_grey_text_default_33));
                } else {
                    tvBtnInsuranceYes.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.btr_divier_d7));
                    tvBtnInsuranceYes.setTextColor(ContextCompat.getColor(mActivity, R.color.btr_grey_text_default_33));
                    tvBtnInsuranceNo.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.btr_main_color_de3b3c));
                    tvBtnInsuranceNo.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                }
            }
        });

        tvBtnInsuranceNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires the text listener above, which hides the group and
                // restyles the buttons, and 0 is stored as the org id.
                etInsurance.setText("");
                mViewModel.setInsuranceOrgId(0);
            }
        });
    }

    /**
     * 开始选择保险公司
     */
    private void navChooseInsuranceCompany() {
        Intent intent = new Intent(mActivity, ChooseInsuranceCompanyActivity.class);
        // The pick comes back in onActivityResult under this request code.
        startActivityForResult(intent, Constant.REQUEST_CODE.CHOOSE_INSURANCE_COMPANY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onResultInsuranceCompany(requestCode, resultCode, data);
    }

    private void onResultInsuranceCompany(int requestCode, int resultCode, Intent data) {
        // A cancelled result or any other request code leaves the current selection untouched.
        if (resultCode == RESULT_OK && requestCode == Constant.REQUEST_CODE.CHOOSE_INSURANCE_COMPANY) {
            // Despite its key name, the "insuranceOrgId" extra carries the whole display object.
            InsuranceCompanyDisplayVo insuranceCompanyDisplayVo = (InsuranceCompanyDisplayVo) data.getSerializableExtra("insuranceOrgId");
            etInsurance.setText(insuranceCompanyDisplayVo.getCompanyName());
            // The stored org id is the bizId of the chosen node.
            mViewModel.setInsuranceOrgId(insuranceCompanyDisplayVo.getNodeVo().getBizId());
        }
    }
}
