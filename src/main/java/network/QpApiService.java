/*
 * Retrofit endpoint declarations for the app's business calls. Each annotation gives the HTTP verb
 * and relative path. Retrofit fills @Path segments, appends @Query and @QueryMap entries, and
 * serializes @Body objects through the configured converter. QpServiceManager creates
 * implementations with the login cookie; a call either parses into a typed result or hands back a
 * raw ResponseBody. Every method returns an RxJava Observable, so no request is sent until it is
 * subscribed. Calls are grouped by flow: account, home, messages, maintenance parts, the inquiry
 * flow from vehicle to parts to submission, cart, order, payment and return lists.
 */
package network;

import beans.AddInvoice;
import beans.AddInvoiceBean;
import beans.BatchQuotePostData;
import beans.GeneralStateBean;
import beans.GoalCustomerBean;
import beans.GuideBrandsInfo;
import beans.InquiryDetailBean;
import beans.InquiryLimitBean;
import beans.LimitQuoteBean;
import beans.LoginBeanV1;
import beans.NeedNotichBean;
import beans.SearchWithPositionRequestBean;
import beans.SecQuotePostData;
import beans.UnReadNewsCountBean;
import beans.WhiteListBean;

import com.dorvorix.app.biz_inquiry_vin_scan.bean.DuplicatedVinInProcessResultDO;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.GetVinByPicRDO;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.HelpMeFindRequestDO;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InsuranceCompanyListRequestDO;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InsuranceCompanyListResultDO;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.PublishInquiryFormRequestDO;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.SearchWithPositionRDONew;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.SubmitInquiryRDONewDimension;
import com.dorvorix.app.biz_main.bean.CheckIfHadCanReceiveCouponResultDO;
import com.dorvorix.app.biz_pay.bean.GetPayChannelInfoResultDO;
import com.dorvorix.app.biz_maintain_good.bean.HotSaleMaintainingGoodsResultDO;
import com.dorvorix.app.biz_maintain_good.bean.MainHotKeywordsRDO;
import com.dorvorix.app.biz_maintain_good.bean.MaintainFilterOptionsRDO;
import com.dorvorix.app.biz_maintain_good.bean.MaintainGoodsSearchRDO;
import com.dorvorix.app.biz_maintain_good.bean.MaintainSearchAutoCompleteRDO;
import com.dorvorix.app.user.bean.UserModifyPwdResultDO;
import com.dorvorix.c_network.bean.CommonResultDO;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import landetra.bean.result_do.BrandExtraInfo;
import landetra.bean.result_do.UserInvoiceTypeRDO;
import ixritix.return_exchange_list.ReturnExchangeDTO;

import main.bean.AddressRDO;
import main.bean.CartMoneyAndPromotionRDO;
import main.bean.DLConfirmOrderRDO;
import main.bean.ShopCartPageRDO;
import main.personalcenter.bean.IsUserJoinActivityOfBTLCoinShopResultDo;
import main.personalcenter.bean.PersonalCenterInfoDTO;
import main.shoppingcart.confirmorder.MakeOrderRDO;
import main.shoppingcart.model_layer.beans.ChangeInvoiceTypeCartItemRDO;
import main.shoppingcart.model_layer.beans.GetCouponListByInquiryIdRDO;
import main.shoppingmarket.HomePagePromotionResultDO;
import main.shoppingmarket.bean.HomeGoodData;
import main.shoppingmarket.bean.IsPayGTThreeOrderRDO;
import main.shoppingmarket.bean.LastRewardRDO;
import main.shoppingmarket.bean.NewUserCouponInfoRDO;

import melsaLio.newpostinquiry.bean.DLBrandData;
import melsaLio.newpostinquiry.bean.PublishInquiryRDO;
import melsaLio.newpostinquiry.choose_vechile_type.dto.BatchAuditBean;
import melsaLio.newpostinquiry.choose_vechile_type.dto.DuplicateInquiryResultDO;
import melsaLio.newpostinquiry.choose_vechile_type.dto.FindCarTypeDTOByCarTypeIdRDO;
import melsaLio.newpostinquiry.choose_vechile_type.dto.InquiryCommonGoodsRDO;
import melsaLio.newpostinquiry.choose_vechile_type.dto.InquiryNotTradingTagRDO;

