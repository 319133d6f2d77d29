/*
 * DataBean is the data payload: a long inquiryId, where 0 marks no match, and a status string
 * describing the inquiry that was found.
 */
package melsaLio.newpostinquiry.choose_vechile_type.dto;

import com.dorvorix.c_network.bean.CommonResultDO;

/**
 * 同一 VIN 码是否有未失效的询价单: inquiryId 为 0 表示没有
 */
public class DuplicateInquiryResultDO extends CommonResultDO<DuplicateInquiryResultDO.DataBean> {

    public static class DataBean {
        private long inquiryId;
        private String status;

        public long getInquiryId() {
            return inquiryId;
        }

        public String getStatus() {
            return status;
        }
    }
}
