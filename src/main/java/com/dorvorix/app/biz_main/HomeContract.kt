/*
 * Defines the home screen's view callbacks and a presenter that runs independent queries and
 * pushes each result back to the view. The presenter's data sources are built in init from the
 * base presenter's lifecycle and UI listeners, so they share its lifecycle handling and progress
 * UI. Most requests run on the io scheduler and deliver to the main thread, so view methods are
 * called on the UI thread. Failures are mostly turned into a neutral view state such as -1 or
 * false. Two feature flags are read straight from the cache.
 */
package com.dorvorix.app.biz_main

import base_v2.NsBasePresenter

import com.dorvorix.app.biz_main.bean.CheckIfHadCanReceiveCouponResultDO
import com.dorvorix.app.common.model_layer.CommonDataSourceCallbackObject
import com.dorvorix.app.user.model.UserDataSource
import com.dorvorix.app.user.view.vo.NeedModifyPasswordDialogVo
import com.dorvorix.c_network.HttpComponent
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber
import com.dorvorix.c_network.life_cycle.LifeCycleListener

import common.component.network.QpHttpProgressSubscriber
import common.component.persistence.QpCacheComponent

import configs.CompanyApi

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import main.personalcenter.PersonalCenterRepository
import main.personalcenter.model.PersonalCenterDataSource

import network.QpServiceManager

import okhttp3.ResponseBody

import org.json.JSONObject

import melsaLio.newpostinquiry.choose_vechile_type.dto.InquiryNotTradingTagRDO

internal class HomeContract {

    interface View {
        /**
         * 刷新底部tab角标<br>
         */
        fun refreshReddotCounts(mineRedPoint: Boolean)

        fun setVisibilityOfGetCouponGet(visibility: Boolean)

        /**
         * count carries the server's remaining value when inquiries are allowed, -2 when the
         * profile is incomplete, and -1 for every other or failed outcome; msg is empty whenever
         * count is -1.
         */
        fun showLimitInquiry(msg: String, count: Int)

        fun onGetInquiryNotTradingTagSuccess(resultDO: InquiryNotTradingTagRDO.ModelBean)

        fun onShowNeedModifyPasswordDialog(needModifyPasswordDialogVo: NeedModifyPasswordDialogVo)
    }

    class Presenter(view: HomeContract.View, lifeCycleListener: LifeCycleListener, UIListener: HttpProgressSubscriber.UIListener) : NsBasePresenter(lifeCycleListener, UIListener) {

        internal var mineRepository: PersonalCenterRepository
        internal var mView: View
        internal var userDataSource: UserDataSource

        /**
         * Both data sources take the listener fields that the base constructor has already set, so
         * requests they make follow the same lifecycle and progress callbacks as this presenter.
         */
        init {
            mView = view
            mineRepository = PersonalCenterRepository(mLifeCycleListener, mUIListener)
            userDataSource = UserDataSource(mLifeCycleListener, mUIListener)
        }

        /**
         * 查询各个红点个数<br>
         */
        fun queryReddotCounts(cacheStrategy: Int) {
            mineRepository.getPersonalCenterInfo(cacheStrategy, object : PersonalCenterDataSource.PersonalCenterInfoCallback() {
                override fun onGetMinePageInfo(nikeName: String?, iconUrl: String?, repairShopName: String?,
                                               repairShopLevelName: String?, repairAccount: Double, orderToPay: Int, orderToReceive: Int,
                                               inquiryUnPriced: Int, inquiryPriced: Int, helpMeFindUnPriced: Int,
                                               helpMeFindPriced: Int, insuranceOrderToPay: Int, insuranceOrderToReceive: Int) {

                }

                override fun onGetHomeBottomCounts(inquiryBillsCount: Int, orderCount: Int,  mineCount: Int) {
                }
            })
        }

