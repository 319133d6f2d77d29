/*
 * Records one chosen vehicle by its ids, names and VIN details, plus a flag marking vehicles
 * derived from a VIN. All of its fields are Strings, ints or a boolean, so an instance serializes
 * as a whole.
 */
package melsaLio.newpostinquiry.bean;

import java.io.Serializable;

public class SaveCarType implements Serializable{
    private String displayName ;      //车型显示名称：别克林荫大道2015款 1.8T DLX
    /**
     * carTypeId is an int here, as in CarTypeFilterDTOs, but AddToCartsStr takes carTypeId as a
     * String, so passing it on needs a conversion, for example String.valueOf(1234) gives "1234".
     */
    private int    carTypeId ;        //车型id
    private String brandName ;        // 品牌名称
    private int    carSystemId ;      // 车系ID
    /**
     * Defaults to null. Nothing here keeps it consistent with isVinSearch, and each is set on its
     * own.
     */
    private String vinCode ;          //VIN码
    /**
     * JavaBeans derives the property name vinSearch from isVinSearch() and setVinSearch, not from
     * the field name isVinSearch.
     */
    private boolean isVinSearch ;     //是否是VIN码转化来的车辆
    private String subBrandName ;    //子品牌
    private String carSystem ;       //车系名称

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getCarSystemId() {
        return carSystemId;
    }

    public void setCarSystemId(int carSystemId) {
        this.carSystemId = carSystemId;
    }

    public String getVinCode() {
        return vinCode;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    public boolean isVinSearch() {
        return isVinSearch;
    }

    public void setVinSearch(boolean vinSearch) {
        isVinSearch = vinSearch;
    }

    public String getSubBrandName() {
        return subBrandName;
    }

    public void setSubBrandName(String subBrandName) {
        this.subBrandName = subBrandName;
    }

    public String getCarSystem() {
        return carSystem;
    }

    public void setCarSystem(String carSystem) {
        this.carSystem = carSystem;
    }
}
