/*
 * Holds the addresses the app reaches as string constants. BASE is the prefix for service
 * endpoints under the mobileapi path, and BaseHtml is the prefix for web pages under the webpage
 * path. Every constant other than the two domains and these two prefixes is one of them plus a
 * fixed path. A value ending in "/" or "=" is incomplete, and the caller appends a path segment or
 * a query value, such as an order id, before using it. Each value is a constant expression of
 * static final Strings, so Java inlines it into the classes that read it, and a changed value only
 * takes effect once those classes are recompiled.
 */
package com.dorvorix.app.utils;

/**
 * 储存URL
 *
 */
public class Murl {


    /**
     * mDomain and mobileapiDomain hold bare host names. BASE and BaseHtml write their hosts out
     * again instead of being built from these, so editing either domain moves none of the URLs
     * below.
     */
    public static final String mDomain = "parts-mall.example";
    public static final String mobileapiDomain = "mobileapi.parts-mall.example";
    /**
     * The trailing "/" is required because every page constant appends a bare file name, for
     * example BaseHtml + "cart.html" gives ".../webpage/cart.html".
     */
    public static final String BaseHtml = "http://m.parts-mall.example/webpage/";
    public static final String BASE = "https://mobileapi.parts-mall.example/mobileapi/";
    public static final String FAPIAOGUANLI = BaseHtml + "invoicecenter.html";
    public static final String URL_FINDALLBRAND = BASE + "web/brand/findAllBrand/0";
    public static final String URL_LOGIN = BASE + "bs/userlg/login";

    public static final String URL_FINDCARSYSTEMBYVINCODE = BASE + "web/vinQuery/findCarSystemByVincode";
    /**
     * Ends with "/", so the caller must append the final path segment before requesting it.
     */
    public static final String URL_FINDCARTYPE = BASE + "bs/carType/findCarType/";
    public static final String URL_GETCODE = BASE + "bs/userlg/getImgVerifyCode";
    public static final String URL_COMMITMESSAGE1 = BASE + "bs/userlg/sign/add";
    public static final String URL_SETTINGPWD = BASE + "bs/cust/edit/pwd";
    public static final String URl_MAKEORDER = BASE + "bs/ordermain/make";

    /**
     * Same string as URL_RECEIVERINFO, so either name reaches one endpoint and changing one does
     * not change the other.
     */
    public static final String URL_ORDER = BASE + "bs/receInfo/find/receiveinfo";
    public static final String QIPEIBAO = BASE + "bs/useraccount/property";

    /**
     * 注册登录
     */
    public static final String LOGIN_REGISTER = BaseHtml + "signup-1.html";


    /**
     * 完善资料登录
     */
    public static final String LOGIN_WANSHAN = BaseHtml + "signup-2.html";


    /**
     * 正在登录
     */
    public static final String Logining = BaseHtml + "mine.html";

    /**
     * 我的页面
     */
    public static final String MINE = BaseHtml + "mine.html";

    /**
     * 账号信息
     */
    public static final String ZHANGHAOXINXI = BaseHtml + "mineaccount.html";

    /**
     * 商城
     */
    public static final String SHOP = BaseHtml + "mallsearch.html";

    /**
     * 购物车
     */
    public static final String SHOPCAR = BaseHtml + "cart.html";
    /**
     * Differs from SHOPCAR only in the page file, cart2.html instead of cart.html.
     */
    public static final String MYSHOPCAR = BaseHtml + "cart2.html";

    /**
     * 确认订单
     */
    public static final String CONFIRM_ORDER = BaseHtml + "confirmorder.html";

    /**
     * 收货地址
     */
    public static final String SHOUHUODIZHI = BaseHtml + "mineaddress.html?from=";
    /**
     * Fixes the from value to "confirmorder". SHOUHUODIZHI stops at "from=" and leaves that value
     * to the caller.
     */
    public static final String MineAdreeFromOrder = BaseHtml + "mineaddress.html?from=confirmorder";

    /**
     * 发布询价
     */
    public static final String PUBLISH = BaseHtml + "helpreceipt-1.html?from=mall";


    /**
     * 搜索界面
     */
    public static final String SEARCH = BaseHtml + "mall.html?from=home";

    /**
     * 轮播图链接
     */
    public static final String LUNBO1 = BaseHtml + "yiyuandaguan.html?from=home";
    public static final String LUNBO2 = BaseHtml + "activity.html?from=home";

