/*
 * Serializable record for one queue entry, holding the target's group, organization and account
 * ids, names, rank, and start time in two forms. Two getters create their values lazily.
 * getAttachment returns an empty QueueAttachment instead of null. getSessionsDate builds a
 * SessionsDate from the entry's fields on its first call and caches it. Setters called after that
 * first call do not reach the cached object. setSessionsDate replaces the cache, and setting it to
 * null makes the next call rebuild it. Java serialization of this object fails if a non-null
 * attachment or sessionsDate is not itself serializable.
 */
package com.dorvorix.app.im.webservice.response;

import com.dorvorix.app.im.session.extension.QueueAttachment;

import java.io.Serializable;

public class CurrentQueue implements Serializable {

    private int queueId;
    private long targetGroupId;
    private int targetImOrgId;
    private int targetOrgId;
    private String accId;//他店组账号id
    private String targetOrgName;
    private int targetOrgType;
    /**
     * The start time is kept both as this string and as startQueueTimeMills, and only the long
     * form is copied into SessionsDate.
     */
    private String startQueueTime;
    private int rank;
    private QueueAttachment attachment;
    private long startQueueTimeMills;
    private String targetGroupName;
    private String toOrganizationName;
    private String groupShowName;
    private int orgVip;
    private SessionsDate sessionsDate;

    public String getToOrganizationName() {
        return toOrganizationName;
    }

    public void setToOrganizationName(String toOrganizationName) {
        this.toOrganizationName = toOrganizationName;
    }

    public int getOrgVip() {
        return orgVip;
    }

    public void setOrgVip(int orgVip) {
        this.orgVip = orgVip;
    }

    public String getGroupShowName() {
        return groupShowName;
    }

    public void setGroupShowName(String groupShowName) {
        this.groupShowName = groupShowName;
    }

    public int getQueueId() {
        return queueId;
    }

    public void setQueueId(int queueId) {
        this.queueId = queueId;
    }

    public long getTargetGroupId() {
        return targetGroupId;
    }

    public void setTargetGroupId(long targetGroupId) {
        this.targetGroupId = targetGroupId;
    }

    public int getTargetImOrgId() {
        return targetImOrgId;
    }

    public void setTargetImOrgId(int targetImOrgId) {
        this.targetImOrgId = targetImOrgId;
    }

    public int getTargetOrgId() {
        return targetOrgId;
    }

    public void setTargetOrgId(int targetOrgId) {
        this.targetOrgId = targetOrgId;
    }

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public String getTargetOrgName() {
        return targetOrgName;
    }

    public void setTargetOrgName(String targetOrgName) {
        this.targetOrgName = targetOrgName;
    }

    public int getTargetOrgType() {
        return targetOrgType;
    }

    public void setTargetOrgType(int targetOrgType) {
        this.targetOrgType = targetOrgType;
    }

    public String getStartQueueTime() {
        return startQueueTime;
    }

    public void setStartQueueTime(String startQueueTime) {
        this.startQueueTime = startQueueTime;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public QueueAttachment getAttachment() {
        // The created attachment is stored, so changes a caller makes to it persist in this entry.
        // The same happens after setAttachment(null).
        if (attachment == null) {
            attachment = new QueueAttachment();
        }
        return attachment;
    }

    public long getStartQueueTimeMills() {
        return startQueueTimeMills;
    }

    public void setStartQueueTimeMills(long startQueueTimeMills) {
        this.startQueueTimeMills = startQueueTimeMills;
    }

    public void setAttachment(QueueAttachment attachment) {
        this.attachment = attachment;
    }

    public String getTargetGroupName() {
        return targetGroupName;
    }

    public void setTargetGroupName(String targetGroupName) {
        this.targetGroupName = targetGroupName;
    }

    public SessionsDate getSessionsDate() {
        if (sessionsDate == null) {
            // Copies the current field values once, and groupShowName fills both the group and the
            // user show names.
            sessionsDate = new SessionsDate();
            sessionsDate.setStartTime(startQueueTimeMills);
            sessionsDate.setToGroupId(targetGroupId);
            sessionsDate.setToImOrganizationId(targetImOrgId);
            sessionsDate.setToGroupName(targetGroupName);
            sessionsDate.setToOrganizationName(toOrganizationName);
            sessionsDate.setGroupShowName(groupShowName);
            sessionsDate.setUserShowName(groupShowName);
            // The int is turned into text, so 1024 becomes "1024" and an id that was never set
            // becomes "0" rather than null.
            sessionsDate.setToOrganizationId(targetOrgId + "");
            sessionsDate.setToOrganizationType(targetOrgType);
            sessionsDate.setOrgVip(orgVip);
            sessionsDate.setTo(accId);
        }
        return sessionsDate;
    }

    public void setSessionsDate(SessionsDate sessionsDate) {
        this.sessionsDate = sessionsDate;
    }
}
