/*
 * Stand-in for the old WeChat SDK (see BaseReq): WeChat's answer, errCode 0 success, -1 error,
 * -2 cancelled by the user.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    public int errCode;
}
