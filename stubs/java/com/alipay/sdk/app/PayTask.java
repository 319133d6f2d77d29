/*
 * Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app, not served by the registries here).
 * Payment is not rebuilt: every payment answers "cancelled by the user" (status 6001), so nothing is
 * ever paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * @return the result in the SDK's form: resultStatus={..};memo={..};result={..}
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }

    /**
     * The older SDK's form of pay(orderInfo, isShowPayLoading).
     */
    public String pay(String orderInfo) {
        return pay(orderInfo, true);
    }
}
