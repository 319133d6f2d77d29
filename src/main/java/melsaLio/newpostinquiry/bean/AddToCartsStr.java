/*
 * Holds the fields of one add-to-cart request: a business type, a car type id, an invoice type and
 * a VIN code, plus a list of PartsInfoVOs entries. Each field starts unset (bizType as 0, the rest
 * as null) until its setter runs.
 */
package melsaLio.newpostinquiry.bean;

import java.util.ArrayList;

public class AddToCartsStr {
    private int bizType ;
    private String carTypeId ;
    private String invoiceType ;
    private String vinCode ;
    private ArrayList<PartsInfoVOs> partsInfoVOs ;

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getVinCode() {
        return vinCode;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    /**
     * Returns the stored list itself, so items added through it change this request.
     */
    public ArrayList<PartsInfoVOs> getPartsInfoVOs() {
        return partsInfoVOs;
    }

    public void setPartsInfoVOs(ArrayList<PartsInfoVOs> partsInfoVOs) {
        this.partsInfoVOs = partsInfoVOs;
    }
}
