/*
 * A page of inquiry rows built on CommonResultDO, whose type argument makes the payload a list of
 * DataBean. Each row holds the inquiry id and number, a state name and failure reason, the vehicle
 * and part names, the contact and the publish time. All are kept as received and read only through
 * getters.
 */
package beans;

import com.dorvorix.c_network.bean.CommonResultDO;

import java.util.List;

/**
 * 询价单列表的一页
 */
public class InquiryDetailBean extends CommonResultDO<List<InquiryDetailBean.DataBean>> {

    public static class DataBean {
        private int inquiryId;
        private String inquiryNo;
        private String stateName;
        private String failReason;
        /** 车型 */
        private String displayName;
        /** 询价配件名 */
        private String enquiryName;
        private String contactUserName;
        private String publishTime;

        public int getInquiryId() {
            return inquiryId;
        }

        public String getInquiryNo() {
            return inquiryNo;
        }

        public String getStateName() {
            return stateName;
        }

        public String getFailReason() {
            return failReason;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getEnquiryName() {
            return enquiryName;
        }

        public String getContactUserName() {
            return contactUserName;
        }

        public String getPublishTime() {
            return publishTime;
        }
    }
}