    /**
     * 登录
     */
    public static final String DENGLU = BaseHtml + "mine.html";

    /**
     * 修改密码
     */
    public static final String XIUGAIMIMA = BaseHtml + "changePSW.html";

    /**
     * 订单页面
     */
    public static final String ORDERYEMIAN = BaseHtml + "order.html?from=mine&page=0&type=0";

    /**
     * 订单详情页面
     */
    public static final String DAISHOUHUOORDER = BaseHtml + "orderdetails.html?orderId=";
    /**
     * Ends with "orderId=" so the id is appended last. The fixed page and from parameters sit
     * before it, so appending cannot disturb them. DAISHOUHUOORDER opens the same page with
     * orderId as its only parameter.
     */
    public static final String ONEORDERDETAIL = BaseHtml + "orderdetails.html?page=0&from=confirm-success&orderId=";

    /**
     * 换货申请
     */
    public static final String HUANHUOSHENGQING = BaseHtml + "applyChange.html?from=orderdetails&orderId=";
    /**
     * Same page as HUANHUOSHENGQING, differing only in from="order" instead of "orderdetails".
     * Both expect the order id appended.
     */
    public static final String HUANGHUOSHEGNQING = BaseHtml + "applyChange.html?from=order&orderId=";
    /**
     * 退货申请
     */
    public static final String TUIHUOSHENGQING = BaseHtml + "applyReturn.html?from=orderdetails&orderId=";
    /**
     * Pairs with TUIHUOSHENGQING the same way: one applyReturn page, from="order" versus
     * "orderdetails", and the order id appended by the caller.
     */
    public static final String TUIHUANSHENGQING = BaseHtml + "applyReturn.html?from=order&orderId=";

    /**
     * 退换货页面
     */
    public static final String TuiHuanHuo = BaseHtml + "returnexchange.html?type=return";

    /**
     * 配件咨询询价单页面
     */
    public static final String ASKRESULT = BaseHtml + "receiptresult.html?from=mine&page=0&type=8";

    /**
     * 询价单详情
     */
    public static final String INQUIRY_DETAILS = BaseHtml + "receiptresultdetails.html?inquiryId=";


    /**
     * 订单页面
     */
    public static final String WODEDINGDAN4 = BaseHtml + "order.html?from=mine&page=0&type=4";

    /**
     * 图片链接
     */
    public static final String IMAGE0 = BaseHtml + "mall.html?from=home&show=cmslist&category=2";
    /**
     * Each IMAGE detail entry fixes a goodsId and sometimes a carTypeId, and ends with an empty
     * vehicle-code parameter so a value can be appended. That parameter is spelled vinCode in some
     * entries and vincode in others, so an appended value lands under whichever spelling the
     * chosen entry uses.
     */
    public static final String IMAGE1 = BaseHtml + "cmsdetails.html?goodsId=410&carTypeId=2110&vinCode=";
    public static final String IMAGE2 = BaseHtml + "cmsdetails.html?goodsId=622&carTypeId=&vincode=";
    public static final String IMAGE3 = BaseHtml + "cmsdetails.html?goodsId=447&carTypeId=&vincode=";
    public static final String IMAGE4 = BaseHtml + "cmsdetails.html?goodsId=621&carTypeId=&vincode=";
    public static final String IMAGE5 = BaseHtml + "cms.html?category=2&brand=38";
    public static final String IMAGE6 = BaseHtml + "cmsdetails.html?goodsId=60&carTypeId=2110&vinCode=";
    public static final String IMAGE7 = BaseHtml + "cmsdetails.html?goodsId=334&carTypeId=&vincode=";
    public static final String IMAGE8 = BaseHtml + "cms.html?category=2&brand=39";
    public static final String IMAGE9 = BaseHtml + "cmsdetails.html?goodsId=59&carTypeId=&vincode=";
    public static final String IMAGE10 = BaseHtml + "cmsdetails.html?goodsId=468&carTypeId=2110&vinCode=";
    public static final String IMAGE12 = BaseHtml + "cmsdetails.html?goodsId=91&carTypeId=&vincode=";
    public static final String IMAGE13 = BaseHtml + "cmsdetails.html?goodsId=92&carTypeId=&vincode=";
    public static final String IMAGE14 = BaseHtml + "cms.html?category=2&brand=41";
    public static final String IMAGE15 = BaseHtml + "cmsdetails.html?goodsId=260&carTypeId=&vincode=";
    public static final String IMAGE16 = BaseHtml + "cmsdetails.html?goodsId=493&carTypeId=&vincode=";
    public static final String IMAGE17 = BaseHtml + "cmsdetails.html?goodsId=72&carTypeId=&vincode=";
    public static final String IMAGE19 = BaseHtml + "cmsdetails.html?goodsId=80&carTypeId=&vincode=";
    public static final String IMAGE20 = BaseHtml + "cmsdetails.html?goodsId=126&carTypeId=&vincode=";
    public static final String BAOYANGJIAN = BaseHtml + "cms.html";
    /**
     * Same page and from value as IMAGE0, but without IMAGE0's category=2.
     */
    public static final String TONGYONG = BaseHtml + "mall.html?from=home&show=cmslist";


