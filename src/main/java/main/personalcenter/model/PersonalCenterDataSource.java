/*
 * Contract for loading personal-center data: getPersonalCenterInfo takes a city id and reports
 * through PersonalCenterInfoCallback, while the activity-participation check reports a Boolean
 * through the shared CommonDataSourceResult callback.
 */
package main.personalcenter.model;

import com.dorvorix.app.common.CommonDataSourceResult;

public interface PersonalCenterDataSource {

    /**
     * Abstract class with empty default bodies rather than an interface, so a caller overrides
     * only the notifications it needs and the others are silently ignored.
     */
    public abstract class PersonalCenterInfoCallback {
        public void onGetMinePageInfo(String nickName, String iconUrl, String repairShopName, String repairShopLevelName,
                                      double repairAccount,int orderToPay,
                                      int orderToReceive, int inquiryUnPriced,
                                      int inquiryPriced,int helpMeFindUnPriced,int helpMeFindPriced, int insuranceOrderToPay,
                                      int insuranceOrderToReceive) {
        }

        /**
         * Receives the three counts for the home page's bottom area; the default body does
         * nothing.
         */
        public void onGetHomeBottomCounts(int inquiryBillsCount, int orderCount,
                                          int mineCount) {
        }

        /**
         *  报价中心、待成交的tab数量
         * @param quoting
         * @param waitingConfirm
         * @param transaction
         */
        public void onGetSubTabsCount(int quoting,int waitingConfirm,int transaction){

        }
    }
    /**
     * 网络获取用户数据
     * @param cityId 所在城市Id
     * @param callback 网络请求回调
     */
    void getPersonalCenterInfo(int cityId, PersonalCenterInfoCallback callback);




    /**
     * 判断当前用户近期是否参加过比提龙商城活动
     * @param callback
     */
    void isUserJoinActivityOfBTLCoinShop(CommonDataSourceResult<Boolean> callback);
}
