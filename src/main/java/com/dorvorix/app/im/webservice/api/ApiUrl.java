/*
 * Collects the relative request paths used by the ApiService annotations as compile-time String
 * constants. Retrofit annotation values must be constant expressions, so these have to stay static
 * final literals rather than values computed at runtime. Each path starts with a slash, so
 * Retrofit resolves it against the host of the base URL and drops any path segment that base URL
 * may carry.
 */
package com.dorvorix.app.im.webservice.api;

/**
 * Holds only constants and is referenced statically, never through an instance. Several names come
 * in numbered variants, such as PHONE2 and PHONE3 or PERSON_2 and PERSON_3, and each points at a
 * distinct server path, so renaming one must be matched in ApiService. A changed value changes the
 * request URL without any compile error, so each path must agree with the server exactly.
 */
public class ApiUrl {
    // 获取问题列表
    public static final String GET_QUESTION_LIST = "/api/question/client/query/list";

    // 查询服务商名称
    public static final String GET_MERCHANT_NAME_BY_GROUP_IDS = "/api/sessionHistory/getMerchantNameByGroupIds";

    // 查询用户显示名称
    public static final String GET_USER_DISPLAY_NAME_MAP = "/api/session/getUserDisplayNameMap";

    // 创建及查询转发消息
    public static final String POST_CREATE_FORWARD_MSG = "/api/msg/createForwardMsg";
    /**
     * The query half of the forward-message pair above. getForwardChatRecordData sends it as a GET
     * with forwardMsgId as a query parameter, while POST_CREATE_FORWARD_MSG creates the message
     * with a JSON body.
     */
    public static final String GET_FORWARD_CHAT_RECORD = "/api/msg/queryForwardMsg";

    // 查询问询详情
    public static final String GET_INQUIRY_INFO = "/api/order/getInquiryInfo";

    // 查询问询商品详情
    public static final String GET_INQUIRY_DETAIL_INFO = "/api/order/getInquiryDetailInfo";

    // 查询订单详情
    public static final String GET_ORDER_INFO = "/api/order/getOrderInfo";

    // 查询订单商品详情
    public static final String GET_ORDER_DETAIL_INFO = "/api/order/getOrderDetailInfo";

    // 获取历史会话列表
    public static final String GET_CLIENT_RECENT_SESSION = "/api/sessionHistory/getClientRecentSession";

    // 获取历史会话列表
    public static final String GET_CLIENT_RECENT_SESSION_WITH_NAME = "/api/sessionHistory/getClientRecentSessionWithName";

    // 获取当前订单会话
    public static final String GET_CLIENT_CURRENT_SESSION = "/api/sessionHistory/getClientCurrentSession";

    // 刷新会话对应时间
    public static final String GET_BY_ENTRYID = "/api/sessionHistory/getByEntryId";

    // 获取历史会话人
    public static final String GET_HISTORY_SESSION_PERSON = "/api/user/contacts/queryForClient";

    // 获取历史转发人
    public static final String GET_HISTORY_SESSION_PERSON_2 = "/api/user/contacts/queryForClientAndForward";

    // 获取历史转发人
    public static final String GET_HISTORY_SESSION_PERSON_3 = "/api/user/contacts/queryForForward";

    // 获取转发帮配客人
    public static final String GET_CRM_SESSION_PERSON = "/api/sessionRoute/getPartnerThroughConnectionList";

    // 获取转发帮配客人
    public static final String GET_CRM_SESSION_PERSON2 = "/api/sessionRoute/getOrgThroughConnectionList";

    // 获取id对应显示名称
    public static final String SHOW_USER_NAME_MAP = "/api/showname/showUserNameMap";

    // 获取车库信息
    public static final String GET_GARAGE_INFO = "/api/user/getClientInfo";

    // 评价接口
    public static final String EVALUATE = "/api/session/evaluate";

    // 专家直连
    public static final String DIRECT_ROUTING = "/api/sessionRoute/directRouting";

    // 客服、专家、供应商流转
    public static final String DISTRIBUTE_TO_GROUP = "/api/sessionRoute/distributeToGroup";

    // 转客服
    public static final String DISTRIBUTE_TO_SERVICE = "/api/sessionRoute/distributeToService";

    // 供应商
    public static final String DISTRIBUTE_TO_SUPPLIER = "/api/sessionRoute/distributeToSupplier";

    // 转发帮配客人
    public static final String POST_CREATE_CRM_FORWARD_MSG = "/api/session/transferPartnerSession";

    // 销毁专家直连用户组
    public static final String DISCONNECT = "/api/session/disconnect";

    // 路由
    public static final String SESSION_ROUTE = "/api/sessionRoute/route";

    // 建群
    public static final String ESTABLISH = "/api/session/establish";

    // 获取商家电话
    public static final String GET_MERCHANT_PHONE = "/api/user/getMerchantPhone";

    // 获取商家电话
    public static final String GET_MERCHANT_PHONE2 = "/api/user/getMerchantPhoneNew";

    // 获取机构信息
    public static final String GET_MERCHANT_PHONE3 = "/api/user/getOrganizationInfo";

    // 取消排队
    public static final String CANCEL_QUEUE = "/api/session/queue/cancelQueue";

    // 机构排队信息
    public static final String GET_USER_QUEUE_BY_GROUP = "/api/session/queue/getUserQueueByGroup";

    // 用户排队信息
    public static final String GET_USER_CURRENT_QUEUE = "/api/session/queue/getUserCurrentQueue";

    // 更新用户工作信息
    public static final String UPDATE_WORKING_STATUS = "/api/user/updateWorkingStatus";

    // 获取工作时间
    public static final String CHECK_USER_WORKING_TIME = "/api/user/checkUserWorkingTime";

    // 更新隐私政策状态
    public static final String UPDATE_SESSION_PRIVACY = "/api/session/updateSessionPrivacy";

    // 获取url表情
    public static final String LOAD_URL_STICKER_DATA = "/api/meme/query";

    // 封装url表情信息
    public static final String SEND_URL_STICKER_MESSAGE = "/api/msg/createCustomerMsg";

    // 查询系统账号
    public static final String QUERY_SYSTEM_ACCOUNT = "/api/user/querySystemAccount";

    // 根据accId查询账号
    public static final String QUERY_ACCOUNT_BY_ACCID = "/api/user/queryAccountByAccId";

    // 查询是否可评价
    public static final String CAN_EVALUATE = "/api/session/canEvaluateWithDisplayName";

    // 查询统一在线状态
    public static final String GET_UNIFIED_ONLINE_STATUS_BY_ACC_ID = "/api/user/getUnifiedOnlineStatusByAccId";

}