        fun getInquiryLimit() {
            // Uses its own QpServiceManager against CompanyApi.HOST instead of the base
            // mQpApiService, asking for the "inquiry" tag limit.
            val observable = QpServiceManager().getApiService(CompanyApi.HOST).getinquiryTagLimit("inquiry")
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<beans.InquiryLimitBean> {
                        override fun onComplete() {
                        }

                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(inquiryLimitBean: beans.InquiryLimitBean) {
                            if (inquiryLimitBean.success) {
                                // Tag type 4 shows the remaining count highlighted in an HTML font
                                // tag and passes the same number as count, e.g. value 3 gives
                                // count 3.
                                if (inquiryLimitBean.model.tagType == 4) {//可以询价
                                    mView.showLimitInquiry("当前账号剩余询价次数：<font color=\"#f10f15\">" + inquiryLimitBean.model.value + "</font><br/>完善资料后，可获得示例平台更多优质服务", inquiryLimitBean.model.value)
                                } else if (inquiryLimitBean.model.tagType == 5) {//详细资料填充不全面不能询价
                                    // Tag type 5 uses the -2 sentinel so the view can tell an
                                    // incomplete profile apart from a plain failure.
                                    mView.showLimitInquiry("当前账号尚未完善资料，为获取示例平台更多优质服务，快去完善吧", -2)
                                } else {
                                    // Any other tag type, an unsuccessful response or an error all
                                    // end here with an empty message and -1, so the view gets one
                                    // showLimitInquiry call in each of these outcomes.
                                    mView.showLimitInquiry("", -1)
                                }
                            } else {
                                mView.showLimitInquiry("", -1)
                            }
                        }

                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                            mView.showLimitInquiry("", -1)
                        }

                    })
        }

        fun queryGetCouponStatus() {
            val observable = mQpApiService.checkIfHadCanReceiveCoupon()
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : QpHttpProgressSubscriber<CheckIfHadCanReceiveCouponResultDO>() {
                        override fun _onError(code: String?, message: String?) {
                            super._onError(code, message)
                            // On any error the coupon entry is hidden instead of keeping a stale
                            // state.
                            mView.setVisibilityOfGetCouponGet(false)
                        }

                        override fun _onNext(resultDO: CheckIfHadCanReceiveCouponResultDO) {
                            super._onNext(resultDO)
                            // The response's boolean model decides the coupon entry's visibility
                            // directly.
                            mView.setVisibilityOfGetCouponGet(resultDO.model)
                        }
                    })
        }

        /**
         * 询价单是否在交易中<br>
         */
        fun queryInquuiryNotTradingTag() {
            val observable = mQpApiService.checkInquiryNotTradingTag()
            // Subscribes through HttpComponent with the lifecycle listener, the cache key
            // "CACHE_INQUIRY_NOT_TRADING_TAG_AVAILABLE" and strategy 2 instead of setting
            // schedulers by hand.
            HttpComponent.getInstance().toSubscribe(mLifeCycleListener, observable,
                    object : QpHttpProgressSubscriber<InquiryNotTradingTagRDO>() {
                        override fun onComplete() {
                        }

                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun _onNext(resultDO: InquiryNotTradingTagRDO) {
                            // A null model returns without calling the view, so the view keeps
                            // whatever it showed before.
                            if (resultDO.getModel() == null) {
                                return
                            }
                            mView.onGetInquiryNotTradingTagSuccess(resultDO.getModel())
                        }

                        override fun _onError(code: String?, message: String) {
                            // Errors go only to the base subscriber handling; the view is not
                            // told.
                            super._onError(code, message)
                        }
                    }, "CACHE_INQUIRY_NOT_TRADING_TAG_AVAILABLE", 2)
        }

        /**
         * 小巴当前租户的消息是否全部已读<br>
         */
        fun getXiaoBaUnreads() {
            val observable = mQpApiService.xiaoBaOnlineUnread()
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<ResponseBody> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(t: ResponseBody) {
                            // The body is parsed by hand as JSON; any parse failure or missing key
                            // is caught and only logged, leaving the red dot unchanged.
                            try {
                                val json = JSONObject(t.string())
                                // The boolean model is used only when success is true, and it
                                // becomes the mine tab's red-dot flag.
                                if (json.getBoolean("success")) {
                                    val model = json.getBoolean("model")
                                    mView.refreshReddotCounts(model)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun onError(e: Throwable) {
                            // Network errors are only logged; the view is not updated.
                            e.printStackTrace()
                        }

                        override fun onComplete() {
                        }
                    })
        }

        /**
         * 是否需要修改密码<br>
         */
        fun isNeedModifyPwd() {
            userDataSource.isNeedModifyPwd(object : CommonDataSourceCallbackObject<NeedModifyPasswordDialogVo>() {
                override fun onSuccess(t: NeedModifyPasswordDialogVo?) {
                    super.onSuccess(t)
                    // The password dialog is shown only for a non-null payload.
                    if (t != null) {
                        mView.onShowNeedModifyPasswordDialog(t)
                    }
                }
            })
        }

        fun isNeedShowNewFeat(): Boolean {
            // true is passed as the fallback, so the new-feature prompt counts as needed until the
            // key is stored as false.
            return QpCacheComponent.get("SHOW_NEW_FEATURE", true) as Boolean
        }

        fun isNeedShowXiaoBaNewFeat(): Boolean {
            return QpCacheComponent.get("SHOW_XIAO_BA_NEW_FEATURE", true) as Boolean
        }
    }

}
