package configs;

/**
 * 接口与网页地址. 登录页可切换环境, 下标保存在 QpApp.getUserInfo() 的 "COMPANY_API" 中,
 * 各列表同一下标为同一环境; 最后一项是本机上的服务.
 */
public class CompanyApi {

    public static final String[] HOST_NAME_LIST = {"正式环境", "预发布环境", "测试环境", "开发环境", "本机环境"};

    public static final String[] HOST_HOST_LIST = {
            "https://mobileapi.autoparts.example/mobileapi/",
            "https://pre-mobileapi.autoparts.example/mobileapi/",
            "https://test-mobileapi.autoparts.example/mobileapi/",
            "https://mobileapi.autoparts-net.example/mobileapi/",
            "http://localhost:8400/mobileapi/"};

    public static final String[] HOST_WEB_LIST = {
            "https://m.autoparts.example/webpage/",
            "https://pre-m.autoparts.example/webpage/",
            "https://test-m.autoparts.example/webpage/",
            "https://m.autoparts-net.example/webpage/",
            "http://localhost:8400/webpage/"};

    public static final String[] HOST_WEB_LIST_NEW = {
            "https://h5.autoparts.example/",
            "https://pre-h5.autoparts.example/",
            "https://test-h5.autoparts.example/",
            "https://h5.autoparts-net.example/",
            "http://localhost:8400/"};

    public static String HOST = HOST_HOST_LIST[0];

    public static String HOST_WEB = HOST_WEB_LIST[0];

    public static String HOST_WEB_NEW = HOST_WEB_LIST_NEW[0];

    public static String HOST_NAME = HOST_NAME_LIST[0];

    /**
     * 分享出去的网页的主机, 同 HOST_WEB_NEW
     */
    public static String WEIXIN_SHASRE = HOST_WEB_LIST_NEW[0];

    /**
     * 商城
     */
    public static String SHOP() {
        return HOST_WEB + "mallsearch.html";
    }

    /**
     * 我的页面
     */
    public static String MINE() {
        return HOST_WEB + "mine.html";
    }

    /**
     * 帮我找
     */
    public static String HELP_ME_SEARCH() {
        return HOST_WEB + "helpsearch.html";
    }

    /**
     * 支付成功页
     */
    public static String PAY_MONEY_SUCESS(String totalAmount, String orderId) {
        return HOST_WEB + "confirm-success.html?showwxpaytitle=1&from=confirmorder&totalAmount=" + totalAmount + "&orderId=" + orderId;
    }

    /**
     * 按支付方式取支付信息(快捷支付绑卡时带卡号、姓名、身份证号、手机号)
     */
    public static String PAYMOENY(String payWay) {
        return HOST + "bs/ordermain/pay/" + payWay;
    }

    /**
     * 支付宝支付结果同步: channel, memo, result, resultStatus
     */
    public static String URL_RESULTINFO() {
        return HOST + "bs/ordermain/set/paySynchronousNotice";
    }

    /**
     * 客服反馈
     */
    public static String Ewei_kefu() {
        return HOST_WEB + "kefu.html";
    }

    /* 注册 */

    /**
     * 旧版登录: account, pwd
     */
    public static String URL_LOGIN() {
        return HOST + "bs/userlg/login";
    }

    /**
     * 注册第一步: telNum, pwd, verifyCode(图形验证码), checkMethod, code(邀请码)
     */
    public static String URL_COMMITMESSAGE1() {
        return HOST + "bs/userlg/sign/add";
    }

    /**
     * 上传图片(表单上传)
     */
    public static String URL_HELPMEFIND_IMG() {
        return HOST + "bs/file/upload/5/0";
    }

    /* 订单 */

    public static String GET_ORDER_LISTID(int type, int page) {
        return HOST + "bs/ordermain/find/orderList/" + type + "/" + page;
    }

    public static String GET_ORDER_DETAIL(long orderId) {
        return HOST + "bs/ordermain/find/orderDetail/" + orderId;
    }

    public static String GET_LOGISTC_INFO() {
        return HOST + "bs/ordermain/find/logisticsInfo";
    }

