package network;

import beans.InquiryLimitBean;
import beans.LoginBeanV1;

import com.dorvorix.c_network.bean.CommonResultDO;

import com.dorvorix.app.biz_main.bean.CheckIfHadCanReceiveCouponResultDO;
import com.dorvorix.app.user.bean.UserModifyPwdResultDO;

import io.reactivex.Observable;

import main.personalcenter.bean.IsUserJoinActivityOfBTLCoinShopResultDo;
import main.personalcenter.bean.PersonalCenterInfoDTO;

import melsaLio.newpostinquiry.choose_vechile_type.dto.InquiryNotTradingTagRDO;

import model.ImagePath;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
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
}
