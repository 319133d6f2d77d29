/*
 * Phone lookup result holding a customer classification, organization name, address, a single
 * phone and two phone lists, plus a nested MerchantVOBean with its own two lists of the same
 * names. No getter merges the top-level lists with the merchant lists or falls back from one to
 * the other. Callers choose which set to read, and absent values come back null.
 */
package com.dorvorix.app.im.webservice.response;

import java.util.List;

public class ResponsePhoneEntity {

    private String customerClassify;
    private MerchantVOBean merchantVO;
    private String orgName;
    private String address;
    /**
     * A single number kept apart from the two lists, with no link between them in this class.
     */
    private String phone;
    private List<String> linkPhoneList;
    private List<String> companyPhoneList;

    public List<String> getLinkPhoneList() {
        return linkPhoneList;
    }

    public void setLinkPhoneList(List<String> linkPhoneList) {
        this.linkPhoneList = linkPhoneList;
    }

    public List<String> getCompanyPhoneList() {
        return companyPhoneList;
    }

    public void setCompanyPhoneList(List<String> companyPhoneList) {
        this.companyPhoneList = companyPhoneList;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCustomerClassify() {
        return customerClassify;
    }

    public void setCustomerClassify(String customerClassify) {
        this.customerClassify = customerClassify;
    }

    public MerchantVOBean getMerchantVO() {
        return merchantVO;
    }

    public void setMerchantVO(MerchantVOBean merchantVO) {
        this.merchantVO = merchantVO;
    }

    /**
     * Because the class is static, it holds no reference to the enclosing entity and can be
     * created on its own. Its lists are independent of the outer lists that share their names.
     */
    public static class MerchantVOBean {

        private List<String> linkPhoneList;
        private List<String> companyPhoneList;

        public List<String> getLinkPhoneList() {
            return linkPhoneList;
        }

        public void setLinkPhoneList(List<String> linkPhoneList) {
            this.linkPhoneList = linkPhoneList;
        }

        public List<String> getCompanyPhoneList() {
            return companyPhoneList;
        }

        public void setCompanyPhoneList(List<String> companyPhoneList) {
            this.companyPhoneList = companyPhoneList;
        }

    }
}