    public static String ORDERMAIN_CONFIRM_DELIVERY(long expressId) {
        return HOST + "bs/ordermain/confirmDelivery/" + expressId;
    }

    /**
     * 首页统计数字(询价、帮我找已报价, 待付款、待收货)
     */
    public static String GET_STATICTICS_COUNTS() {
        return HOST + "bs/useraccount/statisticsCounts";
    }

    /**
     * 帮我找结果详情网页
     */
    public static String helpmefindresultdetailWeb(String helpId) {
        return HOST_WEB + "helpmefindresultdetails.html?helpId=" + helpId;
    }

    /** 品牌是否已开通询价服务 (参数 brandId) */
    public static String helpMeFind_brandTips() {
        return HOST + "bs/helpSearch/brandTips";
    }

    /** 全部车品牌及其车系 */
    public static String URL_FINDALLBRAND() {
        return HOST + "web/brand/findAllBrand";
    }

    /** 按 VIN 码(参数 vinCode)查候选车型 (旧询价页) */
    public static String URL_FINDCARSYSTEMBYVINCODE() {
        return HOST + "web/vinQuery/findCarSystemByVincode";
    }

    /** 车型所属的品牌及该品牌的车系 */
    public static String getBrandId(int carTypeId) {
        return HOST + "web/brand/findBrandByCarTypeId/" + carTypeId;
    }

    /** 车系下按年款的车型, 其后接 车系id + "/" + 页码 */
    public static String URL_FINDCARTYPE() {
        return HOST + "web/carType/findCarTypeByCarSystem/";
    }

    /** 按已填的车型参数(brandId, carTypeFilterValueDTOs)查下一级参数值 */
    public static String queryNextFilter_ParamValues() {
        return HOST + "web/carType/queryNextFilterParamValues";
    }

    /**
     * 帮我找列表
     *
     * @param state 0 全部, 1 报价中, 2 已报价, 5 待补录, 4 已失效
     */
    public static String helpSearch_list(int state, int page) {
        return HOST + "bs/helpSearch/list/" + state + "/" + page;
    }

    /**
     * 帮我找详情网页
     */
    public static String helpmefindresultdetails(long helpId) {
        return helpmefindresultdetailWeb(String.valueOf(helpId));
    }

    /**
     * 帮我找详情, 新版网页的路径
     */
    public static String HELP_ME_FIND_DETAIL(int helpId) {
        return "appdist/index.html#/helpMeFindDetail/" + helpId;
    }

    /**
     * 询价单列表
     *
     * @param status 8 全部, 1 报价中, 0 已报价, -3 待补录, 4 已失效
     */
    public static String GET_INQUIRY_LIST(int status, int page) {
        return HOST + "bs/inquiry/list/" + status + "/" + page;
    }

    public static String GET_INQUIRY_LIST_DATA(int status, int page) {
        return GET_INQUIRY_LIST(status, page);
    }

    /**
     * 佳信在线客服会话页: 咨询的业务类型(7 订单, 8 退货, 9 换货, 0 其他), 单号与明细 id, 没有的不传
     */
    public static String JI_XIN_DISPATCHER(String bizType, String orderId, String id) {
        return HOST_WEB_NEW + "jxin/dispatcher.html?bizType=" + bizType
                + (orderId == null ? "" : "&orderId=" + orderId)
                + (id == null ? "" : "&id=" + id);
    }

    /**
     * 加入购物车: add2CartsStr (JSON: bizType, carTypeId, invoiceType, vinCode, partsInfoVOs 的
     * supplierStockId、partsIdentity), 返回 partsIdentity 对应的购物车 id
     */
    public static String ADD_TO_CARTS() {
        return HOST + "bs/carts/add";
    }

    /**
     * 从购物车删除: cartIds, 逗号分隔
     */
    public static String DELETE_CARTS() {
        return HOST + "bs/carts/deleteByIds";
    }

    /**
     * 旧询价页加入购物车: carTypeId, invoiceType, remark, platform, vinCode, supplierStockIds (JSON 数组);
     * 返回 data.success 与 data.model (购物车 id)
     */
    public static String add2Cart() {
        return HOST + "bs/carts/add2Cart";
    }

