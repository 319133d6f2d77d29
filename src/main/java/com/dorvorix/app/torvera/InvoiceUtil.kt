/*
 * Maps an invoice type to its display name from the app's strings. Any value other than 0, 1 or 2,
 * not only -1, gives the no-invoice name.
 */
package com.dorvorix.app.torvera

import appcalition.QpApp
import com.dorvorix.app.R

/**
 * 发票类型: -1 不开票, 0 普通发票, 1 专用发票, 2 电子发票
 */
class InvoiceUtil {
    companion object {
        fun getInvoiceName(invoiceType: Int): String {
            val resId = when (invoiceType) {
                0 -> R.string.invoice_name_common
                1 -> R.string.invoice_name_special
                2 -> R.string.invoice_name_e
                else -> R.string.invoice_name_no_need
            }
            // Reads through QpApp's instance, so it needs the application to be running.
            return QpApp.getInstance().getString(resId)
        }
    }
}
