/*
 * Lists the type strings that the custom attachment parser switches on; matching is exact and
 * case-sensitive, so "order" and "quote" must stay lower-case.
 */
package com.dorvorix.app.im.session.extension;

/**
 * 自定义消息附件消息类型
 */
public interface CustomAttachmentType {

    String SESSION_EVALUATION = "SESSION_EVALUATION";//邀评
    String TIMEOUT_DISCONNECT = "TIMEOUT_DISCONNECT";//超时断开
    String CONNECT = "CONNECT";//连接
    String DISCONNECT = "DISCONNECT";//断开
    String TRANSFER_ORIGIN = "TRANSFER_ORIGIN";//转接源
    String TRANSFER_TARGET = "TRANSFER_TARGET";//转接目的
    String ORDER = "order";//工单
    String QUOTE = "quote";//摘抄
    String AUTO_REPLY = "AUTO_REPLY";//自动回复
    String CACHED_QUEUE = "CACHED_QUEUE";//缓存的排队消息
    String FORWARD = "FORWARD";//转发
    /**
     * The value differs from the constant's name; the chat record adapter matches the same
     * "PARTNER_TRANSFER_TARGET" string.
     */
    String CRM_PARTNER_TRANSFER_TARGET = "PARTNER_TRANSFER_TARGET";//会话转移给谁（客户列表输入聊天）
    String MEME = "MEME";

}
