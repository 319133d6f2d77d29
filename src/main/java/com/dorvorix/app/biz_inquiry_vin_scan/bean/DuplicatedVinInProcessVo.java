/*
 * Carries an inquiry's type, id and help-me-find id as public fields, set together through the
 * constructor with no checks.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.bean;

public class DuplicatedVinInProcessVo {

    public int inquiryType;
    public long inquiryId;
    public int helpmefindid;

    public DuplicatedVinInProcessVo(int inquiryType, long inquiryId, int helpmefindid) {
        this.inquiryType = inquiryType;
        this.inquiryId = inquiryId;
        this.helpmefindid = helpmefindid;
    }
}
