/*
 * Holds a cart's pricing result: applied promotion discounts, a cart-wide discount, per-line
 * prices, promotions still reachable and an alert message, all null until set.
 */
package main.bean

class CartMoneyAndPromotion {

    var promotionDiscountDTOs: List<PromotionDiscountDTOs>? = null
    var cartDiscountDTO: CartDiscountDTO? = null

    var cartItemDTOs: List<CartGoodItemDTO>? = null

    var nextOptimalPromotionDTOs: List<NextOptimalPromotionDTO>? = null

    var alertMessage: String? = null

    /**
     * 已享受的促销优惠
     */
    class PromotionDiscountDTOs

    class CartGoodItemDTO {
        var cartId: Double = 0.toDouble()
        var promotionAmount: Double = 0.toDouble()
        var unitPrice: Double = 0.toDouble()
        var couponDiscountUnitPrice: Double = 0.toDouble()
        var preDiscountQuotePrice: Double = 0.toDouble()
        var promotionUnitPrice: Double = 0.toDouble()
    }

    /**
     * As an inner class, each instance keeps a reference to an enclosing CartMoneyAndPromotion.
     */
    inner class NextOptimalPromotionDTO {
        var inquiryNo: String? = null
        var promotionInfo: String? = null

    }
}
