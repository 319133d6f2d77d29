/*
 * Holds request values as public mutable fields that callers set directly, with a nested holder
 * for the insurance organisation id. The Javadoc sample gives the expected shape: multimediaPaths
 * as a list of path strings and insurancePolicyDTO as a nested object holding insuranceOrgId.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.bean;

import java.util.List;

public class HelpMeFindRequestDO {

        /**
         * source : 1
         * vinCode : vin
         * carTypeId : 2
         * contacts : contacts
         * phone : phone
         * content : content
         * cactMan : linkMan
         * cactTel : telphon
         * multimediaPaths : ["/data/1.jpg","/data/2.jpg"]
         * brandId : 1
         * insurancePolicyDTO : {"insuranceOrgId":1}
         * invoiceType : 1
         */

        public int source;
        public String vinCode;
        public int carTypeId;
        public String contacts;
        public String phone;
        public String content;
        public String cactMan;
        public String cactTel;
        public String brandId;
        public String invoiceType;
        public List<String> multimediaPaths;
        public InsurancePolicyDTOBean insurancePolicyDTO;

        public static class InsurancePolicyDTOBean {
                /**
                 * insuranceOrgId : 1
                 */

                public int insuranceOrgId;

                /**
                 * The nested class has no no-argument constructor, so callers must supply the id
                 * when creating it.
                 */
                public InsurancePolicyDTOBean(int insuranceOrgId) {
                        this.insuranceOrgId = insuranceOrgId;
                }
        }
}
