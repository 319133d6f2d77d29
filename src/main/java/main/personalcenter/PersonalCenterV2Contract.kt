/*
 * Binds the personal center screen to its data. The View shows counts, flags and red points and
 * opens sub pages. The Presenter fetches page info through PersonalCenterRepository and asks the
 * inherited API service about the core-customer quota, the wallet account and the customer service
 * unread flag. Results are passed to View setters on the main thread. getPersonalCenterInfo also
 * checks the coin shop entry and the unread flag. getRedPointReaded marks messages read and hides
 * the red point.
 */
package main.personalcenter

import base_v2.NsBasePresenter

import baseclass.IBaseView

import com.dorvorix.app.common.CommonDataSourceResult
import com.dorvorix.c_network.HttpComponent
import com.dorvorix.c_network.bean.CommonResultDO
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber
import com.dorvorix.c_network.life_cycle.LifeCycleListener

import common.component.network.QpHttpProgressSubscriber

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import main.personalcenter.model.PersonalCenterDataSource

import okhttp3.ResponseBody

import org.json.JSONObject

/**
 * 个人中心(我的)
 */
internal class PersonalCenterV2Contract {

    /**
     * Every method is called by the presenter or by click handlers, on the main thread.
     */
    interface View : IBaseView {

        /**
         * Counts arrive in this order: orders, inquiries, help-me-find, then the insurance-order
         * pair.
         */
        fun initPage(nickName: String?, iconUrl: String?, shopName: String?, levelName: String?, accountValue: Double,
                     orderToPayNum: Int, orderToReceiveNum: Int,
                     inquiryNotPricedNum: Int, inquiryPricedNum: Int,
                     helpMeFindNotPricedNum: Int, helpMeFindPricedNum: Int,
                     orderToPayNumZpb: Int, orderToReceiveNumZpb: Int)

        /**
         * 核心客户的无忧额度
         */
        fun setNoProValue(value: String?)

        /**
         * 我的钱包(君银账户)显示与否
         */
        fun showMyMoneyBag(show: Boolean?)

        /**
         * 在线客服红点
         */
        fun showCustomeServiceRedPoint(show: Boolean?)

        /**
         * 比提龙商城入口显示与否
         */
        fun toShowOrHideBTLCoinShop(showOrHide: Boolean?)

        /**
         * Each go2 method opens one sub page. The View decides how.
         */
        fun go2OrderList()

        fun go2OrderToPay()

        fun go2OrderToReceive()

        fun go2OrderFinished()

        fun go2ReturnOrExchange()

        fun go2InquiryList()

        fun go2InquiryListUnPriced()

        fun go2InquiryListPriced()

        fun go2HelpMeFindList()

        fun go2HelpMeFindListUnPriced()

        fun go2HelpMeFindListPriced()

        fun go2MyAddress()

        fun go2MyCoupon()

        fun go2Setting()

        fun go2CustomService()

        fun go2AuthorIncredit()

        fun eventGo2InquiryList()

        fun eventGo2HelpFind()
    }

    /**
     * Takes the same lifecycle listener and UI listener as its base presenter.
     */
    class Presenter(view: View, lifeCycleListener: LifeCycleListener, uiListener: HttpProgressSubscriber.UIListener) : NsBasePresenter(lifeCycleListener, uiListener) {

        internal var mineRepository: PersonalCenterRepository
        internal var mView: View

        init {
            mView = view
            // The repository gets the base presenter's listeners, so its requests follow the same
            // lifecycle and progress UI.
            mineRepository = PersonalCenterRepository(mLifeCycleListener, mUIListener)
        }

