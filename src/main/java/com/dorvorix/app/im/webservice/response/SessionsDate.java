/*
 * Data for one entry of the session list, filled in through setters and read back through getters,
 * with no logic of its own. The peer is described in two ways: by account and group (to,
 * toGroupId, toGroupName), and by organisation. For the organisation, toImOrganizationId is an int
 * while toOrganizationId is a String, so they are separate values and cannot stand in for each
 * other. The class is Serializable, so an instance can be put into an Intent or Bundle.
 */
package com.dorvorix.app.im.webservice.response;

import java.io.Serializable;

/**
 * One service session on the IM server: the peer's account (to) and group, its organisation, and
 * when it started and ended (endTime 0 while it goes on).
 */
public class SessionsDate implements Serializable {

    private long sessionId;
    /**
     * Account id of the other side of the session.
     */
    private String to;
    private long toGroupId;
    private String toGroupName;
    private int toImOrganizationId;
    private String toOrganizationId;
    private int toOrganizationType;
    private String toOrganizationName;
    /**
     * Display names for the group and the user, kept apart from toGroupName.
     */
    private String groupShowName;
    private String userShowName;
    /**
     * Kept as an int rather than a boolean; its values come from the server.
     */
    private int orgVip;
    private long startTime;
    /**
     * A value of 0 marks a session that is still running, so check it before using it as an end
     * time or working out a duration.
     */
    private long endTime;

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public long getToGroupId() {
        return toGroupId;
    }

    public void setToGroupId(long toGroupId) {
        this.toGroupId = toGroupId;
    }

    public String getToGroupName() {
        return toGroupName;
    }

    public void setToGroupName(String toGroupName) {
        this.toGroupName = toGroupName;
    }

    public int getToImOrganizationId() {
        return toImOrganizationId;
    }

    public void setToImOrganizationId(int toImOrganizationId) {
        this.toImOrganizationId = toImOrganizationId;
    }

    public String getToOrganizationId() {
        return toOrganizationId;
    }

    public void setToOrganizationId(String toOrganizationId) {
        this.toOrganizationId = toOrganizationId;
    }

    public int getToOrganizationType() {
        return toOrganizationType;
    }

    public void setToOrganizationType(int toOrganizationType) {
        this.toOrganizationType = toOrganizationType;
    }

    public String getToOrganizationName() {
        return toOrganizationName;
    }

    public void setToOrganizationName(String toOrganizationName) {
        this.toOrganizationName = toOrganizationName;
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

    public int getOrgVip() {
        return orgVip;
    }

    public void setOrgVip(int orgVip) {
        this.orgVip = orgVip;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
