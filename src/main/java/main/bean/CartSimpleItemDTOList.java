/*
 * Serializable data holder for one shopping-cart line item, covering price, stock, warehouse,
 * supplier, invoice and delivery fields, each reached through a plain getter and setter. The
 * arrive-time, parts-name and origin-place getters turn null into an empty string, while the other
 * object getters return the stored value unchanged. The two stock checks compare the public
 * quantity field and zero against stockNum.
 */
package main.bean;

import java.io.Serializable;

public class CartSimpleItemDTOList implements Serializable{


    private int arriveDay;
    private String arriveTime;
    private String brandName;
    private int cartId;
    private int factoryType;
    /**
     * Public field with no accessor, so callers read and write it directly, as with isChildCheck
     * and num below.
     */
    public int goodsNum;
    private String inquiryNo;
    private int invoiceType;
    public boolean isChildCheck;
    /**
     * Quantity used by isUnderStock; goodsNum is not consulted there.
     */
    public int num;

    private String originPlace;
    private String partsName;
    private double promotionUnitPrice;
    private double subscribeDay;
    private int warehouseId;
    private String warranty;
    private String warehouseName;
    private boolean supplierFreeRefund;
    private double unitPrice;
    private long supplierId;
    /**
     * Defaults to 0, so an item whose stock was never set reports isNoStock() as true.
     */
    private int stockNum;

    public String getInquiryNo() {
        return inquiryNo;
    }

    public void setInquiryNo(String inquiryNo) {
        this.inquiryNo = inquiryNo;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }




    public String getArriveTime() {
        // Null becomes "" so callers can use the result without a null check; getPartsName and
        // getOriginPlace do the same.
        return arriveTime == null ? "" : arriveTime;
    }


    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }





    public int getArriveDay() {
        return arriveDay;
    }


    public void setArriveDay(int arriveDay) {
        this.arriveDay = arriveDay;
    }


    public String getBrandName() {
        return brandName;
    }


    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }


    public int getCartId() {
        return cartId;
    }


    public void setCartId(int cartId) {
        this.cartId = cartId;
    }


    public int getFactoryType() {
        return factoryType;
    }


    public void setFactoryType(int factoryType) {
        this.factoryType = factoryType;
    }

    public String getPartsName() {
        return partsName == null ? "" : partsName;
    }


    public void setPartsName(String partsName) {
        this.partsName = partsName;
    }


    public double getPromotionUnitPrice() {
        return promotionUnitPrice;
    }


    public void setPromotionUnitPrice(double promotionUnitPrice) {
        this.promotionUnitPrice = promotionUnitPrice;
    }


    public double getSubscribeDay() {
        return subscribeDay;
    }


    public void setSubscribeDay(double subscribeDay) {
        this.subscribeDay = subscribeDay;
    }


    public int getWarehouseId() {
        return warehouseId;
    }


    public void setWarehouseId(int warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getWarranty() {
        return warranty;
    }

    public void setWarranty(String warranty) {
        this.warranty = warranty;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public boolean isSupplierFreeRefund() {
        return supplierFreeRefund;
    }

    public void setSupplierFreeRefund(boolean supplierFreeRefund) {
        this.supplierFreeRefund = supplierFreeRefund;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public long getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(long supplierId) {
        this.supplierId = supplierId;
    }

    public String getOriginPlace() {
        return originPlace == null ? "" : originPlace;
    }

    public void setOriginPlace(String originPlace) {
        this.originPlace = originPlace;
    }

    /**
     * True only for exactly zero stock; a negative stock value reports false here.
     */
    public boolean isNoStock() {
        int stock = getStockNum();
        return stock == 0;
    }

    /**
     * Strictly greater: num 5 with stockNum 3 gives true, while num 3 with stockNum 3 gives false.
     */
    public boolean isUnderStock(){
        return num > getStockNum();
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public int getStockNum(){
        return this.stockNum;
    }
}
