/*
 * Drives the shopping cart screen: loads the cart page through CartRepository, re-applies the
 * user's checked items from cart ids persisted in QpCacheComponent under "key_cards_id_checked",
 * asks the server for totals and promotion prices of the checked ids, and pushes every result to
 * IShoppingCartView. mValidCartInquiryItems and mInvalidCartList hold the latest page and are
 * shared by the id-list builders, the select-all toggle and the promotion refresh, which mutate
 * the same item objects the view displays. mCartIdSB is one buffer reused by both id-list
 * builders. Saved ids are only applied when a page load arrives, so recordCardIdsChecked must run
 * before loadCartPage for a new selection to show.
 */
package main.shoppingcart.present;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base_v2.NsBasePresenter;

import com.dorvorix.app.biz_coupon.CartGetCouponVo;
import com.dorvorix.app.torvera.InvoiceUtil;
import com.dorvorix.c_network.HttpComponent;
import com.dorvorix.c_network.bean.CommonResultDO;
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;

import common.component.network.QpHttpProgressSubscriber;
import common.component.persistence.QpCacheComponent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import main.bean.CartDiscountDTO;
import main.bean.CartGoodItemVo;
import main.bean.CartMoneyAndPromotion;
import main.bean.CartMoneyAndPromotionRDO;
import main.bean.InvalidCartVo;
import main.bean.ShopCartPageDO;
import main.bean.ShopCartPageRDO;
import main.bean.ValidCartInquiryItem;
import main.shoppingcart.model_layer.CartDataSource;
import main.shoppingcart.model_layer.CartRepository;
import main.shoppingcart.model_layer.beans.CartGoodItemInvoiceTypeAndPriceVo;
import main.shoppingcart.model_layer.beans.GetCouponListByInquiryIdRDO;
import main.shoppingcart.view.IShoppingCartView;

import utilities.EventTraceUtil;

/**
 * 购物车
 */
public class ShoppingCartPresenter extends NsBasePresenter {

    @Deprecated
    private ArrayList<ValidCartInquiryItem> mValidCartInquiryItems;
    /**
     * Null when the last page had no invalid groups, which makes getInvalidCartIdList return null.
     */
    private ArrayList<InvalidCartVo> mInvalidCartList;
    /**
     * Created lazily by clearCartIdStringBuffer and emptied at the start of each id-list build, so
     * each builder copies it out with toString before another call reuses it.
     */
    private StringBuilder mCartIdSB;
    private IShoppingCartView mIShoppingCartView;
    /**
     * Cart ids in the order they were checked; loaded from and saved back to the cache so
     * selection survives a new presenter instance.
     */
    private List<Long> effectiveCartListChildCheckedCardIds;//记录选中的 id
    CartRepository mCartRepository;

    /**
     * The repository is built from mLifeCycleListener and mUIListener inherited from
     * NsBasePresenter, which are only available after super has run.
     */
    public ShoppingCartPresenter(IShoppingCartView shoppingCartView,
                                 LifeCycleListener lifeCycleListener,
                                 HttpProgressSubscriber.UIListener uiListener) {
        super(lifeCycleListener, uiListener);
        this.mIShoppingCartView = shoppingCartView;

        // Same key that recordCardIdsChecked writes; with nothing cached the list starts empty and
        // every item loads unchecked.
        effectiveCartListChildCheckedCardIds = QpCacheComponent.get("key_cards_id_checked", new ArrayList<Long>());
        mCartRepository = new CartRepository(mLifeCycleListener, mUIListener);
    }

    /**
     * Saves the selection first so the reload's updateCheckStatus marks exactly these items.
     */
    public void updateCartListData(@Nullable ArrayList<ValidCartInquiryItem> checkedItems) {
        recordCardIdsChecked(checkedItems);//记录选中的 ids
        loadCartPage();
    }

    private void loadCartPage() {
        // Only the goods list goes through presenter state; coupon and promotion strings go
        // straight to the view.
        mCartRepository.loadCartPage(new CartDataSource.LoadCartPageCallback() {
            @Override
            public void onGetGoodList(ShopCartPageRDO shopCartPageRDO) {
                setUpdateCartListData(shopCartPageRDO);
            }

            @Override
            public void onGetCouponsSuccess(List<String> coupons) {
                mIShoppingCartView.updateCoupons(coupons);
            }

            @Override
            public void onGetPromotionsSuccess(List<String> promotions) {
                mIShoppingCartView.updatePromotions(promotions);
            }
        });
    }

