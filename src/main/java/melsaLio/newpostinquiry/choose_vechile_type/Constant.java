/*
 * Holds the compile-time constants shared by the inquiry, order and web screens: intent and bundle
 * extra keys, activity request and result codes, cache keys, status codes and relative web page
 * paths. Related values are grouped in nested classes and one interface, which the shown code
 * reads statically and never instantiates. Nothing here changes at run time. The int and String
 * constants are inlined wherever they are used, so changing one of their values means rebuilding
 * every user; the Object and CharSequence fields are not inlined.
 */
package melsaLio.newpostinquiry.choose_vechile_type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import androidx.annotation.IntDef;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Constant {

    /**
     * This inner class is not static, yet it can hold these fields because each is a compile-time
     * constant; they are read as Constant.BUNDLE.NAME without any instance.
     */
    public class BUNDLE {
        public static final String KEY_COUPON_CHOSEN = "key_coupon_chosen";
        public static final String HELP_FIND_BRAND_CHOSEN = "help_find_brand_chosen";
        public static final String WEB_VIEW_CLOSE_BUTTON = "WEB_VIEW_CLOSE_BUTTON";
        public static final String WEB_VIEW_CLOSE_BUTTON_LEFT = "WEB_VIEW_CLOSE_BUTTON_LEFT";
        /**
         * 从搜索页过来(来自搜索页的商品列表)
         */
        public static final String KEY_MAINTAIN_SHOP_SEARCH_KEYWORD = "KEY_MAINTAIN_SHOP_SEARCH_KEYWORD";
        /**
         * The stored key is the value "insuranceOrgId", not the field name, so writer and reader
         * must both use this constant.
         */
        public static final String KEY_insuranceNodeVo = "insuranceOrgId";
    }


    public class PAGE_MODE {
        @Deprecated
        public static final int MAINTAIN_CHOOSE_CAR_TYPE = 1;
        public static final int PAGE_OF_CHOOSING_CAR_TYPE = 2;
        /**
         * Extra key whose value is one of the two ints above, 1 or 2.
         */
        public static final String KEY_PAGE_MODE = "KEY_PAGE_MODE";
    }


    /**
     * The request codes in this class and in the top-level REQUEST_CODE_* fields (1, 28, 50 to 54,
     * 201 to 204) are all distinct, so one onActivityResult can dispatch on the value alone.
     */
    public class REQUEST_CODE {
        public static final int MAINTAIN_SHOP_CHOOSE_CAR_TYPE = 201;
        public static final int CHOOSE_INSURANCE_COMPANY = 202;
        public static final int IMPORT_PHOTO = 203;
        public static final int HELP_FIND_VIN_IMAGE = 204;
    }

    //选品牌启动的requestCode
    public static final int REQUEST_CODE_HELP_ME_FIND_CHOOSE_BRAND = 50;
    //拍照启动的requestCode
    public static final int REQUEST_CODE_HELP_ME_FIND_TAKE_PIC = 51;


    /**
     * One value, 1 to 4, for each way a car type can be chosen; each is compared by equality only.
     */
    public class INQUIRY_TYPE {
        public static final int CHOOSE_CAR_TYPE_BY_VIN = 1;
        public static final int CHOOSE_CAR_TYPE_EXACTLY = 2;
        public static final int CHOOSE_CAR_TYPE_UP_LOAD_IMAGE = 3;
        public static final int CHOOSE_CAR_TYPE_RESULT_BY_PART_CODE = 4;

    }


    /**
     * TO_COMMONT is 11, which breaks the 1, 2, 4, 8 doubling, so these values cannot be combined
     * as bit flags: 1 | 2 | 8 also gives 11.
     */
    public class ORDER_STATUS_TYPE {
        public static final int ALL = 0;//全部
        public static final int TO_PAY = 1;//待付款
        public static final int TO_RECEIVE = 2;//待收货
        public static final int FINISHED = 4;//已完成
        public static final int CLOSED = 8;//已关闭
        public static final int TO_COMMONT = 11;
    }

    /**
     * 点评状态
     */
    public class ORDER_COMMONT_STATUS {
        public static final int NO_NEED = -1;//非商品订单 不需要点评
        public static final int TO_COMMENT = 0;//待点评
        public static final int HAS_COMMENTED = 1;//已点评
    }

    /**
     * 订单列表状态
     */
    public class ORDER_LIST_STATUS {
        /**
         * Same value, 4, as ORDER_STATUS_TYPE.FINISHED, so the two compare equal.
         */
        public static final int FINISHED = 4;//已完成页，需要显示点评按钮
    }

    /**
     * 询价列表状态
     */
    public class INQUIRY_STATUS_TYPE {
        /**
         * The numbering differs from ORDER_STATUS_TYPE. ALL is 8 here but 0 for orders, and CLOSED
         * is 4 here but 8 for orders, so an order status of 4 read against this class would mean
         * CLOSED.
         */
        public static final int ALL = 8;
        public static final int CLOSED = 4;
        public static final int TO_QUOTO = 1;
        public static final int HAVE_QUOTO = 0;
        public static final int TO_ADD = -3;
    }

    public static final String MY_ORDER_STATUS_TYPE = "MY_ORDER_STATUS_TYPE";


    public class PAGE_RESULT {
        /**
         * 从保养店车型选择页面选好了车型后跳转回当前页面
         */
        public static final String MAINTAIN_CHOOSE_CAR_TYPE = "MAINTAIN_CHOOSE_CAR_TYPE";
    }

    /**
     * This is a whole query pair, not a bare value. Several paths below already carry
     * "?platform=android" inside their fragment.
     */
    public static final String PLATFORM_ANDROID = "platform=android";

    /**
     * Held as a long to match millisecond timestamps; 1500 is one and a half seconds.
     */
    public static final long TIME_INTERVAL = 1500; //两次匹配vin码重定向成功的最小间隔 毫秒为单位

    public static final int REQUEST_CODE_LOGIN = 1;

    public static final String CACHE_KEY_CARDS_ID_CHECKED = "key_cards_id_checked";

    /**
     * Unlike BUNDLE, this is a static nested class. Its values are storage keys, and several
     * differ from their field names: some are lower case and some end in "_2". Stored data is
     * found only by the exact string, so renaming a value leaves entries saved under the old key
     * unread.
     */
    public static class CACHE {

        public static final String TIME_HELP_FIND_VIN_LAST_REDIRECTING_TO_INQUIRY = "TIME_HELP_FIND_VIN_LAST_REDIRECTING_TO_INQUIRY";
        public static final String TO_HIGHLIGHT_INQUIRY = "to_high_light_inquiry";
        public static final String TO_HIGHLIGHT_HELP = "to_high_light_help";
        /**
         * 最近一次重定向到询价的时间
         */
        @Nullable
        public static final String TIME_THE_LAST_REDIRECTING_TO_INQUIRY = "TIME_THE_LAST_REDIRECTING_TO_INQUIRY_2";

        public static final String INSURANCE_COMPANY_HISTORY = "INSURANCE_COMPANY_HISTORY";
        public static final String MAINTAIN_SEARCH_HISTORY = "MAINTAIN_SEARCH_HISTORY";
        public static final String HIGHLIGHT_VIN_SCAN = "highlight_vin_scan_2";
        /**
         * 可以显示退货和换货的页面
         */
        @Nullable
        public static final String TIP_VIEW_RETURN_AND_EXCHANGE_TO_SHOW = "TIP_VIEW_RETURN_AND_EXCHANGE_TO_SHOW";

    }

    public static final String INTENT_KEY_PAGE_DO = "page_do";

    public static class SHARE_DIALOG {
        /**
         * Declared as Object, so 0 and 1 are stored as boxed Integer. Compare them with equals, or
         * unbox them, rather than with reference identity; these two fields are not compile-time
         * constants.
         */
        @NotNull
        public static final Object TYPE_BABI_SHOP = 0;
        //2017 圣诞新春 分享弹窗上的图片样式
        public static final Object TYPE_2017_CHRISTMAS = 1;
    }


    public static final String ORDER_TYPE = "order_type";
    /**
     * Values carried under the ORDER_TYPE key; the QPP and ZPB suffixes also appear on the order
     * and payment HTML paths.
     */
    public static final int ORDER_TYPE_QPP = 1;
    public static final int ORDER_TYPE_ZPB = 2;


    public static final String KEY_17_CONFIRM_ORDER_PRODUCT_LIST_PAGE = "KEY_17_CONFIRM_ORDER_PRODUCT_LIST_PAGE";

    //our common keys
    public static final String INTENT_KEY_INQUIRY_PROCESS_DO = "car_type";
    public static final String INTENT_KEY_START_PROMOTION = "start_promotion";
    /**
     * This is a different extra from INTENT_KEY_INQUIRY_PROCESS_DO, whose value is "car_type"; the
     * field names do not show the stored strings.
     */
    public static final String INTENT_KEY_CAR_TYPE_DTO = "car_type_dto";
    public static final String INTENT_KEY_WEB_BIZ_TYPE = "BIZ_TYPE";
    /**
     * intent传递的key, 表示跳转到H5页面里要跳转到哪一个页面
     */
    public static final String INTENT_KEY_FROM_TO_WEB = "key_to_web";
    public static final String INTENT_KEY_TO_OPEN_INQUIRY_ENTRY = "to_open_inquiry_entry";
    public static final String INTENT_KEY_INQUIRY_ENTRY_NO_BOTTOM_NAVI = "inquiry_entry_no_bottom_navi";
    public static final String INTENT_KEY_INQUIRY_VO_COMMON_GOODS = "common_goods";
    public static final String INTENT_KEY_INQUIRY_NO = "inquiry_no";
    public static final String INTENT_KEY_INQUIRY_CAR_TYPE_RESULT_TYPE = "inquiry_car_type_result_type";
    public static final String INTENT_KEY_VALID_COUPON_VOS = "valid_coupon_vos";

    /**
     * 标识从哪个页面启动去添加车型图片的
     */
    public static final String INTENT_KEY_FROM_PAGE = "from_page";
    public static final String INTENT_KEY_ADD_CAR_IMAGES_PAGE_DO = "add_car_images_page_do";
    public static final int REQUEST_CODE_CHOOSE_CAR_TYPE_MANUAL = 28;
    public static final int REQUEST_CODE_OPEN_INQUIRY_ENTRY = 52;
    public static final int REQUEST_CODE_SCAN_VIN = 53;
    public static final int REQUEST_CODE_ADD_CAR_TYPE_IMAGES = 54;
    /**
     * This is a result code, not a request code. At 100 it is above RESULT_OK (-1),
     * RESULT_CANCELED (0) and RESULT_FIRST_USER (1), so it cannot be mistaken for any of them.
     */
    public static final int RESULT_OK_DOMESTIC_BRAND = 100;


    public static final String CASE_818_COUPON_MONEY_1000 = "818满1000减1";

    @Nullable
    public static final String KEY_HOME_TAB = "key_home_tab";
    @Nullable
    public static final String KEY_HOME_WEB_TAB_TITLE_01 = "key_home_web_tab_title_01";
    @Nullable
    public static final String KEY_HOME_WEB_TAB_URL_01 = "key_home_web_tab_url_01";
    public static final String KEY_HOME_WEB_TAB_TITLE_02 = "key_home_web_tab_title_02";
    public static final String KEY_HOME_WEB_TAB_URL_02 = "key_home_web_tab_url_02";


    /**
     * 多个地方都需要用到的keycode
     */
    public static final String KEY_MAIN_TAB = "main_tab";
    public static final String KEY_BACK_TO_MAIN_TAB = "back_to_main_tab";
    public static final String KEY_HAS_SHOW_INQUIRY_GUIDE = "has_show_inquiry_guide";
    public static final String KEY_WELCOME_PIC = "welcome_pic";

    /**
     * START webview use
     */

    public static final String HTML_PATH_INQUIRY_DETAIL = "appdist/index.html#/inquiryDetail/";
    /**
     * 订单详情页面
     */
    public static final String HTML_PATH_ORDER_DETAIL = "/appdist/index.html#/orderDetail/";
    /**
     * zpb订单详情页面
     */
    public static final String HTML_PATH_ORDER_DETAIL_ZPB = "orderdetails2insurance.html";
    /**
     * 支付订单界面
     */
    public static final String HTML_PATH_PAYMENT_LIST = "/appdist/index.html#/payOrder";
    /**
     * zpb支付订单界面
     */
    public static final String HTML_PATH_PAYMENT_LIST_ZPB = "confirm-success2insurance.html";
    /**
     * 退换货列表
     */
    public static final String HTML_PATH_RETURN_OR_EXCHANGE_LIST_QPP = "#/returnExchangeList";

    /**
     * Declared as CharSequence, so APIs that need a String require toString(). Like
     * HTML_PATH_ORDER_DETAIL it starts with a slash, unlike the "appdist/..." paths, and joining
     * it to a base URL must account for that.
     */
    public static final CharSequence HTML_PATH_ORDER_LIST_ZPB = "/appdist/index.html#/insuranceOrder";


    public static final String HTML_PATH_CART_OLD = "cart.html";
    public static final String HTML_PATH_CART = "appdist/index.html#/cart";
    public static final String HTML_PATH_MAKE_ORDER = "confirmorder.html";
    public static final String HTML_PATH_ORDER_LIST = "order.html";


    public static class STRING {
        @Nullable
        public static final String TITLE_INQUIRY_LIST = "询价单";
        @Nullable
        public static final String TITLE_ORDER_LIST = "订单";
        @Nullable
        public static final String TITLE_RETURN_OR_EXCHANGE_LIST = "退换货";
    }
    //END webview use


    /**
     * 老搜索页面的地址
     */
    public static final String HTML_PATH_MAINTAIN_SHOP_SEARCH = "#/search?platform=android";
    /**
     * 搜索的结果列表
     */
    public static final String HTML_PATH_MAINTAIN_SHOP_SEARCH_RESULT = "appdist/index.html#/skuList?platform=android";
    /**
     * 保养店商品详情
     */
    public static final String HTML_PATH_MAINTAIN_SHOP_DETAIL = "appdist/index.html#/skuDetail/";
    /**
     * The route inside appdist/index.html is picked by the fragment after '#', here "#/babiMall".
     */
    public static final String HTML_PATH_BABI_SHOP = "appdist/index.html#/babiMall";
    /**
     * Same string as HTML_PATH.HOME_NEW_404.
     */
    public static final String HTML_PATH_HOME_NEW = "appdist/index.html#/";
    public static final String HTML_PATH_WELCOME_PROMOTION = "luckyDraw.html";
    public static final String HTML_BANK_RICH_PEOPLE = "#/myWallet/promote";
    /**
     * The query sits after '#', inside the fragment, so "from=mine" and "platform=android" are
     * read by the page's script and are not sent to the server.
     */
    public static final String HTML_NEW_URL_RULES_AFTER_SALE = "#/license/returnRule?from=mine&platform=android";
    /**
     * 这个url在使用时要和/appdist/index.html拼接在一起才是完整的地址
     */
    public static final String HTML_URL_RULES_ORDER_AND_FREIGHT = "#/license/rules";

    /**
     * Interface fields are implicitly public static final, so INDICATOR_01 and INDICATOR_02 are
     * int constants.
     */
    public interface HomeWebTab {
        //首页tab的两个角标
        int INDICATOR_01 = 1;
        int INDICATOR_02 = 2;
    }

    /**
     * This is a String holding "4", so compare it with equals, not with an int.
     */
    public static final String KEFU_BIZ_TYPE_HELP_ME_FIND = "4";

    @IntDef({TYPE_INVOICE_COMMON, TYPE_INVOICE_E, TYPE_INVOICE_SPECIAL
            , TYPE_INVOICE_NO_NEED
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE_INVOICE {
    }

    /**
     * Declared order differs from numeric order: NO_NEED -1, COMMON 0, SPECIAL 1, E 2. The -1
     * value cannot be used directly as an array index.
     */
    public static final int TYPE_INVOICE_NO_NEED = -1;
    /**
     * 普通纸质发票
     */
    public static final int TYPE_INVOICE_COMMON = 0;
    /**
     * 普通电子发票
     */
    public static final int TYPE_INVOICE_E = 2;
    /**
     * 专用发票
     */
    public static final int TYPE_INVOICE_SPECIAL = 1;

    /**
     * 保险公司 三种不同的状态
     */
    public static final int INQUIRY_INSURANCE_COMPANY_ID_VALUE_NO = 0;
    /**
     * Only 1 names one specific company; 0 and -1 are the other two states, so a test such as id >
     * 0 matches only that company.
     */
    public static final int INQUIRY_INSURANCE_COMPANY_ID_VALUE_OTHERS = -1;
    public static final int INQUIRY_INSURANCE_COMPANY_ID_VALUE_DADI = 1;

    /**
     * 已经报价的询价状态  有报价
     */
    public static final String INQUIRY_STATUS_QUOTED = "QUOTED";
    /**
     * 部分报价
     */
    public static final String INQUIRY_STATUS_PART_QUOTED = "PART_QUOTED";
    /**
     * Rooted at '/' and without '#', so it names a path rather than a route inside index.html.
     */
    public static final String WEB_RESOURCE_PATH_INQUIRY_DETAIL = "/bs/receipt/inquiryDetail";
    public static final String WEB_BIZ_TYPE_PROMOTION = "PROMOTION";

    public static final String HTML_PATH_INQUIRY_ENTRY_2018 = "appdist/index.html#/publishInquiry";
    /**
     * 列表页
     */
    public static final String HTML_PATH_INQUIRY_LIST = "appdist/index.html#/inquiryList/";
    /**
     * 我的优惠券列表页
     */
    public static final String HTML_PATH_MY_COUPON = "#/mineCoupon/0";

    public static final String HTML_NAME_MY_COUPON_LIST = "my_coupon";

    /**
     * This inner class is not static; its compile-time constants are still read without an
     * instance.
     */
    public class HTML_PATH {
        /**
         * Same string as HTML_PATH_HOME_NEW.
         */
        public static final String HOME_NEW_404 = "appdist/index.html#/";
        public static final String COMPLETE_REGISTER = "appdist/index.html#/register/extraInfo";
    }

    /**
     * 人工代询跳转的地址
     */
    public static final String HTML_PATH_INQUIRY_ENTRY_2017 = "helpreceipt-1.html";
    /**
     * The "?platform=android" here is part of the fragment, so only the page's script sees it.
     */
    public static final String HTML_PATH_BABI_SHOP_RECOMMEND_NEW_CUSTOMER = "appdist/index.html#/BtlRecommend?platform=android";

}
