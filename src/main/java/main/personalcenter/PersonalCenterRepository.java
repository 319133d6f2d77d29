/*
 * Fetches personal-center data over the network and hands the results to callbacks. Each request
 * builds an Observable from a new QpServiceManager's API service. It then passes that Observable
 * to the shared HttpComponent, together with the lifecycle listener given at construction, a
 * subscriber, a tag string and the value 1. getPersonalCenterInfo forwards its response to
 * toInitPage, which tallies per-state counts by state name and then calls the callback three times
 * in a fixed order. isUserJoinActivityOfBTLCoinShop reports the response's validity flag and
 * reports false on error.
 */
package main.personalcenter;

import com.dorvorix.app.common.CommonDataSourceResult;
import com.dorvorix.c_network.HttpComponent;
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;

import common.component.network.QpHttpProgressSubscriber;

import io.reactivex.Observable;

import java.util.List;

import main.personalcenter.bean.IsUserJoinActivityOfBTLCoinShopResultDo;
import main.personalcenter.bean.PersonalCenterInfoDTO;
import main.personalcenter.model.PersonalCenterDataSource;

import network.QpServiceManager;

public class PersonalCenterRepository implements PersonalCenterDataSource {

    private HttpProgressSubscriber.UIListener mUIListener;
    /**
     * Passed to every toSubscribe call in this class.
     */
    private LifeCycleListener mLifeCycleListener;

    public PersonalCenterRepository(LifeCycleListener mLifeCycleListener,
                                    HttpProgressSubscriber.UIListener mUIListener) {
        this.mLifeCycleListener = mLifeCycleListener;
        this.mUIListener = mUIListener;
    }