    /**
     * 记录选中的 ids
     */
    public void recordCardIdsChecked(@Nullable ArrayList<ValidCartInquiryItem> checkedItems) {
        // A null or empty argument returns before clearing, so the previously saved ids stay in
        // effect.
        if (checkedItems == null || checkedItems.isEmpty()) {
            return;
        }
        // The saved ids are replaced, not merged: after this loop only items currently flagged
        // isCheck remain, and groups without an item list contribute nothing.
        effectiveCartListChildCheckedCardIds.clear();
        for (ValidCartInquiryItem group : checkedItems) {
            if (group.getCartSimpleItemDTOList() == null) {
                continue;
            }
            for (CartGoodItemVo checkedItem : group.getCartSimpleItemDTOList()) {
                if (checkedItem.isCheck) {
                    effectiveCartListChildCheckedCardIds.add(checkedItem.getCartId());
                }
            }
        }
        QpCacheComponent.put("key_cards_id_checked", effectiveCartListChildCheckedCardIds);
    }

    /**
     * Applies a loaded page: stores the valid and invalid groups, restores check flags, and picks
     * the empty or non-empty cart view state.
     */
    private void setUpdateCartListData(ShopCartPageRDO shopCartPageRDO) {
        ShopCartPageDO shopCartPageDO = shopCartPageRDO.getResult();
        boolean validCartIsEmptie = true;
        boolean invalidCartIsEmptie = true;

        if (shopCartPageDO.getEffectiveCartSimpleGroupDTOList() != null &&
                shopCartPageDO.getEffectiveCartSimpleGroupDTOList().size() > 0) {
            validCartIsEmptie = false;
            // Check flags are restored before the list reaches the view, so the first display
            // already shows the saved selection.
            mValidCartInquiryItems = shopCartPageDO.getEffectiveCartSimpleGroupDTOList();

            updateCheckStatus(mValidCartInquiryItems);
            mIShoppingCartView.setEffectiveCartList(mValidCartInquiryItems);
        } else {
            // Kept as an empty list rather than null so later loops over it run zero times, while
            // the view itself receives null.
            mValidCartInquiryItems = new ArrayList<>();
            mIShoppingCartView.setEffectiveCartList(null);
        }
        if (shopCartPageDO.getInvalidCartSimpleGroupDTOList().size() > 0) {
            invalidCartIsEmptie = false;
            mInvalidCartList = shopCartPageDO.getInvalidCartSimpleGroupDTOList();

            mIShoppingCartView.setInvalidCartList(mInvalidCartList);
        } else {
            mInvalidCartList = null;
            mIShoppingCartView.setInvalidCartList(null);
        }

        // The empty-cart state is shown only when both valid and invalid groups are absent.
        if (validCartIsEmptie && invalidCartIsEmptie) {
            mIShoppingCartView.shoppingCartIsEmptie();
        } else {
            mIShoppingCartView.hintCartNotEmpty();
        }
    }

    /**
     * 设置选中的状态和计算总价
     */
    private void updateCheckStatus(ArrayList<ValidCartInquiryItem> validCartInquiryItems) {

        // Joins matching ids with a trailing comma that is then cut off, e.g. checked ids 11 and
        // 42 give "11,42," and then "11,42"; saved ids no longer in the cart are ignored here but
        // stay in the cache.
        String ids = "";
        for (ValidCartInquiryItem group : validCartInquiryItems) {
            if (group.getCartSimpleItemDTOList() == null) {
                continue;
            }
            for (CartGoodItemVo checkedItem : group.getCartSimpleItemDTOList()) {
                if (effectiveCartListChildCheckedCardIds.contains(checkedItem.getCartId())) {
                    checkedItem.isCheck = true;
                    ids = ids + checkedItem.getCartId() + ",";
                } else {
                    checkedItem.isCheck = false;
                }
            }
        }
        // With nothing checked no total request is sent.
        if(!ids.isEmpty() ){
            calculateTotalMoney(ids.substring(0, ids.length() - 1));
        }
    }

