/*
 * Holds one quote for a part: price and discount, stock and cart ids, supplier, delivery and
 * warranty details, pictures, and several boolean flags. DLRapidQuotationData lists these, and
 * QuoteResult groups them under string keys in its quoteMap. Numeric fields read 0, booleans false
 * and references null until set.
 */
package melsaLio.newpostinquiry.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class QuoteDetailDTO implements Serializable{
    /**
     * Prices are doubles, so sums are binary approximations. For example, 0.1 + 0.2 evaluates to
     * 0.30000000000000004, which matters when totals are compared or shown.
     */
    private double quotePrice ;  //报价
    /**
     * stockId and goodIncartId are int, while PartsIdInFo keeps its ids as long. An int widens to
     * long without loss, but going back needs a cast that drops the high bits.
     */
    private int stockId ;    //备货id
    private int goodIncartId ;   //订货id
    private long supplierId ;    //供应商id
    private String factoryType;   // 商品的类别（原厂或副厂）
    private double favourablePrice ; //优惠信息
    private int transitTime ;  //运输时间
    private boolean worryFreeReturn ; //是否无忧退货
    private String deliveryPlace ;  //发货地

    private String guaranteePeriod ;    //质保周期 “一个月”
    private String placeOfOrigin ;      //产地
    private String remark ;             //备注
    /**
     * The getter returns this stored list itself, so edits made through it change the quote. The
     * list is null until set.
     */
    private ArrayList<String> pictures ; //图片
    private String partsBrandName ;      //配件品牌
    private boolean defaultType ;        //是否回复
    /**
     * JavaBeans derives the property name addtoCart from isAddtoCart() and setAddtoCart, while the
     * field is named isAddtoCart. Tools that read fields and tools that read accessors therefore
     * see different names.
     */
    private boolean isAddtoCart ;       //是否加入购物车

    /**
     * priceofScreen, qualityofScreen and placefScreen default to false and change only through
     * their setters. Their accessors keep the same spelling, for example isPlacefScreen().
     */
    private boolean priceofScreen ;
    private boolean qualityofScreen ;
    private boolean placefScreen ;

    public boolean isAddtoCart() {
        return isAddtoCart;
    }

    public void setAddtoCart(boolean addtoCart) {
        isAddtoCart = addtoCart;
    }

    public double getQuotePrice() {
        return quotePrice;
    }

    public void setQuotePrice(double quotePrice) {
        this.quotePrice = quotePrice;
    }

    public String getFactoryType() {
        return factoryType;
    }

    public void setFactoryType(String factoryType) {
        this.factoryType = factoryType;
    }

    public String getPartsBrandName() {
        return partsBrandName;
    }

    public void setPartsBrandName(String partsBrandName) {
        this.partsBrandName = partsBrandName;
    }

    public String getPlaceOfOrigin() {
        return placeOfOrigin;
    }

    public void setPlaceOfOrigin(String placeOfOrigin) {
        this.placeOfOrigin = placeOfOrigin;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGuaranteePeriod() {
        return guaranteePeriod;
    }

    public void setGuaranteePeriod(String guaranteePeriod) {
        this.guaranteePeriod = guaranteePeriod;
    }

    public int getStockId() {
        return stockId;
    }

    public void setStockId(int stockId) {
        this.stockId = stockId;
    }

    public ArrayList<String> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<String> pictures) {
        this.pictures = pictures;
    }

    public long getSupplierId() {
        return supplierId;
    }

    public int getGoodIncartId() {
        return goodIncartId;
    }

    public void setGoodIncartId(int goodIncartId) {
        this.goodIncartId = goodIncartId;
    }

    public double getFavourablePrice() {
        return favourablePrice;
    }

    public void setFavourablePrice(double favourablePrice) {
        this.favourablePrice = favourablePrice;
    }

    public int getTransitTime() {
        return transitTime;
    }

    public void setTransitTime(int transitTime) {
        this.transitTime = transitTime;
    }

    public boolean isWorryFreeReturn() {
        return worryFreeReturn;
    }

    public void setWorryFreeReturn(boolean worryFreeReturn) {
        this.worryFreeReturn = worryFreeReturn;
    }

    public String getDeliveryPlace() {
        return deliveryPlace;
    }

    public void setDeliveryPlace(String deliveryPlace) {
        this.deliveryPlace = deliveryPlace;
    }

    public boolean isDefaultType() {
        return defaultType;
    }

    public void setDefaultType(boolean defaultType) {
        this.defaultType = defaultType;
    }

    public boolean isPriceofScreen() {
        return priceofScreen;
    }

    public void setPriceofScreen(boolean priceofScreen) {
        this.priceofScreen = priceofScreen;
    }

    public boolean isQualityofScreen() {
        return qualityofScreen;
    }

    public void setQualityofScreen(boolean qualityofScreen) {
        this.qualityofScreen = qualityofScreen;
    }

    public boolean isPlacefScreen() {
        return placefScreen;
    }

    public void setPlacefScreen(boolean placefScreen) {
        this.placefScreen = placefScreen;
    }
}