    /**
     * 旧询价页移出购物车: cartId; 返回 data.success
     */
    public static String removefromCart() {
        return HOST + "bs/carts/removeFromCart";
    }

    /* 旧询价页: 配件名联想、属性、报价 */

    /** 配件名联想: word, carTypeId, vinCode; 返回 result[] (partsCode, partsName, partsAlias) */
    public static String SEATCHWITH_POSITION() {
        return HOST + "web/parts/searchWithPosition";
    }

    /** 配件属性和审核标记: partsName, carTypeId, carSystemId, vinCode, vinQuery */
    public static String Get_ATTRAndFLAG() {
        return HOST + "web/parts/attrAndFlag";
    }

    /** 供应商实时报价: brandName, partsName, partsCodes / partsCodeList, auditFlag, carTypeId, InvoiceType ... */
    public static String Sec_Quote() {
        return HOST + "bs/quote/secQuote";
    }

    /** 按发票类型批量重新报价: batchSecQuoteJsonStr, hostName */
    public static String BATH_SEC_QUOTE() {
        return HOST + "bs/quote/batchSecQuote";
    }

    /** 报价用的基本信息 (经营省份、车系审核标记、审核供应商): carTypeId, carSystemId, vinCode, brandName */
    public static String getBasicInfo() {
        return HOST + "bs/quote/basicInfo";
    }

    /** 今日不发货的供应商 id */
    public static String GET_NOT_SHIPPED_ON_DAY() {
        return HOST + "bs/quote/notShippedOnDay";
    }

    /** 帮我找详情网页, 其后接帮我找 id */
    public static String HELPMEFIND_DETAILS() {
        return HOST_WEB + "helpmefindresultdetails.html?helpId=";
    }

    /** 旧询价单详情网页 */
    public static String OLD_NQUIRY_DETAILS(String inquiryId) {
        return HOST_WEB + "receiptresultdetails.html?inquiryId=" + inquiryId;
    }

    /**
     * 收货地址 (新增地址的网页)
     */
    public static String SHOUHUODIZHI() {
        return HOST_WEB + "mineaddress.html?from=";
    }

    /**
     * 保存收货地址: type 为 edit 时修改 receId 的地址, 否则新增
     */
    public static String SAVE_ADDRESS_INFO() {
        return HOST + "bs/receInfo/save";
    }

    /**
     * 收货地址设为默认或删除: type 为 default 或 delete, receId
     */
    public static String DELETE_ADDRESS_INFO() {
        return HOST + "bs/receInfo/delete";
    }

    /**
     * 省市列表
     */
    public static String URL_CITY() {
        return HOST + "bs/province/find/province/city";
    }

    /**
     * 城市下的区县, 后接城市 id
     */
    public static String URL_COUNTY() {
        return HOST + "bs/province/find/county/";
    }

    /**
     * 区县下的乡镇, 后接区县 id
     */
    public static String URL_TOWN() {
        return HOST + "bs/province/find/town/";
    }

    /* 退换货 */

    public static String GET_RETURN_GOODLIST(int page) {
        return HOST + "bs/returnGoods/find/list/" + page;
    }

    public static String GET_EXCHANGE_GOODLIST(int page) {
        return HOST + "bs/exchangeGoods/find/list/" + page;
    }

    /**
     * 寄回退货的原配件
     */
    public static String RETURN_GOODS_DELIVER(long returnId) {
        return HOST + "bs/returnGoods/deliver/" + returnId;
    }

    /**
     * 寄回换货的原配件
     */
    public static String EXCHANGE_GOODS_DELIVER(long exchangeId) {
        return HOST + "bs/exchangeGoods/deliver/" + exchangeId;
    }

    /**
     * 确认收到换货寄来的包裹
     */
    public static String EXCHANGE_GOODS_CONFIRM_DELIVERY(long expressId) {
        return HOST + "bs/exchangeGoods/confirmDelivery/" + expressId;
    }

    /**
     * 订单的退换货详情网页
     */
    public static String RETURN_DETAILS_WEB(long orderId) {
        return HOST_WEB_NEW + "appdist/index.html#/returnExchangeList/" + orderId;
    }
}
