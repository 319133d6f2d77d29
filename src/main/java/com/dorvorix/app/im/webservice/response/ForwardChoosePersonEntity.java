/*
 * Serializable row for choosing a contact to forward to, with the other side's account, group and
 * organization ids and names stored as strings. It also carries a check flag that travels with the
 * object when it is serialized. Only getOtherAccId normalizes its value. Every other getter
 * returns the raw field, which may be null.
 */
package com.dorvorix.app.im.webservice.response;

import android.text.TextUtils;

import java.io.Serializable;

public class ForwardChoosePersonEntity implements Serializable {

    private String otherAccId;
    private String otherGroupId;
    /**
     * Kept apart from otherAccId and otherGroupId, because nothing in this class derives it from
     * them.
     */
    private String uniqueId;//唯一标识
    private String otherGroupName;
    private String avatar;
    private String otherImOrganizationId;
    private String otherOrganizationType;
    private String otherOrganizationName;
    private String otherNickname;
    private String lastContactTime;
    private String privacy;
    /**
     * The boolean named isCheck gives the accessor pair isCheck() and setCheck(boolean), and its
     * default is false.
     */
    private boolean isCheck;//是否选中

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getOtherGroupName() {
        return otherGroupName;
    }

    public void setOtherGroupName(String otherGroupName) {
        this.otherGroupName = otherGroupName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getOtherAccId() {
        // TextUtils.isEmpty treats null and "" alike, so an unset id comes back as "". Callers can
        // use the result without a null check, but they cannot tell unset from empty.
        if (!TextUtils.isEmpty(otherAccId)) return otherAccId;
        return "";
    }

    public void setOtherAccId(String otherAccId) {
        this.otherAccId = otherAccId;
    }

    public String getOtherGroupId() {
        return otherGroupId;
    }

    public void setOtherGroupId(String otherGroupId) {
        this.otherGroupId = otherGroupId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOtherImOrganizationId() {
        return otherImOrganizationId;
    }

    public void setOtherImOrganizationId(String otherImOrganizationId) {
        this.otherImOrganizationId = otherImOrganizationId;
    }

    public String getOtherOrganizationType() {
        return otherOrganizationType;
    }

    public void setOtherOrganizationType(String otherOrganizationType) {
        this.otherOrganizationType = otherOrganizationType;
    }

    public String getOtherOrganizationName() {
        return otherOrganizationName;
    }

    public void setOtherOrganizationName(String otherOrganizationName) {
        this.otherOrganizationName = otherOrganizationName;
    }

    public String getOtherNickname() {
        return otherNickname;
    }

    public void setOtherNickname(String otherNickname) {
        this.otherNickname = otherNickname;
    }

    public String getLastContactTime() {
        return lastContactTime;
    }

    public void setLastContactTime(String lastContactTime) {
        this.lastContactTime = lastContactTime;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }
}
