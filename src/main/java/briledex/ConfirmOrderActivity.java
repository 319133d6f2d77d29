/*
 * Loads the order preview for the cart ids in the CartIdList extra, picks a delivery address,
 * counts items per delivery group and shows the money lines. Meanwhile a ConfirmOrderContact
 * presenter picks a coupon and calls back through autoSelectCoupon. Address and delivery choices
 * come back from other pages through ACache keys read in onActivityResult. Submit turns each
 * delivery group into an UpOrderTransline, posts them as JSON with the cart, address and coupon
 * ids, then routes to payment with the new order id and closes. Until the preview arrives, only
 * the address picker responds.
 */
package briledex;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import baseclass.ActionBarActivity;

import com.dorvorix.app.R;
import com.dorvorix.app.model.OrderSucessCommit;
import com.dorvorix.c_network.HttpComponent;
import com.google.gson.Gson;

import common.component.network.QpHttpProgressSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.adapter.UserAddressDTOList;
import main.bean.AddressList;
import main.bean.CartDiscountDTO;
import main.bean.CartSimpleGroupDTOList;
import main.bean.CartSimpleGroupDeliveryDTOList;
import main.bean.DLConfirmOrderRDO;
import main.bean.DLConfirmOrderResult;
import main.bean.OrderTranslineDTO;
import main.bean.UpOrderTransline;
import main.shoppingcart.confirmorder.ConfirmOrderContact;
import main.shoppingcart.confirmorder.LogisticsActivity;
import main.shoppingcart.confirmorder.MakeOrderRDO;
import main.shoppingcart.confirmorder.MineAddressActivity;
import main.shoppingcart.confirmorder.ProductListActivity;

import model.ValidCoupon;

import network.QpServiceManager;

import utilities.ACache;
import utilities.DisplayUtil;

/**
 * 确认订单: 购物车选中的商品 (extra "CartIdList") 的收货地址、配送方式、商品清单、优惠券和金额,
 * 提交订单后去支付.
 */
public class ConfirmOrderActivity extends ActionBarActivity implements ConfirmOrderContact.View {

    /**
     * Request codes tell onActivityResult which picker returned.
     */
    private static final int REQUEST_ADDRESS = 1;
    private static final int REQUEST_LOGISTICS = 2;

    /**
     * The cart ids exactly as received in the extra, passed unchanged to the preview request, the
     * coupon presenter and makeOrder.
     */
    private String mCartIdList;
    /**
     * Null until the preview request succeeds; onClick and showMoney check for that.
     */
    private DLConfirmOrderResult mConfirmOrder;
    /**
     * Holds either a UserAddressDTOList from the preview or an AddressList from the address page,
     * so UserAddressDTOList must be an AddressList subtype for the assignment to compile.
     */
    private AddressList mAddress;
    /**
     * Coupon chosen by the presenter. Null means none: it counts as 0 in the totals and is sent as
     * an empty couponId.
     */
    private ValidCoupon mCoupon;
    private ACache mACache;

    private TextView tvAddress, tvGoodsCount, tvLogistics, tvCoupon, tvTotal, tvDiscount, tvCouponAmount, tvPay;

    @Override
    protected int getResLayout() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected boolean showTitleBar() {
        return true;
    }

    @Override
    protected String setTitleMiddleText() {
        return "确认订单";
    }

