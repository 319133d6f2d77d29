/*
 * Serializable holder for the accident-order details sent with an inquiry. It has plain getters
 * and setters, and nothing checks the codes that are stored.
 */
package model;

import java.io.Serializable;

/**
 * 询价单的事故单信息: 类型(0 不走事故单, 1 事故单), 保险公司(1 大地, -1 其他, 0 无), 车牌号
 */
public class InsurancePolicyDTO implements Serializable {

    /**
     * Both codes are ints and default to 0, so a fresh instance reads as type 0 and company 0
     * until the setters are called.
     */
    private int insurancePolicyType;
    private int insuranceCompanyId;
    private String plateNumber;

    public int getInsurancePolicyType() {
        return insurancePolicyType;
    }

    public void setInsurancePolicyType(int insurancePolicyType) {
        this.insurancePolicyType = insurancePolicyType;
    }

    public int getInsuranceCompanyId() {
        return insuranceCompanyId;
    }

    public void setInsuranceCompanyId(int insuranceCompanyId) {
        this.insuranceCompanyId = insuranceCompanyId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }
}
