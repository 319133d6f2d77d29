/*
 * Stand-in for the NetEase NIM Android SDK (com.netease.nimlib), which no registry serves: a plain
 * in-process replacement that lets the customer-service chat run. Messages live in memory
 * (com.netease.nimlib.session.MessageStore); there is no cloud behind it.
 */
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

/** One peer of the store: its last message and the messages not read yet. */
class RecentContactImpl implements RecentContact {

    private final String contactId;
    private final SessionTypeEnum sessionType;
    IMMessage lastMsg;
    int unreadCount;
    private long tag;
    private Map<String, Object> extension;

    RecentContactImpl(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public String getFromAccount() {
        return lastMsg == null ? null : lastMsg.getFromAccount();
    }

    @Override
    public String getFromNick() {
        return lastMsg == null ? null : lastMsg.getFromNick();
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getRecentMessageId() {
        return lastMsg == null ? null : lastMsg.getUuid();
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return lastMsg == null ? MsgTypeEnum.undef : lastMsg.getMsgType();
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return lastMsg == null ? MsgStatusEnum.draft : lastMsg.getStatus();
    }

    @Override
    public void setMsgStatus(MsgStatusEnum status) {
        if (lastMsg != null) {
            lastMsg.setStatus(status);
        }
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public String getContent() {
        return lastMsg == null ? null : lastMsg.getContent();
    }

    @Override
    public long getTime() {
        return lastMsg == null ? 0 : lastMsg.getTime();
    }

    @Override
    public MsgAttachment getAttachment() {
        return lastMsg == null ? null : lastMsg.getAttachment();
    }

    @Override
    public void setTag(long tag) {
        this.tag = tag;
    }

    @Override
    public long getTag() {
        return tag;
    }

    @Override
    public Map<String, Object> getExtension() {
        return extension;
    }

    @Override
    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    @Override
    public boolean setLastMsg(IMMessage lastMsg) {
        this.lastMsg = lastMsg;
        return true;
    }
}
