/*
 * Contract a per-parcel logistics view implements so its presenter can deliver tracking logs,
 * confirm receipt, or report a request failure.
 */
package norverel.view;

import java.util.ArrayList;

import norverel.bean.LogisticsLogVOList;

public interface ILogisticInfoFragmentView {
    /**
     * 显示物流信息
     * @param logisticInfo
     */
    void setLogisticInfo(ArrayList<LogisticsLogVOList> logisticInfo);

    /**
     * 设置确认收货状态
     */
    void setConfirmDeliverySucess(String message, long expressId);

    /**
     * 服务器错误
     */
    void erryClient();
}
