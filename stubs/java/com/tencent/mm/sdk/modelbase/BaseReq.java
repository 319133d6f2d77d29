/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, libammsdk, which no registry serves; the
 * served successor is com.tencent.mm.opensdk): a request from WeChat. No WeChat app is here, so none
 * arrives.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
