/*
 * Wraps a single insurance organisation id in a nested holder, in the shape insurancePolicyDTO :
 * {insuranceOrgId : 0}. Both levels take their value through the constructor and keep it in a
 * private field with a getter and setter.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.bean;

public class HelpSearchRequestDO {

        /**
         * insurancePolicyDTO : {"insuranceOrgId":0}
         */

        private InsurancePolicyDTOBean insurancePolicyDTO;

        /**
         * Stores the holder reference as given; null is accepted and later returned by the getter.
         */
        public HelpSearchRequestDO(InsurancePolicyDTOBean insurancePolicyDTO) {
                this.insurancePolicyDTO = insurancePolicyDTO;
        }

        public InsurancePolicyDTOBean getInsurancePolicyDTO() {
                return insurancePolicyDTO;
        }

        public void setInsurancePolicyDTO(InsurancePolicyDTOBean insurancePolicyDTO) {
                this.insurancePolicyDTO = insurancePolicyDTO;
        }

        /**
         * Static, so it can be built without an outer HelpSearchRequestDO and then passed in or
         * swapped through the setter.
         */
        public static class InsurancePolicyDTOBean {
                /**
                 * insuranceOrgId : 0
                 */

                private int insuranceOrgId;

                public InsurancePolicyDTOBean(int insuranceOrgId) {
                        this.insuranceOrgId = insuranceOrgId;
                }

                public int getInsuranceOrgId() {
                        return insuranceOrgId;
                }

                public void setInsuranceOrgId(int insuranceOrgId) {
                        this.insuranceOrgId = insuranceOrgId;
                }
        }
}
