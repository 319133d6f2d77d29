/*
 * Describes one car type entry as an int carTypeId and nine String fields, each a plain get/set
 * pair with no checks. DLCarTypeFilterDTOs holds a list of these.
 */
package melsaLio.newpostinquiry.bean;

public class CarTypeFilterDTOs {
    private String btrBrand ;
    private String btrId ;
    private String carSystem ;
    /**
     * carTypeId is an int here, but AddToCartsStr keeps carTypeId as a String, so passing it along
     * needs a conversion, for example String.valueOf(1234) gives "1234".
     */
    private int carTypeId ;
    private String mj ;
    private String salesName ;
    private String showCarType ;
    /**
     * url1 and url2 are stored exactly as given. Nothing here checks their form, and either may be
     * null.
     */
    private String url1 ;
    private String url2 ;
    private String vcode ;

    public String getBtrBrand() {
        return btrBrand;
    }

    public void setBtrBrand(String btrBrand) {
        this.btrBrand = btrBrand;
    }

    public String getBtrId() {
        return btrId;
    }

    public void setBtrId(String btrId) {
        this.btrId = btrId;
    }

    public String getCarSystem() {
        return carSystem;
    }

    public void setCarSystem(String carSystem) {
        this.carSystem = carSystem;
    }

    public int getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    public String getSalesName() {
        return salesName;
    }

    public void setSalesName(String salesName) {
        this.salesName = salesName;
    }

    public String getShowCarType() {
        return showCarType;
    }

    public void setShowCarType(String showCarType) {
        this.showCarType = showCarType;
    }

    public String getUrl1() {
        return url1;
    }

    public void setUrl1(String url1) {
        this.url1 = url1;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
