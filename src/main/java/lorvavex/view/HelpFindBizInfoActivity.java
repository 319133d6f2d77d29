/*
 * Collects the invoice type, contact name and phone, and an optional insurance company for a
 * help-find request, then publishes it through the help-find presenter. The HelpSearchPageVo that
 * arrives in the launching intent is the shared state. Text watchers, the invoice buttons, the
 * invoice action sheet, the default-invoice callback and the insurance picker result all write
 * into it, and the submit button checks it and sends it. onCreate runs initData before initView
 * because the listeners and cached defaults set up in initView write into that object. The
 * insurance company is picked in a separate activity, and the choice comes back through
 * onActivityResult.
 */
package lorvavex.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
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

import com.weldarex.user.common.navigation.RouterView;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.dorvorix.app.R;
import com.dorvorix.app.biz_inquiry_vin_scan.activity.choose_insurance_company.ChooseInsuranceCompanyActivity;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InsuranceCompanyDisplayVo;
import com.dorvorix.app.biz_inquiry_vin_scan.help_find.HelpFindContract;

import common.component.persistence.QpCacheComponent;

import customview.popuptools.PopupTools;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import melsaLio.newpostinquiry.choose_vechile_type.Constant;

import utilities.ACache;
import utilities.DataConvertor;

import views.dialog.ActionSheetDialog;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnBaseCallback;
import zhy.com.highlight.position.OnBottomPosCallback;
import zhy.com.highlight.shape.RectLightShape;

/**
 * Implements both contract views so the invoice presenter can call back into updateUserInvoiceType
 * on this activity.
 */
public class HelpFindBizInfoActivity extends QpBaseActivity implements View.OnClickListener, InvoiceAndInsContact.View, HelpFindContract.BizInfoView {

    private ImageView viewTopbarBack;
    private TextView viewTopbarTitle;
    private TextView tvInvoiceNotNeed;
    private TextView tvInvoice;
    /**
     * Action sheet whose rows are INVOICE_TEXT. The chosen position is also used to read
     * INVOICE_TYPE, so the two arrays must stay parallel.
     */
    ActionSheetDialog dialogInvoice;

    private HelpFindContract.Presenter mHelpFindPresenter;
    /**
     * The request object taken from the intent. It is changed in place by every input on this
     * screen and handed whole to publishHelpFind.
     */
    private HelpSearchPageVo mPageVo;
    private TextView tvInvoiceNeedAddTax;
    private TextView tvInvoiceNeedE;
    private EditText etPhone;
    private InvoiceAndInsContact.ViewAdapter mViewAdapter;
    private InvoiceAndInsContact.Presenter mInvoicePresenter;


