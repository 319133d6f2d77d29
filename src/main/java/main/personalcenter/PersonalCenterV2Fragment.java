package main.personalcenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import baseclass.NsBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldarex.user.common.navigation.RouterView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dorvorix.app.R;
import com.dorvorix.app.activity.SettingActivity;
import com.dorvorix.app.biz_main.HomeActivity;
import com.dorvorix.app.im.BTR_IM;
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;

import configs.CompanyApi;

import fragment.QpBaseFragment;

import velrevan.RaldaBexResultActivity;

import java.util.Observable;
import java.util.Observer;

import myorder_list.MyOrderListActivity;

import ixritix.return_exchange_list.view.ReturnAndExchangeListActivity;

import selviRa.alertview.AlertView;
import selviRa.alertview.OnItemClickListener;

import utilities.BTR_IM_Util;
import utilities.DisplayUtil;
import utilities.ImageLoadHelper;
import utilities.QpNavigateUtil;

import views.ns.webview.QpWebViewActivity;

import zpb.MyZpbOrderListActivity;

/**
 * 个人中心
 */
public class PersonalCenterV2Fragment extends QpBaseFragment implements PersonalCenterV2Contract.View {

    @BindView(R.id.tv_unread_news_count)
    TextView tvUnreadNewsCount;
    @BindView(R.id.ll_unread_news_count)
    View llUnreadNewsCount;
    @BindView(R.id.vg_btn_personal_center_babi_shop)
    ViewGroup vgBtnBabiShop;
    @BindView(R.id.tv_personal_center_repair_shop_account_value)
    TextView tvRepairShopAccountValue;
    @BindView(R.id.tv_personal_center_repair_shop_level_name)
    TextView tvRepairShopLevelName;
    @BindView(R.id.tv_personal_center_repair_shop_name)
    TextView tvRepairShopName;
    @BindView(R.id.iv_personal_center_icon)
    ImageView iv_icon;
    //当前待付款的订单数量(不包含众品保)
    @BindView(R.id.tv_personal_center_order_to_pay_num)
    TextView tvOrderToPayNum;
    // 当前待收货的订单数量 (不包含众品保)
    @BindView(R.id.tv_personal_center_order_to_receive_num)
    TextView tvOrderToReceiveNum;

    //当前待付款的订单数量(众品保)
    @BindView(R.id.tv_personal_center_order_to_pay_num_zpb)
    TextView tvPersonalCenterOrderToPayNumZpb;
    // 当前待收货的订单数量 (众品保)
    @BindView(R.id.tv_personal_center_order_to_receive_num_zpb)
    TextView tvPersonalCenterOrderToReceiveNumZpb;

    @BindView(R.id.tv_btn_personal_center_order)
    TextView tvBtnOrder;
    @BindView(R.id.tv_btn_personal_center_orders_more)
    TextView tvBtnOrdersMore;
    @BindView(R.id.tv_btn_personal_center_order_to_pay)
    TextView tvBtnOrderToPay;
    @BindView(R.id.tv_btn_personal_center_order_to_receive)
    TextView tvBtnOrderToReceive;
    @BindView(R.id.tv_btn_personal_center_order_to_return_or_exchange)
    TextView tvBtnOrderToReturnOrExchange;
    @BindView(R.id.tv_btn_personal_center_order_to_return_or_exchange_zpb)
    TextView tvBtnPersonalCenterOrderToReturnOrExchangeZpb;
    @BindView(R.id.tv_personal_center_order_num_zpb)
    TextView tvZpbNum;//众品保数量
    @BindView(R.id.tv_btn_personal_center_order_to_pay_zpb)
    TextView tvBtnPersonalCenterOrderToPayZpb;
    @BindView(R.id.tv_btn_personal_center_order_to_receive_zpb)
    TextView tvBtnPersonalCenterOrderToReceiveZpb;
    @BindView(R.id.tv_btn_personal_center_order_finished_zpb)
    TextView tvBtnPersonalCenterOrderFinishedZpb;


