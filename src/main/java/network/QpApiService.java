package network;

import beans.InquiryLimitBean;
import beans.GoalCustomerBean;
import beans.LoginBeanV1;
import beans.NeedNotichBean;
import beans.UnReadNewsCountBean;
import beans.WhiteListBean;

import com.dorvorix.app.biz_maintain_good.bean.HotSaleMaintainingGoodsResultDO;
import com.dorvorix.app.biz_maintain_good.bean.MainHotKeywordsRDO;
import com.dorvorix.app.biz_maintain_good.bean.MaintainSearchAutoCompleteRDO;
import com.dorvorix.c_network.bean.CommonResultDO;

import com.dorvorix.c_network.bean.CommonResultDO;

import com.dorvorix.app.biz_main.bean.CheckIfHadCanReceiveCouponResultDO;
import com.dorvorix.app.user.bean.UserModifyPwdResultDO;

import io.reactivex.Observable;

import main.personalcenter.bean.IsUserJoinActivityOfBTLCoinShopResultDo;
import main.personalcenter.bean.PersonalCenterInfoDTO;

import melsaLio.newpostinquiry.choose_vechile_type.dto.InquiryNotTradingTagRDO;
import java.util.List;
import java.util.Map;

import main.shoppingmarket.HomePagePromotionResultDO;
import main.shoppingmarket.bean.HomeGoodData;
import main.shoppingmarket.bean.IsPayGTThreeOrderRDO;
import main.shoppingmarket.bean.LastRewardRDO;
import main.shoppingmarket.bean.NewUserCouponInfoRDO;

import model.ImagePath;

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
import retrofit2.http.Query;

/**
 * App 接口, 路径相对于 CompanyApi.HOST
 */
public interface QpApiService {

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

    @GET("bs/useraccount/find/mfctyinfo_v2")
    Observable<PersonalCenterInfoDTO> getPersonalCenterInfo();

    @GET("bs/btlCoinActivity/everJoinActivity")
    Observable<IsUserJoinActivityOfBTLCoinShopResultDo> isUserJoinActivityOfBTLCoinShop();

    @GET("bs/useraccount/needModifyPwd")
    Observable<UserModifyPwdResultDO> getNeedModifyPwd();

    @GET("bs/inquiryTag/limit")
    Observable<InquiryLimitBean> getinquiryTagLimit(@Query("type") String type);

    @GET("bs/inquiryTag/notTrading")
    Observable<InquiryNotTradingTagRDO> checkInquiryNotTradingTag();

    @GET("bs/coupon/hadCanReceive")
    Observable<CheckIfHadCanReceiveCouponResultDO> checkIfHadCanReceiveCoupon();

    @GET("bs/xiaoba/online/unread")
    Observable<ResponseBody> xiaoBaOnlineUnread();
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

    // 保养件
    @GET("bs/maintain/hotSaleGoods")
    Observable<HotSaleMaintainingGoodsResultDO> getHotSaleMaintainingGoods();

    @GET("bs/maintain/hotKeywords")
    Observable<MainHotKeywordsRDO> maintainHotKeywords();

    @GET("bs/maintain/autoComplete")
    Observable<MaintainSearchAutoCompleteRDO> maintainSearchAutoComplete(@Query("keyword") String keyword);
}
