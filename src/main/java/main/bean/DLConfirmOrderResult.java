/*
 * Serializable result for order confirmation, combining addresses, goods, discounts, freight and
 * coupons. Goods nest three levels deep: cartSimpleGroupDeliveryDTOList holds
 * CartSimpleGroupDeliveryDTOList entries, each holds CartSimpleGroupDTOList groups, and each group
 * holds CartGoodItemVo lines. Totals sit in CartDiscountDTO and ReturnFreightDTO, and coupons use
 * the nested CouponBasicDTOsBean type of DLConfirmOrderRDO. Flags tell whether freight is waived,
 * whether coupons may be used and whether invoice details must be filled in.
 */
package main.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import main.adapter.UserAddressDTOList;

public class DLConfirmOrderResult  implements Serializable {

    /**
     * Defaults to false, as do canUseCoupon and needApplyInvoiceInfo, until set.
     */
    private boolean freeOfFreight;
    private boolean canUseCoupon;
    /**
     * The element type UserAddressDTOList comes from the main.adapter package, not main.bean.
     */
    private ArrayList<UserAddressDTOList> userAddressDTOList;
    private ArrayList<CartSimpleGroupDeliveryDTOList> cartSimpleGroupDeliveryDTOList;
    private CartDiscountDTO cartDiscountDTO;
    private ReturnFreightDTO returnFreightDTO;
    /**
     * The element type is the nested DLConfirmOrderRDO.ResultBean.CouponBasicDTOsBean, so this
     * class depends on that response class's inner layout.
     */
    private List<DLConfirmOrderRDO.ResultBean.CouponBasicDTOsBean> couponBasicDTOs;
    private boolean needApplyInvoiceInfo;

    private String arrivalTimeStr;

    private String returnGift;

    /**
     * The only getter here that turns null into ""; getReturnGift and the list getters can return
     * null.
     */
    public String getArrivalTimeStr() {
        return arrivalTimeStr == null ? "" : arrivalTimeStr;
    }

    public String getReturnGift() {
        return returnGift;
    }

    public void setReturnGift(String returnGift) {
        this.returnGift = returnGift;
    }

    public void setArrivalTimeStr(String arrivalTimeStr) {
        this.arrivalTimeStr = arrivalTimeStr;
    }

    public List<DLConfirmOrderRDO.ResultBean.CouponBasicDTOsBean> getCouponBasicDTOs() {
        return couponBasicDTOs;
    }

    public void setCouponBasicDTOs(List<DLConfirmOrderRDO.ResultBean.CouponBasicDTOsBean> couponBasicDTOs) {
        this.couponBasicDTOs = couponBasicDTOs;
    }
    public boolean isNeedApplyInvoiceInfo() {
        return needApplyInvoiceInfo;
    }

    public void setNeedApplyInvoiceInfo(boolean needApplyInvoiceInfo) {
        this.needApplyInvoiceInfo = needApplyInvoiceInfo;
    }

    public ReturnFreightDTO getReturnFreightDTO() {
        return returnFreightDTO;
    }

    public void setReturnFreightDTO(ReturnFreightDTO returnFreightDTO) {
        this.returnFreightDTO = returnFreightDTO;
    }

    public boolean isCanUseCoupon() {
        return canUseCoupon;
    }

    public void setCanUseCoupon(boolean canUseCoupon) {
        this.canUseCoupon = canUseCoupon;
    }

    public CartDiscountDTO getCartDiscountDTO() {
        return cartDiscountDTO;
    }

    public void setCartDiscountDTO(CartDiscountDTO cartDiscountDTO) {
        this.cartDiscountDTO = cartDiscountDTO;
    }

    /**
     * Returns the stored list itself, so edits made by a caller reach this result.
     */
    public ArrayList<CartSimpleGroupDeliveryDTOList> getCartSimpleGroupDeliveryDTOList() {
        return cartSimpleGroupDeliveryDTOList;
    }

    public void setCartSimpleGroupDeliveryDTOList(ArrayList<CartSimpleGroupDeliveryDTOList> cartSimpleGroupDeliveryDTOList) {
        this.cartSimpleGroupDeliveryDTOList = cartSimpleGroupDeliveryDTOList;
    }

    public ArrayList<UserAddressDTOList> getUserAddressDTOList() {
        return userAddressDTOList;
    }

    public void setUserAddressDTOList(ArrayList<UserAddressDTOList> userAddressDTOList) {
        this.userAddressDTOList = userAddressDTOList;
    }

    public boolean isFreeOfFreight() {
        return freeOfFreight;
    }

    public void setFreeOfFreight(boolean freeOfFreight) {
        this.freeOfFreight = freeOfFreight;
    }


}