    private TextView etName;
    private TextView tvBtnSubmit;
    /**
     * Time of the last submit that passed the checks. It stays unchanged when a check fails, so a
     * failed tap does not open the 1500 ms block.
     */
    private long mLastClickTime = 0;
    private TextView tvBtnInsuranceNo;
    private TextView tvBtnInsuranceYes;
    private EditText etInsurance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_inquiry_biz_info);
        // initData must run first: initView's watchers, cache defaults and click handlers all
        // write into mPageVo.
        initData();
        initView();
        initInsuranceView();
    }

    private void toShowHighlight() {
        if (!QpCacheComponent.get("to_high_light_help", true)){
            return;
        }
        QpCacheComponent.put("to_high_light_help", false);
        tvBtnSubmit.post(new Runnable() {
            @Override
            public void run() {
                new HighLight(mActivity)
                        .addHighLight(R.id.vg_insurance_new, R.layout.view_tip_inquiry_biz_info_01, new OnBottomPosCallback(), new RectLightShape())
                        .addHighLight(tvBtnSubmit, R.layout.view_tip_help_find_page2_02, new OnBaseCallback() {
                            @Override
                            public void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                                marginInfo.leftMargin = rectF.left +  rectF.width() / 4f;
                                marginInfo.bottomMargin = bottomMargin + rectF.height() + offset;
                        }}, new RectLightShape())
                        .show();
            }
        });
    }

    private void initData() {
        // The extra is looked up under the full class name, so the caller must store it under the
        // same key.
        mPageVo = (HelpSearchPageVo)getIntent().getSerializableExtra(HelpSearchPageVo.class.getName());
        mHelpFindPresenter = new HelpFindContract.Presenter(this, this, this,
                new RouterView(this));
        mInvoicePresenter = new InvoiceAndInsContact.Presenter(this, this, this);
        // Asks for the default invoice type. The answer comes back through updateUserInvoiceType.
        mInvoicePresenter.getDefaultInvoiceType();
    }

    @SuppressLint("CheckResult")
    private void initView() {
        viewTopbarBack = findViewById(R.id.view_topbar_back);
        viewTopbarTitle = findViewById(R.id.view_topbar_title);
        tvInvoiceNotNeed = findViewById(R.id.tv_invoice_not_need);
        tvInvoice = findViewById(R.id.tv_invoice);
        tvInvoiceNeedAddTax = findViewById(R.id.tv_invoice_need_add_tax);
        tvInvoiceNeedE = findViewById(R.id.tv_invoice_e);
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        tvBtnSubmit = findViewById(R.id.tv_btn_submit);
        tvBtnSubmit.setText("发布帮我找");
        // The PhoneNumberFormattingTextWatcher constructor that takes a country code needs API 21,
        // hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Formats the number with the CN country code, which inserts spaces while typing. The
            // phone watcher below strips them again.
            etPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher(Locale.CHINA.getCountry()));
        }

        viewTopbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewTopbarTitle.setText("选择发票及联系方式");

        tvInvoice.setOnClickListener(this);
        tvInvoiceNotNeed.setOnClickListener(this);
        tvInvoiceNeedAddTax.setOnClickListener(this);
        tvInvoiceNeedE.setOnClickListener(this);
        // Gives the adapter the three invoice option views, in the same order as the codes -1, 1
        // and 2 set in onClick.
        mViewAdapter = new InvoiceAndInsContact.ViewAdapter(this)
                .setInvoiceTypeViews(tvInvoiceNotNeed, tvInvoiceNeedAddTax, tvInvoiceNeedE);//初始化发票View

        tvBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                // Ignores taps within 1500 ms of the last publish. For example, after a publish at
                // t=10000, a tap at 11200 (1200 ms later) is dropped and a tap at 11600 goes
                // through.
                if (now - mLastClickTime > 1500) {
                    // Checks run in the order invoice type, name, phone, and the first empty one
                    // shows a hint and stops. They read mPageVo, not the views, so they depend on
                    // the text watchers having copied the input.
                    if (TextUtils.isEmpty(mPageVo.invoiceType)) {
                        PopupTools.HintDialog(mActivity, mActivity, "请选择发票类型");
                        return;
                    }
                    if (TextUtils.isEmpty(mPageVo.mName)) {
                        PopupTools.HintDialog(mActivity, mActivity, "请填写联系人");
                        return;
                    }
                    if (TextUtils.isEmpty(mPageVo.mPhone)) {
                        PopupTools.HintDialog(mActivity, mActivity, "请填写手机号码");
                        return;
                    }
                    mHelpFindPresenter.publishHelpFind(mPageVo);
                    mLastClickTime = now;
                }
            }
        });
        RxTextView.textChanges(etName)
                .observeOn(AndroidSchedulers.mainThread())
                .skip(1)//跳过初始化的值
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        mPageVo.mName = etName.getText().toString();
                    }
                });

        RxTextView.textChanges(etPhone)
                .observeOn(AndroidSchedulers.mainThread())
                .skip(1)//跳过初始化的值
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        // Removes the spaces added by the formatter, so "123 4567 8901" is stored
                        // as "12345678901".
                        mPageVo.mPhone = etPhone.getText().toString().replace(" ", "");
                    }
                });

        //******* 默认值 **********
        ACache cache = ACache.get(QpApp.getInstance().getmContext());
        // Prefills from the cache after the watchers are subscribed, so these values flow into
        // mPageVo without any typing.
        etName.setText(cache.getAsString("USER_NAME"));
        etPhone.setText(cache.getAsString("USER_PHONE"));
        //****************
        dialogInvoice = new ActionSheetDialog(this);
        dialogInvoice.showCancel(false).setList(ActionSheetDialog.INVOICE_TEXT)
                .setOnSelectListener(new ActionSheetDialog.OnSelectListener() {
                    @Override
                    public void onSelected(int position) {
                        // Appending "" turns the int code into the string form that onClick also
                        // uses, such as "-1", "1" or "2".
                        mPageVo.invoiceType = ActionSheetDialog.INVOICE_TYPE[position] + "";
                        tvInvoice.setText(ActionSheetDialog.INVOICE_TEXT[position]);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The three option views set a fixed code. tv_invoice only opens the sheet and leaves the
        // code as it is until a row is picked.
        switch (v.getId()) {
            case R.id.tv_invoice_not_need:
                mPageVo.invoiceType = "-1";
                break;
            case R.id.tv_invoice:
                dialogInvoice.show();
                break;
            case R.id.tv_invoice_need_add_tax:
                mPageVo.invoiceType = "1";
                break;
            case R.id.tv_invoice_e:
                mPageVo.invoiceType = "2";
                break;
        }
        // Runs for every branch, so the adapter's checked state is always redrawn from the current
        // code.
        mViewAdapter.onCheckInvoice(DataConvertor.convertStringToInteger(mPageVo.invoiceType));
    }

    @Override
    public void updateUserInvoiceType(int defaultChoose, List<Integer> canChooseInvoices) {
        //更新用户的开票类型选项
        mViewAdapter.updateInvoiceCanChoose(canChooseInvoices);
        mPageVo.invoiceType = defaultChoose + "";
        mViewAdapter.onCheckInvoice(DataConvertor.convertStringToInteger(mPageVo.invoiceType));
        updateInvoiceView(defaultChoose);
    }

    private void updateInvoiceView(int invoiceType) {
        // Searches INVOICE_TYPE for the code and shows the label at the same index. If nothing
        // matches, the label stays as it was.
        for (int i = 0; i < ActionSheetDialog.INVOICE_TYPE.length; i++) {
            if (invoiceType == ActionSheetDialog.INVOICE_TYPE[i]) {
                tvInvoice.setText(ActionSheetDialog.INVOICE_TEXT[i]);
            }
        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The insurance section's state depends only on etInsurance's text. Empty text hides
     * vg_insurance and highlights the "no" button. Non-empty text shows it and highlights "yes".
     */
    private void initInsuranceView() {
        tvBtnInsuranceNo = findViewById(R.id.tv_btn_insurance_no);
        tvBtnInsuranceYes = findViewById(R.id.tv_btn_insurance_yes);
        etInsurance = findViewById(R.id.et_insurance);

        final ViewGroup vgInsurance = findViewById(R.id.vg_insurance);
        tvBtnInsuranceYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                navChooseInsuranceCompany();
            }
        });
        // The touch stream replaces typing with opening the picker. By default RxBinding marks
        // every touch as handled. One tap produces several MotionEvents (down, up), so
        // throttleFirst lets only the first one within 500 ms navigate.
        RxView.touches(etInsurance).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<MotionEvent>() {
            @Override
            public void accept(MotionEvent motionEvent) throws Exception {
                navChooseInsuranceCompany();

            }
        });
        // There is no skip here, so the initial empty value applies the hidden, "no"-highlighted
        // state right away.
        RxTextView.textChanges(etInsurance)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        vgInsurance.setVisibility(charSequence.toString().isEmpty() ? View.GONE : View.VISIBLE);
                        if (charSequence.toString().isEmpty()) {
                            tvBtnInsuranceYes.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.btr_divier_d7));
                            tvBtnInsuranceYes.setTextColor(ContextCompat.getColor(mActivity, R.color.btr_grey_text_default_33));
                            tvBtnInsuranceNo.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.btr_main_color_de3b3c));
                            tvBtnInsuranceNo.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                        } else {
                            tvBtnInsuranceYes.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.btr_main_color_de3b3c));
                            tvBtnInsuranceYes.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                            tvBtnInsuranceNo.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.btr_divier_d7));
                            tvBtnInsuranceNo.setTextColor(ContextCompat.getColor(mActivity, R.color.btr_grey_text_default_33));
                        }
                    }
                });
        tvBtnInsuranceNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher above, which hides the group and swaps the
                // highlight back. The chosen company is also cleared from the request.
                etInsurance.setText("");
                mPageVo.setInsuranceCompanyDisplayVo(null);
            }
        });
    }

    private void navChooseInsuranceCompany() {
        Intent toChooseOrg = new Intent(mActivity, ChooseInsuranceCompanyActivity.class);
        // The result comes back in onActivityResult under this same request code.
        startActivityForResult(toChooseOrg, Constant.REQUEST_CODE.CHOOSE_INSURANCE_COMPANY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onResultInsuranceCompany(requestCode, resultCode, data);
    }

    private void onResultInsuranceCompany(int requestCode, int resultCode, Intent data) {
        // Reacts only to RESULT_OK for this request code, so a cancelled pick leaves the current
        // company unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == Constant.REQUEST_CODE.CHOOSE_INSURANCE_COMPANY) {
            InsuranceCompanyDisplayVo vo = (InsuranceCompanyDisplayVo) data.getSerializableExtra("insuranceOrgId");
            // Setting the name fires the insurance text watcher, which shows the group and
            // highlights "yes".
            etInsurance.setText(vo.getCompanyName());
            mPageVo.setInsuranceCompanyDisplayVo(vo);
        }
    }

}
