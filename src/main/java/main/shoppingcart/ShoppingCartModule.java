/*
 * Stateless helpers that scan the cart's inquiry groups for goods marked no-stock or under-stock;
 * the whole-cart check delegates each group to hasStockProblemOfInquiry, while the checked-only
 * variant repeats the scan inline and also requires the good to be selected.
 */
package main.shoppingcart;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import main.bean.CartGoodItemVo;
import main.bean.ValidCartInquiryItem;

/**
 * @Description: 购物车模块的相关方法工具类
 */

public class ShoppingCartModule {

    /**
     * 购物车里是否有缺货的商品
     * @param allInquiryList
     * @return
     */
    public static boolean hasStockProblemOfCart(ArrayList<ValidCartInquiryItem> allInquiryList) {
        // A null or empty list counts as having no stock problem.
        if (allInquiryList == null||allInquiryList.isEmpty()) {
            return false;
        }
        for (ValidCartInquiryItem inquiryItem : allInquiryList) {
            if (hasStockProblemOfInquiry(inquiryItem)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires a non-null item with a non-null goods list, since both are dereferenced directly;
     * stops at and logs the first short good.
     */
    public static boolean hasStockProblemOfInquiry(ValidCartInquiryItem inquiryItem) {
        for (CartGoodItemVo good : inquiryItem
                .getCartSimpleItemDTOList()) {
            if (good.isNoStock()||good.isUnderStock()) {
                Logger.w(good.getCartId() + ":" + good.getPartsName());
                return true;
            }
        }
        return false;
    }

    /**
     * 选中的购物车商品是否有缺货的
     * @param allInquiryList
     * @return
     */
    public static boolean hasStockProblemOfChecked(ArrayList<ValidCartInquiryItem> allInquiryList) {
        if (allInquiryList == null||allInquiryList.isEmpty()) {
            return false;
        }
        for (ValidCartInquiryItem inquiryItem : allInquiryList) {
            for (CartGoodItemVo good : inquiryItem
                    .getCartSimpleItemDTOList()) {
                if (good.isNoStock()||good.isUnderStock()) {
                    // Unselected goods are skipped even when short, so a cart whose only short
                    // good is unchecked returns false here but true from hasStockProblemOfCart.
                    if(good.isCheck){
                        return true;
                    }
                }
            }
        }

        return false;
    }



}
