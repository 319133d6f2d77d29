/*
 * One entry of a second-quote request, tying a car type id and a part's identity and name to the
 * supplier stock ids asked to quote again. The car type id is a string here, while SaveCarTypeList
 * stores it as an int, so a caller filling one from the other has to convert it. All fields stay
 * null until set.
 */
package melsaLio.newpostinquiry.bean;

import java.util.ArrayList;

public class SecQuoteRequestList {

    private String carTypeId;
    private String partsIdentity;
    private String partsName;
    /**
     * Stored by reference, so the caller's list and this entry share every later change.
     */
    private ArrayList<String> supplierStockIds;

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getPartsIdentity() {
        return partsIdentity;
    }

    public void setPartsIdentity(String partsIdentity) {
        this.partsIdentity = partsIdentity;
    }

    public String getPartsName() {
        return partsName;
    }

    public void setPartsName(String partsName) {
        this.partsName = partsName;
    }

    public ArrayList<String> getSupplierStockIds() {
        return supplierStockIds;
    }

    public void setSupplierStockIds(ArrayList<String> supplierStockIds) {
        this.supplierStockIds = supplierStockIds;
    }
}
