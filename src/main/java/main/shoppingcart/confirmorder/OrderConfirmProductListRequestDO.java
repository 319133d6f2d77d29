/*
 * Carries the cart id list as a single string, a coupon id and four region ids. All of them are
 * private fields set only by the constructor, and the class has no accessors.
 */
package main.shoppingcart.confirmorder;

public class OrderConfirmProductListRequestDO {
    private String cartIdList;
    private long couponId;
    private int provinceID;
    private int cityID;
    private int countyID;
    private int townID;

    public OrderConfirmProductListRequestDO(String cartIdList, long couponId, int provinceID, int cityID, int countyID, int townID) {
        this.cartIdList = cartIdList;
        this.couponId = couponId;
        this.provinceID = provinceID;
        this.cityID = cityID;
        this.countyID = countyID;
        this.townID = townID;
    }
}
