/*
 * Describes a response whose payload is a list of ModelBean groups, each holding an int id, a name
 * of any type and a list of InsuranceInfoDTOsBean entries. The entry type repeats the same three
 * fields, but its name is a String and its nested slot is an untyped Object, so the tree stops
 * after two levels.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.bean;

import com.dorvorix.c_network.bean.CommonResultDO;

import java.util.List;

public class InsuranceCompanyListResultDO extends CommonResultDO<List<InsuranceCompanyListResultDO.ModelBean>> {

    public static class ModelBean {

        /**
         * Primitive int ids read as 0 when never set, so a missing id and an id of 0 look the
         * same.
         */
        private int bizId;
        /**
         * Typed Object, so any value shape can be stored here; callers must check its runtime type
         * before casting.
         */
        private Object bizName;
        private List<InsuranceInfoDTOsBean> insuranceInfoDTOs;

        public int getBizId() {
            return bizId;
        }

        public void setBizId(int bizId) {
            this.bizId = bizId;
        }

        public Object getBizName() {
            return bizName;
        }

        public void setBizName(Object bizName) {
            this.bizName = bizName;
        }

        public List<InsuranceInfoDTOsBean> getInsuranceInfoDTOs() {
            return insuranceInfoDTOs;
        }

        public void setInsuranceInfoDTOs(List<InsuranceInfoDTOsBean> insuranceInfoDTOs) {
            this.insuranceInfoDTOs = insuranceInfoDTOs;
        }

        public static class InsuranceInfoDTOsBean {

            private int bizId;
            private String bizName;
            private Object insuranceInfoDTOs;

            public int getBizId() {
                return bizId;
            }

            public void setBizId(int bizId) {
                this.bizId = bizId;
            }

            public String getBizName() {
                return bizName;
            }

            public void setBizName(String bizName) {
                this.bizName = bizName;
            }

            public Object getInsuranceInfoDTOs() {
                return insuranceInfoDTOs;
            }

            public void setInsuranceInfoDTOs(Object insuranceInfoDTOs) {
                this.insuranceInfoDTOs = insuranceInfoDTOs;
            }
        }
    }
}
