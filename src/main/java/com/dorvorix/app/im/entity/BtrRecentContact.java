/*
 * Presents the app's own session records and latest IM message through the SDK's RecentContact
 * interface, so they can be used wherever that interface is expected. Message-based getters
 * delegate to the held IMMessage and fall back to null or a fixed enum value when no message is
 * set. Contact id and time come from getLatestSession, which prefers the current queue's session,
 * then the current session, then the newest history entry. Names, group and organization data are
 * plain properties filled in by callers. copy builds a second instance that shares the same
 * message, session and list objects.
 */
package com.dorvorix.app.im.entity;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.dorvorix.app.im.webservice.response.CurrentQueue;
import com.dorvorix.app.im.webservice.response.SessionsDate;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class BtrRecentContact implements RecentContact{
    private List<SessionsDate> currentSessions;
    /**
     * Starts as an empty list so addHistorySessions works before any setter is called;
     * getLatestSession calls size() on it without a null check, so it must never be set to null.
     */
    List<SessionsDate> historySessions = new ArrayList<>();
    HashSet<String> unreadSessionIds;
    IMMessage latestMessage;
    CurrentQueue currentQueue;
    SessionsDate currentSession;
    /**
     * Changed only through setUnreadCount; copy leaves it at this default of 0.
     */
    int unreadCount=0;
    /**
     * Defaults to an empty string, while the other name fields start as null.
     */
    String groupName="";
    String groupShowName;
    String userShowName;
    String toNickName;
    String toOrganizationName;
    long groupId;
    int organizationType;
    String tempTargetAccId;

    public String getToOrganizationName() {
        return toOrganizationName;
    }

    public void setToOrganizationName(String toOrganizationName) {
        this.toOrganizationName = toOrganizationName;
    }

    public List<SessionsDate> getCurrentSessions() {
        return currentSessions;
    }

    public void setCurrentSessions(List<SessionsDate> currentSessions) {
        this.currentSessions = currentSessions;
    }

    public String getTempTargetAccId() {
        return tempTargetAccId;
    }

    public void setTempTargetAccId(String tempTargetAccId) {
        this.tempTargetAccId = tempTargetAccId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getOrganizationType() {
        return organizationType;
    }

    public void setOrganizationType(int organizationType) {
        this.organizationType = organizationType;
    }

    @Override
    public String getContactId() {
        // The id is the "to" side of whichever session getLatestSession picks, so a contact with
        // no queue, no current session and an empty history yields null.
        SessionsDate curSession = getLatestSession();
        if(curSession != null)
            return curSession.getTo();

        return null;
    }

    @Override
    public String getFromAccount() {
        if(latestMessage != null)
            return latestMessage.getFromAccount();
        return null;
    }

    @Override
    public String getFromNick() {
        if(latestMessage != null)
            return latestMessage.getFromNick();
        return null;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        // Reports None whatever this contact holds.
        return SessionTypeEnum.None;
    }

    @Override
    public String getRecentMessageId() {
        if(latestMessage != null)
            return latestMessage.getUuid();
        return null;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        if(latestMessage != null)
            return latestMessage.getMsgType();
        // Without a message the type falls back to undef rather than null.
        return MsgTypeEnum.undef;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        if(latestMessage != null)
            return latestMessage.getStatus();
        // Without a message the status falls back to draft rather than null.
        return MsgStatusEnum.draft;
    }

    @Override
    public long getTag() {
        // Always 0; setTag below ignores its argument, so a tag cannot be stored.
        return 0;
    }

    @Override
    public void setTag(long tag) {

    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public String getContent() {
        if(latestMessage != null)
            return latestMessage.getContent();
        return null;
    }

    @Override
    public long getTime() {
        // Takes the largest of the session's start time, its end time and the message time. For
        // example, start 1000, end 0 and message time 1500 give 1500, and with neither a session
        // nor a message the result is 0.
        long sessionTime = 0;
        SessionsDate session = getLatestSession();
        if(session != null)
            sessionTime = Math.max(session.getEndTime(), session.getStartTime());

        if(latestMessage != null)
            sessionTime = Math.max(latestMessage.getTime(), sessionTime);
        return sessionTime;
    }

    @Override
    public void setExtension(Map<String, Object> extension) {

    }

    /**
     * The argument is ignored and false is returned; the latest message changes only through
     * setLatestMessage.
     */
    @Override
    public boolean setLastMsg(IMMessage lastMsg) {
        return false;
    }

    @Override
    public void setMsgStatus(MsgStatusEnum status) {

    }

    @Override
    public MsgAttachment getAttachment() {
        // When a queue is set, its attachment is returned even if it is null, and the message's
        // attachment is not consulted.
        if(currentQueue != null) {
            return currentQueue.getAttachment();
        }
        if (latestMessage != null)
            return latestMessage.getAttachment();
        return null;
    }

    @Override
    public Map<String, Object> getExtension() {
        if(latestMessage != null)
            return latestMessage.getLocalExtension() == null?latestMessage.getRemoteExtension():latestMessage.getLocalExtension();
        return null;
    }

    public List<SessionsDate> getHistorySessions() {
        return historySessions;
    }

    public void addHistorySessions(SessionsDate date) {
        historySessions.add(date);
    }

    public void setHistorySessions(List<SessionsDate> historySessions) {
        this.historySessions = historySessions;
    }

    public SessionsDate getCurrentSession() {
        return currentSession;
    }

    public void setCurrentSession(SessionsDate currentSession) {
        this.currentSession = currentSession;
    }

    /**
     * The choice goes by priority, not by time. If a queue is set, its session is returned even
     * when currentSession or history entries exist. A current session is used next, and the
     * history list only when both are absent.
     */
    public SessionsDate getLatestSession() {
        if(currentQueue != null) {
            return  currentQueue.getSessionsDate();
        }
        if(currentSession != null) {
            currentSession.setToOrganizationName(currentSession.getToOrganizationName());
            currentSession.setGroupShowName(currentSession.getGroupShowName());
            return currentSession;
        }

        // The last element is returned, so the order in which callers add entries decides which
        // session counts as latest.
        if(historySessions.size() > 0)
            return historySessions.get(historySessions.size() -1);

        return null;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupShowName() {
        return groupShowName;
    }

    public void setGroupShowName(String groupShowName) {
        this.groupShowName = groupShowName;
    }

    public String getUserShowName() {
        return userShowName;
    }

    public void setUserShowName(String userShowName) {
        this.userShowName = userShowName;
    }

    public String getToNickName() {
        return toNickName;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }

    public CurrentQueue getCurrentQueue() {
        return currentQueue;
    }

    public void setCurrentQueue(CurrentQueue currentQueue) {
        this.currentQueue = currentQueue;
    }

    public IMMessage getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(IMMessage latestMessage) {
        this.latestMessage = latestMessage;
    }

    public HashSet<String> getUnreadSessionIds() {
        return unreadSessionIds;
    }

    public void setUnreadSessionIds(HashSet<String> unreadSessionIds) {
        this.unreadSessionIds = unreadSessionIds;
    }

    /**
     * The new instance holds the same object references, not duplicates. The history list is
     * shared, so addHistorySessions on either contact adds to both. unreadCount, currentSessions
     * and unreadSessionIds are not copied and keep their defaults.
     */
    public static BtrRecentContact copy(BtrRecentContact btrRecentContact) {
        BtrRecentContact ret = new BtrRecentContact();
        ret.setLatestMessage(btrRecentContact.getLatestMessage());
        ret.setCurrentSession(btrRecentContact.getCurrentSession());
        ret.setHistorySessions(btrRecentContact.getHistorySessions());
        ret.setCurrentQueue(btrRecentContact.getCurrentQueue());
        ret.setGroupName(btrRecentContact.getGroupName());
        ret.setToNickName(btrRecentContact.getToNickName());
        ret.setGroupId(btrRecentContact.getGroupId());
        ret.setOrganizationType(btrRecentContact.getOrganizationType());
        ret.setTempTargetAccId(btrRecentContact.getTempTargetAccId());
        ret.setToOrganizationName(btrRecentContact.getToOrganizationName());
        ret.setGroupShowName(btrRecentContact.getGroupShowName());
        ret.setUserShowName(btrRecentContact.getUserShowName());
        return ret;
    }
}
