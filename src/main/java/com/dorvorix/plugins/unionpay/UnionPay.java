/*
 * pay saves the call and opens the UnionPay payment activity with the transaction number tn. When
 * that activity returns, handleOnActivityResult resolves the saved call with the pay_result string
 * and frees it.
 */
package com.dorvorix.plugins.unionpay;

import android.content.Intent;

import com.getcapacitor.JSObject;
import com.getcapacitor.NativePlugin;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

/**
 * 银联支付: 用服务端返回的交易流水号 tn 打开银联控件(生产环境 "00")，控件的结果
 * pay_result(success、fail、cancel)返回给网页
 */
@NativePlugin(
        requestCodes = {UnionPay.REQUEST_UNION_PAY}
)
public class UnionPay extends Plugin {

    /** 银联控件返回结果时的 requestCode */
    protected static final int REQUEST_UNION_PAY = 10;

    @PluginMethod()
    public void pay(PluginCall call) {
        saveCall(call);
        UPPayAssistEx.startPayByJAR(getActivity(), PayActivity.class, null, null, call.getString("tn"), "00");
    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
        // No saved call means no pending payment, so the result is dropped.
        PluginCall savedCall = getSavedCall();
        if (savedCall == null) {
            return;
        }
        JSObject result = new JSObject();
        // A null Intent is reported as cancel; otherwise pay_result is passed on as is, and may be
        // null.
        result.put("payResult", data == null ? "cancel" : data.getStringExtra("pay_result"));
        savedCall.success(result);
        freeSavedCall();
    }
}
