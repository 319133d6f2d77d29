/*
 * Response wrapper over CommonResultDO for ShopCartPageDO, holding its own result field, read by
 * getResult and written by setResult.
 */
package main.bean;

import com.dorvorix.c_network.bean.CommonResultDO;

/**
 * 购物车商品Item的实现类，封装成集合
 */
public class ShopCartPageRDO extends CommonResultDO<ShopCartPageDO> {
    private ShopCartPageDO result;

    public ShopCartPageDO getResult() {
        return result;
    }

    public void setResult(ShopCartPageDO shopCartPageDO) {
        this.result = shopCartPageDO;
    }

}
