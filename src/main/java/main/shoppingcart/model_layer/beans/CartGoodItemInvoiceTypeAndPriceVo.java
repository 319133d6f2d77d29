/*
 * Immutable value pairing a cart line's id with the invoice type it was switched to and the prices
 * that result. Every field is set once in the constructor, and there are no setters.
 */
package main.shoppingcart.model_layer.beans;

/**
 * 购物车商品改开票类型后的类型和价格
 */
public class CartGoodItemInvoiceTypeAndPriceVo {

    private long cartId;
    private int invoiceType;
    private double promotionUnitPrice;
    private double unitPrice;
    private double price;

    /**
     * Three doubles in a row: swapping promotionUnitPrice, unitPrice and price still compiles but
     * assigns the wrong fields.
     */
    public CartGoodItemInvoiceTypeAndPriceVo(long cartId, int invoiceType, double promotionUnitPrice, double unitPrice, double price) {
        this.cartId = cartId;
        this.invoiceType = invoiceType;
        this.promotionUnitPrice = promotionUnitPrice;
        this.unitPrice = unitPrice;
        this.price = price;
    }

    public long getCartId() {
        return cartId;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public double getPromotionUnitPrice() {
        return promotionUnitPrice;
    }

    public double getUnitPrice() {
        return unitPrice;
    }
}