    /**
     * Returns the checked item ids in group then item order, comma-joined without a trailing
     * comma, or null when nothing is loaded or nothing is checked.
     */
    public String getCheckedEffectiveCartIdList() {
        if (mValidCartInquiryItems == null) {
            return null;
        }

        clearCartIdStringBuffer();

        long id;    //取出id
        int size = mValidCartInquiryItems.size();
        for (int i = 0; i < size; i++) {
            int cartItemSize = mValidCartInquiryItems.get(i).getCartSimpleItemDTOList().size();
            for (int j = 0; j < cartItemSize; j++) {
                boolean isChecked = mValidCartInquiryItems.get(i).getCartSimpleItemDTOList().get(j).isCheck;
                if (isChecked) {    //筛选被选中的 SB 拼接 id
                    id = mValidCartInquiryItems.get(i).getCartSimpleItemDTOList().get(j).getCartId();
                    // A comma is written only before the second and later ids, so a single id 7
                    // yields "7".
                    if (mCartIdSB.length() > 0) {
                        mCartIdSB.append(",");
                    }
                    mCartIdSB.append(id);
                }
            }
        }

        if (mCartIdSB.length() > 0) {
            return mCartIdSB.toString();
        } else {
            return null;
        }
    }

    /**
     * Collects every item of every invalid group regardless of check state, in the same
     * comma-joined form, or null when there are none.
     */
    public String getInvalidCartIdList() {
        if (mInvalidCartList == null) {
            return null;
        }
        clearCartIdStringBuffer();
        for (int i = 0; i < mInvalidCartList.size(); i++) {
            for (int j = 0; j < mInvalidCartList.get(i).getCartSimpleItemDTOList().size(); j++) {
                if (mCartIdSB.length() > 0) {
                    mCartIdSB.append(",");
                }
                mCartIdSB.append(mInvalidCartList.get(i).getCartSimpleItemDTOList().get(j).getCartId());
            }
        }
        if (mCartIdSB.length() > 0) {
            return mCartIdSB.toString();
        } else {
            return null;
        }
    }

    public void deleteGoodsInCart(String cartIdList) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("cartIdStr", cartIdList);
        // An empty or null id string only shows a toast and sends no request; on success the view
        // is asked to refresh the page.
        if (TextUtils.isEmpty(cartIdList)) {
            mIShoppingCartView.toastMessage("请选择要删除的商品");
            return;
        }

