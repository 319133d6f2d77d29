/*
 * Holds one promoted product's display fields; prices stay strings for the adapter to parse.
 */
package main.shoppingmarket.bean

class HomePromotingGoodItemVo(val image: String, val name: String, val price: String, val originPrice: String, val skuId: Int, val restrictedState: Int)
