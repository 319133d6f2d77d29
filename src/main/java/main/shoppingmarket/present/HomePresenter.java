/*
 * Drives the shopping home screen. Each public method sends one or more network requests and
 * pushes the filtered result into the IShopMarketView or the new-customer popup view. Requests go
 * through HttpComponent with the lifecycle listener, through plain RxJava subscriptions (io
 * scheduler, then main thread), or through an OkHttp callback. getWhiteList reads the white-list
 * flag and passes it to setAdvertisement and toShowActivityBar, which use it to pick their banner
 * and activity-bar endpoints. Day-and-account checks compare "yyyy.MM.dd" strings and the cached
 * "USER_ACCOUONT" value with values saved in PreferenceManager or the "salereturn"
 * SharedPreferences. Static flags, shared by every instance for the life of the process, limit how
 * often the promotion and new-user queries run.
 */
package main.shoppingmarket.present;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import appcalition.QpApp;

import base_v2.NsBasePresenter;

import baseclass.NsBaseActivity;

import beans.FloatingWindowBean;
import beans.GoalCustomerBean;
import beans.NeedNotichBean;
import beans.PlaceHolderProportionBean;
import beans.UnReadNewsCountBean;
import beans.WhiteCustomerBean;
import beans.WhiteListBean;

import torvera.BizUtils;
import torvera.preload.bean.CmsRDO;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dorvorix.app.biz_main.HomeActivity;
import com.dorvorix.app.biz_maintain_good.search.model.MaintainGoodDataSource;
import com.dorvorix.app.biz_maintain_good.search.model.MaintainGoodRemoteDataSource;
import com.dorvorix.app.biz_new_customer.IViewNewCustomerPopup;
import com.dorvorix.c_network.HttpComponent;
import com.dorvorix.c_network.bean.CommonResultDO;
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;

import common.component.network.QpHttpProgressSubscriber;
import common.utils.DialogUtil;

import configs.CompanyApi;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import main.shoppingmarket.HomePagePromotionResultDO;
import main.shoppingmarket.bean.Activity2018818ContentRDO;
import main.shoppingmarket.bean.HomeGoodData;
import main.shoppingmarket.bean.HomeListItem;
import main.shoppingmarket.bean.IsPayGTThreeOrderRDO;
import main.shoppingmarket.bean.LastRewardRDO;
import main.shoppingmarket.bean.NewUserCouponInfoRDO;
import main.shoppingmarket.bean.StatisticsCounts;
import main.shoppingmarket.bean.StatisticsCountsData;
import main.shoppingmarket.view.IShopMarketView;

import network.QpCmsService;
import network.QpServiceManager;

import okhttp3.Call;

import org.json.JSONObject;

import selviRa.networkframe.OkClientUtils;

import utilities.ACache;
import utilities.PreferenceManager;
import utilities.QpNavigateUtil;

public class HomePresenter extends NsBasePresenter {
    /**
     * Preference key under which getIsNeedNotich saves the account that last triggered the notice
     * request.
     */
    private final String ACCOUNT_SHOWED_DIALOG = "showdialog_account";
    private IShopMarketView mView;
    private IViewNewCustomerPopup mViewNewCustomerPopup;
    private MaintainGoodDataSource maintainGoodDataSource;
    /**
     * CMS service built with the default host; several methods below build their own service
     * against CompanyApi.HOST instead.
     */
    private QpCmsService mCmsService;
    private ACache mACache;
    /**
     * Holds the NsBaseActivity given to the constructor, so getUnReadNewsCount can cast it to
     * Activity when it opens the login screen.
     */
    private Context context;

    public HomePresenter(IViewNewCustomerPopup mViewNewCustomerPopup, IShopMarketView mView, final NsBaseActivity context, final LifeCycleListener mLifeCycleListener, final HttpProgressSubscriber.UIListener loadingEvent) {
        super(mLifeCycleListener, loadingEvent);
        this.mView = mView;
        this.mViewNewCustomerPopup = mViewNewCustomerPopup;
        mACache = ACache.get(context);
        this.context = context;
        mCmsService = new QpServiceManager().getCmsService();
        maintainGoodDataSource = new MaintainGoodRemoteDataSource(mLifeCycleListener, loadingEvent);
    }

