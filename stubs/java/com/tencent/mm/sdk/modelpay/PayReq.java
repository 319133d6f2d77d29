/*
 * Stand-in for the old WeChat SDK (see modelbase.BaseReq): a payment request for WeChat. No WeChat
 * app is here, so it is never sent (IWXAPI.sendReq answers false).
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