import model.GetCarTypeInfosByVinResultDO;
import model.GetCarTypeInfosByVinResultDOOLD;
import model.HelpSearch.BrandTipsResultDO;
import model.ImagePath;
import model.QiPeiBao;
import model.UpdateGoodCount;
import model.ValidCouponsRDO;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import torrario.bean.JinLingDaiDTO;
import torrario.bean.QuickPayCardData;

import utilities.logremote.LogRemoteRequestDo;

import zpb.MyOrderDetailDTO;

/**
 * App 接口, 路径相对于 CompanyApi.HOST
 */
public interface QpApiService {

    /**
     * The LoginBeanV1 is serialized as the body. The reply comes back as a raw ResponseBody, so
     * the caller must parse it and close it.
     */
    @POST("bs/userlg/v1/login")
    Observable<ResponseBody> loginV1(@Body LoginBeanV1 loginBean);

    /**
     * 上传图片(文件放在 photos 下), 与旧页面上传图片同一接口
     */
    @Multipart
    @POST("bs/file/upload/5/0")
    Observable<ImagePath> uploadImage(@Part("description") RequestBody description, @Part MultipartBody.Part photos);

    /**
     * 2017 圣诞活动: 分享前激活奖品
     */
    @POST("bs/activity/activatePrizeOf20171225")
    Observable<CommonResultDO<Object>> activatePrizeOf20171225();

    /**
     * Takes no parameters, so the only user context sent is what the service instance adds, such
     * as the cookie passed in QpServiceManager.
     */
    @GET("bs/useraccount/find/mfctyinfo_v2")
    Observable<PersonalCenterInfoDTO> getPersonalCenterInfo();

    @GET("bs/btlCoinActivity/everJoinActivity")
    Observable<IsUserJoinActivityOfBTLCoinShopResultDo> isUserJoinActivityOfBTLCoinShop();

    /**
     * 核心客户: data 为无忧额度的文字, 不是核心客户时为空
     */
    @GET("bs/useraccount/isGoalCustomer")
    Observable<CommonResultDO<String>> isGoalCustomer();

    /**
     * 是否开通了君银账户(我的钱包)
     */
    @GET("bs/useraccount/isRichPeopleBankAccount")
    Observable<CommonResultDO<Boolean>> isRichPeopleBankAccount();

    /**
     * 注册: 图形验证码图片
     */
    @GET("bs/userlg/getImgVerifyCode")
    Observable<ResponseBody> refreshCode(@Query("version") String version, @Query("platform") String platform);

    /**
     * 注册: 完善公司资料
     */
    @GET("bs/factory/update")
    Observable<CommonResultDO> registerFactory(@QueryMap Map<String, String> params);

    @GET("bs/useraccount/needModifyPwd")
    Observable<UserModifyPwdResultDO> getNeedModifyPwd();

    /**
     * The type goes out as a single String query value; for example, type "1" produces ?type=1.
     */
    @GET("bs/inquiryTag/limit")
    Observable<InquiryLimitBean> getinquiryTagLimit(@Query("type") String type);

    @GET("bs/inquiryTag/notTrading")
    Observable<InquiryNotTradingTagRDO> checkInquiryNotTradingTag();

    @GET("bs/coupon/hadCanReceive")
    Observable<CheckIfHadCanReceiveCouponResultDO> checkIfHadCanReceiveCoupon();

    /**
     * Returns a raw body that the caller parses for the unread state; xiaoBaOnlineRead is its
     * counterpart.
     */
    @GET("bs/xiaoba/online/unread")
    Observable<ResponseBody> xiaoBaOnlineUnread();

    /**
     * 在线客服(小巴)的未读已看过: 红点消失
     */
    @GET("bs/xiaoba/online/read")
    Observable<ResponseBody> xiaoBaOnlineRead();
    // 首页
    @GET("bs/useraccount/whiteList")
    Observable<WhiteListBean> getWhiteListInfo();

    @POST("bs/resspace/list")
    Observable<CommonResultDO<List<HomeGoodData>>> getResspaceList(@Body Map<String, Object> params);

    @GET("bs/promotion/homePagePopup")
    Observable<HomePagePromotionResultDO> queryPromotionInfo();

    @GET("bs/newcustomer/isFirstActivityRequest")
    Observable<CommonResultDO> isFirstActivityRequest();

    @GET("bs/newcustomer/couponInfo")
    Observable<NewUserCouponInfoRDO> newCustomerCouponInfo();

