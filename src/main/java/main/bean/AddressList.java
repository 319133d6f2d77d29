/*
 * Serializable bean for one delivery address: province, city, county and town each as a name plus
 * a long id, the street text in receAddr, the receiver's name and mp, an int default flag and an
 * int receId. Two booleans, isSelect and isChange, hold list-screen state rather than address
 * data. Each field is read and written only through its plain getter and setter, with no checks
 * and no defaults beyond Java's zero, false and null.
 */
package main.bean;

import java.io.Serializable;

/**
 * 地址列表
 */
public class AddressList implements Serializable {
    private String cityName;
    private String countyName;
    private String receAddr;
    /**
     * Kept as an int, not a boolean, so callers compare it against numeric values; it stays 0
     * until set.
     */
    private int isDefault;
    private String mp;
    private String receName;
    private String provName;

    /**
     * Receiver id is an int, while the four region ids below are longs.
     */
    private int receId;
 //选中的地址
    private boolean isSelect;
    private boolean isChange;
    private long cityId;
    private long countyId;
    private long provId;
    private long townId;
    private String townName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getMp() {
        return mp;
    }

    public void setMp(String mp) {
        this.mp = mp;
    }

    public String getReceName() {
        return receName;
    }

    public void setReceName(String receName) {
        this.receName = receName;
    }

    public String getProvName() {
        return provName;
    }

    public void setProvName(String provName) {
        this.provName = provName;
    }

    public String getReceAddr() {
        return receAddr;
    }

    public void setReceAddr(String receAddr) {
        this.receAddr = receAddr;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    /**
     * The boolean pair isSelect()/setSelect() follows JavaBeans naming, so bean-based tools see
     * the property as select, not isSelect; the same holds for isChange()/setChange().
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getReceId() {
        return receId;
    }

    public void setReceId(int receId) {
        this.receId = receId;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public long getCountyId() {
        return countyId;
    }

    public void setCountyId(long countyId) {
        this.countyId = countyId;
    }

    public long getProvId() {
        return provId;
    }

    public void setProvId(long provId) {
        this.provId = provId;
    }

    public long getTownId() {
        return townId;
    }

    public void setTownId(long townId) {
        this.townId = townId;
    }
}
