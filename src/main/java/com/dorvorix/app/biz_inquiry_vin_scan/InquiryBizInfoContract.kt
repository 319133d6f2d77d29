/*
 * Submits a publish-inquiry form through the API service and passes the result to a View. The
 * Presenter sets the request's source, then hands the API observable to HttpComponent along with
 * the lifecycle listener. A progress subscriber handles the reply. When msg is empty, the reply
 * counts as success: the inquiry number, cut at its first dot, goes to onSubmitInquirySuccess.
 * When msg is present, it is shown as a toast instead. Error code 30102 gets a fixed "VIN already
 * inquired" toast, and every other error falls through to the base subscriber's handling.
 */
package com.dorvorix.app.biz_inquiry_vin_scan

import android.text.TextUtils

import base_v2.NsBasePresenter

import com.orhanobut.logger.Logger
import com.dorvorix.app.biz_inquiry_vin_scan.bean.PublishInquiryFormRequestDO
import com.dorvorix.app.biz_inquiry_vin_scan.bean.SubmitInquiryRDONewDimension
import com.dorvorix.app.torvera.InvoiceUtil
import com.dorvorix.c_network.HttpComponent
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber
import com.dorvorix.c_network.life_cycle.LifeCycleListener

import common.component.network.QpHttpProgressSubscriber

/**
 * 询价单业务数据填充控件 mvp 中的 presenter 控制器
 */
class InquiryBizInfoContract {

    interface View {
        fun onSubmitInquirySuccess(inquiryNo: String)
        fun onSubmitInquiryFail(msg: String)
    }


    /**
     * mQpApiService, mLifeCycleListener and mUIListener used below are inherited from
     * NsBasePresenter, which receives the two listeners passed here.
     */
    class Presenter(
        val mView: View,
        lifeCycleListener: LifeCycleListener,
        listener: HttpProgressSubscriber.UIListener
    ) :
        NsBasePresenter(lifeCycleListener, listener) {

        /**
         * submit inquiry newDimension
         * 描述:提交询价单
         */
        fun submitInquiry(inquiryFormRequestDO: PublishInquiryFormRequestDO) {

            // Overwrites any source already on the request with the text "1" before every submit.
            inquiryFormRequestDO.source = 1.toString()

            val observable =
                mQpApiService.submitInquiry(inquiryFormRequestDO)


            // Binds the subscription to mLifeCycleListener, and the progress subscriber reports
            // through mUIListener.
            HttpComponent.getInstance().toSubscribe(mLifeCycleListener,
                observable,
                object : QpHttpProgressSubscriber<SubmitInquiryRDONewDimension>(
                    mUIListener
                ) {

                    override fun _onNext(submitInquiryRDO: SubmitInquiryRDONewDimension) {
                        // 没有msg时视为成功，否则提示msg
                        if (TextUtils.isEmpty(submitInquiryRDO.msg)) {
                            val generatePriceResult = submitInquiryRDO.model
                            // The model value is read as text, so a value such as "12345.0"
                            // becomes "12345" in the dot check below.
                            var inquiryNo: String = generatePriceResult.modelX.toString()
                            Logger.d(inquiryNo)
                            // 只取小数点前的部分
                            if (inquiryNo.contains(".")) {
                                // With limit 0 and trailing empties dropped, "12345.0" splits to
                                // ["12345", "0"]; for ".5" the first part is empty.
                                val splits: Array<String> = Regex("\\.").split(inquiryNo, 0)
                                    .dropLastWhile { it.isEmpty() }
                                    .toTypedArray()
                                inquiryNo = splits[0]
                            }
                            HashMap<String, String>().apply {
                                val invoiceName = InvoiceUtil.getInvoiceName(inquiryFormRequestDO.invoiceType)
                                put("invoice_type", inquiryFormRequestDO.invoiceType.toString())
                                put("invoice_name", invoiceName)
                            }
                            mView.onSubmitInquirySuccess(inquiryNo)
                        } else {
                            // No toast is shown when there is no UI listener, and the View gets no
                            // callback on this branch.
                            if (mUIListener != null && submitInquiryRDO.msg != null) {
                                mUIListener.showToast(submitInquiryRDO.msg)
                            }
                        }
                    }

                    override fun _onError(code: String?, message: String?) {
                        // Only this exact code is handled here; null or other codes go to the
                        // default error handling.
                        if ("30102" == code) {
                            if (mUIListener != null) {
                                mUIListener.showToast("对不起，该vin码已经询过价")
                            }
                        } else {
                            super._onError(code, message)
                        }
                    }
                })
        }
    }
}
