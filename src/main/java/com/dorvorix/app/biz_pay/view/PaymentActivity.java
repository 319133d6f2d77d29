/*
 * Payment screen that shows the amount due, an optional balance deduction and the list of pay
 * ways, and sends the chosen payment to the presenter. Page state lives in the presenter's page
 * object (orderId, useBalance, expired, amounts and the item list), and both this activity and
 * PayWayListAdapter change it directly before refreshing the views. initData runs first so the
 * presenter exists and holds the intent's orderId before loading starts. The pay button's state is
 * recomputed whenever the selection, the balance toggle or the countdown changes, and a pay click
 * takes one of three routes: balance only, a web loan page for pay type 19, or a direct pay
 * request.
 */
package com.dorvorix.app.biz_pay.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import baseclass.QpBaseActivity;

import com.orhanobut.logger.Logger;
import com.dorvorix.app.R;
import com.dorvorix.app.biz_pay.PaymentContract;
import com.dorvorix.app.biz_pay.view.vo.PayWayItemVo;
import com.dorvorix.app.common.webview.vo.WebViewPageVo;
import com.dorvorix.app.kotlin.EcExtKt;
import com.dorvorix.c_network.utils.UrlUtil;

import common.views.CountDownTextView;

import configs.CompanyApi;

import java.util.HashMap;
import java.util.List;

import torrario.view.AddBankCardActivity;

import utilities.QpNavigateUtil;

import views.TipsDialog;
import views.recycler.ExRecyclerView;

/**
 * 支付主页*
 */
public class PaymentActivity extends QpBaseActivity implements PaymentContract.IView {


    private CountDownTextView timer;
    private ExRecyclerView rvPay;
    private TextView tvBtnPay;
    private TextView tvAmountToPay;
    private TextView tvRemainingQipeibao, tvTotalAmount;

    private PayWayListAdapter mPayWayListAdapter;
    private PaymentContract.Presenter mPresenter;


    private ImageView ivTopbarBack;
    private TextView tvTopbarTitle;
    private TextView tvTopbarRight;

