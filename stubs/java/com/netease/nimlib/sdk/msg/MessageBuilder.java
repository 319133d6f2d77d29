/*
 * Stand-in for the NetEase NIM Android SDK (com.netease.nimlib), which no registry serves: a plain
 * in-process replacement that lets the customer-service chat run. Messages live in memory
 * (com.netease.nimlib.session.MessageStore); there is no cloud behind it.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.IMMessageImpl;

import java.io.File;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        IMMessageImpl message = IMMessageImpl.outgoing(sessionId, sessionType, MsgTypeEnum.text);
        message.setContent(text);
        return message;
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return IMMessageImpl.outgoing(sessionId, sessionType, MsgTypeEnum.tip);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return createCustomMessage(sessionId, sessionType, null, attachment);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        IMMessageImpl message = IMMessageImpl.outgoing(sessionId, sessionType, MsgTypeEnum.custom);
        message.setContent(content);
        message.setAttachment(attachment);
        return message;
    }

    public static IMMessage createFileMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        FileAttachment attachment = new FileAttachment();
        attachment.setPath(file.getPath());
        attachment.setSize(file.length());
        attachment.setDisplayName(displayName);
        int dot = displayName == null ? -1 : displayName.lastIndexOf('.');
        attachment.setExtension(dot < 0 ? null : displayName.substring(dot + 1));
        IMMessageImpl message = IMMessageImpl.outgoing(sessionId, sessionType, MsgTypeEnum.file);
        message.setAttachment(attachment);
        return message;
    }

    /** An anchor for history queries: no content, only the session and a time. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        IMMessageImpl message = new IMMessageImpl();
        message.setSessionId(sessionId);
        message.setSessionType(sessionType);
        message.setTime(time);
        message.setUuid("");
        return message;
    }
}
