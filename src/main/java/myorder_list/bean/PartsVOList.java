/*
 * Mutable bean for one part line inside a CarTypeVOList: quantity, names, prices, warranty and the
 * stock and supplier ids. Every accessor only stores or returns its field.
 */
package myorder_list.bean;

public class PartsVOList {
    private String brandName;

    /**
     * Plain int count; zero or negative values are accepted as given.
     */
    private int num;

    /**
     * Both ids are longs and default to 0 when never set.
     */
    private long stockId;

    private long supplierId;

    private String partsName;

    /**
     * Promotion names arrive as a single string, and this class does not split it.
     */
    private String promotionNames;

    /**
     * Stored independently of num and promotionUnitPrice; no multiplication or rounding happens
     * here.
     */
    private double partsTotalAmount;

    private double promotionUnitPrice;//单价

    /**
     * A double rather than an int, with no range enforced.
     */
    private double warranty;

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

    public String getPromotionNames() {
        return promotionNames;
    }

    public void setPromotionNames(String promotionNames) {
        this.promotionNames = promotionNames;
    }

    public double getPartsTotalAmount() {
        return partsTotalAmount;
    }

    public void setPartsTotalAmount(double partsTotalAmount) {
        this.partsTotalAmount = partsTotalAmount;
    }

    public double getPromotionUnitPrice() {
        return promotionUnitPrice;
    }

    public void setPromotionUnitPrice(double promotionUnitPrice) {
        this.promotionUnitPrice = promotionUnitPrice;
    }

    public double getWarranty() {
        return warranty;
    }

    public void setWarranty(double warranty) {
        this.warranty = warranty;
    }

    public long getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(long supplierId) {
        this.supplierId = supplierId;
    }

    public long getStockId() {
        return stockId;
    }

    public void setStockId(long stockId) {
        this.stockId = stockId;
    }
}
