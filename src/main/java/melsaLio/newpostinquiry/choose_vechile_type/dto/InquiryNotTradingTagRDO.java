/*
 * ModelBean is the generic payload of CommonResultDO here: two ints, a tag type and a count, read
 * only through getters.
 */
package melsaLio.newpostinquiry.choose_vechile_type.dto;

import com.dorvorix.c_network.bean.CommonResultDO;

/**
 * 询价单未成交的标记: 标记类型和剩余次数
 */
public class InquiryNotTradingTagRDO extends CommonResultDO<InquiryNotTradingTagRDO.ModelBean> {

    public static class ModelBean {
        private int tagType;
        private int value;

        public int getTagType() {
            return tagType;
        }

        public int getValue() {
            return value;
        }
    }
}