    @BindView(R.id.tv_btn_personal_center_order_finished)
    TextView tvBtnOrderFinished;
    @BindView(R.id.tv_btn_personal_center_inquiry_more)
    TextView tvBtnInquiryMore;
    @BindView(R.id.tv_personal_center_inquiry_not_priced_num)
    TextView tvInquiryNotPricedNum;
    @BindView(R.id.tv_personal_center_inquiry_priced_num)
    TextView tvInquiryPricedNum;
    @BindView(R.id.vg_btn_personal_center_inquiry_priced)
    LinearLayout vgBtnInquiryPriced;
    @BindView(R.id.vg_btn_personal_center_inquiry_not_priced)
    LinearLayout vgBtnInquiryNotPriced;
    @BindView(R.id.tv_btn_personal_center_help_me_find_more)
    TextView tvBtnHelpMeFindMore;
    @BindView(R.id.tv_personal_center_help_me_find_not_priced_num)
    TextView tvHelpMeFindNotPricedNum;
    @BindView(R.id.tv_personal_center_help_me_find_priced_num)
    TextView tvHelpMeFindPricedNum;
    @BindView(R.id.vg_btn_personal_center_help_me_find_not_priced)
    LinearLayout vgBtnHelpMeFindNotPriced;
    @BindView(R.id.vg_btn_personal_center_help_me_find_priced)
    LinearLayout vgBtnHelpMeFindPriced;
    @BindView(R.id.tv_btn_personal_center_address)
    TextView tvBtnAddress;


    @BindView(R.id.tv_btn_personal_center_coupon)
    TextView tvBtnCoupon;
    @BindView(R.id.tv_btn_personal_center_customer_service)
    View tvBtnCustomerService;
    @BindView(R.id.tv_btn_author_credit)
    TextView tvCredit;
    @BindView(R.id.tv_btn_personal_center_setting)
    TextView tvBtnSetting;


    private PersonalCenterV2Contract.Presenter mPresenter;
    private String mNikeName;
    private String IconUrl;
    private RouterView mRouterView;
    private AlertView mAlertView;
    public boolean redPoint;

    @BindView(R.id.tv_btn_my_money_bag)
    TextView tvMyMoneyBag;
    @BindView(R.id.tv_personal_center_order_num_msg)
    TextView kefuMsg;

    @BindView(R.id.layout_no_problem_value)
    LinearLayout valueLayout;
    @BindView(R.id.no_problem_value)
    TextView tvValue;

    @BindView(R.id.iv_account_info)
    View ivAccountInfo;