    @GET("bs/newcustomer/isPayGTThreeOrder")
    Observable<IsPayGTThreeOrderRDO> queryIsPayGTThreeOrder();

    @GET("bs/newcustomer/lastReward")
    Observable<LastRewardRDO> queryNewCustomLastReward();

    @GET("bs/notice/needNotice")
    Observable<NeedNotichBean> getIsNeedNotich();

    @GET("bs/returnsale/needConfirm")
    Observable<GoalCustomerBean> getReurnSaleSericeInfo();

    // 消息中心
    @GET("bs/message/unreadCount")
    Observable<UnReadNewsCountBean> getUnReadNewsCount();

    @GET("bs/message/list")
    Observable<ResponseBody> getNewsData();

    @FormUrlEncoded
    @POST("bs/message/read")
    Observable<CommonResultDO> setMessageRead(@Field("messageId") String messageId);

    // 版本更新
    @GET("bs/app/update/android")
    Observable<ResponseBody> getUpdateJson();

    // 远程日志
    @POST("bs/app/log")
    Observable<CommonResultDO> logToLogcate(@Body LogRemoteRequestDo logRemoteRequestDo);

    // 保养件
    @GET("bs/maintain/hotSaleGoods")
    Observable<HotSaleMaintainingGoodsResultDO> getHotSaleMaintainingGoods();

    @GET("bs/maintain/hotKeywords")
    Observable<MainHotKeywordsRDO> maintainHotKeywords();

    @GET("bs/maintain/autoComplete")
    Observable<MaintainSearchAutoCompleteRDO> maintainSearchAutoComplete(@Query("keyword") String keyword);

    @GET("bs/maintain/search")
    Observable<MaintainGoodsSearchRDO> maintainSearch(@Query("keyword") String keyword);

    @GET("bs/maintain/filterOptions")
    Observable<MaintainFilterOptionsRDO> maintainFilterOptions();

    // ---- 发布询价: 车型
    @GET("web/vinQuery/findCarSystemByVincode")
    Observable<GetCarTypeInfosByVinResultDOOLD> findCarSystemByVincode(@QueryMap Map<String, String> map);

    /**
     * Takes the same query map as findCarSystemByVincode but uses a newer path and result type.
     * The old result's DataBean is also the base class of GetVinCode's entries.
     */
    @GET("web/vinQuery/findCarSystemByVincodeV2")
    Observable<GetCarTypeInfosByVinResultDO> findCarSystemByVincodeV2(@QueryMap Map<String, String> map);

    /**
     * Retrofit substitutes the id into the path, so carTypeId 1024 requests
     * .../findBrandByCarTypeId/1024. The id is an int here, while findCarTypeDTOByCarTypeId takes
     * a String for the same kind of id.
     */
    @GET("web/brand/findBrandByCarTypeId/{carTypeId}")
    Observable<DLBrandData> getBrandId(@Path("carTypeId") int carTypeId);

    @GET("web/carType/findCarTypeDTO/{carTypeId}")
    Observable<FindCarTypeDTOByCarTypeIdRDO> findCarTypeDTOByCarTypeId(@Path("carTypeId") String carTypeId);

    /**
     * Each map entry becomes its own query parameter, so a map {k=v} produces ?k=v.
     */
    @GET("bs/helpSearch/brandTips")
    Observable<BrandTipsResultDO> brandTips(@QueryMap Map<String, String> map);

    @GET("bs/brand/filterParams/{brandId}")
    Observable<BrandExtraInfo> queryFilterParamsByBrandId(@Path("brandId") int brandId);

    /**
     * The car system id is a long path segment, and the Boolean data answers the question for that
     * one id.
     */
    @GET("bs/inquiry/isSpecialQuoteOrg/{carSystemId}")
    Observable<CommonResultDO<Boolean>> isSpecialQuoteOrg(@Path("carSystemId") long carSystemId);

    @GET("bs/inquiry/guideBrand")
    Observable<GuideBrandsInfo> getGuideBrandInfo(@Query("brandName") String brandName);

    /**
     * Both this and helpFindDuplicatedVinInProcess send the VIN as a query value, but they hit
     * different endpoints with different result types.
     */
    @GET("bs/inquiry/checkDuplicate")
    Observable<DuplicateInquiryResultDO> checkDuplicateInquiry(@Query("vinCode") String vinCode);

    @GET("bs/helpSearch/duplicatedVin")
    Observable<DuplicatedVinInProcessResultDO> helpFindDuplicatedVinInProcess(@Query("vinCode") String vinCode);

