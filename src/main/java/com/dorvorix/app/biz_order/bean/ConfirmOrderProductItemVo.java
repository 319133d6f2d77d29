/*
 * Holds one product row of the order confirmation list: the car's display name, the part name, the
 * cart item it came from and a ready-made warehouse and freight string. Only the warehouse string
 * has a setter, so it is the one value that can change after construction.
 */
package com.dorvorix.app.biz_order.bean;

import java.io.Serializable;

import main.bean.CartGoodItemVo;

public class ConfirmOrderProductItemVo implements Serializable {
    private String carDisplayName; // 车型
    private String partName; // 产品
    private String warehouseInfoStr; // 配达仓库运费
    private CartGoodItemVo cartGoodItemVo; // 购物车Item
    /**
     * The warehouse string comes last here but is declared third among the fields, so callers must
     * pass the cart item third and the warehouse text fourth.
     */
    public ConfirmOrderProductItemVo(
            String carDisplayName,
            String partName,
            CartGoodItemVo cartGoodItemVo,
            String warehouseInfoStr) {
        this.carDisplayName = carDisplayName;
        this.partName = partName;
        this.cartGoodItemVo = cartGoodItemVo;
        this.warehouseInfoStr = warehouseInfoStr;
    }
    public String getWarehouseInfoStr() {
        return warehouseInfoStr;
    }
    public void setWarehouseInfoStr(String warehouseInfoStr) {
        this.warehouseInfoStr = warehouseInfoStr;
    }

    public String getCarDisplayName() {
        return carDisplayName;
    }

    public String getPartName() {
        return partName;
    }

    public CartGoodItemVo getCartGoodItemVo() {
        return cartGoodItemVo;
    }
}
