package main.bean;

import com.dorvorix.c_network.bean.CommonResultDO;

/**
 * 购物车价格信息
 * 待付款的商品和促销的信息
 */
public class CartMoneyAndPromotionRDO extends CommonResultDO<CartMoneyAndPromotion> {
}
