/*
 * Shows a small dialog with three invoice-type buttons. Tapping one sends the chosen type code and
 * the constructor's position to the optional listener, then closes the dialog. The buttons are
 * looked up and wired only in onCreate.
 */
package com.dorvorix.app.biz_cart

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.dorvorix.app.R
import views.ns.CommonPageDialog
import utilities.DisplayUtil

/**
 * 选择发票类型对话框
 */
class InvoiceTypeDialog(activity: Activity, private val mPosition: Int, private val mChooseInvoiceTypeListener: ChooseInvoiceTypeListener?) : CommonPageDialog(activity), View.OnClickListener {
    private lateinit var tvBtnInvoiceTypeNoNeed: TextView
    private lateinit var tvBtnInvoiceTypeSpecial: TextView
    private lateinit var tvBtnInvoiceTypeE: TextView

    init {
        // Tapping outside closes the dialog without calling the listener, so the caller gets no
        // choice in that case.
        this.setCanceledOnTouchOutside(true)
    }

    override fun getHeight(): Int {
        return DisplayUtil.dip2px(activity, 153f)
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_invoice_type
    }

    private fun initView() {
        tvBtnInvoiceTypeNoNeed = findViewById(R.id.tv_btn_invoice_type_no_need)
        tvBtnInvoiceTypeSpecial = findViewById(R.id.tv_btn_invoice_type_special)
        tvBtnInvoiceTypeE = findViewById(R.id.tv_btn_invoice_type_e)
        tvBtnInvoiceTypeNoNeed.setOnClickListener(this)
        tvBtnInvoiceTypeSpecial.setOnClickListener(this)
        tvBtnInvoiceTypeE.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onClick(v: View) {
        // Starts at -1, so "no need" and any unmatched view id both report -1. "Special" reports 1
        // and the e-invoice button reports 2.
        var invoiceType = -1
        when (v.id) {
            R.id.tv_btn_invoice_type_no_need -> {
                invoiceType = -1
            }
            R.id.tv_btn_invoice_type_special -> {
                invoiceType = 1
            }
            R.id.tv_btn_invoice_type_e -> {
                invoiceType = 2
            }
        }
        // With a null listener the choice is dropped, but the dialog is still dismissed.
        if (mChooseInvoiceTypeListener != null) {
            mChooseInvoiceTypeListener.onChooseInvoiceType(mPosition, invoiceType)
        }
        dismiss()
    }

    /**
     * 选择发票类型回调
     */
    interface ChooseInvoiceTypeListener {
        /**
         * position is the constructor's mPosition passed back unchanged, so one listener can tell
         * which item the choice belongs to.
         */
        fun onChooseInvoiceType(position: Int, invoiceType: Int)
    }
}
