/*
 * Reuses the node type through its name-only constructor, so each instance starts as a non-leaf.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.bean;

import java.io.Serializable;

public class InquiryInsuranceCompanyHistoryVo extends InquiryInsuranceCompanyNodeVo implements Serializable {

    public InquiryInsuranceCompanyHistoryVo(String name) {
        super(name);
    }
}
