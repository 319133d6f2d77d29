/*
 * Retrofit declarations for content slots. Each call is a parameterless GET whose reply is parsed
 * into a typed bean, and QpServiceManager builds the service with the login cookie. Nothing is
 * requested until the returned Observable is subscribed.
 */
package network;

import beans.FloatingWindowBean;
import beans.PlaceHolderProportionBean;
import beans.WhiteCustomerBean;

import com.dorvorix.app.biz_maintain_good.bean.HomeMaintainMenuCmsRDO;

import io.reactivex.Observable;

import main.shoppingmarket.bean.Activity2018818ContentRDO;

import retrofit2.http.GET;

import torvera.preload.bean.CmsRDO;

/**
 * CMS 内容位接口, 路径相对于 CompanyApi.HOST
 */
public interface QpCmsService {

    @GET("cms/content/homeBanner")
    Observable<CmsRDO> getBannerImages();

    /**
     * Returns the same CmsRDO type as getBannerImages, so one parser handles both banner variants.
     */
    @GET("cms/content/homeBannerWhite")
    Observable<CmsRDO> getBannerWhiteImages();

    @GET("cms/content/homePopup")
    Observable<CmsRDO> homePagePopupInfo();

    @GET("cms/content/activityBar")
    Observable<WhiteCustomerBean> getActivityBarInfo();

    /**
     * Shares WhiteCustomerBean with getActivityBarInfo; only the path differs.
     */
    @GET("cms/content/activityBarWhite")
    Observable<WhiteCustomerBean> getActivityBarWhiteInfo();

    @GET("cms/content/activity818")
    Observable<Activity2018818ContentRDO> get2018818ActivityContent();

    @GET("cms/content/floatingWindow")
    Observable<FloatingWindowBean> getFloatingWindowData();

    @GET("cms/content/placeholder")
    Observable<PlaceHolderProportionBean> getPlaceHolderProportion();

    @GET("cms/content/welcome")
    Observable<CmsRDO> getWelcomeImage();

    @GET("cms/content/maintainMenu")
    Observable<HomeMaintainMenuCmsRDO> getHomeMaitainMenu();
}