    @Multipart
    @POST("bs/vinQuery/vinByPic")
    Observable<GetVinByPicRDO> getVinCodeMultiPart(@Part MultipartBody.Part file);

    // ---- 发布询价: 配件
    @GET("bs/parts/hotSale")
    Observable<InquiryCommonGoodsRDO> queryHotSaleParts(@QueryMap Map<String, String> map);

    /**
     * Shares both the request and result types with searchWithWordSegmentationNew, so a caller can
     * switch search mode without changing its parsing.
     */
    @POST("bs/parts/searchWithPosition")
    Observable<SearchWithPositionRDONew> searchWithPositionNew(@Body SearchWithPositionRequestBean bean);

    @POST("bs/parts/searchWithWordSegmentation")
    Observable<SearchWithPositionRDONew> searchWithWordSegmentationNew(@Body SearchWithPositionRequestBean bean);

    @POST("bs/parts/isNeedNote")
    Observable<GeneralStateBean> getIsNeedNote(@Body SecQuotePostData data);

    /**
     * The list of names is serialized as the body. The reply data is a map from String to Integer.
     */
    @POST("bs/parts/checkPartsNames")
    Observable<CommonResultDO<Map<String, Integer>>> checkPartsNames(@Body List<String> names);

    @POST("bs/parts/batchAudit")
    Observable<BatchAuditBean> getBatchAudit(@Body BatchQuotePostData data);

    @GET("bs/inquiry/oldPartSupplier")
    Observable<GuideBrandsInfo> getOldPartSupplier();

    // ---- 发布询价: 发票, 保险公司, 提交
    @GET("bs/inquiry/invoiceTypeControl")
    Observable<UserInvoiceTypeRDO> getInvoiceTypeControl();

    /**
     * The whole request list goes out as one body, so several entries are queried in a single
     * call.
     */
    @POST("bs/insurance/queryInsuranceInfo")
    Observable<InsuranceCompanyListResultDO> queryInsuranceInfo(@Body List<InsuranceCompanyListRequestDO> bizList);

    /**
     * The complete form is serialized as the body. Its result type differs from the
     * PublishInquiryRDO returned by the two older publish calls below.
     */
    @POST("bs/inquiry/submit")
    Observable<SubmitInquiryRDONewDimension> submitInquiry(@Body PublishInquiryFormRequestDO form);

    /** 旧询价页发布询价: 请求体为拼好的表单串 (前后各带一个 hack 参数) */
    @POST("bs/inquiry/publish")
    Observable<PublishInquiryRDO> publishInquiry(@Body String params);

    /** 同上, 以 GET 参数提交 (POST 返回 30100 时重试) */
    @GET("bs/inquiry/publish")
    Observable<PublishInquiryRDO> publishInquiryByGet(@QueryMap Map<String, String> params);

    /**
     * 询价单列表
     *
     * @param type 8 全部, 1 报价中, 0 已报价, -3 待补录, 4 已失效
     */
    @GET("bs/inquiry/list/{type}/{page}")
    Observable<InquiryDetailBean> getInquiryList(@Path("type") int type, @Path("page") int page);

    // 帮我找
    @POST("bs/helpSearch/insert")
    Observable<CommonResultDO> publishHelpFind(@Body HelpMeFindRequestDO request);

    @GET("bs/helpSearch/quoteLimit")
    Observable<LimitQuoteBean> checkQuoteLimit();

    /**
     * 当前用户的客服 IM 账号与令牌: model {accId, token}
     */
    @GET("bs/im/v1/account")
    Observable<ResponseBody> getImAccount();

    /******************* 购物车 ******************/

    @GET("bs/carts/cartlist")
    Observable<ShopCartPageRDO> cartPage();

    /**
     * cartId, num
     */
    @GET("bs/carts/update")
    Observable<UpdateGoodCount> updateCartGoodCount(@QueryMap Map<String, String> params);

    /**
     * cartIdStr: 逗号分隔的购物车 id
     */
    @GET("bs/carts/delete")
    Observable<CommonResultDO> cartDeleteGoods(@QueryMap Map<String, String> params);

    /**
     * cartIds: 逗号分隔的选中的购物车 id
     */
    @GET("bs/carts/moneyAndPromotion")
    Observable<CartMoneyAndPromotionRDO> cartMoneyAndPromotion(@QueryMap Map<String, String> params);

