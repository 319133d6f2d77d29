/*
 * Serializable holder for a cart settlement's discount figures: an item count plus total,
 * promotion and actual amounts as doubles.
 */
package main.bean;

import java.io.Serializable;

/**
 * 购物车结算的优惠减免
 */
public class CartDiscountDTO implements Serializable {
    /**
     * Set as received; no code here derives actualAmount from totalAmount minus promoAmount, so
     * the three amounts agree only as far as the data put in does.
     */
    private double actualAmount;
    private int count;
    private double promoAmount;
    private double totalAmount;

    public double getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(double actualAmount) {
        this.actualAmount = actualAmount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getPromoAmount() {
        return promoAmount;
    }

    public void setPromoAmount(double promoAmount) {
        this.promoAmount = promoAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
