/*
 * Names one part for an add-to-cart request by a supplier stock id and a parts identity, both
 * Strings. AddToCartsStr carries a list of these, and both fields start as null.
 */
package melsaLio.newpostinquiry.bean;

public class PartsInfoVOs {
    private String supplierStockId ;
    private String partsIdentity ;

    public String getSupplierStockId() {
        return supplierStockId;
    }

    public void setSupplierStockId(String supplierStockId) {
        this.supplierStockId = supplierStockId;
    }

    public String getPartsIdentity() {
        return partsIdentity;
    }

    public void setPartsIdentity(String partsIdentity) {
        this.partsIdentity = partsIdentity;
    }
}
