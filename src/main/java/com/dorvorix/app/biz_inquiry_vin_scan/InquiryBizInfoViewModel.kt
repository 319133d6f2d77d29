/*
 * Holds the contact name, phone, invoice choice and insurance organization entered for a published
 * inquiry, plus the form object taken from the launching Intent's "car_type" extra. These values
 * only reach the form when fillProcessDoBizInfo copies them across.
 */
package com.dorvorix.app.biz_inquiry_vin_scan

import android.content.Intent

import landetra.invoice.InvoiceAndInsContact

import com.dorvorix.app.biz_inquiry_vin_scan.bean.PublishInquiryFormRequestDO

/**
 * 发布询价单页面，除使用者（所选的保险机构）以外，应填写信息
 */
class InquiryBizInfoViewModel(initIntent: Intent, var viewAdapter: InvoiceAndInsContact.ViewAdapter) {

    /**
     * Defaults to 0 and is wrapped into a fresh InsurancePolicyDTOBean on each fill.
     */
    var insuranceOrgId: Int = 0
    /**
     * 询价车型参数
     */
    var inquiryFormRequestDO: PublishInquiryFormRequestDO = initIntent.getSerializableExtra("car_type") as PublishInquiryFormRequestDO

    // region 属性在此填写

    /**
     * 联系人
     */
    var name = ""

    /**
     * 联系人手机号
     */
    var phone = ""

    /**
     * 把选择是否要发票(Invoice)的结果，存起来，然后调用回调
     */
    private var _invoiceType: Int = 0
    var invoiceType: Int
        get() {
            return _invoiceType
        }
        set(value) {
            _invoiceType = value
            // The adapter is notified on every assignment, even when the value is unchanged.
            viewAdapter.onCheckInvoice(invoiceType)
        }


    // endregion

    /**
     * 将业务数据填入 [inquiryFormRequestDO]
     */
    fun fillProcessDoBizInfo() {
        inquiryFormRequestDO.invoiceType = invoiceType
        // Replaces any insurance policy already on the form with a new one built from
        // insuranceOrgId.
        inquiryFormRequestDO.insurancePolicyDTO =
            PublishInquiryFormRequestDO.InsurancePolicyDTOBean(insuranceOrgId)
        inquiryFormRequestDO.contacts = name
        inquiryFormRequestDO.phone = phone
    }
}