        final Observable<CommonResultDO> observable = mQpApiService.cartDeleteGoods(params);
        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, observable, new QpHttpProgressSubscriber<CommonResultDO>() {

            @Override
            protected void _onNext(CommonResultDO crdo) {
                mIShoppingCartView.toastMessage("删除成功！");
                mIShoppingCartView.updatePage();
            }
        });
    }

    /**
     * Reuses one buffer instead of allocating per call; the first call creates it.
     */
    private void clearCartIdStringBuffer() {
        if (mCartIdSB == null) {
            mCartIdSB = new StringBuilder();
        } else {
            mCartIdSB.delete(0, mCartIdSB.length());
        }
    }


    /**
     * Sets the group flag and every item flag; the saved id cache and the totals are not touched
     * here, and calculateTotalMoney() later reads these flags.
     */
    public void changeAllEffectiveState(boolean isAllSellersChecked) {
        if (mValidCartInquiryItems == null) {
            return;
        }
        int size = mValidCartInquiryItems.size();
        for (int i = 0; i < size; i++) {
            mValidCartInquiryItems.get(i).isGroupCheck = isAllSellersChecked;

            int cartItemSize = mValidCartInquiryItems.get(i).getCartSimpleItemDTOList().size();
            for (int j = 0; j < cartItemSize; j++) {
                mValidCartInquiryItems.get(i).getCartSimpleItemDTOList().get(j).isCheck = isAllSellersChecked;
            }
        }
    }

    /**
     * Derives ids from the current isCheck flags; when none are checked the id is null and the
     * overload below zeroes the totals.
     */
    public void calculateTotalMoney() {
        calculateTotalMoney(getCheckedEffectiveCartIdList());
    }


    public void calculateTotalMoney(@NonNull String cartIdList) {
        // TextUtils.isEmpty also treats null as empty, so a null id string shows zero totals with
        // no alert message and sends no request.
        if (TextUtils.isEmpty(cartIdList)) {
            mIShoppingCartView.setMoneyState(0, 0, 0, 0, null);
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("cartIds", cartIdList);
        final Observable<CartMoneyAndPromotionRDO> observable = mQpApiService.cartMoneyAndPromotion(params);
        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, observable, new QpHttpProgressSubscriber<CartMoneyAndPromotionRDO>(mUIListener) {

            @Override
            protected void _onNext(CartMoneyAndPromotionRDO crdo) {
                // Totals are shown first, then per-group promotion text and per-item prices are
                // written into the shared list, which is then handed to the view again.
                setCalculateMoneyData(crdo.getData());
                showNextOptimalPromotionDTO(crdo.getData());
            }
        });
    }

    /**
     * 刷新距离优惠卷信息
     */
    private void showNextOptimalPromotionDTO(CartMoneyAndPromotion nextOptimalPromotions) {
        // Clears every group's promotion text first, so a group missing from the reply shows none
        // instead of a stale line.
        for (ValidCartInquiryItem group : mValidCartInquiryItems) {
            group.setPromotionInfo("");
        }
        for (CartMoneyAndPromotion.NextOptimalPromotionDTO promotionDTO : nextOptimalPromotions.getNextOptimalPromotionDTOs()) {
            String inquiryNo = promotionDTO.getInquiryNo();
            for (ValidCartInquiryItem item : mValidCartInquiryItems) {
                // Matched by inquiry number, so each group with that number gets the text.
                if (inquiryNo.equals(item.getInquiryNo())) {
                    item.setPromotionInfo(promotionDTO.getPromotionInfo());
                }
            }
        }
        for (CartMoneyAndPromotion.CartGoodItemDTO cartGoodItemDTO : nextOptimalPromotions.getCartItemDTOs()) {
            // The id arrives as a double and is compared with each item's cart id after numeric
            // widening.
            double cartId = cartGoodItemDTO.getCartId();
            for (ValidCartInquiryItem item : mValidCartInquiryItems) {
                for (CartGoodItemVo goodItem : item.getCartSimpleItemDTOList()) {
                    if (goodItem.getCartId() == cartId) {
                        // A zero in the reply never overwrites a price, so the item keeps its
                        // previous value for that field.
                        if (cartGoodItemDTO.getPromotionUnitPrice() != 0) {
                            goodItem.setSelectedPromotionUnitPrice(cartGoodItemDTO.getPromotionUnitPrice());
                        }
                        if (cartGoodItemDTO.getPreDiscountQuotePrice() != 0) {
                            goodItem.setSelectedPreDiscountQuotePrice(cartGoodItemDTO.getPreDiscountQuotePrice());
                        }
                        if (cartGoodItemDTO.getUnitPrice() != 0) {
                            goodItem.setSelectedPrice(cartGoodItemDTO.getUnitPrice());
                        }
                        if (cartGoodItemDTO.getCouponDiscountUnitPrice() != 0) {
                            goodItem.setSelectedCouponDiscountPrice(cartGoodItemDTO.getCouponDiscountUnitPrice());
                        }
                    }
                }
            }
        }
        mIShoppingCartView.setEffectiveCartList(mValidCartInquiryItems);
    }


    /**
     * Passes total, promotion, actual amount, count and the reply's alert message to the view in
     * that order.
     */
    private void setCalculateMoneyData(CartMoneyAndPromotion cartMoneyAndPromotion) {
        CartDiscountDTO cartDiscountDTO = cartMoneyAndPromotion.getCartDiscountDTO();
        mIShoppingCartView.setMoneyState(cartDiscountDTO.getTotalAmount(), cartDiscountDTO.getPromoAmount(),
                cartDiscountDTO.getActualAmount(), cartDiscountDTO.getCount(), cartMoneyAndPromotion.getAlertMessage());
    }


    public void checkStock(final String cartIdList) {
        // An empty id string returns silently; on success the view moves on to ordering with the
        // same ids.
        if (TextUtils.isEmpty(cartIdList)) {
            return;
        }
        final Observable<CommonResultDO> observable = mQpApiService.checkStock(cartIdList);
        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, observable, new QpHttpProgressSubscriber(mUIListener) {

            @Override
            protected void _onNext(CommonResultDO crdo) {
                mIShoppingCartView.toMakeOrder(cartIdList);
            }

            @Override
            protected void _onError(String errorCode, String errorMsg) {
                // Errors whose message contains "库存不足" open a prompt dialog; any other error goes
                // to the subscriber's default handling.
                if (errorMsg.contains("库存不足")) {
                    mIShoppingCartView.showPromptDialog("存在库存不足的商品，请重新选购");
                } else {
                    super._onError(errorCode, errorMsg);
                }
            }
        });

    }

    public void changeInvoiceType(long id, int type) {
        // Records a trace event with the invoice type's display name before asking the server to
        // change it; on success the whole page reloads, which re-applies saved checks and
        // recalculates totals.
        String name = InvoiceUtil.Companion.getInvoiceName(type);
        Map<String, String> param = new HashMap<>();
        param.put("invoice_name", name);
        EventTraceUtil.count("cart_item_invoice_change", param);
        mCartRepository.changeInvoiceType(id, type, new CartDataSource.ChangeInvoiceTypeCallback() {
            @Override
            public void onSuccess(CartGoodItemInvoiceTypeAndPriceVo cartGoodItemInvoiceTypeAndPriceVo) {
                loadCartPage();
            }
        });
    }

    public void calculateTotalMoney(ArrayList<ValidCartInquiryItem> validCartInquiryItems) {
        // Replaces the shared list with the caller's, so totals and later promotion updates follow
        // this list's isCheck flags.
        mValidCartInquiryItems = validCartInquiryItems;
        calculateTotalMoney();
    }


    /**
     * Builds one flat row list for the coupon dialog: receivable coupons first with false as the
     * sixth argument, then received coupons with true; only the first row of each section gets a
     * header text, the rest get "".
     */
    public void toShowGetCouponDialog(List<Long> cartIds) {
        mCartRepository.getCouponListByCartIds(cartIds, new CartDataSource.GetCouponListByInquiryIdCallback() {
            @Override
            public void onSuccess(GetCouponListByInquiryIdRDO.DataBean data) {
                List<CartGetCouponVo> coupons = new ArrayList<>();

                int ki = 0;
                for (GetCouponListByInquiryIdRDO.DataBean.CouponBean couponBean : data.getCanReceiveCouponDTOList()) {
                    // Discount over 10 with one decimal, e.g. 85 gives "8.5折" and 90 gives "9.0折".
                    String zhekou = String.format("%1.1f折", couponBean.getDiscount() / 10f);
                    coupons.add(new CartGetCouponVo(ki == 0 ? "可领取折扣券" : "",
                            couponBean.getCouponPic(),
                            couponBean.getRuleName(),
                            couponBean.getUseageDesc(),
                            "" + zhekou,
                            false, couponBean.getWillExpired() == 1,
                            couponBean.getPromotionId(),
                            couponBean.getRuleId(),
                            couponBean.getRuleDetailId()
                    ));
                    ki++;
                }


                int ky = 0;
                for (GetCouponListByInquiryIdRDO.DataBean.CouponBean couponBean : data.getHadReceiveCouponDTOList()) {
                    String zhekou = String.format("%1.1f折", couponBean.getDiscount() / 10f);
                    coupons.add(new CartGetCouponVo(ky == 0 ? "可用折扣券" : "",
                            couponBean.getCouponPic(),
                            couponBean.getRuleName(),
                            couponBean.getUseageDesc(),
                            "" + zhekou,
                            true, couponBean.getWillExpired() == 1,
                            couponBean.getPromotionId(),
                            couponBean.getRuleId(),
                            couponBean.getRuleDetailId()));
                    ky++;
                }


                mIShoppingCartView.showGetCouponDialog(coupons);

            }

            @Override
            public void onFail(String msg) {
                // Failure only shows the repository's message; no dialog opens.
                mIShoppingCartView.toastMessage(msg);
            }
        });
    }
}
