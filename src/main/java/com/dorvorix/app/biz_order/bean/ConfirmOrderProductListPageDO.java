/*
 * Holds the data for the order confirmation product page: an HTML delivery-info string and the
 * ConfirmOrderProductItemVo rows. Both are set once by the constructor and are only read
 * afterwards.
 */
package com.dorvorix.app.biz_order.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 页面数据层
 * */
public class ConfirmOrderProductListPageDO implements Serializable {
    private String deliveryInfoHtml;
    private List<ConfirmOrderProductItemVo> mProductItemVos;

    /**
     * The list is stored as the same reference, so later changes the caller makes to it show
     * through getProductItemVos.
     */
    public ConfirmOrderProductListPageDO(String deliveryInfoHtml, List<ConfirmOrderProductItemVo> productItemVos) {
        this.deliveryInfoHtml = deliveryInfoHtml;
        mProductItemVos = productItemVos;
    }

    public String getDeliveryInfoHtml() {
        return deliveryInfoHtml;
    }

    public List<ConfirmOrderProductItemVo> getProductItemVos() {
        return mProductItemVos;
    }
}