    /**
     * 求助录详情页面
     */
    public static final String HELPMEFIND_DETAILS = BaseHtml + "helpmefindresultdetails.html?helpId=";

    /**
     * 提交帮我找
     */
    public static final String URL_UPDATEHELP = BASE + "bs/helpSearch/insert";

    /**
     * 待付款订单列表
     */
    public static final String URL_ORDERDETAIL = BASE + "bs/ordermain/find/orderList/1/0";

    /**
     * 更新商城购物车数量
     */
    public static final String URL_UPDATE = BASE + "bs/carts/update";


    /**
     * 确认订单支付页面
     */
    public static final String ZHIFUBASE = BaseHtml + "confirmorder.html?showwxpaytitle=1";

    /**
     * 订单列表
     */
    public static final String YIGUANBI = BASE + "bs/ordermain/find/orderList/8/";
    /**
     * YIGUANBI, QUANBU, DAIFUKUANG, DAISHOUHUO and YIWANCHENG share the orderList path and differ
     * only in the first number (8, 0, 1, 2, 4). Each ends with "/" for the caller's final segment,
     * while URL_ORDERDETAIL and WEIZHIFU already carry a final "0" and are used as they are.
     */
    public static final String QUANBU = BASE + "bs/ordermain/find/orderList/0/";


    /**
     * 退回运费
     */
    public static final String URL_RETURNFREIGHT = BASE + "bs/ordermain/returnFreight";


    /**
     * 支付相关
     */
    public static final String WEIZHIFU = BASE + "bs/ordermain/find/orderList/1/0";
    /**
     * ZHIFUXINXI and ONEORDER are identical strings. Both need the order id appended after the
     * trailing "/".
     */
    public static final String ZHIFUXINXI = BASE + "bs/ordermain/find/orderDetail/";
    public static final String ONEORDER = BASE + "bs/ordermain/find/orderDetail/";
    /**
     * The caller appends the remaining path segment after the trailing "/".
     */
    public static final String PAYMOENY = BASE + "bs/ordermain/pay/";
    /**
     * ZHIFU ends with "orderId=" for an appended id, and GOPAY is the same page and from value
     * with no orderId. PAYORDER and PAY pair up the same way with other from values.
     */
    public static final String ZHIFU = BaseHtml + "confirm-success.html?showwxpaytitle=1&from=confirmorder&orderId=";
    public static final String GOPAY = BaseHtml + "confirm-success.html?showwxpaytitle=1&from=confirmorder";
    public static final String DAIFUKUANG = BASE + "bs/ordermain/find/orderList/1/";
    public static final String DAISHOUHUO = BASE + "bs/ordermain/find/orderList/2/";
    public static final String PAYORDER = BaseHtml + "confirm-success.html?showwxpaytitle=1&from=orderdetails&orderId=";
    public static final String PAY = BaseHtml + "confirm-success.html?showwxpaytitle=1&from=order";

    /**
     * 询价结果页面
     */
    public static final String WEIFABU = BaseHtml + "receiptresult.html?from=mine&page=0&type=2";

    /**
     * WEIFABU, XUNWEIBAOJIA, XUNYIBAOJIA and ASKRESULT open receiptresult.html with identical from
     * and page values, and differ only in type: 2, 1, 0 and 8.
     */
    public static final String XUNWEIBAOJIA = BaseHtml + "receiptresult.html?from=mine&page=0&type=1";

