package com.dorvorix.plugins.wechat;

/**
 * 微信回调的结果，由 EntryActivity 经 EventBus 发给 MainActivity.sendToAPP
 */
public class ResultEntity {

    private final String resp;
    private final String errCode;
    private final String type;

    /**
     * @param resp    小程序返回的 extMsg 或支付的 extData
     * @param errCode 微信的错误码(文字)
     * @param type    miniprogramPay 或 WXAppPay
     */
    public ResultEntity(String resp, String errCode, String type) {
        this.resp = resp;
        this.errCode = errCode;
        this.type = type;
    }

    public String getResp() {
        return resp;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getType() {
        return type;
    }
}