        /**
         * 我的页面信息, 比提龙商城入口, 在线客服红点
         */
        fun getPersonalCenterInfo() {
            // The callback's parameters map one to one, in order, onto initPage's.
            mineRepository.getPersonalCenterInfo(1, object : PersonalCenterDataSource.PersonalCenterInfoCallback() {
                override fun onGetMinePageInfo(nikeName: String?, iconUrl: String?, repairShopName: String?,
                                               repairShopLevelName: String?, repairAccount: Double, orderToPay: Int, orderToReceive: Int,
                                               inquiryUnPriced: Int, inquiryPriced: Int, helpMeFindUnPriced: Int,
                                               helpMeFindPriced: Int, insuranceOrderToPay: Int, insuranceOrderToReceive: Int) {
                    mView.initPage(nikeName, iconUrl, repairShopName, repairShopLevelName, repairAccount, orderToPay, orderToReceive,
                            inquiryUnPriced, inquiryPriced, helpMeFindUnPriced, helpMeFindPriced, insuranceOrderToPay, insuranceOrderToReceive)
                }
            })
            // The coin shop check runs next to the page info request, and the two can finish in
            // either order.
            mineRepository.isUserJoinActivityOfBTLCoinShop(CommonDataSourceResult { joined -> mView.toShowOrHideBTLCoinShop(joined) })
            // The unread check is refreshed whenever the page info is reloaded.
            getTickBa()
        }

        /**
         * 核心客户显示无忧额度
         */
        fun isGoalCustomer() {
            // Tied to mLifeCycleListener through HttpComponent, like the other subscriber-based
            // requests.
            HttpComponent.getInstance().toSubscribe(mLifeCycleListener, mQpApiService.isGoalCustomer(),
                    object : QpHttpProgressSubscriber<CommonResultDO<String>>() {
                        override fun _onNext(resultDO: CommonResultDO<String>) {
                            // 不是核心客户时没有额度, 这一行保持隐藏
                            if (!resultDO.data.isNullOrEmpty()) {
                                mView.setNoProValue(resultDO.data)
                            }
                        }
                    })
        }

        /**
         * 君银账户(我的钱包)显示与否
         */
        fun isRichPeopleBankAccount() {
            HttpComponent.getInstance().toSubscribe(mLifeCycleListener, mQpApiService.isRichPeopleBankAccount(),
                    object : QpHttpProgressSubscriber<CommonResultDO<Boolean>>() {
                        override fun _onNext(resultDO: CommonResultDO<Boolean>) {
                            // A null result counts as false, so the wallet stays hidden.
                            mView.showMyMoneyBag(resultDO.data == true)
                        }

                        override fun _onError(code: String?, message: String?) {
                            super._onError(code, message)
                            // A failed request also hides the wallet after the default error
                            // handling.
                            mView.showMyMoneyBag(false)
                        }
                    })
        }

        /**
         * 小巴(在线客服)是否有未读消息
         */
        fun getTickBa() {
            // 与 getRedPointReaded 在同一个线程上依次请求: 先问到的未读不会盖过之后的已读
            mQpApiService.xiaoBaOnlineUnread()
                    .subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<ResponseBody> {
                        // The Disposable is not kept, so the request is never cancelled from here.
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(t: ResponseBody) {
                            try {
                                // The body can be read only once, and it is read here as JSON
                                // text.
                                val json = JSONObject(t.string())
                                // When success is false, the red point is left as it is. A missing
                                // key throws and is caught below.
                                if (json.getBoolean("success")) {
                                    mView.showCustomeServiceRedPoint(json.getBoolean("model"))
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        // A network error is only logged, and the red point keeps its last state.
                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                        }

                        override fun onComplete() {
                        }
                    })
        }

        /**
         * 通知服务端红点已读, 红点消失
         */
        fun getRedPointReaded() {
            // Runs on the same single scheduler as getTickBa, so it follows any pending unread
            // request.
            mQpApiService.xiaoBaOnlineRead()
                    .subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<ResponseBody> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(t: ResponseBody) {
                            // Any response hides the red point, whatever its body says.
                            mView.showCustomeServiceRedPoint(false)
                        }

                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                        }

                        override fun onComplete() {
                        }
                    })
        }
    }
}