    private CheckBox cbUseQipeibao;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        initData();
        initView();
        mPresenter.loadAsyncData();
    }


    private void initData() {
        mPresenter = new PaymentContract.Presenter(this, this, this, this);
        Intent intent = getIntent();
        // A missing extra gives 0, which later stops the customer-service link from opening (see
        // go2JxInitActivity).
        long orderId = intent.getLongExtra("orderId", 0);
        mPresenter.getPageVo().orderId = orderId;
    }

    private void initView() {

        tvTotalAmount = findViewById(R.id.tv_total_amount);
        tvRemainingQipeibao = findViewById(R.id.tv_remaining_qipeibao);
        tvAmountToPay = findViewById(R.id.tv_amount_to_pay);
        rvPay = findViewById(R.id.rv_pay);
        timer = findViewById(R.id.timer);
        tvBtnPay = findViewById(R.id.tv_btn_pay);
        cbUseQipeibao = findViewById(R.id.cb_use_qipeibao);

        ivTopbarBack = findViewById(R.id.titlebar_back);
        tvTopbarTitle = findViewById(R.id.titlebar_middle);
        tvTopbarRight = findViewById(R.id.titlebar_righttitle);

        tvTopbarRight.setText("联系客服");
        tvTopbarTitle.setText("支付订单");


        mPayWayListAdapter = new PayWayListAdapter(this, this);
        rvPay.hiddleFooterView();
        rvPay.setAdapter(mPayWayListAdapter);

        cbUseQipeibao.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean useBalance) {

                // Stored first because the pay click and go2addQuickCard read useBalance from the
                // page object.
                mPresenter.getPageVo().useBalance = useBalance;

                double totalAmount = mPresenter.getPageVo().getAsyncData().totalAmount;
                double remainingQipeibao = mPresenter.getPageVo().getAsyncData().remainingQipeibao;


                // Three cases set toPayAmount: balance on and covering the total gives 0 (balance
                // 120, total 100); balance on but short gives the gap (balance 30, total 100 gives
                // 70); balance off gives the full total.
                if (useBalance) {
                    //ischeck true
                    if (remainingQipeibao >= totalAmount) {
                        mPresenter.getPageVo().getAsyncData().toPayAmount = 0;

                        // When the balance covers everything, every selection is cleared and
                        // checkbox rows (type 1) are disabled, and the button is enabled directly
                        // since no pay way is needed; type 2 entry rows keep their enable flag.
                        for (PayWayItemVo vo : mPresenter.getPageVo().getAsyncData().getPayWayItemVos()) {
                            vo.isSelected = false;
                            if (vo.getModelType() == 1) {
                                vo.enable = false;
                            }
                        }
                        mPayWayListAdapter.notifyDataSetChanged();
                        onUpdatePayButton(true);


                    } else {
                        mPresenter.getPageVo().getAsyncData().toPayAmount = totalAmount - remainingQipeibao;

                        // Balance short: checkbox rows are enabled again and existing selections
                        // stay, so the button follows the selection.
                        for (PayWayItemVo vo : mPresenter.getPageVo().getAsyncData().getPayWayItemVos()) {
                            if (vo.getModelType() == 1) {
                                vo.enable = true;
                            }
                        }
                        mPayWayListAdapter.notifyDataSetChanged();

                        PaymentActivity.this.toUpdatePayButtonByUIState();

                    }
                } else {
                    //ischeck false
                    mPresenter.getPageVo().getAsyncData().toPayAmount = totalAmount;
                    // Balance off re-enables the checkbox rows in the same way, leaving selections
                    // as they are.
                    for (PayWayItemVo vo : mPresenter.getPageVo().getAsyncData().getPayWayItemVos()) {
                        if (vo.getModelType() == 1) {
                            vo.enable = true;
                        }
                    }
                    mPayWayListAdapter.notifyDataSetChanged();
                    PaymentActivity.this.toUpdatePayButtonByUIState();
                }

                // Runs after every branch so the label always shows the stored toPayAmount.
                onUpdateToPayAmount(mPresenter.getPageVo().getAsyncData().toPayAmount);

            }
        });

        tvBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer payType = mPresenter.getPageVo().getSelectedPayType();

                // Balance-only path: with the balance on and nothing left to pay, a confirmation
                // dialog sends the request with the balance flag, pay type "10" and no card id,
                // and no later branch runs.
                if (mPresenter.getPageVo().useBalance && mPresenter.getPageVo().getAsyncData().toPayAmount <= 0) {
                    TipsDialog tipsDialog = new TipsDialog(mActivity, "温馨提示", "确定使用汽配宝支付？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mPresenter.requestPayMoney(true, "10", null);
                        }
                    });
                    tipsDialog.show();
                    return;
                }


                // Pay type 19 opens a web loan page instead of calling the presenter, with the
                // order id and a 1/0 balance flag appended as query parameters.
                if (payType != null && payType.equals(19)) {
                    String orgUrl = CompanyApi.HOST_WEB_NEW + "front/index.html#/loan";

                    HashMap<String, String> params = new HashMap<>();
                    params.put("orderId", String.valueOf(mPresenter.getPageVo().orderId));
                    params.put("isBalance", mPresenter.getPageVo().useBalance ? "1" : "0");
                    String buildUrl = UrlUtil.buildGetQueryString(orgUrl, params);

                    WebViewPageVo pageVo = new WebViewPageVo(mPresenter.getPageVo().getSelectedPayName(), buildUrl);

                    QpNavigateUtil.startWebUrl(mActivity, buildUrl, false, false);
                    return;
                }
                // Read before payType is defaulted; when no pay way is selected the type falls
                // back to 5, as noted below.
                Integer payId = mPresenter.getPageVo().getSelectedQuickPayId();
                if (payType == null) {
                    //未选择支付方式时默认支付类型 5
                    payType = 5;

                }

                // A selected quick-pay card sends its id as a string; otherwise the card id
                // argument is null.
                if (payId != null) {
                    mPresenter.requestPayMoney(mPresenter.getPageVo().useBalance, String.valueOf(payType), String.valueOf(payId));
                } else {
                    mPresenter.requestPayMoney(mPresenter.getPageVo().useBalance, String.valueOf(payType), null);
                }

            }
        });
        // The pay button starts disabled until a pay way is selected or the balance covers the
        // total. Set after its listener, which makes the button clickable.
        onUpdatePayButton(false);


        ivTopbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTopbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go2JxInitActivity();
            }
        });


    }

    /**
     * Opens only when an order id is set; the id gets an O prefix, so order 123 is sent as O123.
     */
    private void go2JxInitActivity() {
        if (mPresenter.getPageVo().orderId != 0) {
            String orderId = "O" + mPresenter.getPageVo().orderId;
            String jiXinUrl = CompanyApi.JI_XIN_DISPATCHER("7", orderId, null);
            QpNavigateUtil.startWebSocket(mActivity, jiXinUrl);
        }
    }

    /**
     * The button is enabled only while the page has not expired and at least one item is selected;
     * expiry is checked first and wins even if a selection exists.
     */
    @Override
    public void toUpdatePayButtonByUIState() {
        if (mPresenter.getPageVo().expired) {
            onUpdatePayButton(false);
            return;
        }

        List<PayWayItemVo> list = mPresenter.getPageVo().getAsyncData().getPayWayItemVos();

        for (PayWayItemVo vo : list) {
            if (vo.isSelected) {
                onUpdatePayButton(true);
                return;
            }
        }


        onUpdatePayButton(false);
    }


    /**
     * Clickability and colors are changed together so the button looks enabled exactly when it
     * accepts clicks.
     */
    private void onUpdatePayButton(boolean enable) {
        tvBtnPay.setClickable(enable);
        if (enable) {
            tvBtnPay.setTextColor(ContextCompat.getColor(this, R.color.white));
            tvBtnPay.setBackgroundColor(ContextCompat.getColor(this, R.color.btr_main_color_de3b3c));
        } else {
            tvBtnPay.setTextColor(ContextCompat.getColor(this, R.color.btr_grey_text_default_33));
            tvBtnPay.setBackgroundColor(ContextCompat.getColor(this, R.color.btr_grey_99_status));
        }
    }


    @Override
    public void onUpdatePaymentList(List<PayWayItemVo> payWayItemVos) {
        mPayWayListAdapter.setData(payWayItemVos);
    }

    @Override
    public void onUpdateTotalAmount(double amount) {
        this.tvTotalAmount.setText(String.format("应付金额：￥%s", EcExtKt.moneyComma(amount)));
    }

    @Override
    public void onUpdateToPayAmount(double amount) {
        this.tvAmountToPay.setText(String.format("还需支付：￥%s", EcExtKt.moneyComma(amount)));
    }

    @Override
    public void onUpdateToRemainingQipeibao(double amount) {
        this.tvRemainingQipeibao.setText(String.format("使用汽配宝：￥%s", EcExtKt.moneyComma(amount)));
    }

    @Override
    public void onPaySuccess() {
        Logger.d("");
    }

    @Override
    public void startCountDownTimer(long millSecond) {
        // When the countdown ends the page is marked expired and the button recomputed, which
        // disables it because toUpdatePayButtonByUIState checks expired before the selection.
        timer.setCountDownTimer(millSecond).setCountDownListener(new CountDownTextView.CountDownListener() {
            @Override
            public void onFinish() {
                //倒计时结束 刷新按钮的可用点击状态等
                mPresenter.getPageVo().expired = true;
                toUpdatePayButtonByUIState();
            }
        }).start();
    }


    @Override
    public void showLoadingIndicator() {
        showLoadingDialog();
    }

    @Override
    public void hideLoadingIndicator() {
        hideLoadingDialog();
    }

    @Override
    public void go2addQuickCard() {


        Intent intent = new Intent();
        // The balance choice is passed as the string "1" or "0", while the order id goes in as a
        // long.
        if (mPresenter.getPageVo().useBalance) {
            intent.putExtra("ADD_BANK_CARD_USEBALANCE", "1");
        } else {
            intent.putExtra("ADD_BANK_CARD_USEBALANCE", "0");
        }
        intent.putExtra("ADD_BANK_CARD_ORDERID", mPresenter.getPageVo().orderId);
        intent.setClass(this, AddBankCardActivity.class);
        startActivity(intent);
    }

    @Override
    public void showDialogToInstallWeixin(String msg) {
        // The dialog has no click listener, so it only shows the message.
        new TipsDialog(this, "温馨提示", msg, null).show();
    }


}
