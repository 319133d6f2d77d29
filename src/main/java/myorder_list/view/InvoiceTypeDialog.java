/*
 * Dialog offering two invoice choices for one order: each choice button reports a code, 1 or 2,
 * together with the order id to the InvoiceType callback given at construction, then dismisses.
 * The third button only dismisses. initView runs after super.onCreate, so the layout from
 * getContentViewId must already be in place for its findViewById calls.
 */
package myorder_list.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorvorix.app.R;
import views.ns.CommonPageDialog;

import melsaLio.newpostinquiry.choose_vechile_type.ChooseCarTypeContact;

import utilities.DisplayUtil;

public class InvoiceTypeDialog extends CommonPageDialog {

    private TextView tvBtnExp, tvBtnElec, tvDismiss;
    private long orderId;
    private ChooseCarTypeContact.InvoiceType invoiceType;

    /**
     * invoiceType is used only when a choice is clicked; a null value would throw at that point,
     * not here.
     */
    public InvoiceTypeDialog(Activity context, ChooseCarTypeContact.InvoiceType invoiceType, long orderId) {
        super(context);
        this.invoiceType = invoiceType;
        this.orderId = orderId;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        tvBtnExp = findViewById(R.id.tv_btn_exp_invoice);
        tvBtnElec = findViewById(R.id.tv_btn_elec_invoice);
        tvDismiss = findViewById(R.id.tv_btn_invoice_dismiss);
        tvBtnExp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 1 belongs to the tv_btn_exp_invoice button; the dialog closes after the
                // callback returns.
                invoiceType.onClickInvoiceType(1, orderId);
                dismiss();
            }
        });
        tvBtnElec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 2 belongs to the tv_btn_elec_invoice button.
                invoiceType.onClickInvoiceType(2, orderId);
                dismiss();
            }
        });
        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getHeight() {
        // A fixed 180dp height, converted to pixels for the current screen density.
        return DisplayUtil.dip2px(activity, 180);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.popupwindow_invoice_type;
    }
}
