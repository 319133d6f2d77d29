/*
 * Declares the single callback a one-good search result view uses to report which good the user
 * picked.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.search_result_of_one_good;

import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquirySearchGoodVo;

public class InquirySearchResultOfOneGoodContract {

    public interface View{
        void onGoodSelected(InquirySearchGoodVo inquirySearchGoodVo);
    }

}
