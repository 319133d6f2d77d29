/*
 * Result of choosing a car brand, with every id held as a string. The constructor calls
 * cleanModel, so a new instance has all strings null and the VIN flag false. Unlike
 * SaveCarTypeList, getSalesName has no brand fallback and getVinCode can return null. The getters
 * and setters pass values through unchanged.
 */
package melsaLio.newpostinquiry.bean;

import java.io.Serializable;

/**
 * 选择好车辆品牌之后的结果
 */
public class UpBrand implements Serializable {
    //销售名称
    private String salesName;

    //品牌名称
    private String brandName;

    //车系
    private String carSystem;

    //车系id
    private String carSystemId;

    //车型id
    private String carTypeId;

    //车型名称
    private String subBrandName;

    private String vinCode;
    private boolean isVinSearch;// 是否vin码查询; true: vin码查询

    public UpBrand() {
        // Sets the same values Java's defaults would; after this, cleanModel is what returns an
        // already used instance to this state.
        cleanModel();
    }

    /**
     * 清除model的值
     */

    public void cleanModel() {
        // All eight fields are reset, so after this call the object matches a freshly constructed
        // one.
        salesName = null;
        brandName = null;
        carSystem = null;
        carSystemId = null;
        carTypeId = null;
        subBrandName = null;
        vinCode = null;
        isVinSearch = false;
    }


    public String getSalesName() {
        return salesName;
    }

    public void setSalesName(String salesName) {
        this.salesName = salesName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCarSystem() {
        return carSystem;
    }

    public void setCarSystem(String carSystem) {
        this.carSystem = carSystem;
    }

    public String getCarSystemId() {
        return carSystemId;
    }

    public void setCarSystemId(String carSystemId) {
        this.carSystemId = carSystemId;
    }

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getSubBrandName() {
        return subBrandName;
    }

    public void setSubBrandName(String subBrandName) {
        this.subBrandName = subBrandName;
    }

    public String getVinCode() {
        return vinCode;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    /**
     * Not deprecated here, in contrast to the same getter in SaveCarTypeList.
     */
    public boolean isVinSearch() {
        return isVinSearch;
    }

    public void setVinSearch(boolean vinSearch) {
        isVinSearch = vinSearch;
    }
}