    public static final String XUNYIBAOJIA = BaseHtml + "receiptresult.html?from=mine&page=0&type=0";

    public static final String FINDRESULT1 = BaseHtml + "helpmefindresult.html?from=mine&page=0&type=1";
    public static final String FINDRESULT2 = BaseHtml + "helpmefindresult.html?from=mine&page=0&type=2";
    /**
     * Unlike FINDRESULT1 and FINDRESULT2 (from=mine, type 1 and 2), this passes from=home and
     * type=0.
     */
    public static final String FINDRESULT = BaseHtml + "helpmefindresult.html?from=home&page=0&type=0";
    /**
     * The path is already complete with "/0/0", so nothing is appended.
     */
    public static final String URL_HelpMEFINDMessage = BASE + "bs/helpSearch/list/0/0";

    public static final String YIWANCHENG = BASE + "bs/ordermain/find/orderList/4/";
    /**
     * 帮我求助
     */
    public static final String HELPMEFIND = BaseHtml + "helpsearch.html";


    /**
     * 我的资产与优惠券
     */
    public static final String LASTYOUHUIJUAN = BaseHtml + "mineassets.html";
    /**
     * Its from value, "mineassets", matches the page file of LASTYOUHUIJUAN.
     */
    public static final String YOUHUIJUAN = BaseHtml + "minecoupons.html?from=mineassets";

    /**
     * 获取用户信息
     */

    public static final String URL_INFO = BASE + "bs/useraccount/find/mfctyinfo_v2";

    /**
     * 上传图片
     */

    public static final String URL_HELPMEFIND_IMG = BASE + "bs/file/upload/5/0";

    /**
     * 退出登录
     */
    public static final String URL_LOGOUT = BASE + "bs/userlg/logout";

    /**
     * 获取省市
     */
    public static final String URL_CITY = BASE + "bs/province/find/province/city";

    /**
     * 获取区县与乡镇
     */
    public static final String URL_COUNTY = BASE + "bs/province/find/county/";
    /**
     * URL_COUNTY and URL_TOWN both end with "/", so each needs an identifying segment appended.
     * URL_CITY is complete as written.
     */
    public static final String URL_TOWN = BASE + "bs/province/find/town/";

    /**
     * 优惠券
     */
    public static final String URL_USABLECOUPONS = BASE + "bs/useraccount/couponlist/0/";
    /**
     * Used as written, unlike URL_USABLECOUPONS, which needs a segment appended after its trailing
     * "/".
     */
    public static final String URL_validcoupons = BASE + "bs/useraccount/validcoupons";
    public static final String URL_ADDFACTORY = BASE + "bs/factory/update";

    /**
     * 购物车列表
     */
    public static final String URL_SHOPCART = BASE + "bs/carts/cartlist";

    /**
     * 提交询价
     */
    public static final String URL_SUBMITPOSTINQUIRY = BASE + "bs/receipt/insert/newreceipt/0/1";

    /**
     * 保存询价
     */
    public static final String URL_SAVETHERELEASEINQUIRY = BASE + "bs/receipt/insert/newreceipt/0/0";

    /**
     * 收货信息
     */
    public static final String URL_RECEIVERINFO = BASE + "bs/receInfo/find/receiveinfo";

    /**
     * 重置密码
     */
    public static final String URL_CHANGEPASSWORD = BASE + "bs/userlg/resetPassword";

    /**
     * 忘记密码发送短信
     */
    public static final String URL_FORGETPSD = BASE + "bs/userlg/forgotPassword/sendSms";

    /**
     * 删除购物车商品
     */
    public static final String URL_DELETEGOODS = BASE + "bs/carts/delete";

    /**
     * 支付同步通知
     */
    public static final String URL_RESULTINFO = BASE + "bs/ordermain/set/paySynchronousNotice";

    /**
     * 换货与退货申请
     */
    public static final String URL_APPLYEXCHANGE = BASE + "bs/exchangeGoods/apply/";
    /**
     * All four apply and add endpoints for exchanges and returns end with "/", and the caller
     * completes them with a path segment.
     */
    public static final String URL_APPLYRETURN = BASE + "bs/returnGoods/apply/";

    public static final String URL_APPLYRETURNCOMMIT = BASE + "bs/returnGoods/add/";
    public static final String URL_APPLYEXCHANGECOMMIT = BASE + "bs/exchangeGoods/add/";

}
