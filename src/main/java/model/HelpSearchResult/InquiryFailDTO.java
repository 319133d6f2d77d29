/*
 * Serializable record of one failed inquiry: its id, business type and business id, failure type,
 * the user involved by id and name, and the reason given, each read and written through a plain
 * getter and setter. Two fields are declared at the top and the rest after the accessors, with no
 * validation anywhere.
 */
package model.HelpSearchResult;

import java.io.Serializable;

public class InquiryFailDTO implements Serializable {

    /**
     * inquiryFailId : 询价失败id
     * bizType : 业务类型
     * bizId : 业务id
     * failType : 失败类型
     * failReason : 放弃理由
     */

    private int inquiryFailId;
    /**
     * Read and written only through getBizType and setBizType; the capitalised name is the one
     * that field-based mapping would see.
     */
    private int BizType;

    public int getInquiryFailId() {
        return inquiryFailId;
    }

    public void setInquiryFailId(int inquiryFailId) {
        this.inquiryFailId = inquiryFailId;
    }

    public int getBizType() {
        return BizType;
    }

    /**
     * Assigns without this. because the parameter name differs from the field name in case, so
     * there is no shadowing.
     */
    public void setBizType(int bizType) {
        BizType = bizType;
    }

    public int getBizId() {
        return bizId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public int getFailType() {
        return failType;
    }

    public void setFailType(int failType) {
        this.failType = failType;
    }

    /**
     * userId is the only long field here; every other id is an int.
     */
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    private int bizId;
    private int failType; //失败类型
    private long userId;
    private String userName;
    private String failReason;

}
