/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method returns an RxJava Single
 * that emits one ResponseData wrapper, or an error, per subscription. Paths come mostly from
 * ApiUrl constants, with a few literal strings. Request data goes in one of three ways: @Query and
 * @QueryMap parameters are appended to the URL; @Body objects are serialized by whatever converter
 * the Retrofit instance uses; @Field values are sent as a form body, which only works on methods
 * also marked @FormUrlEncoded, as the getMerchantPhone variants are.
 */
package com.dorvorix.app.im.webservice.api;

import com.netease.nim.uikit.business.session.emoji.UrlStickerItem;
import com.dorvorix.app.im.entity.BtrOriginationTypeEntity;
import com.dorvorix.app.im.webservice.response.CanEvaluate;
import com.dorvorix.app.im.webservice.response.CurrentQueue;
import com.dorvorix.app.im.webservice.response.EstablishData;
import com.dorvorix.app.im.webservice.response.ForwardChatRecordEntity;
import com.dorvorix.app.im.webservice.response.ForwardChoosePersonEntity;
import com.dorvorix.app.im.webservice.response.ForwardChoosePersonEntity2;
import com.dorvorix.app.im.webservice.response.GarageInfoData;
import com.dorvorix.app.im.webservice.response.GroupData;
import com.dorvorix.app.im.webservice.response.NoticeData;
import com.dorvorix.app.im.webservice.response.OrderData;
import com.dorvorix.app.im.webservice.response.PageData;
import com.dorvorix.app.im.webservice.response.QuestionData;
import com.dorvorix.app.im.webservice.response.QueueByGroupData;
import com.dorvorix.app.im.webservice.response.RecentSession;
import com.dorvorix.app.im.webservice.response.ResponseData;
import com.dorvorix.app.im.webservice.response.ResponsePhoneEntity;
import com.dorvorix.app.im.webservice.response.SessionRouteEntity;
import com.dorvorix.app.im.webservice.response.SessionsDate;
import com.dorvorix.app.im.webservice.response.SystemAccountData;
import com.dorvorix.app.im.webservice.response.UserWorkingTimeEntity;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {
    /**
     * 获取问题列表
     */
    @GET(ApiUrl.GET_QUESTION_LIST)
    Single<ResponseData<List<QuestionData>>> getQuestionList(
            @QueryMap HashMap<String, String> map
    );
    /**
     * 切换推送
     */
    @POST("/merchant/notification/register")
    Single<ResponseData<Object>> switchPush(
            @Body Object object
    );

    /**
     * 查询服务商名称
     */
    @POST(ApiUrl.GET_MERCHANT_NAME_BY_GROUP_IDS)
    Single<ResponseData<Map<String, String>>> getMerchantNameByGroupIds(
            @Body Object object
    );

    /**
     * 查询用户显示名称
     */
    @GET(ApiUrl.GET_USER_DISPLAY_NAME_MAP)
    Single<ResponseData<Map<String, String>>> getUserDisplayNameMap(
            @Query("accIds") String accIds
    );

    /**
     * 创建转发消息
     */
    @POST(ApiUrl.POST_CREATE_FORWARD_MSG)
    Single<ResponseData<Object>> createForwardMsg(
            @Body Object object
    );

    /**
     * 获取转发聊天记录
     */
    @GET(ApiUrl.GET_FORWARD_CHAT_RECORD)
    Single<ResponseData<List<ForwardChatRecordEntity>>> getForwardChatRecordData(
            @Query("forwardMsgId") String forwardMsgId
    );

    /**
     * 查询问询详情
     */
    @GET(ApiUrl.GET_INQUIRY_INFO)
    Single<ResponseData<OrderData>> getInquiryInfo(
            @Query("inquiryId") String inquiryId
    );

    /**
     * 查询问询单商品详情
     */
    @GET(ApiUrl.GET_INQUIRY_DETAIL_INFO)
    Single<ResponseData<OrderData>> getInquiryDetailInfo(
            @Query("inquiryId") String inquiryId,
            @Query("inquiryDetailId") String inquiryDetailId
    );

    /**
     * 查询订单详情
     */
    @GET(ApiUrl.GET_ORDER_INFO)
    Single<ResponseData<OrderData>> getOrderInfo(
            @Query("orderId") String orderId
    );

    /**
     * 查询订单商品详情
     */
    @GET(ApiUrl.GET_ORDER_DETAIL_INFO)
    Single<ResponseData<OrderData>> getOrderDetailInfo(
            @Query("orderDetailId") String orderDetailId
    );

    /**
     * 获取历史会话列表
     */
    @GET(ApiUrl.GET_CLIENT_RECENT_SESSION)
    Single<ResponseData<RecentSession>> getClientRecentSession();

    /**
     * 获取历史会话列表
     */
    @GET(ApiUrl.GET_CLIENT_RECENT_SESSION_WITH_NAME)
    Single<ResponseData<RecentSession>> getClientRecentSessionWithName();

    /**
     * 获取历史会话列表
     */
    @GET(ApiUrl.GET_CLIENT_RECENT_SESSION_WITH_NAME)
    Single<ResponseData<RecentSession>> getClientRecentSessionWithName(
            @Query("queryName") String queryName
    );

    /**
     * 获取当前订单会话
     */
    @GET(ApiUrl.GET_CLIENT_CURRENT_SESSION)
    Single<ResponseData<List<SessionsDate>>> getClientCurrentSession();

    /**
     * 刷新会话对应时间
     */
    @GET(ApiUrl.GET_BY_ENTRYID)
    Single<ResponseData<Long>> getByEntryId(
            @Query("entryId") String entryId
    );

    /**
     * 获取历史转发人
     */
    @GET(ApiUrl.GET_HISTORY_SESSION_PERSON_2)
    Single<ResponseData<List<ForwardChoosePersonEntity>>> getForwardHistoryPerson(
            @Query("keyword") String keyword
    );

    /**
     * 获取历史转发人
     */
    @GET(ApiUrl.GET_HISTORY_SESSION_PERSON_3)
    Single<ResponseData<ForwardChoosePersonEntity2>> getForwardHistoryPerson2(
            @Query("keyword") String keyword
    );

    /**
     * 获取转发帮配客人
     */
    @GET(ApiUrl.GET_CRM_SESSION_PERSON)
    Single<ResponseData<List<ForwardChoosePersonEntity>>> getForwardCRMPerson(
            @Query("keyword") String keyword
    );

    /**
     * 获取转发帮配客人
     */
    @GET(ApiUrl.GET_CRM_SESSION_PERSON2)
    Single<ResponseData<List<ForwardChoosePersonEntity>>> getForwardPerson2(
            @Query("keyword") String keyword
    );

    /**
     * 获取商家电话
     */
    @FormUrlEncoded
    @POST(ApiUrl.GET_MERCHANT_PHONE)
    Single<ResponseData<String>> getMerchantPhone(
            @Field("groupId") String groupId
    );

    /**
     * 获取商家电话
     */
    @FormUrlEncoded
    @POST(ApiUrl.GET_MERCHANT_PHONE2)
    Single<ResponseData<ResponsePhoneEntity>> getMerchantPhone2(
            @Field("groupId") String groupId,
            @Field("targetAccId") String targetAccId
    );

    /**
     * 获取机构信息
     */
    @FormUrlEncoded
    @POST(ApiUrl.GET_MERCHANT_PHONE3)
    Single<ResponseData<ResponsePhoneEntity>> getMerchantPhone3(
            @Field("targetAccId") String targetAccId
    );

    /**
     * 获取id对应显示名称
     */
    @POST(ApiUrl.SHOW_USER_NAME_MAP)
    Single<ResponseData<Map<String, String>>> showUserNameMap(
            @Body Object object
    );

    /**
     * 获取车库信息
     */
    @POST(ApiUrl.GET_GARAGE_INFO)
    Single<ResponseData<GarageInfoData>> getGarageInfo(
            @Body Object object
    );

    /**
     * 评价接口
     */
    @POST(ApiUrl.EVALUATE)
    Single<ResponseData<String>> evaluate(
            @Body Object object
    );

    /**
     * 专家直连接口
     */
    @POST(ApiUrl.DIRECT_ROUTING)
    Single<ResponseData<GroupData>> directRouting(
            @Body Object object
    );

    /**
     * 获取传达最新数量
     */
    @GET("/api/fulfillment/message/count")
    Single<ResponseData<Integer>> getFulfillmentMessageCount();


    /**
     * Fetches one page of fulfillment messages. curPage and pageSize are sent as the current and
     * size query parameters, and the result arrives as PageData wrapping a list of NoticeData. For
     * example, curPage 2 with pageSize 20 requests ?current=2&size=20. Unlike most methods here,
     * its path is a literal rather than an ApiUrl constant. It sits next to
     * getFulfillmentMessageCount, which reads the count from a sibling path.
     */
    @GET("/api/fulfillment/message/list")
    Single<ResponseData<PageData<List<NoticeData>>>> getFulfillmentMessageList(
            @Query("current") int curPage,
            @Query("size") int pageSize
    );

    /**
     * 客服、专家、供应商流转
     */
    @POST(ApiUrl.DISTRIBUTE_TO_GROUP)
    Single<ResponseData<GroupData>> distributeToGroup(
            @Body Object object
    );

    /**
     * Posts to the same path as distributeToGroup, but declares the payload as Object. The
     * converter therefore does not map the response body into GroupData, which suits callers that
     * only check the wrapper's status. Both methods take an arbitrary body object, so the request
     * shape is decided entirely by the caller.
     */
    @POST(ApiUrl.DISTRIBUTE_TO_GROUP)
    Single<ResponseData<Object>> distributeToGroup2(
            @Body Object object
    );

    /**
     * 转客服
     */
    @POST(ApiUrl.DISTRIBUTE_TO_SERVICE)
    Single<ResponseData<GroupData>> distributeToService(
            @Body Object object
    );

    /**
     * 转供应商
     */
    @POST(ApiUrl.DISTRIBUTE_TO_SUPPLIER)
    Single<ResponseData<GroupData>> distributeToSupplier(
            @Body Object object
    );

    /**
     * 创建转发帮配客人消息
     */
    @POST(ApiUrl.POST_CREATE_CRM_FORWARD_MSG)
    Single<ResponseData<Object>> createCRMForwardMsg(
            @Body Object object
    );

    /**
     * 销毁专家直连用户组
     */
    @POST(ApiUrl.DISCONNECT)
    Single<ResponseData<String>> disconnect(
            @Body Object object
    );

    /**
     * 业务员路由
     */
    @POST(ApiUrl.SESSION_ROUTE)
    Single<ResponseData<SessionRouteEntity>> sessionRoute(
            @Body Object object
    );

    /**
     * 建群（客户拉起会话）
     */
    @POST(ApiUrl.ESTABLISH)
    Single<ResponseData<EstablishData>> establish(
            @Body Object object
    );

    /**
     * 取消排队
     */
    @POST(ApiUrl.CANCEL_QUEUE)
    Single<ResponseData> cancelQueue(
            @Body Object object
    );

    /**
     * 检查用户工作时间
     */
    @GET(ApiUrl.CHECK_USER_WORKING_TIME)
    Single<ResponseData<UserWorkingTimeEntity>> checkUserWorkingTime(
            @Query("accId") String accId,
            @Query("groupId") String groupId
    );

    /**
     * 查询是否可评价
     */
    @GET(ApiUrl.CAN_EVALUATE)
    Single<ResponseData<CanEvaluate>> canEvaluate(
            @Query("sessionId") String sessionId
    );

    /**
     * 更新隐私政策状态
     */
    @POST(ApiUrl.UPDATE_SESSION_PRIVACY)
    Single<ResponseData<Object>> updateSessionPrivacy(
            @Body Object object
    );

    /**
     * 获取Url表情
     */
    @GET(ApiUrl.LOAD_URL_STICKER_DATA)
    Single<ResponseData<List<UrlStickerItem>>> loadURLStickerData();

    /**
     * 发送Url表情
     */
    @POST(ApiUrl.SEND_URL_STICKER_MESSAGE)
    Single<ResponseData<Object>> sendUrlStickerMessage(
            @Body Object object
    );

    /**
     * 查询机构排队信息
     */
    @GET(ApiUrl.GET_USER_QUEUE_BY_GROUP)
    Single<ResponseData<QueueByGroupData>> getUserQueueByGroup(
            @Query("groupId") String groupId
    );

    /**
     * 查询用户当前排队信息
     */
    @GET(ApiUrl.GET_USER_CURRENT_QUEUE)
    Single<ResponseData<List<CurrentQueue>>> getUserCurrentQueue();

    /**
     * 更新用户工作信息
     */
    @POST(ApiUrl.UPDATE_WORKING_STATUS)
    Single<ResponseData<Object>> updateWorkingStatus(
            @Body Object object
    );

    /**
     * 查询系统账号
     */
    @GET(ApiUrl.QUERY_SYSTEM_ACCOUNT)
    Single<ResponseData<SystemAccountData>> querySystemAccount();

    /**
     * 根据accId查询账号
     */
    @GET(ApiUrl.QUERY_ACCOUNT_BY_ACCID)
    Single<ResponseData<BtrOriginationTypeEntity>> queryAccountByAccId();

    /**
     * 查询统一在线状态
     */
    @GET(ApiUrl.GET_UNIFIED_ONLINE_STATUS_BY_ACC_ID)
    Single<ResponseData<String>> getUnifiedOnlineStatusByAccId(
            @Query("accId") String accId
    );
}
