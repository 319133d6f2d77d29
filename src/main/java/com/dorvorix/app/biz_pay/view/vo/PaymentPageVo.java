/*
 * Holds the payment page's order state and a lazily created AsyncData with the amounts and the
 * list of PayWayItemVo rows, and reads the user's current choice back out of that list. Each
 * getSelected method scans the rows in list order and returns from the first row that is selected,
 * has modelType 1 and carries the wanted data type. Rows of modelType 2 are never reported, even
 * when selected.
 */
package com.dorvorix.app.biz_pay.view.vo;

import com.dorvorix.app.biz_pay.bean.GetPayChannelInfoResultDO;

import java.util.ArrayList;
import java.util.List;

public class PaymentPageVo {

    public long orderId;

    public boolean expired;

    public boolean useBalance;

    private AsyncData mAsyncData;

    public AsyncData getAsyncData() {
        // Created on first access, so callers always get an object; after setAsyncData(null) the
        // next call creates a fresh empty one.
        if (mAsyncData == null)
            mAsyncData = new AsyncData();
        return mAsyncData;
    }

    /**
     * A selected bound card is skipped and the scan goes on, so this returns the first selected
     * channel's payType, or null when there is none.
     */
    public Integer getSelectedPayType() {
        for (PayWayItemVo payWayItemVo : getAsyncData().getPayWayItemVos()) {
            if (payWayItemVo.getModelType() == 1 && payWayItemVo.isSelected) {
                if (payWayItemVo.getData() instanceof GetPayChannelInfoResultDO.ModelBean.ChannelsBean) {
                    return ((GetPayChannelInfoResultDO.ModelBean.ChannelsBean) payWayItemVo.getData()).payType;
                }
            }
        }
        return null;
    }

    /**
     * Returns "" rather than null when no channel row is selected.
     */
    public String getSelectedPayName() {
        for (PayWayItemVo payWayItemVo : getAsyncData().getPayWayItemVos()) {
            if (payWayItemVo.getModelType() == 1 && payWayItemVo.isSelected) {
                if (payWayItemVo.getData() instanceof GetPayChannelInfoResultDO.ModelBean.ChannelsBean) {
                    return ((GetPayChannelInfoResultDO.ModelBean.ChannelsBean) payWayItemVo.getData()).name;
                }
            }
        }
        return "";
    }

    /**
     * Returns the id of the first selected bound card, or null when none is selected.
     */
    public Integer getSelectedQuickPayId() {
        for (PayWayItemVo payWayItemVo : getAsyncData().getPayWayItemVos()) {
            if (payWayItemVo.getModelType() == 1 && payWayItemVo.isSelected && payWayItemVo.getData() instanceof GetPayChannelInfoResultDO.ModelBean.ChannelsBean.QuickPayBean) {
                return ((GetPayChannelInfoResultDO.ModelBean.ChannelsBean.QuickPayBean) payWayItemVo.getData()).id;
            }
        }
        return null;
    }

    public void setAsyncData(AsyncData data) {
        mAsyncData = data;
    }

    public static class AsyncData {
        private List<PayWayItemVo> mPayWayItemVos;
        public double totalAmount;
        public double remainingQipeibao;
        public double toPayAmount;
        public long msToPay;

        public List<PayWayItemVo> getPayWayItemVos() {
            // Same lazy creation as getAsyncData: setting null here yields a new empty list on the
            // next read.
            if (mPayWayItemVos == null)
                mPayWayItemVos = new ArrayList<>();
            return mPayWayItemVos;
        }

        public void setPayWayItemVos(List<PayWayItemVo> payWayItemVos) {
            mPayWayItemVos = payWayItemVos;
        }
    }
}
