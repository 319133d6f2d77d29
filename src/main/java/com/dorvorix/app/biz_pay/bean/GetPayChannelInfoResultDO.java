/*
 * Gson-mapped response for the pay-channel request, where the envelope's data holds a list of
 * channels and each channel carries nested balance, credit and quick-pay card records.
 * PaymentFakeDataSource walks the channels and wraps each channel, and each of its quick-pay
 * cards, in a PayWayItemVo. ModelBean, ChannelsBean and QuickPayBean implement PayWayItemVo.IData,
 * so those rows can carry the raw bean as their data.
 */
package com.dorvorix.app.biz_pay.bean;

import com.google.gson.annotations.SerializedName;
import com.dorvorix.app.biz_pay.view.vo.PayWayItemVo;
import com.dorvorix.c_network.bean.CommonResultDO;

import java.util.List;

/**
 *
 * 获取支付渠道信息
 * @see com.dorvorix.app.biz_pay.model.PaymentFakeDataSource#getPayChannelInfo(com.dorvorix.app.common.model_layer.CommonDataSourceCallbackObject)
 * */
public class GetPayChannelInfoResultDO extends CommonResultDO<GetPayChannelInfoResultDO.ModelBean> {

    /**
     * Holds the channel list as sent by the server; its order becomes the order of rows on the
     * payment screen.
     */
    public static class ModelBean implements PayWayItemVo.IData{


        public List<ChannelsBean> channels;

        public static class ChannelsBean implements PayWayItemVo.IData {
            public int payType;


            public int channel;
            public String name;

            public ObjectBean object;

            public long date;

            /**
             * May be null or empty, in which case the data source adds no card rows for this
             * channel; otherwise each card becomes its own row right after the channel row.
             */
            public List<QuickPayBean> quickPay;
            public ScfCurrentInfoBean scfCurrentInfo;

            public static class ObjectBean {

                public int orgId;

                public int offlineAmount;
                public int credit;
                public double creditBalance;
                public int p2pType;
                public double creditFreeze;
                public double dueAmount;
                public double totalLoanAmount;
            }

            public static class ScfCurrentInfoBean {
                public int orgId;
                public double currentAmount;
                public double fullAmount;
                public double interestRate;
                public double overInterestRate;
                public String authorizedPhone;
                public long overDate;
            }

            public static class QuickPayBean implements PayWayItemVo.IData {
                public String userName;
                public String bankName;
                public long userId;
                public String bankCode;
                public String idCardNo;
                public String phone;
                public int orgId;
                public String bankCardType;
                public int status;
                public double quickPayOnceMaxAmount;
                public long updateTime;
                public String bankCardNo;
                public int id;
                public double quickPayDayMaxAmount;

                /**
                 * The JSON key createTime is read into createTimeX because Gson uses the
                 * annotation, not the field name, so the field can be renamed freely but the
                 * annotation string must match the server key.
                 */
                @SerializedName("createTime")
                public long createTimeX;

            }
        }
    }
}
