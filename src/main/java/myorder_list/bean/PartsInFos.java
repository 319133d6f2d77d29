/*
 * Mutable bean for one part line that also tags itself for a multi-type list through IExModelType.
 * getModelType returns the fixed PARTS_INFO constant for every instance, whatever its fields hold.
 * The other accessors store and return quantity, name, prices, warranty, brand and return or
 * exchange counts without checks.
 */
package myorder_list.bean;

import views.recycler.IExModelType;

public class PartsInFos implements IExModelType{
    /**
     * Public so other code can compare a getModelType result against it; changing the value
     * changes what every PartsInFos reports.
     */
    public static final int PARTS_INFO=456789;
    private int num;
    private String partsName;
    private double promotionUnitPrice;//单价
    /**
     * Stored as given; it is not computed from num times promotionUnitPrice here.
     */
    private double partsTotalAmount;
    private double warranty;
    private String brandName;
    private int multidentate;
    /**
     * The exchange and return counts are not bounded by num, or by each other, in this class.
     */
    private int exchangeNumber;
    private int returnNumber;

    /**
     * A long that defaults to 0; it is only stored and returned.
     */
    private long signT;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPartsName() {
        return partsName;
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

    public double getPartsTotalAmount() {
        return partsTotalAmount;
    }

    public void setPartsTotalAmount(double partsTotalAmount) {
        this.partsTotalAmount = partsTotalAmount;
    }

    public double getWarranty() {
        return warranty;
    }

    public void setWarranty(double warranty) {
        this.warranty = warranty;
    }

    public int getMultidentate() {
        return multidentate;
    }

    public void setMultidentate(int multidentate) {
        this.multidentate = multidentate;
    }

    public int getExchangeNumber() {
        return exchangeNumber;
    }

    public void setExchangeNumber(int exchangeNumber) {
        this.exchangeNumber = exchangeNumber;
    }

    public int getReturnNumber() {
        return returnNumber;
    }

    public void setReturnNumber(int returnNumber) {
        this.returnNumber = returnNumber;
    }

    public long getSignT() {
        return signT;
    }

    public void setSignT(long signT) {
        this.signT = signT;
    }

    @Override
    public int getModelType() {
        return PARTS_INFO;
    }
}