    /**
     * Both values become query parameters; for example, cartId 88 and invoiceType 1 produce
     * ?cartId=88&invoiceType=1.
     */
    @GET("bs/carts/changeInvoiceType")
    Observable<ChangeInvoiceTypeCartItemRDO> changeInvoiceType(@Query("cartId") long cartId, @Query("invoiceType") int invoiceType);

    /**
     * Unlike cartMoneyAndPromotion, the ids go in one named query value instead of a map.
     */
    @GET("bs/carts/checkStock")
    Observable<CommonResultDO> checkStock(@Query("cartIds") String cartIds);

    /**
     * Takes the ids as a List<Long> body, whereas the other cart calls send them as a comma-joined
     * query string.
     */
    @POST("bs/coupon/cartCoupons")
    Observable<GetCouponListByInquiryIdRDO> getCouponListByCartIds(@Body List<Long> cartIds);

    /**
     * All three ids are ints, so every call sends all three query parameters; none can be null and
     * left out.
     */
    @GET("bs/coupon/receive")
    Observable<CommonResultDO> getCouponWhileOrdering(@Query("promotionId") int promotionId, @Query("ruleId") int ruleId, @Query("ruleDetailId") int ruleDetailId);

    /**
     * param: 逗号分隔的购物车 id
     */
    @GET("bs/useraccount/validcoupons")
    Observable<ValidCouponsRDO> getValidCoupons(@QueryMap Map<String, String> params);

    @GET("bs/receInfo/find/receiveinfo")
    Observable<AddressRDO> getAddressList();

    /**
     * 确认订单页的数据, cartIds: 逗号分隔的购物车 id
     */
    @GET("bs/ordermain/confirm")
    Observable<DLConfirmOrderRDO> confirmOrder(@Query("cartIds") String cartIds);

    /**
     * 下单: cartIds, receId, couponId, orderTranslineJsonStr
     */
    @GET("bs/ordermain/make")
    Observable<MakeOrderRDO> makeOrder(@QueryMap Map<String, String> params);

    /* 订单 */

    @GET("bs/ordermain/find/orderSearch")
    Observable<ResponseBody> getOrderSearchResult(@Query("keyword") String keyword);

    /**
     * orderId is a long path segment here, while canUseBalance takes it as a String query value.
     */
    @GET("bs/ordermain/find/orderDetail/{orderId}")
    Observable<MyOrderDetailDTO> getOrderDetail(@Path("orderId") long orderId);

    /* 支付 */

    /**
     * 汽配宝(账户余额)
     */
    @GET("bs/useraccount/property")
    Observable<QiPeiBao> queryQiPeiBao();

    /**
     * 订单能否使用汽配宝支付, data 为 true / false
     */
    @GET("bs/ordermain/canUseBalance")
    Observable<CommonResultDO> canUseBalance(@Query("orderId") String orderId);

    /**
     * 支付通道, 快捷支付通道带已绑定的银行卡
     */
    @GET("bs/ordermain/find/payChannelInfo")
    Observable<GetPayChannelInfoResultDO> getPayChannelInfo();

    /**
     * Returns the card list on its own, whereas getPayChannelInfo nests bound cards inside the
     * quick-pay channel.
     */
    @GET("bs/ordermain/find/quickPayCardList")
    Observable<QuickPayCardData> queryQuickPayCardList();

    /**
     * 金灵贷额度
     */
    @GET("bs/ordermain/find/lilPayInfo")
    Observable<JinLingDaiDTO> queryLilPayInfo();

    /**
     * The AddInvoice request is posted as the body, and the reply is parsed into AddInvoiceBean.
     */
    @POST("bs/ordermain/invoice/reapply")
    Observable<AddInvoiceBean> getAddInvoiceData(@Body AddInvoice addInvoice);

    /**
     * state and page become path segments, so state 2 and page 1 request .../returnGoodsList/2/1.
     */
    @GET("bs/insurance/returnGoodsList/{state}/{page}")
    Observable<ReturnExchangeDTO> getReturnGoodList(@Path("state") int state, @Path("page") int page);

    /**
     * Differs from getReturnGoodList only in path, so both lists parse with ReturnExchangeDTO.
     */
    @GET("bs/insurance/exchangeGoodsList/{state}/{page}")
    Observable<ReturnExchangeDTO> getExchangeGoodList(@Path("state") int state, @Path("page") int page);
}
