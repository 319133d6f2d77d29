/*
 * Pairs an insurance-company node with a display name. The constructor sets both once and they are
 * only read afterwards. Serializing this object also needs the node's type to be serializable.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.bean;

import java.io.Serializable;

public class InsuranceCompanyDisplayVo implements Serializable {
    private InquiryInsuranceCompanyNodeVo nodeVo;
    private String companyName;

    public InsuranceCompanyDisplayVo(InquiryInsuranceCompanyNodeVo nodeVo, String companyName) {
        this.nodeVo = nodeVo;
        this.companyName = companyName;
    }

    public InquiryInsuranceCompanyNodeVo getNodeVo() {
        return nodeVo;
    }

    public String getCompanyName() {
        return companyName;
    }

}
