/*
 * Wraps a list of InquiryCommonGoodVo items in one Serializable holder so the list can be passed
 * as a single value. The constructor stores the given list reference, and the getter returns that
 * same reference.
 */
package melsaLio.newpostinquiry.choose_vechile_type.vo;

import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquiryCommonGoodVo;

import java.io.Serializable;
import java.util.List;

public class InquiryCommonGoodListVO implements Serializable {

    private List<InquiryCommonGoodVo> mInquiryCommonGoodVos;

    public InquiryCommonGoodListVO(List<InquiryCommonGoodVo> inquiryCommonGoodVos) {
        mInquiryCommonGoodVos = inquiryCommonGoodVos;
    }

    public List<InquiryCommonGoodVo> getInquiryCommonGoodVos() {
        return mInquiryCommonGoodVos;
    }
}
