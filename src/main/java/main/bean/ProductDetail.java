/*
 * Serializable bean of display strings for a product: ship address and ship time, then accessory
 * name, producteArea and a combined priceAndNumber text. Each field is read and written only
 * through its plain getter and setter.
 */
package main.bean;

import java.io.Serializable;

/**
 * 配送
 */
public class ProductDetail implements Serializable {
    private String shipAddress;
    private String shipTime;

    public String getShipAddress() {
        return shipAddress;
    }

    public void setShipAddress(String shipAddress) {
        this.shipAddress = shipAddress;
    }

    public String getShipTime() {
        return shipTime;
    }

    public void setShipTime(String shipTime) {
        this.shipTime = shipTime;
    }

    private String accessoriesName;
    private String producteArea;
    /**
     * Price and quantity are held together as one string, not as numbers, so no arithmetic happens
     * here.
     */
    private String priceAndNumber;

    public String getAccessoriesName() {
        return accessoriesName;
    }

    public void setAccessoriesName(String accessoriesName) {
        this.accessoriesName = accessoriesName;
    }

    public String getProducteArea() {
        return producteArea;
    }

    public void setProducteArea(String producteArea) {
        this.producteArea = producteArea;
    }

    public String getPriceAndNumber() {
        return priceAndNumber;
    }

    public void setPriceAndNumber(String priceAndNumber) {
        this.priceAndNumber = priceAndNumber;
    }
}
