/*
 * Holds the car chosen for a new inquiry as plain serializable fields so the whole selection can
 * be passed around as one object. Setters store values exactly as given. Only two getters derive
 * anything: getSalesName falls back to the brand, and getVinCode never returns null. cleanModel
 * resets the identifying selection but leaves the choosing method, invoice type, photo URLs and
 * result type as they were, so a caller reusing an instance must reset those itself.
 */
package melsaLio.newpostinquiry.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 新询价选择车型后所需要的实体对象  尽保存必要信息
 */
public class SaveCarTypeList implements Serializable {

    /**
     * Read and written only through its accessors, and cleanModel does not reset it, so it
     * survives a clear.
     */
    private int chooseCarTypeWay;  //选择车型的方式
    private String salesName;
    private String brandName;
    private String carSystem;
    private long carSystemId;
    private int carTypeId;
    private String subBrandName;
    private String vinCode;
    private String provinceId; // 选择的省份id
    private boolean isVinSearch;// 是否vin码查询; true: vin码查询
    /**
     * Starts at -1 rather than Java's default 0, so an instance whose invoice type was never set
     * differs from one set to 0; cleanModel leaves it unchanged.
     */
    private int invoiceType = -1; // 发票类型
    private String carHeadPicUrl;//车头照
    private String carSternPicUrl;//车尾照
    private String carNameplatePicUrl;

    // 查询结果车型类别
    private int carTypeResultType;

    /**
     * 清除model的值
     */
    public void cleanModel() {
        // Numeric ids return to 0 and strings to null; the fields not listed here keep their
        // values, for example invoiceType stays at whatever was last set, or -1.
        salesName = null;
        brandName = null;
        carSystem = null;
        carSystemId = 0;
        carTypeId = 0;
        subBrandName = null;
        vinCode = null;
        isVinSearch = false;
        provinceId = null;
    }

    public int getChooseCarTypeWay() {
        return chooseCarTypeWay;
    }

    public void setChooseCarTypeWay(int chooseCarTypeWay) {
        this.chooseCarTypeWay = chooseCarTypeWay;
    }

    public String getSalesName() {
        // Only null triggers the fallback: an empty salesName is returned as is, and if both names
        // are null the result is null.
        if (salesName == null) {
            return brandName;
        }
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

    public long getCarSystemId() {
        return carSystemId;
    }

    public void setCarSystemId(long carSystemId) {
        this.carSystemId = carSystemId;
    }

    public int getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getSubBrandName() {
        return subBrandName;
    }

    public void setSubBrandName(String subBrandName) {
        this.subBrandName = subBrandName;
    }

    public String getVinCode() {
        // Null and "" both come back as "", so callers can concatenate or compare the VIN without
        // a null check; any other value is returned unchanged.
        if (TextUtils.isEmpty(vinCode))
            return "";
        return vinCode;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    @Deprecated
    public boolean isVinSearch() {
        return isVinSearch;
    }

    public void setVinSearch(boolean vinSearch) {
        isVinSearch = vinSearch;
    }

    /**
     * @return the provinceId 选择的省份
     */
    public String getProvinceId() {
        return provinceId;
    }

    /**
     * @param provinceId 选择的省份
     */
    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    /**
     * 发票类型
     */
    public int getInvoiceType() {
        return invoiceType;
    }

    /**
     * 发票类型
     */
    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getCarHeadPicUrl() {
        return carHeadPicUrl;
    }

    public void setCarHeadPicUrl(String carHeadPicUrl) {
        this.carHeadPicUrl = carHeadPicUrl;
    }

    public String getCarSternPicUrl() {
        return carSternPicUrl;
    }

    public void setCarSternPicUrl(String carSternPicUrl) {
        this.carSternPicUrl = carSternPicUrl;
    }

    public String getCarNameplatePicUrl() {
        return carNameplatePicUrl;
    }

    public void setCarNameplatePicUrl(String carNameplatePicUrl) {
        this.carNameplatePicUrl = carNameplatePicUrl;
    }

    public int getCarTypeResultType() {
        return carTypeResultType;
    }

    public void setCarTypeResultType(int carTypeResultType) {
        this.carTypeResultType = carTypeResultType;
    }
}
