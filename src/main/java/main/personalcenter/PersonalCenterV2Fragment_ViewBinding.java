/*
 * Wires the personal-center layout to a PersonalCenterV2Fragment and later takes that wiring apart
 * again. The constructor looks up each id inside the given root view and stores the found views,
 * type-checked, in the fragment's fields. For every clickable view it also keeps its own reference
 * and installs a listener that calls the fragment: onClick with the clicked view in all cases but
 * one, where btn_xiaoba_im calls goXiaoBaIM. Calls must come in order: the constructor first, then
 * unbind at most once, which nulls the fragment's fields and detaches every listener the
 * constructor installed.
 */
package main.personalcenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvorix.app.R;

/**
 * Lives only between construction and unbind. Implementing Unbinder lets a holder release the
 * bindings through unbind without knowing the fragment type.
 */
public class PersonalCenterV2Fragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind. unbind treats null as the marker that the bindings
   * were already cleared.
   */
  private PersonalCenterV2Fragment target;

  /**
   * Each of these View fields holds a view that got a click listener in the constructor. They let
   * unbind detach listeners without reading fragment fields, which unbind nulls first, and some of
   * these views have no fragment field at all.
   */
  private View vgBtnBabiShopView;

  private View tvBtnOrderToPayZpbView;

  private View tvBtnOrderToReceiveZpbView;

  private View tvOrderToReceiveNumZpbView;

  private View tvBtnOrderFinishedZpbView;

  private View tvBtnOrderToReturnOrExchangeZpbView;

  private View tvBtnOrdersMoreView;

  private View tvBtnOrderToPayView;

  private View tvBtnOrderToReceiveView;

  private View tvBtnOrderFinishedView;

  private View tvBtnOrderToReturnOrExchangeView;

  private View vgBtnInquiryNotPricedView;

  private View vgBtnInquiryPricedView;

  private View tvBtnInquiryMoreView;

  private View vgBtnHelpMeFindNotPricedView;

  private View vgBtnHelpMeFindPricedView;

  private View tvBtnHelpMeFindMoreView;

  private View tvBtnAddressView;

  private View tvBtnCouponView;

  private View tvBtnSettingView;

  private View tvBtnCustomerServiceView;

  private View tvBtnOrderView;

  private View tvCreditView;

  private View tvMyMoneyBagView;

  private View ivAccountInfoView;

  /**
   * From here to the end of the fields, the views of orders-more zpb, the two rules buttons,
   * phone_customer_service and btn_xiaoba_im have no fragment field. The binding field is the only
   * reference this class keeps to them.
   */
  private View tvBtnOrdersMoreZpbView;

  private View tvBtnAfterSaleRulesView;

  private View tvBtnOrderAndFreightRulesView;

  private View phoneCustomerServiceView;

  /**
   * The one clickable view whose listener calls goXiaoBaIM instead of onClick.
   */
  private View btnXiaobaImView;

  /**
   * Marked for the UI thread because it reads and changes views. source must be a root that
   * contains every id used below. If any lookup or cast fails, an IllegalStateException stops
   * construction, and fragment fields assigned before the failure stay set.
   */
  @UiThread
  public PersonalCenterV2Fragment_ViewBinding(PersonalCenterV2Fragment target, View source) {
    // Stored first because unbind uses this.target as its only check that the bindings are still
    // live.
    this.target = target;

    // One local is reused for each clickable view: it is looked up once, cast into the fragment
    // field, kept in a binding field, and then given a listener.
    View view;
    // findRequiredView throws IllegalStateException if the id is absent, and its message includes
    // this description. A layout without vg_btn_personal_center_babi_shop fails here, naming field
    // 'vgBtnBabiShop' and method 'onClick'.
    view = Utils.findRequiredView(source, R.id.vg_btn_personal_center_babi_shop, "field 'vgBtnBabiShop' and method 'onClick'");
    // castView checks that the view found is a ViewGroup. A view of another type fails at once
    // with an IllegalStateException naming the field, not with a ClassCastException later in
    // fragment code.
    target.vgBtnBabiShop = Utils.castView(view, R.id.vg_btn_personal_center_babi_shop, "field 'vgBtnBabiShop'", ViewGroup.class);
    vgBtnBabiShopView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all instances and
    // re-enables it by posting to the main thread. A second click on any bound view before that
    // post runs is dropped. For example, if coupon and then address are tapped within the same
    // frame, only coupon reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // target here is the constructor parameter captured by this anonymous class, not
        // this.target. After unbind clears the field, the listener would still reach the fragment,
        // which is why unbind also removes the listeners.
        target.onClick(clicked);
      }
    });
    // Display-only views use findRequiredViewAsType, which looks up and type-checks in one step.
    // They get no listener, so no binding field is kept for them.
    target.tvZpbNum = Utils.findRequiredViewAsType(source, R.id.tv_personal_center_order_num_zpb, "field 'tvZpbNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_personal_center_order_to_pay_zpb, "field 'tvBtnPersonalCenterOrderToPayZpb' and method 'onClick'");
    target.tvBtnPersonalCenterOrderToPayZpb = Utils.castView(view, R.id.tv_btn_personal_center_order_to_pay_zpb, "field 'tvBtnPersonalCenterOrderToPayZpb'", TextView.class);
    tvBtnOrderToPayZpbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvPersonalCenterOrderToPayNumZpb = Utils.findRequiredViewAsType(source, R.id.tv_personal_center_order_to_pay_num_zpb, "field 'tvPersonalCenterOrderToPayNumZpb'", TextView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_personal_center_icon, "field 'iv_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_personal_center_order_to_receive_zpb, "field 'tvBtnPersonalCenterOrderToReceiveZpb' and method 'onClick'");
    target.tvBtnPersonalCenterOrderToReceiveZpb = Utils.castView(view, R.id.tv_btn_personal_center_order_to_receive_zpb, "field 'tvBtnPersonalCenterOrderToReceiveZpb'", TextView.class);
    tvBtnOrderToReceiveZpbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This count text view is bound as a click target too, so it gets a binding field and its own
    // listener, unlike the other count views, which are bound for display only.
    view = Utils.findRequiredView(source, R.id.tv_personal_center_order_to_receive_num_zpb, "field 'tvPersonalCenterOrderToReceiveNumZpb' and method 'onClick'");
    target.tvPersonalCenterOrderToReceiveNumZpb = Utils.castView(view, R.id.tv_personal_center_order_to_receive_num_zpb, "field 'tvPersonalCenterOrderToReceiveNumZpb'", TextView.class);
    tvOrderToReceiveNumZpbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_personal_center_order_finished_zpb, "field 'tvBtnPersonalCenterOrderFinishedZpb' and method 'onClick'");
    target.tvBtnPersonalCenterOrderFinishedZpb = Utils.castView(view, R.id.tv_btn_personal_center_order_finished_zpb, "field 'tvBtnPersonalCenterOrderFinishedZpb'", TextView.class);
    tvBtnOrderFinishedZpbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_personal_center_order_to_return_or_exchange_zpb, "field 'tvBtnPersonalCenterOrderToReturnOrExchangeZpb' and method 'onClick'");
    target.tvBtnPersonalCenterOrderToReturnOrExchangeZpb = Utils.castView(view, R.id.tv_btn_personal_center_order_to_return_or_exchange_zpb, "field 'tvBtnPersonalCenterOrderToReturnOrExchangeZpb'", TextView.class);
    tvBtnOrderToReturnOrExchangeZpbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The three repair-shop text views are display-only. A missing id or a non-TextView at any of
    // them stops construction here.
    target.tvRepairShopName = Utils.findRequiredViewAsType(source, R.id.tv_personal_center_repair_shop_name, "field 'tvRepairShopName'", TextView.class);
    target.tvRepairShopLevelName = Utils.findRequiredViewAsType(source, R.id.tv_personal_center_repair_shop_level_name, "field 'tvRepairShopLevelName'", TextView.class);
    target.tvRepairShopAccountValue = Utils.findRequiredViewAsType(source, R.id.tv_personal_center_repair_shop_account_value, "field 'tvRepairShopAccountValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_personal_center_orders_more, "field 'tvBtnOrdersMore' and method 'onClick'");
    target.tvBtnOrdersMore = Utils.castView(view, R.id.tv_btn_personal_center_orders_more, "field 'tvBtnOrdersMore'", TextView.class);
    tvBtnOrdersMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_personal_center_order_to_pay, "field 'tvBtnOrderToPay' and method 'onClick'");
    target.tvBtnOrderToPay = Utils.castView(view, R.id.tv_btn_personal_center_order_to_pay, "field 'tvBtnOrderToPay'", TextView.class);
    tvBtnOrderToPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_personal_center_order_to_receive, "field 'tvBtnOrderToReceive' and method 'onClick'");
    target.tvBtnOrderToReceive = Utils.castView(view, R.id.tv_btn_personal_center_order_to_receive, "field 'tvBtnOrderToReceive'", TextView.class);
    tvBtnOrderToReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_personal_center_order_finished, "field 'tvBtnOrderFinished' and method 'onClick'");
    target.tvBtnOrderFinished = Utils.castView(view, R.id.tv_btn_personal_center_order_finished, "field 'tvBtnOrderFinished'", TextView.class);
    tvBtnOrderFinishedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_personal_center_order_to_return_or_exchange, "field 'tvBtnOrderToReturnOrExchange' and method 'onClick'");
    target.tvBtnOrderToReturnOrExchange = Utils.castView(view, R.id.tv_btn_personal_center_order_to_return_or_exchange, "field 'tvBtnOrderToReturnOrExchange'", TextView.class);
    tvBtnOrderToReturnOrExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvInquiryNotPricedNum = Utils.findRequiredViewAsType(source, R.id.tv_personal_center_inquiry_not_priced_num, "field 'tvInquiryNotPricedNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vg_btn_personal_center_inquiry_not_priced, "field 'vgBtnInquiryNotPriced' and method 'onClick'");
    // The not-priced and priced buttons for inquiry and help-me-find must be LinearLayout in the
    // layout. Changing their container type means changing both the fragment field type and this
    // cast.
    target.vgBtnInquiryNotPriced = Utils.castView(view, R.id.vg_btn_personal_center_inquiry_not_priced, "field 'vgBtnInquiryNotPriced'", LinearLayout.class);
    vgBtnInquiryNotPricedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvInquiryPricedNum = Utils.findRequiredViewAsType(source, R.id.tv_personal_center_inquiry_priced_num, "field 'tvInquiryPricedNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vg_btn_personal_center_inquiry_priced, "field 'vgBtnInquiryPriced' and method 'onClick'");
    target.vgBtnInquiryPriced = Utils.castView(view, R.id.vg_btn_personal_center_inquiry_priced, "field 'vgBtnInquiryPriced'", LinearLayout.class);
    vgBtnInquiryPricedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_personal_center_inquiry_more, "field 'tvBtnInquiryMore' and method 'onClick'");
    target.tvBtnInquiryMore = Utils.castView(view, R.id.tv_btn_personal_center_inquiry_more, "field 'tvBtnInquiryMore'", TextView.class);
    tvBtnInquiryMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvHelpMeFindNotPricedNum = Utils.findRequiredViewAsType(source, R.id.tv_personal_center_help_me_find_not_priced_num, "field 'tvHelpMeFindNotPricedNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vg_btn_personal_center_help_me_find_not_priced, "field 'vgBtnHelpMeFindNotPriced' and method 'onClick'");
    target.vgBtnHelpMeFindNotPriced = Utils.castView(view, R.id.vg_btn_personal_center_help_me_find_not_priced, "field 'vgBtnHelpMeFindNotPriced'", LinearLayout.class);
    vgBtnHelpMeFindNotPricedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvHelpMeFindPricedNum = Utils.findRequiredViewAsType(source, R.id.tv_personal_center_help_me_find_priced_num, "field 'tvHelpMeFindPricedNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vg_btn_personal_center_help_me_find_priced, "field 'vgBtnHelpMeFindPriced' and method 'onClick'");
    target.vgBtnHelpMeFindPriced = Utils.castView(view, R.id.vg_btn_personal_center_help_me_find_priced, "field 'vgBtnHelpMeFindPriced'", LinearLayout.class);
    vgBtnHelpMeFindPricedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_personal_center_help_me_find_more, "field 'tvBtnHelpMeFindMore' and method 'onClick'");
    target.tvBtnHelpMeFindMore = Utils.castView(view, R.id.tv_btn_personal_center_help_me_find_more, "field 'tvBtnHelpMeFindMore'", TextView.class);
    tvBtnHelpMeFindMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_personal_center_address, "field 'tvBtnAddress' and method 'onClick'");
    target.tvBtnAddress = Utils.castView(view, R.id.tv_btn_personal_center_address, "field 'tvBtnAddress'", TextView.class);
    tvBtnAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_personal_center_coupon, "field 'tvBtnCoupon' and method 'onClick'");
    target.tvBtnCoupon = Utils.castView(view, R.id.tv_btn_personal_center_coupon, "field 'tvBtnCoupon'", TextView.class);
    tvBtnCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_personal_center_setting, "field 'tvBtnSetting' and method 'onClick'");
    target.tvBtnSetting = Utils.castView(view, R.id.tv_btn_personal_center_setting, "field 'tvBtnSetting'", TextView.class);
    tvBtnSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_personal_center_customer_service, "field 'tvBtnCustomerService' and method 'onClick'");
    // Assigned as a plain View without castView, so this id may be any View type in the layout.
    // ivAccountInfo and llUnreadNewsCount are bound the same way.
    target.tvBtnCustomerService = view;
    tvBtnCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Display-only pay and receive count views, looked up like the other count fields, with no
    // binding field kept.
    target.tvOrderToPayNum = Utils.findRequiredViewAsType(source, R.id.tv_personal_center_order_to_pay_num, "field 'tvOrderToPayNum'", TextView.class);
    target.tvOrderToReceiveNum = Utils.findRequiredViewAsType(source, R.id.tv_personal_center_order_to_receive_num, "field 'tvOrderToReceiveNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_personal_center_order, "field 'tvBtnOrder' and method 'onClick'");
    target.tvBtnOrder = Utils.castView(view, R.id.tv_btn_personal_center_order, "field 'tvBtnOrder'", TextView.class);
    tvBtnOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.valueLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_problem_value, "field 'valueLayout'", LinearLayout.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.no_problem_value, "field 'tvValue'", TextView.class);
    // The id tv_btn_author_credit feeds the field tvCredit. Ids and field names here do not always
    // match, so renaming either side means updating this lookup.
    view = Utils.findRequiredView(source, R.id.tv_btn_author_credit, "field 'tvCredit' and method 'onClick'");
    target.tvCredit = Utils.castView(view, R.id.tv_btn_author_credit, "field 'tvCredit'", TextView.class);
    tvCreditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_my_money_bag, "field 'tvMyMoneyBag' and method 'onClick'");
    target.tvMyMoneyBag = Utils.castView(view, R.id.tv_btn_my_money_bag, "field 'tvMyMoneyBag'", TextView.class);
    tvMyMoneyBagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.kefuMsg = Utils.findRequiredViewAsType(source, R.id.tv_personal_center_order_num_msg, "field 'kefuMsg'", TextView.class);
    target.tvUnreadNewsCount = Utils.findRequiredViewAsType(source, R.id.tv_unread_news_count, "field 'tvUnreadNewsCount'", TextView.class);
    // Bound untyped and without a listener. It is nulled in unbind but has no binding field,
    // because there is no listener to remove.
    target.llUnreadNewsCount = Utils.findRequiredView(source, R.id.ll_unread_news_count, "field 'llUnreadNewsCount'");
    view = Utils.findRequiredView(source, R.id.iv_account_info, "field 'ivAccountInfo' and method 'onClick'");
    target.ivAccountInfo = view;
    ivAccountInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The description names only the method, since no fragment field receives this view. The
    // binding field on the next line is its only reference.
    view = Utils.findRequiredView(source, R.id.tv_btn_personal_center_orders_more_zpb, "method 'onClick'");
    tvBtnOrdersMoreZpbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_personal_center_after_sale_rules, "method 'onClick'");
    tvBtnAfterSaleRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_personal_center_order_and_freight_rules, "method 'onClick'");
    tvBtnOrderAndFreightRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_customer_service, "method 'onClick'");
    phoneCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // If btn_xiaoba_im is missing, the error description names goXiaoBaIM rather than onClick.
    view = Utils.findRequiredView(source, R.id.btn_xiaoba_im, "method 'goXiaoBaIM'");
    btnXiaobaImView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // goXiaoBaIM takes no argument, so the clicked view is dropped here, unlike every other
        // listener in this class.
        target.goXiaoBaIM();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is cleared, so the lines below can still reach the
    // fragment.
    PersonalCenterV2Fragment target = this.target;
    // A second call finds this.target null and throws. After unbind(); unbind(); the second call
    // fails with "Bindings already cleared."
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so if a later step throws, a retry reports the bindings as
    // already cleared instead of running the cleanup again.
    this.target = null;

    // Nulling the fragment's fields drops its references to views of this layout. Fragment code
    // that reads these fields after unbind gets null and must check for it.
    target.vgBtnBabiShop = null;
    target.tvZpbNum = null;
    target.tvBtnPersonalCenterOrderToPayZpb = null;
    target.tvPersonalCenterOrderToPayNumZpb = null;
    target.iv_icon = null;
    target.tvBtnPersonalCenterOrderToReceiveZpb = null;
    target.tvPersonalCenterOrderToReceiveNumZpb = null;
    target.tvBtnPersonalCenterOrderFinishedZpb = null;
    target.tvBtnPersonalCenterOrderToReturnOrExchangeZpb = null;
    target.tvRepairShopName = null;
    target.tvRepairShopLevelName = null;
    target.tvRepairShopAccountValue = null;
    target.tvBtnOrdersMore = null;
    target.tvBtnOrderToPay = null;
    target.tvBtnOrderToReceive = null;
    target.tvBtnOrderFinished = null;
    target.tvBtnOrderToReturnOrExchange = null;
    target.tvInquiryNotPricedNum = null;
    target.vgBtnInquiryNotPriced = null;
    target.tvInquiryPricedNum = null;
    target.vgBtnInquiryPriced = null;
    target.tvBtnInquiryMore = null;
    target.tvHelpMeFindNotPricedNum = null;
    target.vgBtnHelpMeFindNotPriced = null;
    target.tvHelpMeFindPricedNum = null;
    target.vgBtnHelpMeFindPriced = null;
    target.tvBtnHelpMeFindMore = null;
    target.tvBtnAddress = null;
    target.tvBtnCoupon = null;
    target.tvBtnSetting = null;
    target.tvBtnCustomerService = null;
    target.tvOrderToPayNum = null;
    target.tvOrderToReceiveNum = null;
    target.tvBtnOrder = null;
    target.valueLayout = null;
    target.tvValue = null;
    target.tvCredit = null;
    target.tvMyMoneyBag = null;
    target.kefuMsg = null;
    target.tvUnreadNewsCount = null;
    target.llUnreadNewsCount = null;
    target.ivAccountInfo = null;

    // Listeners are removed through this binding's own fields, because several views have no
    // fragment field and the fragment fields are already null. Removing each listener drops the
    // fragment reference captured by its anonymous class.
    vgBtnBabiShopView.setOnClickListener(null);
    vgBtnBabiShopView = null;
    tvBtnOrderToPayZpbView.setOnClickListener(null);
    tvBtnOrderToPayZpbView = null;
    tvBtnOrderToReceiveZpbView.setOnClickListener(null);
    tvBtnOrderToReceiveZpbView = null;
    tvOrderToReceiveNumZpbView.setOnClickListener(null);
    tvOrderToReceiveNumZpbView = null;
    tvBtnOrderFinishedZpbView.setOnClickListener(null);
    tvBtnOrderFinishedZpbView = null;
    tvBtnOrderToReturnOrExchangeZpbView.setOnClickListener(null);
    tvBtnOrderToReturnOrExchangeZpbView = null;
    tvBtnOrdersMoreView.setOnClickListener(null);
    tvBtnOrdersMoreView = null;
    tvBtnOrderToPayView.setOnClickListener(null);
    tvBtnOrderToPayView = null;
    tvBtnOrderToReceiveView.setOnClickListener(null);
    tvBtnOrderToReceiveView = null;
    tvBtnOrderFinishedView.setOnClickListener(null);
    tvBtnOrderFinishedView = null;
    tvBtnOrderToReturnOrExchangeView.setOnClickListener(null);
    tvBtnOrderToReturnOrExchangeView = null;
    vgBtnInquiryNotPricedView.setOnClickListener(null);
    vgBtnInquiryNotPricedView = null;
    vgBtnInquiryPricedView.setOnClickListener(null);
    vgBtnInquiryPricedView = null;
    tvBtnInquiryMoreView.setOnClickListener(null);
    tvBtnInquiryMoreView = null;
    vgBtnHelpMeFindNotPricedView.setOnClickListener(null);
    vgBtnHelpMeFindNotPricedView = null;
    vgBtnHelpMeFindPricedView.setOnClickListener(null);
    vgBtnHelpMeFindPricedView = null;
    tvBtnHelpMeFindMoreView.setOnClickListener(null);
    tvBtnHelpMeFindMoreView = null;
    tvBtnAddressView.setOnClickListener(null);
    tvBtnAddressView = null;
    tvBtnCouponView.setOnClickListener(null);
    tvBtnCouponView = null;
    tvBtnSettingView.setOnClickListener(null);
    tvBtnSettingView = null;
    tvBtnCustomerServiceView.setOnClickListener(null);
    tvBtnCustomerServiceView = null;
    tvBtnOrderView.setOnClickListener(null);
    tvBtnOrderView = null;
    tvCreditView.setOnClickListener(null);
    tvCreditView = null;
    tvMyMoneyBagView.setOnClickListener(null);
    tvMyMoneyBagView = null;
    ivAccountInfoView.setOnClickListener(null);
    ivAccountInfoView = null;
    tvBtnOrdersMoreZpbView.setOnClickListener(null);
    tvBtnOrdersMoreZpbView = null;
    tvBtnAfterSaleRulesView.setOnClickListener(null);
    tvBtnAfterSaleRulesView = null;
    tvBtnOrderAndFreightRulesView.setOnClickListener(null);
    tvBtnOrderAndFreightRulesView = null;
    phoneCustomerServiceView.setOnClickListener(null);
    phoneCustomerServiceView = null;
    // This pair closes the list of views given listeners in the constructor. A new clickable view
    // needs a binding field, a listener block and a pair like this one, or unbind leaves its
    // listener in place.
    btnXiaobaImView.setOnClickListener(null);
    btnXiaobaImView = null;
  }
}