    public PersonalCenterV2Fragment(){

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRouterView = new RouterView(mActivity);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.home_personal_center_v2_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The bind call must come after super.onCreateView inflates the layout. All @BindView
        // fields stay null until then.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The count is read directly here so the badge is current on return, not only after the
        // next observer callback. The same observer is passed with false in onPause.
        setUnreadNewsCount(BTR_IM.getUnreadCount());
        BTR_IM.addUnreadCountObervable(myUnreadCountObervable,true);
        BTR_IM.addFulfillmentMessageUnreadCountObervable(myUnreadCountObervable,true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and reshowing the fragment does not trigger onResume, so the badge refresh and
        // observer calls are repeated here whenever it becomes visible.
        if (!hidden) {
            setUnreadNewsCount(BTR_IM.getUnreadCount());
            BTR_IM.addUnreadCountObervable(myUnreadCountObervable,true);
            BTR_IM.addFulfillmentMessageUnreadCountObervable(myUnreadCountObervable,true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // These calls pass the same observer instance with false, pairing with the true calls in
        // onResume and onHiddenChanged.
        BTR_IM.addUnreadCountObervable(myUnreadCountObervable,false);
        BTR_IM.addFulfillmentMessageUnreadCountObervable(myUnreadCountObervable,false);
    }

    /**
     * The observer ignores the notification argument and rereads BTR_IM.getUnreadCount(). This
     * lets one instance serve both the general and the fulfillment unread observables.
     */
    Observer myUnreadCountObervable= new Observer() {
        @Override
        public void update(Observable o, Object arg) {
                setUnreadNewsCount(BTR_IM.getUnreadCount());
        }
    };

    /**
     * Zero or negative counts hide the badge. Counts of two or more digits get 4dp of horizontal
     * padding. Counts above 99 are capped with a plus sign, so 150 shows as "99+" and 7 shows as
     * "7" with no padding.
     */
    private void setUnreadNewsCount(int unreadNewsCount) {
        if (unreadNewsCount > 0) {
            int paddingDate = 0;
            if (unreadNewsCount > 9) {
                paddingDate = ScreenUtil.dip2px(4);
            }
            String add = "";
            if (unreadNewsCount > 99) {
                unreadNewsCount = 99;
                add = "+";
            }
            tvUnreadNewsCount.setText(unreadNewsCount + add);
            llUnreadNewsCount.setPadding(paddingDate, 0, paddingDate, 0);
            llUnreadNewsCount.setVisibility(View.VISIBLE);
        } else {
            llUnreadNewsCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Posting to contentView delays the info request until the queued message runs, after the
        // current view setup finishes. The two presenter calls below run first, synchronously.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                mPresenter.getPersonalCenterInfo();
            }
        });
        // The value row starts hidden and only becomes visible once the presenter calls
        // setNoProValue.
        valueLayout.setVisibility(View.GONE);
        mPresenter.isGoalCustomer();//判断核心客户显示与否
        mPresenter.isRichPeopleBankAccount();//君银账户显示与否

    }

    @OnClick({R.id.iv_account_info, R.id.tv_btn_personal_center_order_and_freight_rules,
            R.id.tv_btn_personal_center_after_sale_rules, R.id.tv_btn_personal_center_customer_service
            , R.id.tv_btn_personal_center_order, R.id.tv_btn_personal_center_order_to_pay, R.id.tv_btn_personal_center_order_to_receive,
            R.id.tv_btn_personal_center_order_finished, R.id.tv_btn_personal_center_inquiry_more, R.id.vg_btn_personal_center_inquiry_priced
    , R.id.tv_btn_author_credit,
            R.id.tv_btn_personal_center_order_to_return_or_exchange, R.id.tv_btn_personal_center_help_me_find_more,
            R.id.vg_btn_personal_center_inquiry_not_priced, R.id.vg_btn_personal_center_help_me_find_not_priced,
            R.id.vg_btn_personal_center_help_me_find_priced, R.id.tv_btn_my_money_bag, R.id.phone_customer_service, R.id.tv_btn_personal_center_coupon
            , R.id.tv_btn_personal_center_address, R.id.tv_btn_personal_center_setting, R.id.tv_btn_personal_center_orders_more, R.id.tv_btn_personal_center_orders_more_zpb, R.id.tv_btn_personal_center_order_to_pay_zpb
            , R.id.tv_btn_personal_center_order_finished_zpb, R.id.tv_btn_personal_center_order_to_receive_zpb, R.id.tv_btn_personal_center_order_to_return_or_exchange_zpb, R.id.vg_btn_personal_center_babi_shop,
            R.id.tv_personal_center_order_to_receive_num_zpb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vg_btn_personal_center_babi_shop:
                QpNavigateUtil.startWebNew(mActivity, "appdist/index.html#/babiMall");
                break;
            case R.id.tv_btn_my_money_bag:
                QpNavigateUtil.startWebNew(mActivity, "#/myWallet/promote", true);
                break;
            case R.id.tv_btn_personal_center_order://订单管理
                // This case starts the order list for a result, so the hosting activity receives
                // the outcome. The "more" button uses toMyOrder(0) instead.
                QpNavigateUtil.startOrderListForResult(getActivity());
                break;
            case R.id.iv_account_info://账户信息
                go2AccountInfo();
                break;
            case R.id.tv_btn_personal_center_orders_more://订单管理
                go2OrderList();
                break;
            case R.id.tv_btn_personal_center_orders_more_zpb://众品保订单管理
            // Both the Zpb order-list button and the Zpb to-receive button open the same web page.
            case R.id.tv_btn_personal_center_order_to_receive_zpb://待收货(众品保)
                QpNavigateUtil.startWebNew(mActivity, "#/insuranceOrder/2");
                break;
            case R.id.tv_btn_personal_center_order_to_pay://待付款
                go2OrderToPay();
                break;
            case R.id.tv_btn_personal_center_order_to_pay_zpb://众品保待付款
                QpNavigateUtil.startWebNew(mActivity, "/appdist/index.html#/insuranceOrder/1");
                break;
            case R.id.tv_btn_personal_center_order_to_receive://待收货
                go2OrderToReceive();
                break;
            case R.id.tv_btn_personal_center_order_finished://已完成
                go2OrderFinished();
                break;
            case R.id.tv_btn_personal_center_order_finished_zpb://已完成(众品保)
                QpNavigateUtil.startWebNew(mActivity,"/appdist/index.html#/insuranceOrder/4");
                break;
            case R.id.tv_btn_personal_center_order_to_return_or_exchange://退货/换货
                QpNavigateUtil.startWebNew(mActivity,"#/returnExchangeList");
                break;
            //btn 退货/换货(众品保)
            case R.id.tv_btn_personal_center_order_to_return_or_exchange_zpb: {
                // This page URL is built on CompanyApi.HOST_WEB_NEW and loaded in
                // QpWebViewActivity directly, not through QpNavigateUtil.
                Intent intent = new Intent();
                intent.putExtra("web_url", CompanyApi.HOST_WEB_NEW + "#/returnExchangeList?from=mine");
                intent.setClass(getActivity(), QpWebViewActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.tv_btn_personal_center_order_and_freight_rules://订单和运费规则
                QpNavigateUtil.startWebNew(mActivity,"#/license/rules");
                break;
            case R.id.tv_btn_personal_center_after_sale_rules://售后详情
                QpNavigateUtil.startWebNew(mActivity,"#/license/returnRule?from=mine&platform=android");
                break;
            case R.id.tv_btn_personal_center_inquiry_more://询价
                go2InquiryList();
                break;
            case R.id.vg_btn_personal_center_inquiry_priced://已报价
                go2InquiryListPriced();
                break;
            case R.id.vg_btn_personal_center_inquiry_not_priced://未报价
                go2InquiryListUnPriced();
                break;
            case R.id.tv_btn_personal_center_help_me_find_more://帮我找
                go2HelpMeFindList();
                break;
            case R.id.vg_btn_personal_center_help_me_find_priced://已找到
                go2HelpMeFindListPriced();
                break;
            case R.id.vg_btn_personal_center_help_me_find_not_priced://未找到
                go2HelpMeFindListUnPriced();
                break;
            case R.id.tv_btn_personal_center_address://收货地址
                go2MyAddress();
                break;

            case R.id.tv_btn_personal_center_customer_service://咨询客服
                go2JxinActivity();
                break;
            case R.id.tv_btn_personal_center_coupon://优惠券
                go2MyCoupon();
                break;
            case R.id.tv_btn_personal_center_setting://设置
                go2Setting();
                break;
            case R.id.tv_btn_author_credit: {//授信申请
                // Like the Zpb return entry, this builds the full URL from CompanyApi.HOST_WEB_NEW
                // and opens QpWebViewActivity itself.
                Intent intent = new Intent();
                intent.putExtra("web_url", CompanyApi.HOST_WEB_NEW + "#/creditContract/creditResult?from=mine");
                intent.setClass(getActivity(), QpWebViewActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.phone_customer_service://联系客服电话
                callCustomer();
                break;
        }
    }

    @OnClick(R.id.btn_xiaoba_im)
    public void goXiaoBaIM() {
        BTR_IM_Util.openRecentContactsActivity(getActivity(), null, false);
    }

    @Override
    public void go2OrderFinished() {
        // Per toMyOrder's codes, 3 opens the finished tab. 0, 1 and 2 are used by go2OrderList,
        // go2OrderToPay and go2OrderToReceive.
        toMyOrder(3);

    }

    @Override
    public void initPage(String nickName, String iconUrl,
                         String shopName, String levelName, double accountValue,
                         int orderToPayNum, int orderToReceiveNum,
                         int inquiryNotPricedNum, int inquiryPricedNum,
                         int helpMeFindNotPricedNum, int helpMeFindPricedNum,
                         int orderToPayNumZpb,int orderToReceiveNumZpb) {
        //昵称
        mNikeName = nickName;
        //头像
        IconUrl = iconUrl;
        ImageLoadHelper.displayImage2Url(iconUrl, iv_icon);
        //待付款（非众品保）
        styleOrderHintView(tvOrderToPayNum, orderToPayNum);
        //待收货（非众品保）
        styleOrderHintView(tvOrderToReceiveNum, orderToReceiveNum);
        //待付款（众品保）
        styleOrderHintView(tvPersonalCenterOrderToPayNumZpb, orderToPayNumZpb);
        //待收货（众品保）
        styleOrderHintView(tvPersonalCenterOrderToReceiveNumZpb, orderToReceiveNumZpb);
        //未完成（众品保）
        styleOrderHintView(tvZpbNum,(orderToPayNumZpb)+(orderToReceiveNumZpb) );
        //询价数量
        //未报价询价单数量
        styleTextNumHintView(inquiryNotPricedNum, tvInquiryNotPricedNum);
        //已报价询价单数量
        styleTextNumHintView(inquiryPricedNum, tvInquiryPricedNum);
        //帮我找未报价数量
        styleTextNumHintView(helpMeFindNotPricedNum, tvHelpMeFindNotPricedNum);
        //帮我找已报价数量
        styleTextNumHintView(helpMeFindPricedNum, tvHelpMeFindPricedNum);
        //门店相关
        tvRepairShopName.setText(shopName);
        // An empty or null level name leaves whatever text the view already holds.
        if (!TextUtils.isEmpty(levelName)) {
            tvRepairShopLevelName.setText(levelName);
        }
        // The balance is shown with a "￥" prefix, formatted by DisplayUtil.num2Decimal.
        tvRepairShopAccountValue.setText("￥" + DisplayUtil.num2Decimal(accountValue));
    }

    /**
     * Only an exact 0 hides the view. Other values, including negatives and values above 99, are
     * shown as plain numbers with no cap, unlike styleOrderHintView.
     */
    private void styleTextNumHintView(int num, TextView tv) {
        if (num == 0) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(String.valueOf(num));
        }
    }

    /**
     * 如果数量小于 0 则不显示
     * 如果数量大于 99 则显示 ....
     * 如果数量大于 0 小于 99  则显示数字
     *
     * @param orderCountTV
     * @param count
     */
    private void styleOrderHintView(TextView orderCountTV, int count) {
        // For example, 5 shows "5", 99 shows "99", 120 shows "...", and 0 or -3 hides the view.
        if (count > 0 && count <= 99) {
            orderCountTV.setVisibility(View.VISIBLE);
            orderCountTV.setText(String.valueOf(count));
        } else if (count <= 0) {
            orderCountTV.setVisibility(View.GONE);
        } else {
            orderCountTV.setVisibility(View.VISIBLE);
            orderCountTV.setText("...");
        }
    }


    private void go2AccountInfo() {
        QpNavigateUtil.startWebNew(getActivity(), "/#/modifyInfo");
    }

    @Override
    public void go2OrderList() {
        toMyOrder(0);
    }

    @Override
    public void go2OrderToPay() {
        toMyOrder(1);
    }

    @Override
    public void go2OrderToReceive() {
        toMyOrder(2);
    }

    @Override
    @Deprecated
    public void go2ReturnOrExchange() {
        // The deprecated entry fixes orderType to 1, meaning return or exchange.
        go2ReturnOrExchange(1);
    }

    /**
     * 退货或者退款
     *
     * @param orderType  1:退货或者换货
     */
    private void go2ReturnOrExchange(int orderType) {
        Intent intent = new Intent(getActivity(), ReturnAndExchangeListActivity.class);
        intent.putExtra("order_type", orderType);
        startActivity(intent);
    }

    @Override
    public void go2InquiryList() {
        //event统计-询价单数量点击
        eventGo2InquiryList();
        QpNavigateUtil.startWebInquiryList(mActivity,8);
    }

    @Override
    public void eventGo2InquiryList() {

    }

    @Override
    public void go2InquiryListUnPriced() {
        //event统计-未报价询价单详情
        eventGo2InquiryList();
        QpNavigateUtil.startWebInquiryList(mActivity,1);
    }

    @Override
    public void go2InquiryListPriced() {
        //event统计-已报价询价单详情
        eventGo2InquiryList();
        QpNavigateUtil.startWebInquiryList(mActivity,0);
    }

    @Override
    public void go2HelpMeFindListUnPriced() {
        //event统计-帮我找未找到
        eventGo2HelpFind();
        toHelpmeFindResult(1);
    }

    @Override
    public void go2HelpMeFindListPriced() {
        //event统计-帮我找列表找到
        eventGo2HelpFind();
        toHelpmeFindResult(3);
    }

    @Override
    public void go2HelpMeFindList() {
        //event统计-帮我找列表入口
        eventGo2HelpFind();
        toHelpmeFindResult(0);
    }

    @Override
    public void go2MyAddress() {
        // The address page opens in QpWebViewActivity with its URL from CompanyApi.SHOUHUODIZHI()
        // plus two integer extras read by that page.
        Intent intent = new Intent();
        intent.putExtra("web_url", CompanyApi.SHOUHUODIZHI());
        intent.putExtra("PAGE_SOURCE", 0);
        intent.putExtra("BACK_TO_PAGE_NUMBER", 3);
        intent.setClass(getActivity(), QpWebViewActivity.class);
        startActivity(intent);
    }

    private void go2JxinActivity() {
        // Both presenter requests are sent before the recent-contacts screen opens. The chat opens
        // regardless of their outcome.
        mPresenter.getTickBa();
        mPresenter.getRedPointReaded();
        BTR_IM_Util.openRecentContactsActivity(mActivity,null,false);
    }

    @Override
    public void go2MyCoupon() {
        QpNavigateUtil.startWebMyCoupon(mActivity);
    }

    @Override
    public void go2Setting() {
        // The icon URL and nickname are null until initPage has run, so Settings may receive null
        // extras.
        Intent intent = new Intent();
        intent.putExtra("SETTLT_ICON", IconUrl);
        intent.putExtra("SETTLT_NICKNAME", mNikeName);
        intent.setClass(getActivity(), SettingActivity.class);
        startActivity(intent);
    }

    @Override
    public void go2CustomService() {
        // Customer service from the contract goes through the choice sheet, while the
        // customer-service button in onClick opens online chat directly.
        contactCustomer();
    }

    @Override
    public void go2AuthorIncredit() {

    }

    @Override
    public void toShowOrHideBTLCoinShop(Boolean showOrHide) {

        // Returns quietly if the ButterKnife field has not been bound. A null showOrHide throws
        // NullPointerException on unboxing below.
        if (vgBtnBabiShop == null) {
            return;
        }

        if (showOrHide) {
            vgBtnBabiShop.setVisibility(View.VISIBLE);
        } else {
            vgBtnBabiShop.setVisibility(View.GONE);
        }
    }

    @Override
    public void eventGo2HelpFind() {

    }

    private void contactCustomer() {
        // The dialog is kept in a field because the item listener needs it to dismiss itself.
        // Position 0 opens online chat, position 1 opens the phone dialer, and any other position
        // only dismisses.
        mAlertView = new AlertView("请选择", null, "取消", null,
                new String[]{"在线客服", "电话客服"},
                getActivity(), AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    go2JxinActivity();
                    mAlertView.dismiss();
                } else if (position == 1) {
                    callCustomer();
                    mAlertView.dismiss();
                } else {
                    mAlertView.dismiss();
                }
            }
        });
        mAlertView.show();
        // Cancelable is set after show(), so tapping outside the sheet dismisses it without
        // choosing an option.
        mAlertView.setCancelable(true);
    }


    /**
     * @param type 0 所有订单 1：待付款 2：待收货 3：已完成
     */
    private void toMyOrder(int type) {
        Intent intent = new Intent();
        intent.putExtra("MY_ORDER_STATUS_TYPE", type);
        intent.setClass(getActivity(), MyOrderListActivity.class);
        startActivity(intent);
    }

    /**
     * 众品保待付款，待收货，已完成
     *
     * @param type
     */
    private void goToMyOrderZpb(int type) {
        Intent intent = new Intent();
        intent.putExtra("MY_ORDER_STATUS_TYPE", type);
        intent.setClass(getActivity(), MyZpbOrderListActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转帮我找列表
     *
     * @param pageNumber
     */
    private void toHelpmeFindResult(int pageNumber) {
        Intent intent = new Intent();
        intent.putExtra("VELREVAN_PAGENUMBER", pageNumber);
        intent.setClass(getActivity(), RaldaBexResultActivity.class);
        startActivity(intent);
    }


    /**
     * 调起电话
     */
    private void callCustomer() {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call. No
        // call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "4000000000");
        intent.setData(data);
        startActivity(intent);
    }


    @Override
    protected void init() {
        // The host activity must implement both LifeCycleListener and
        // HttpProgressSubscriber.UIListener, or these casts throw ClassCastException. The
        // presenter is created here and must exist before onViewCreated uses it.
        LifeCycleListener mLifeCycleListener = (LifeCycleListener) getActivity();
        HttpProgressSubscriber.UIListener mUIListener = (HttpProgressSubscriber.UIListener) getActivity();
        mPresenter = new PersonalCenterV2Contract.Presenter(this, mLifeCycleListener, mUIListener);
    }

    @Override
    public void showLoadingIndicator() {
        // With any other host activity, the loading dialog is silently not shown.
        if (mActivity instanceof NsBaseActivity) {
            ((NsBaseActivity) mActivity).showLoadingDialog();
        }
    }

    @Override
    public void hideLoadingIndicator() {
        // Matches showLoadingIndicator, which is a no-op unless the host is an NsBaseActivity.
        if (mActivity instanceof NsBaseActivity) {
            ((NsBaseActivity) mActivity).hideLoadingDialog();
        }
    }

    @Override
    public void setNoProValue(String value) {
        valueLayout.setVisibility(View.VISIBLE);
        tvValue.setText(value);
    }

    @Override
    public void showMyMoneyBag(Boolean show) {
        // A null Boolean throws NullPointerException when unboxed here.
        if (show) {
            tvMyMoneyBag.setVisibility(View.VISIBLE);
        } else {
            tvMyMoneyBag.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCustomeServiceRedPoint(Boolean show) {
        // The value is stored in the public redPoint field as well as forwarded to the host
        // activity.
        redPoint = show;
        if (show) {
            kefuMsg.setVisibility(View.VISIBLE);
        } else {
            kefuMsg.setVisibility(View.GONE);
        }
        // This cast requires the host to be HomeActivity. When the fragment is detached,
        // getActivity() returns null and the home badge refresh is skipped, but the field and the
        // local view are still updated.
        if (getActivity()!=null){
            ((HomeActivity)getActivity()).refreshReddotCounts(redPoint);
        }
    }
}