    /**
     * Turns the placeholder photo on before the banner request. Only a successful response turns
     * it off, so after a failed request the placeholder stays.
     */
    public void setAdvertisement(boolean isWhiteCus) {
        mView.SetDefaultphoto(true);
        getAdvertisement(isWhiteCus);
    }

    /**
     * 首页广告位
     */
    private void getAdvertisement(boolean isWhiteCus) {
        Observable<CmsRDO> bannerInfo = new QpServiceManager().getCmsService(CompanyApi.HOST).getBannerImages();
        // White-list customers get the white banner endpoint; everyone else gets the ordinary
        // banner list.
        Observable<CmsRDO> observable = isWhiteCus ? new QpServiceManager().getCmsService(CompanyApi.HOST).getBannerWhiteImages() : bannerInfo;
        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, observable, new QpHttpProgressSubscriber<CmsRDO>() {
            @Override
            protected void _onNext(CmsRDO cmsRDO) {
                super._onNext(cmsRDO);
                mView.SetDefaultphoto(false);
                // Calendar.DATE is the day of the month, 1 to 31. An entry with no condition is
                // always kept, and an entry with a condition is kept only on the listed days. For
                // example, condition [1, 15] keeps the entry on the 15th and drops it on the 16th.
                // The two checks exclude each other, so no entry is added twice.
                int currentDay = Calendar.getInstance().get(Calendar.DATE);
                List<CmsRDO.ModelBean> modelBeans = new ArrayList<>();
                for (CmsRDO.ModelBean modelBean : cmsRDO.getModel()) {
                    if (modelBean.condition == null) {
                        modelBeans.add(modelBean);
                    }
                    if (modelBean.condition != null && modelBean.condition.contains(currentDay)) {
                        modelBeans.add(modelBean);
                    }
                }
                // The banner list keeps the server's order, minus the entries dropped for today.
                mView.SetConvenientBanner(modelBeans);
            }

            @Override
            protected void _onError(String message, String code) {
                super._onError(message, code);
            }
        }, "banner_info", 1);
    }

    public void getStaticticsCounts() {
        // Plain OkHttp call that carries the shared cookie memory and answers with a parsed
        // JSONObject, outside the lifecycle and loading handling of HttpComponent.
        OkClientUtils.getOkHttpClientCookie(CompanyApi.GET_STATICTICS_COUNTS(), null, QpServiceManager.getCookieMemory(), new OkClientUtils.OnOkCallBack() {
            @Override
            public void Ok(JSONObject result) {
                // Only state 0 is handled. The whole JSON is parsed again with Gson into
                // StatisticsCountsData, and the view is updated only when its data is non-null.
                // Failures reach No, which does nothing.
                if (result.optInt("state") == 0) {
                    StatisticsCountsData statisticsCountsData = new Gson().fromJson(result.toString(), StatisticsCountsData.class);
                    StatisticsCounts model = statisticsCountsData.getData();
                    if (model != null) {
                        mView.setStatisticsCounts(model);
                    }
                }
            }

            @Override
            public void No(Call post, Exception exception) {

            }
        });
    }

    /**
     * Static, so the count is shared by every HomePresenter and lasts as long as the process; it
     * limits queryPromotionStatus to two runs.
     */
    public static int hasQueryPromotionStatus = 0;

    public void queryPromotionStatus() {
        // Worked example: the first call moves the count from 0 to 1, the second from 1 to 2, and
        // the third returns here. The count rises before the requests, so a failed request still
        // uses up a run.
        if (hasQueryPromotionStatus >= 2) {
            return;
        }
        hasQueryPromotionStatus += 1;

        // The promotion request (inherited mQpApiService) and the CMS popup request are
        // independent, and both can show a type 8 dialog. Which one shows first depends on which
        // response arrives first.
        Observable<HomePagePromotionResultDO> observable = mQpApiService.queryPromotionInfo();
        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, observable, new QpHttpProgressSubscriber<HomePagePromotionResultDO>() {
            @Override
            protected void _onNext(HomePagePromotionResultDO homePagePromotionResultDO) {
                Logger.d("queryPromotionStatus");
                HomePagePromotionResultDO.DataBean dataBean = homePagePromotionResultDO.getData();
                if (dataBean == null) {
                    return;
                }
                // Type 8 dialogs carry an image URL and a target URL and no text.
                mView.showPromotionDialog(8, dataBean.getPictureURL(), dataBean.getGotoURL(), "");
            }
        });
        Observable<CmsRDO> cmsPopDialog = mCmsService.homePagePopupInfo();
        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, cmsPopDialog, new QpHttpProgressSubscriber<CmsRDO>() {
            @Override
            protected void _onNext(CmsRDO cmsRDO) {
                super._onNext(cmsRDO);
                // Only the first CMS popup entry is shown; an empty list shows nothing.
                if (cmsRDO.getModel().isEmpty()) {
                    return;
                }
                CmsRDO.ModelBean modelBean = cmsRDO.getModel().get(0);
                mView.showPromotionDialog(8, modelBean.getStorageUrl(), modelBean.getTargetUrl(), "");

            }
        });

    }

    //新客券
    public static boolean hasQueryNewUser = false;

    /**
     * Returns early once the flag is true. The flag takes the server's answer, so while that
     * answer stays false every call asks again.
     */
    public void toShowNewUserCouponHint() {
        if (hasQueryNewUser) {
            return;
        }

        Observable<CommonResultDO> observable = mQpApiService.isFirstActivityRequest();
        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, observable, new QpHttpProgressSubscriber<CommonResultDO>() {
            @Override
            protected void _onNext(CommonResultDO commonResultDO) {
                // The flag is set before getNewUserCouponInfo is called, so the coupon message
                // below is chosen from this answer. Coupon info is requested whatever the answer
                // is.
                hasQueryNewUser = (Boolean) commonResultDO.getModel();
                getNewUserCouponInfo();

            }

            @Override
            protected void _onError(String message, String code) {
                super._onError(message, code);
            }
        });
    }

    /**
     * Called directly, this reads hasQueryNewUser as it stands when the response arrives to choose
     * between the two message texts.
     */
    public void getNewUserCouponInfo() {
        Observable<NewUserCouponInfoRDO> observable = mQpApiService.newCustomerCouponInfo();
        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, observable, new QpHttpProgressSubscriber<NewUserCouponInfoRDO>() {
            @Override
            protected void _onNext(NewUserCouponInfoRDO newUserCouponInfoRDO) {
                //获取金额
                for (NewUserCouponInfoRDO.ModelBean bean : newUserCouponInfoRDO.getData()) {
                    bean.getMoney();
                }
                //获取数量
                int couponNumber = newUserCouponInfoRDO.getModel().size();
                // The coupon count comes from the size of getModel, while the expiry date comes
                // from the first getData entry. An empty getData list ends here and no dialog is
                // shown.
                if (newUserCouponInfoRDO.getData().isEmpty()){
                    return;
                }
                // BizUtils turns the first coupon's expiry date into the remaining-time text
                // placed in the message.
                String time = BizUtils.getTimeSpanStrToExpiryData(newUserCouponInfoRDO.getData().get(0).getExpiryDate());
                // %d takes the coupon count and %s the remaining time. A true flag picks the
                // welcome-after-registration text and false picks the coupons-remaining text. For
                // example, a count of 3 shows as "3张" in either text.
                String couponStr = hasQueryNewUser ? "感谢您的注册，示例商城为您奉上%d张全品类优惠券礼包，有效期还有%s，祝您购物愉快" : "您的新客优惠券礼包还有%d张，有效期还有%s";
                String couponFormatStr = String.format(Locale.SIMPLIFIED_CHINESE, couponStr, couponNumber, time);
                Logger.d(couponFormatStr);
                // Type 4 dialogs carry only text, so both URLs are empty.
                mView.showPromotionDialog(4, "", "", couponFormatStr);
            }

            @Override
            protected void _onError(String message, String code) {
                super._onError(message, code);
            }
        });
    }

    public void toShowPromotingMaintainGoods() {
        // Request body is built from fixed values: platform, page types, module types and an empty
        // applyPages array.
        Map<String, Object> params = new HashMap<>();
        params.put("platform", 2);
        params.put("pageTypes", new int[]{2});
        params.put("moduleTypes", new int[]{8});
        params.put("applyPages", new int[]{});

        // Subscribed directly rather than through HttpComponent, so neither the lifecycle listener
        // nor the loading UI applies, and errors are dropped in onError.
        new QpServiceManager().getApiService(CompanyApi.HOST)
                .getResspaceList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonResultDO<List<HomeGoodData>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonResultDO<List<HomeGoodData>> crd) {
                        // An unsuccessful result leaves the view untouched. A successful result
                        // with a null or empty model still sends an empty list to the view.
                        if (!crd.getSuccess())
                            return;

                        ArrayList<HomeListItem> listItems = new ArrayList<>();

                        if (crd.getModel() != null && !crd.getModel().isEmpty()) {
                            for (HomeGoodData homeGoodData : crd.getModel()) {
                                // Data without plans is skipped. Otherwise only the first plan is
                                // used: it becomes a header row (true), followed by its links as
                                // item rows (false).
                                if (homeGoodData.getPlanDTOS() == null || homeGoodData.getPlanDTOS().size() <= 0) {
                                    continue;
                                }
                                HomeGoodData.PlanDTOSBean planDTOSBean = homeGoodData.getPlanDTOS().get(0);
                                listItems.add(new HomeListItem(true, planDTOSBean));

                                if (planDTOSBean.getLinkDTOS() != null && !planDTOSBean.getLinkDTOS().isEmpty()) {
                                    for (HomeGoodData.PlanDTOSBean.LinkDTOSBean linkDTOSBean : planDTOSBean.getLinkDTOS()) {
                                        // Type 2 links are not rows; they are attached to the
                                        // header plan as its keyword. Example: links [type 1, type
                                        // 2, type 1] give header, link 1, link 3, and link 2
                                        // becomes the keyword. The header was added first but
                                        // holds the same plan object, so it still sees the
                                        // keyword.
                                        if (linkDTOSBean.getLinkType() == 2) {
                                            planDTOSBean.setKeyWord(linkDTOSBean);
                                        } else {
                                            listItems.add(new HomeListItem(false, linkDTOSBean));
                                        }
                                    }
                                }
                            }

                            HomeGoodData homeGoodData = crd.getModel().get(0);
                            if (homeGoodData != null && homeGoodData.getPlanDTOS() != null) {
                                for (HomeGoodData.PlanDTOSBean planDTOSBean : homeGoodData.getPlanDTOS()) {
                                }
                            }
                        }
                        mView.showPromotingMaintainGoodList(listItems);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static boolean hasQueryNewCustomerLastReward = false;

    public void toShowNewCustomLastReward() {
        if (!hasQueryNewCustomerLastReward) {
            hasQueryNewCustomerLastReward = true;
        }
        // Sent on every call. The popup shows the remaining coin amount and the content text only
        // when the response has data.
        Observable<LastRewardRDO> observable = mQpApiService.queryNewCustomLastReward();
        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, observable, new QpHttpProgressSubscriber<LastRewardRDO>() {
            @Override
            protected void _onNext(LastRewardRDO lastRewardRDO) {
                super._onNext(lastRewardRDO);
                if (lastRewardRDO.getData() != null) {
                    mViewNewCustomerPopup.onShowLastRewardPopup(lastRewardRDO.getData().getRemainBtlCoin(), lastRewardRDO.getData().getContent());
                }
            }
        });

    }

    private static boolean hasQueryNewCustomer3rdBuy = false;

    /**
     * Shows the popup, with the invitation code, only when data is present and reports more than
     * three paid orders.
     */
    public void toShowNewCustomIsPayGT3Order() {
        Observable<IsPayGTThreeOrderRDO> observable = mQpApiService.queryIsPayGTThreeOrder();
        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, observable, new QpHttpProgressSubscriber<IsPayGTThreeOrderRDO>() {
            @Override
            protected void _onNext(IsPayGTThreeOrderRDO isPayGTThreeOrderRDO) {
                super._onNext(isPayGTThreeOrderRDO);

                if (isPayGTThreeOrderRDO.getData() == null)
                    return;
                if (isPayGTThreeOrderRDO.getData().isPayGTThreeOrder()) {
                    mViewNewCustomerPopup.onShowIfPayGTThreeOrder(isPayGTThreeOrderRDO.getData().getInvitationCode());
                }
            }
        });
    }

    //白金VIP跳转弹框

    /**
     * 标识是否是当前白名单用户
     * @param context
     * @param isWhiteCus
     */
    public void toShowActivityBar(Context context, boolean isWhiteCus) {
        //判断是否为白金VIP用户
        if (isWhiteCus) {
            // White-list users read the white activity-bar endpoint on CompanyApi.HOST; others use
            // the default CMS service. Both paths use the same date and account keys.
            getActivityBarWhiteInfo(context);
        } else {
            getActivityBarInfo(context);
        }
    }

    //活动浮动栏
    private void getActivityBarInfo(Context context) {
        //同一天且同一账号就不显示，否则显示活动栏
        if (!isToday(context) || !isFormerAccount(context, "ACCOUNT_LOGINED_WHITE_CUS")) {
            // Requests only when the date saved under DATE_CACHE_WHITE_CUS is not today, or the
            // account saved under ACCOUNT_LOGINED_WHITE_CUS is not the current one. The same
            // account on the same day skips the request. A new account on the same day, or any
            // account on a new day, sends it.
            mCmsService.getActivityBarInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<WhiteCustomerBean>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(WhiteCustomerBean whiteCustomerBean) {
                            // A null body or a null or empty model hides the bar. Otherwise only
                            // the first entry is shown as the type 9 dialog.
                            if (whiteCustomerBean == null || whiteCustomerBean.getModel() == null || whiteCustomerBean.getModel().isEmpty()) {
                                mView.hideActivityBar();
                            } else {
                                mView.showPromotionDialog(9, whiteCustomerBean.getModel().get(0).getStorageUrl(), whiteCustomerBean.getModel().get(0).getTargetUrl(), "");
                            }

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        // onComplete runs only after a stream ends without error, so a failed
                        // request never dismisses the update window. The no-argument Handler uses
                        // the main-thread Looper because observeOn delivers this callback there.
                        @Override
                        public void onComplete() {
                            //延迟后关闭版本更新弹框
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Only a HomeActivity has the update window to dismiss; any
                                    // other context is ignored after the 500 ms delay.
                                    if (context instanceof HomeActivity) {
                                        HomeActivity activity = (HomeActivity) context;
                                        activity.dimissUpdateWindow();
                                    }
                                }
                            }, 500);
                        }
                    });
        }
    }

    /**
     * 白金VIP会员获取广播
     *
     * @param context
     */
    private void getActivityBarWhiteInfo(final Context context) {
        // Same gate as the non-white path: a request goes out unless both the saved date is today
        // and the saved account matches.
        boolean isToday = isToday(context);
        boolean tAccount = isFormerAccount(context, "ACCOUNT_LOGINED_WHITE_CUS");
        if (!isToday || !tAccount) {
            new QpServiceManager().getCmsService(CompanyApi.HOST).getActivityBarWhiteInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<WhiteCustomerBean>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(WhiteCustomerBean whiteCustomerBean) {
                            // Same rule as the non-white path: an empty or missing model hides the
                            // bar, and otherwise the first entry is shown as a type 9 dialog.
                            if (whiteCustomerBean == null || whiteCustomerBean.getModel() == null || whiteCustomerBean.getModel().isEmpty()) {
                                mView.hideActivityBar();
                            } else {
                                mView.showPromotionDialog(9, whiteCustomerBean.getModel().get(0).getStorageUrl(), whiteCustomerBean.getModel().get(0).getTargetUrl(), "");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            //延迟后关闭版本更新弹框
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (context instanceof HomeActivity) {
                                        HomeActivity activity = (HomeActivity) context;
                                        activity.dimissUpdateWindow();
                                    }
                                }
                            }, 500);
                        }
                    });
        }

    }

    /**
     * Starts the white-list chain. A failed request is dropped in onError, so neither the banner
     * nor the activity bar is loaded for that call.
     */
    public void getWhiteList(final Context context) {
        new QpServiceManager().getApiService(CompanyApi.HOST)
                .getWhiteListInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WhiteListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(WhiteListBean whiteListBean) {
                        // One flag picks the banner endpoint and also the activity-bar endpoint,
                        // so both follow the same white-list state.
                        boolean isWhiteCus = whiteListBean.isModel();
                        //首页广告位
                        setAdvertisement(isWhiteCus);
                        //根据是否是白金VIP标识显示弹框
                        toShowActivityBar(context, isWhiteCus);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The after-sale dialog is built on the given context and shown only when the response model
     * is true; errors are ignored.
     */
    public void isNeedConfirmReturnSale(final Context context) {
        new QpServiceManager().getApiService(CompanyApi.HOST)
                .getReurnSaleSericeInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoalCustomerBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GoalCustomerBean goalCustomerBean) {
                        if (goalCustomerBean.isModel()) {
                            DialogUtil.showAfterSaleDialog(context);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 记录当前日期
     *
     * @param context
     */
    public void setCacheCurrentDate(Context context) {
        // The pattern gives year.month.day with zero-padded month and day, so any two moments on
        // the same calendar day produce equal strings. getIsNeedNotich relies on that for its day
        // check.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        Date currentTime = new Date(System.currentTimeMillis())
                ;
        PreferenceManager.getInstance().saveData("cache_currentdate", sdf.format(currentTime));
    }

    /**
     * Copies the current account from ACache "USER_ACCOUONT" into PreferenceManager under the
     * given key. A NullPointerException is swallowed, which leaves the earlier saved value in
     * place.
     */
    public void setDialogAccount(Context context, String key) {
        try {
            ACache cache = ACache.get(QpApp.getInstance());
            String account = cache.getAsString("USER_ACCOUONT");
            PreferenceManager.getInstance().saveData(key, account);
        } catch (NullPointerException e) {
        }
    }

    public String getDialogAccount(Context context, String key) {
        // Returns "" when nothing is saved, so the comparisons in isFormerAccount and
        // getIsNeedNotich call equals on a non-null string.
        String account = PreferenceManager.getInstance().getSaveStringData(key, "");
        return account;
    }

    public String getCacheCurrentDate(Context context) {
        return PreferenceManager.getInstance().getSaveStringData("cache_currentdate", "");
    }

    /**
     * Uses the same pattern as setCacheCurrentDate, so the two strings can be compared directly.
     */
    public String getCurrentDate(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        Date currentTime = new Date(System.currentTimeMillis());
        return sdf.format(currentTime);
    }

    /**
     * Reads the white-customer date from the "salereturn" preferences, not "cache_currentdate". It
     * is true only if setWhiteCurrentDate wrote this key earlier on the same calendar day.
     */
    public boolean isToday(Context context) {
        String date_cache = getWhiteCurrentDate(context, "DATE_CACHE_WHITE_CUS");
        String date_curr = getCurrentDate(context);
        if (date_cache.equals(date_curr)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The cached account is compared as the argument to equals, so a null current account gives
     * false and counts as a different account.
     */
    public boolean isFormerAccount(Context context, String key) {
        String dialogAccount = getDialogAccount(context, key);
        String account = ACache.get(QpApp.getInstance()).getAsString("USER_ACCOUONT");
        if (dialogAccount.equals(account)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 白名单当前弹框活动日期缓存
     *
     * @param context
     * @param key
     */
    public void setWhiteCurrentDate(Context context, String key) {
        // commit writes the preference synchronously before returning. A NullPointerException,
        // such as one from a null context, is swallowed and nothing is saved.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            Date currentTime = new Date(System.currentTimeMillis());
            SharedPreferences preferences = context.
                    getSharedPreferences("salereturn", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, sdf.format(currentTime));
            editor.commit();
        } catch (NullPointerException e) {
        }
    }

    /**
     * Returns "" when the key is missing or the context is null, so isToday never compares against
     * null.
     */
    public String getWhiteCurrentDate(Context context, String key) {
        try {
            SharedPreferences preferences = context.
                    getSharedPreferences("salereturn", Context.MODE_PRIVATE);
            return preferences.getString(key, "");
        } catch (NullPointerException e) {
        }
        return "";
    }

    /**
     * 判断是否需要获取通告
     */
    public void getIsNeedNotich(final Context context) {
        // PreferenceManager is initialised with this context before its saved date and account are
        // read.
        PreferenceManager.init(context);
        String date_cache = getCacheCurrentDate(context);
        String date_curr = getCurrentDate(context);
        String acc_cache = getDialogAccount(context, ACCOUNT_SHOWED_DIALOG);
        String acc_curr = ACache.get(QpApp.getInstance()).getAsString("USER_ACCOUONT");
        // A missing current account becomes "" so that equals below is not called on null.
        acc_curr = acc_curr == null ? "" : acc_curr;
        // Runs when the day or the account has changed since the last notice request. The date and
        // account are saved before the request, so a failed or empty response still counts as done
        // for that day and account.
        if (!date_cache.equals(date_curr) || !acc_curr.equals(acc_cache)) {
            setCacheCurrentDate(context);
            setDialogAccount(context, ACCOUNT_SHOWED_DIALOG);
            new QpServiceManager().getApiService(CompanyApi.HOST)
                    .getIsNeedNotich()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<NeedNotichBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(NeedNotichBean needNotichBean) {
                            // The notice dialog is shown only for a successful response with a
                            // model. Any exception raised while showing it is printed and does not
                            // reach the stream.
                            if ((needNotichBean.isSuccess())
                                    && (needNotichBean.getModel() != null)) {
                                try {
                                    DialogUtil.showNoticeDialog(needNotichBean.getModel(), context);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    public void get2018818ActivityContent() {
        Observable<Activity2018818ContentRDO> observable = mCmsService.get2018818ActivityContent();
        // The view is called only when the model list is non-empty, and it also receives whether
        // the float button should show.
        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, observable, new QpHttpProgressSubscriber<Activity2018818ContentRDO>() {
            @Override
            protected void _onNext(Activity2018818ContentRDO activity2018818ContentRDO) {
                super._onNext(activity2018818ContentRDO);
                if (activity2018818ContentRDO.getModel() != null && activity2018818ContentRDO.getModel().size() > 0) {
                    mView.onGet2018818ActivityContentSuccess(activity2018818ContentRDO.isShowFloatButton(), activity2018818ContentRDO.getModel());
                }
            }

            @Override
            protected void _onError(String message, String code) {
                super._onError(message, code);
            }
        }, "CACHE_HOME_DATA_DISCONNECTED", 1);
    }

    public void getFloatingWindowData() {
        mCmsService.getFloatingWindowData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FloatingWindowBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FloatingWindowBean floatingWindowBean) {
                        // The floating window is shown only for code 0 with a non-empty model;
                        // other responses and errors leave the view unchanged.
                        if (floatingWindowBean.getCode() == 0 && floatingWindowBean.getModel().size() > 0) {
                            mView.showFloatingWindow(floatingWindowBean.getModel());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void getPlaceHolderProportion() {
        mCmsService.getPlaceHolderProportion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PlaceHolderProportionBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PlaceHolderProportionBean placeHolderProportionBean) {
                        // An unsuccessful response sends nothing to the view, while an error sends
                        // null below so the view can show its fallback.
                        if (placeHolderProportionBean.isSuccess()) {
                            mView.showPlaceHolderPic(placeHolderProportionBean.getModel());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView.showPlaceHolderPic(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void getUnReadNewsCount() {
        mQpApiService.getUnReadNewsCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UnReadNewsCountBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UnReadNewsCountBean unReadNewsCountBean) {
                        // An unsuccessful response whose message contains "未登录" (not logged in)
                        // opens the login screen; any other failure message is ignored.
                        if (unReadNewsCountBean.isSuccess()) {
                            mView.updateUnreadNewsCount(unReadNewsCountBean.getModel());
                        } else {
                            if (unReadNewsCountBean.getMsg().toString().contains("未登录")) {
                                QpNavigateUtil.startLogin((Activity) context);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Any request error also opens the login screen. The cast works because
                        // the constructor stores an NsBaseActivity.
                        QpNavigateUtil.startLogin((Activity) context);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
