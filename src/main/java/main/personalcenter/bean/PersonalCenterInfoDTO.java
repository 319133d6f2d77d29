/*
 * Holds the personal-center response payload: user and repair-shop profile, balance, and per-state
 * counts for inquiries, orders, insurance orders and help-me-find requests. The outer class only
 * fixes CommonResultDO's type argument to Data, and all values live in Data. The three empty
 * subclasses of StateCount add no fields, so each list entry carries just a state name and a
 * count, and the subclasses only tell the lists apart by type. There are no setters or
 * constructors, so fields keep their defaults (null, 0, 0.0) unless filled reflectively.
 */
package main.personalcenter.bean;

import com.dorvorix.c_network.bean.CommonResultDO;

import java.util.List;

/**
 * 个人中心信息: 用户和修理厂资料、余额, 以及询价单、订单、保险订单、帮我找按状态的数量
 */
public class PersonalCenterInfoDTO extends CommonResultDO<PersonalCenterInfoDTO.Data> {

    public static class Data {
        private String nickName;
        private String userImageUrl;
        private String orgName;
        private String orgLevel;
        /**
         * A primitive double, so a missing balance reads as 0.0, not null.
         */
        private double balance;
        private List<InquiryStateCountBean> inquiryStateCount;
        private List<OrderStateCountBean> orderStateCount;
        /**
         * Reuses the order count type; insurance orders have no subclass of their own.
         */
        private List<OrderStateCountBean> insuranceOrderStateCount;
        private List<HelpMeFindStateCount> helpMeFindStateCount;

        public String getNickName() {
            return nickName;
        }

        public String getUserImageUrl() {
            return userImageUrl;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getOrgLevel() {
            return orgLevel;
        }

        public double getBalance() {
            return balance;
        }

        public List<InquiryStateCountBean> getInquiryStateCount() {
            return inquiryStateCount;
        }

        public List<OrderStateCountBean> getOrderStateCount() {
            return orderStateCount;
        }

        public List<OrderStateCountBean> getInsuranceOrderStateCount() {
            return insuranceOrderStateCount;
        }

        public List<HelpMeFindStateCount> getHelpMeFindStateCount() {
            return helpMeFindStateCount;
        }

        public static class InquiryStateCountBean extends StateCount {
        }

        public static class OrderStateCountBean extends StateCount {
        }

        public static class HelpMeFindStateCount extends StateCount {
        }

        /**
         * 某个状态(服务端的中文状态名)的数量
         */
        public static class StateCount {
            private String stateName;
            private int count;

            public String getStateName() {
                return stateName;
            }

            public int getCount() {
                return count;
            }
        }
    }
}
