/*
 * Holds the list of InquirySearchGoodVo for a single-item result page, keeping the caller's list
 * reference itself rather than a copy.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.bean;

import java.io.Serializable;
import java.util.List;

public class SearchResultOfOneGoodPageVo implements Serializable {
    private List<InquirySearchGoodVo> mInquirySearchGoodVos;

    public SearchResultOfOneGoodPageVo(List<InquirySearchGoodVo> inquirySearchGoodVos) {
        mInquirySearchGoodVos = inquirySearchGoodVos;
    }

    public List<InquirySearchGoodVo> getInquirySearchGoodVos() {
        return mInquirySearchGoodVos;
    }

}
