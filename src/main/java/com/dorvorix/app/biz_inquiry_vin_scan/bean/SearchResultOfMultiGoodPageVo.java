/*
 * Wraps a list of InquirySearchGoodVo for a multi-item result page. The constructor keeps the
 * caller's list reference itself, so later edits to that list show through the getter.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.bean;

import java.io.Serializable;
import java.util.List;

public class SearchResultOfMultiGoodPageVo implements Serializable {
    private List<InquirySearchGoodVo> mInquirySearchGoodVos;

    public SearchResultOfMultiGoodPageVo(List<InquirySearchGoodVo> inquirySearchGoodVos) {
        mInquirySearchGoodVos = inquirySearchGoodVos;
    }

    public List<InquirySearchGoodVo> getInquirySearchGoodVos() {
        return mInquirySearchGoodVos;
    }

}