    @Override
    public void getPersonalCenterInfo(int from, final PersonalCenterInfoCallback personalCenterInfoCallback) {

        Observable<PersonalCenterInfoDTO> personalCenterInfo = new QpServiceManager().getApiService().getPersonalCenterInfo();
        // Only _onNext is overridden here, so on a failed request the callback gets no call and
        // error handling is left to QpHttpProgressSubscriber's defaults.
        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, personalCenterInfo, new QpHttpProgressSubscriber<PersonalCenterInfoDTO>() {

            @Override
            protected void _onNext(PersonalCenterInfoDTO personalCenterInfoDTO) {
                //initPage
                toInitPage(personalCenterInfoDTO, personalCenterInfoCallback);
            }
        }, "PERSONAL_CENTER", 1);
    }

    @Override
    public void isUserJoinActivityOfBTLCoinShop(final CommonDataSourceResult<Boolean> commonDataSourceResult) {
        Observable<IsUserJoinActivityOfBTLCoinShopResultDo> isUserJoinActivityOfBTLCoinShopResultDoObservable =
                new QpServiceManager().getApiService().isUserJoinActivityOfBTLCoinShop();
        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, isUserJoinActivityOfBTLCoinShopResultDoObservable,
                new QpHttpProgressSubscriber<IsUserJoinActivityOfBTLCoinShopResultDo>() {
                    @Override
                    protected void _onNext(IsUserJoinActivityOfBTLCoinShopResultDo resultDo) {
                        super._onNext(resultDo);
                        // Calls getData() on the response and reads isValid() from it; the super
                        // call runs the base handling before the result is reported.
                        commonDataSourceResult.onSuccess(resultDo.getData().isValid());
                    }

                    @Override
                    protected void _onError(String errorCode, String errorMsg) {
                        super._onError(errorCode, errorMsg);
                        // An error is reported through onSuccess(false), so the caller sees "not
                        // joined" and receives no separate failure signal.
                        commonDataSourceResult.onSuccess(false);
                    }
                }, "bs/btlCoinActivity/everJoinActivity", 1);
    }

    private void toInitPage(PersonalCenterInfoDTO dto, PersonalCenterInfoCallback personalCenterInfoCallback) {
        PersonalCenterInfoDTO.Data data = dto.getData();
        // A response with null data ends here, and none of the three callback methods is called.
        if (data == null) return;

        // Every counter starts at 0, so a state missing from the response, or a null list, is
        // reported as 0.
        int notPayOrderCount = 0;//待付款数量
        int thePaymentedOrderCount = 0;//待收货数量
        int inInquiryCount = 0;//询价中数量
        int inquiredCount = 0;//已报价数量
        if (data.getInquiryStateCount() != null) {
            List<PersonalCenterInfoDTO.Data.InquiryStateCountBean> inquiryStateCountBeanList = data.getInquiryStateCount();
            for (PersonalCenterInfoDTO.Data.InquiryStateCountBean inquiryStateCountBean : inquiryStateCountBeanList) {
                String stateName = inquiryStateCountBean.getStateName();
                // Matching is exact string equality on the state name. Names other than the two
                // cases are ignored, and if a name repeats, the later entry's count replaces the
                // earlier one. For example, entries ("询价中",3) and ("已报价",5) give inInquiryCount 3
                // and inquiredCount 5.
                switch (stateName) {
                    case "询价中":
                        inInquiryCount = inquiryStateCountBean.getCount();
                        break;
                    case "已报价":
                        inquiredCount = inquiryStateCountBean.getCount();
                        break;
                }
            }
        }

        if (data.getOrderStateCount() != null) {
            List<PersonalCenterInfoDTO.Data.OrderStateCountBean> orderStateCountBeanList = data.getOrderStateCount();
            for (PersonalCenterInfoDTO.Data.OrderStateCountBean orderStateCountBean : orderStateCountBeanList) {
                String stateName = orderStateCountBean.getStateName();
                switch (stateName) {
                    case "待付款":
                        notPayOrderCount = orderStateCountBean.getCount();
                        break;
                    case "待收货":
                        thePaymentedOrderCount = orderStateCountBean.getCount();
                        break;
                }
            }
        }

        // Insurance orders use the same two state names as regular orders but fill their own
        // counters, so the two kinds never mix.
        int insuranceOrderToBePaidCount = 0;
        int insuranceOrderHasBeenPaidCount = 0;
        if (data.getInsuranceOrderStateCount() != null) {
            List<PersonalCenterInfoDTO.Data.OrderStateCountBean> insuranceOrderStateCount = data.getInsuranceOrderStateCount();
            for (PersonalCenterInfoDTO.Data.OrderStateCountBean insuranceOrder : insuranceOrderStateCount) {
                String stateName = insuranceOrder.getStateName();
                switch (stateName) {
                    case "待付款":
                        insuranceOrderToBePaidCount = insuranceOrder.getCount();
                        break;
                    case "待收货":
                        insuranceOrderHasBeenPaidCount = insuranceOrder.getCount();
                        break;
                }
            }
        }

        int notHelpMeFindCount = 0;//求购单未报价数量
        int hasHelpMeFindCount = 0;//求购单已报价数量
        // Here "已报价" fills hasHelpMeFindCount, while the same name in the inquiry list fills
        // inquiredCount.
        if (data.getHelpMeFindStateCount() != null) {
            List<PersonalCenterInfoDTO.Data.HelpMeFindStateCount> helpMeFindStateCountList = data.getHelpMeFindStateCount();
            for (PersonalCenterInfoDTO.Data.HelpMeFindStateCount helpMeFindStateCount : helpMeFindStateCountList) {
                String stateName = helpMeFindStateCount.getStateName();
                switch (stateName) {
                    case "未报价":
                        notHelpMeFindCount = helpMeFindStateCount.getCount();
                        break;
                    case "已报价":
                        hasHelpMeFindCount = helpMeFindStateCount.getCount();
                        break;
                }
            }
        }
        //我的页面信息
        personalCenterInfoCallback.onGetMinePageInfo(data.getNickName(), data.getUserImageUrl(), data.getOrgName(), data.getOrgLevel(), data.getBalance(), notPayOrderCount,
                thePaymentedOrderCount, inInquiryCount, inquiredCount, notHelpMeFindCount, hasHelpMeFindCount, insuranceOrderToBePaidCount, insuranceOrderHasBeenPaidCount);
        //首页底部数量信息
        personalCenterInfoCallback.onGetHomeBottomCounts(inquiredCount + hasHelpMeFindCount, notPayOrderCount, insuranceOrderToBePaidCount);

        //我的二级页面状态统计
        personalCenterInfoCallback.onGetSubTabsCount(inInquiryCount, inquiredCount, notPayOrderCount);
    }
}
