/*
 * Describes one insurance-company entry by display name, leaf flag, business id and business
 * level. The three constructors differ in how much they set, and omitted fields stay false or 0,
 * so a node built from the name alone is a non-leaf with id 0 and level 0.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.bean;

import java.io.Serializable;

public class InquiryInsuranceCompanyNodeVo implements Serializable {

    private String name;

    private boolean isLeafLevel;

    private int bizId;

    private int bizLevel;

    public int getBizLevel() {
        return bizLevel;
    }

    public void setBizLevel(int bizLevel) {
        this.bizLevel = bizLevel;
    }

    public int getBizId() {
        return bizId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    /**
     * Deprecated but still called through super by InquiryInsuranceCompanyHistoryVo.
     */
    @Deprecated
    public InquiryInsuranceCompanyNodeVo(String name) {
        this.name = name;
        isLeafLevel = false;
    }

    public InquiryInsuranceCompanyNodeVo(String name, boolean isLeafLevel) {
        this.name = name;
        this.isLeafLevel = isLeafLevel;
    }

    public InquiryInsuranceCompanyNodeVo(String name, boolean isLeafLevel, int bizId, int bizLevel) {
        this.name = name;
        this.isLeafLevel = isLeafLevel;
        this.bizId = bizId;
        this.bizLevel = bizLevel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isLeafLevel() {
        return isLeafLevel;
    }

    public void setLeafLevel(boolean leafLevel) {
        isLeafLevel = leafLevel;
    }
}