    @Override
    protected String setTitleRightText() {
        return null;
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void init() {
        mCartIdList = getIntent().getStringExtra("CartIdList");
        mACache = ACache.get(this);
        tvAddress = (TextView) findViewById(R.id.tv_confirm_order_address);
        tvGoodsCount = (TextView) findViewById(R.id.tv_confirm_order_goods_count);
        tvLogistics = (TextView) findViewById(R.id.tv_confirm_order_logistics);
        tvCoupon = (TextView) findViewById(R.id.tv_confirm_order_coupon);
        tvTotal = (TextView) findViewById(R.id.tv_confirm_order_total);
        tvDiscount = (TextView) findViewById(R.id.tv_confirm_order_discount);
        tvCouponAmount = (TextView) findViewById(R.id.tv_confirm_order_coupon_amount);
        tvPay = (TextView) findViewById(R.id.tv_confirm_order_pay);
        findViewById(R.id.vg_confirm_order_address).setOnClickListener(this);
        findViewById(R.id.vg_confirm_order_goods).setOnClickListener(this);
        findViewById(R.id.vg_confirm_order_logistics).setOnClickListener(this);
        findViewById(R.id.tv_btn_confirm_order_submit).setOnClickListener(this);

        loadConfirmOrder();
        // Runs alongside loadConfirmOrder, so the coupon can arrive first. autoSelectCoupon then
        // sets mCoupon, showMoney returns early, and the preview callback later redraws the money
        // with the coupon included.
        new ConfirmOrderContact.Presenter(this, this, this).autoSelectCoupon(mCartIdList);
    }

    private void loadConfirmOrder() {
        HttpComponent.getInstance().toSubscribe(this, new QpServiceManager().getApiService().confirmOrder(mCartIdList),
                new QpHttpProgressSubscriber<DLConfirmOrderRDO>(this) {
                    @Override
                    protected void _onNext(DLConfirmOrderRDO rdo) {
                        mConfirmOrder = rdo.getData().getResult();
                        // 默认地址在前, 没有默认地址时用第一个
                        ArrayList<UserAddressDTOList> addresses = mConfirmOrder.getUserAddressDTOList();
                        if (addresses != null) {
                            // The first address is taken, then any address with isDefault 1
                            // replaces it, so the last default wins. For example, [A, B(default),
                            // C] gives B and [A, B] gives A. An address already picked on the
                            // address page survives unless the list has a default.
                            for (UserAddressDTOList address : addresses) {
                                if (mAddress == null || address.getIsDefault() == 1) {
                                    mAddress = address;
                                }
                            }
                        }
                        showAddress();
                        showGoodsAndLogistics();
                        showMoney();
                    }
                });
    }

    private void showAddress() {
        if (mAddress == null) {
            tvAddress.setText("请选择收货地址");
        } else {
            // Name and phone go on the first line, then province, city, county, town and street
            // joined with no separators.
            tvAddress.setText(mAddress.getReceName() + "  " + mAddress.getMp() + "\n" + mAddress.getProvName() + mAddress.getCityName()
                    + mAddress.getCountyName() + mAddress.getTownName() + mAddress.getReceAddr());
        }
    }

    private void showGoodsAndLogistics() {
        // The count is the number of item entries across all groups; for example, groups holding 2
        // and 3 entries show 5.
        int count = 0;
        StringBuilder logistics = new StringBuilder();
        for (CartSimpleGroupDeliveryDTOList delivery : mConfirmOrder.getCartSimpleGroupDeliveryDTOList()) {
            for (CartSimpleGroupDTOList group : delivery.getCartSimpleGroupDTOList()) {
                count += group.getCartSimpleItemDTOList().size();
            }
            OrderTranslineDTO transline = delivery.getOrderTranslineDTO();
            // A newline goes only between groups, so a single warehouse gives one line with no
            // trailing break.
            if (logistics.length() > 0) {
                logistics.append("\n");
            }
            // Pick type 2 is labeled as delivery (配送) and any other value as pickup (自提).
            logistics.append("【").append(transline.getWarehouseName()).append("】").append(transline.getPickType() == 2 ? "配送" : "自提");
        }
        tvGoodsCount.setText("共" + count + "件商品");
        tvLogistics.setText(logistics);
    }

    private void showMoney() {
        // Also called from autoSelectCoupon, which can arrive before the preview; it then draws
        // nothing until the preview callback calls it again.
        if (mConfirmOrder == null) {
            return;
        }
        CartDiscountDTO discount = mConfirmOrder.getCartDiscountDTO();
        // The coupon amount comes only from the selected coupon; with none it is 0.
        double couponMoney = mCoupon == null ? 0 : mCoupon.getMoney();
        tvTotal.setText("商品总额:￥" + DisplayUtil.num2Decimal(discount.getTotalAmount()));
        tvDiscount.setText("优惠:-￥" + DisplayUtil.num2Decimal(discount.getPromoAmount()));
        tvCouponAmount.setText("优惠券:-￥" + DisplayUtil.num2Decimal(couponMoney));
        // The payable amount is the actual amount minus the coupon, floored at 0. For example, 100
        // and 30 give 70, and 20 and 30 give 0 rather than -10.
        tvPay.setText("实付:￥" + DisplayUtil.num2Decimal(Math.max(0, discount.getActualAmount() - couponMoney)));
    }

    @Override
    public void autoSelectCoupon(int couponCount, @Nullable ValidCoupon coupon) {
        mCoupon = coupon;
        // The label uses the raw coupon money, while the totals format it through num2Decimal.
        tvCoupon.setText(coupon == null ? "无可用优惠券" : "-￥" + coupon.getMoney() + " (" + couponCount + "张可用)");
        showMoney();
    }

    @Override
    public void manualSelectCoupon(long remainingCount, long optimalAmount) {
        // Only the label changes here; mCoupon and the money lines are left as they were.
        tvCoupon.setText("-￥" + optimalAmount + " (" + remainingCount + "张可用)");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The address picker works before the preview loads; every other button is ignored until
        // mConfirmOrder is set.
        if (v.getId() == R.id.vg_confirm_order_address) {
            startActivityForResult(new Intent(this, MineAddressActivity.class), REQUEST_ADDRESS);
        } else if (mConfirmOrder == null) {
            return;
        } else if (v.getId() == R.id.vg_confirm_order_goods) {
            // Flattens every delivery group's list into one ArrayList, passed to the product page
            // as a Serializable extra.
            ArrayList<CartSimpleGroupDTOList> groups = new ArrayList<>();
            for (CartSimpleGroupDeliveryDTOList delivery : mConfirmOrder.getCartSimpleGroupDeliveryDTOList()) {
                groups.addAll(delivery.getCartSimpleGroupDTOList());
            }
            startActivity(new Intent(this, ProductListActivity.class).putExtra("cartSimpleList", groups));
        } else if (v.getId() == R.id.vg_confirm_order_logistics) {
            // 配送方式页从缓存读取配送组, 返回时写回
            mACache.put("SELECT_TACK_GOODSWAY", mConfirmOrder.getCartSimpleGroupDeliveryDTOList());
            // The logistics page's edited groups are read back from the same cache key in
            // onActivityResult.
            startActivityForResult(new Intent(this, LogisticsActivity.class), REQUEST_LOGISTICS);
        } else if (v.getId() == R.id.tv_btn_confirm_order_submit) {
            makeOrder();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled for any resultCode: the cache is re-read even when the address page is left
        // without a new choice.
        if (requestCode == REQUEST_ADDRESS) {
            // 地址页把选中的地址 id 和地址列表留在缓存中
            String addressId = mACache.getAsString("ADDRESS_ID");
            // Unchecked cast: the cache must hold a List of AddressList under this key.
            List<AddressList> addresses = (List<AddressList>) mACache.getAsObject("USER_ADDRESS_INFO");
            if (addressId != null && addresses != null) {
                // Compares the saved id with each address's receId as a string. With no match the
                // current address stays, and with duplicate ids the last match wins.
                for (AddressList address : addresses) {
                    if (addressId.equals(String.valueOf(address.getReceId()))) {
                        mAddress = address;
                    }
                }
            }
            showAddress();
        } else if (requestCode == REQUEST_LOGISTICS && resultCode == Activity.RESULT_OK && mConfirmOrder != null) {
            // Reached only on RESULT_OK with a loaded preview; a cancelled logistics page keeps
            // the earlier groups.
            ArrayList<CartSimpleGroupDeliveryDTOList> deliveries = (ArrayList<CartSimpleGroupDeliveryDTOList>) mACache.getAsObject("SELECT_TACK_GOODSWAY");
            if (deliveries != null) {
                // Replacing the groups makes makeOrder submit the new pick types; only the goods
                // and logistics text is redrawn, not the money.
                mConfirmOrder.setCartSimpleGroupDeliveryDTOList(deliveries);
                showGoodsAndLogistics();
            }
        }
    }

    private void makeOrder() {
        // An address is required here. The preview is already loaded, because onClick returns
        // before reaching this when it is missing.
        if (mAddress == null) {
            showToast("请选择收货地址");
            return;
        }
        List<UpOrderTransline> translines = new ArrayList<>();
        // Builds one transline per delivery group, in group order, copying the pick type, line id,
        // warehouse ids and warehouse name.
        for (CartSimpleGroupDeliveryDTOList delivery : mConfirmOrder.getCartSimpleGroupDeliveryDTOList()) {
            OrderTranslineDTO dto = delivery.getOrderTranslineDTO();
            UpOrderTransline transline = new UpOrderTransline();
            transline.setPickType(dto.getPickType());
            transline.setTranslineId(dto.getTranslineId());
            transline.setWarehouseId(dto.getWarehouseId());
            transline.setTransWarehouseId(dto.getTransWarehouseId());
            transline.setWarehouseName(dto.getWarehouseName());
            translines.add(transline);
        }
        Map<String, String> params = new HashMap<>();
        params.put("cartIds", mCartIdList);
        params.put("receId", String.valueOf(mAddress.getReceId()));
        // With no coupon, an empty string is sent rather than leaving the key out.
        params.put("couponId", mCoupon == null ? "" : String.valueOf(mCoupon.getCouponId()));
        // Gson turns the list into one JSON array string, one object per delivery group.
        params.put("orderTranslineJsonStr", new Gson().toJson(translines));
        HttpComponent.getInstance().toSubscribe(this, new QpServiceManager().getApiService().makeOrder(params),
                new QpHttpProgressSubscriber<MakeOrderRDO>(this) {
                    @Override
                    protected void _onNext(MakeOrderRDO rdo) {
                        OrderSucessCommit.OrderSucessCommitData order = rdo.getData();
                        // Without an order id nothing else happens: the page stays open and no
                        // payment starts.
                        if (order == null || TextUtils.isEmpty(order.orderId)) {
                            return;
                        }
                        // orderId arrives as a string and must be numeric to parse as a long.
                        mRouterView.pay(Long.parseLong(order.orderId));
                        // Finishing after routing takes this page off the back stack once payment
                        // opens.
                        finish();
                    }
                });
    }
}
