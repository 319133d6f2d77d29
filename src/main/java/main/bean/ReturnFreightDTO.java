/*
 * Serializable freight figures: a total plus area and parts components, all doubles, set and read
 * exactly as received.
 */
package main.bean;

import java.io.Serializable;

public class ReturnFreightDTO implements Serializable {

    /**
     * Stored as given; nothing here checks that freightTotal equals areaFreight plus partsFreight.
     */
    private double freightTotal;
    private double areaFreight;
    private double partsFreight;

    public double getFreightTotal() {
        return freightTotal;
    }

    public void setFreightTotal(double freightTotal) {
        this.freightTotal = freightTotal;
    }

    public double getAreaFreight() {
        return areaFreight;
    }

    public void setAreaFreight(double areaFreight) {
        this.areaFreight = areaFreight;
    }

    public double getPartsFreight() {
        return partsFreight;
    }

    public void setPartsFreight(double partsFreight) {
        this.partsFreight = partsFreight;
    }
}
