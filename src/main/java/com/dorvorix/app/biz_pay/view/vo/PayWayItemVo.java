/*
 * Turns one payment option, either a channel (ChannelsBean) or an already bound card
 * (QuickPayBean), into the title, description, icon and row type that a list row shows. The
 * constructor stores the data, picks the row type, then fills title, content and icon once through
 * initViewData, so later changes to the data object are not reflected in these fields. isSelected
 * and enable are left for callers to change. Data of any other IData type gets no title, content
 * or icon.
 */
package com.dorvorix.app.biz_pay.view.vo;

import android.annotation.SuppressLint;

import androidx.annotation.DrawableRes;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_pay.bean.GetPayChannelInfoResultDO;
import com.dorvorix.app.kotlin.EcExtKt;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import views.recycler.IExModelType;

public class PayWayItemVo implements IExModelType {
    private IData mData;

    public IData getData() {
        return mData;
    }

    public boolean isSelected; //当 modelType=1有效

    /**
     * 标题
     * modelType = 1 , 标题，右侧按钮
     */
    public String title;
    /**
     * 内容
     * modelType ==1 , 标题下描述文字
     */
    public String content;
    @DrawableRes
    public int iconRes;
    /**
     * 银行
     */
    public String iconUrl;

    private int modelType;

    public boolean enable = true;

    public PayWayItemVo(IData data) {
        this.mData = data;
        // Only payType 5, the value of MobilePayType.YIBAO, gives modelType 2; every other channel
        // and every QuickPayBean card gets modelType 1.
        List<Integer> onlineBankPayType = Arrays.asList(5);
        if ((data instanceof GetPayChannelInfoResultDO.ModelBean.ChannelsBean)
                && onlineBankPayType.contains(((GetPayChannelInfoResultDO.ModelBean.ChannelsBean) data).payType))
            modelType = 2;
        else
            modelType = 1;
        // Must run after mData is assigned, because both init methods read it.
        initViewData();
    }

    public interface IData {

    }

    private void initViewData() {
        initTitleAndContent();
        initIcon();
    }

    private void initTitleAndContent() {
        if (mData instanceof GetPayChannelInfoResultDO.ModelBean.ChannelsBean) {
            GetPayChannelInfoResultDO.ModelBean.ChannelsBean data = (GetPayChannelInfoResultDO.ModelBean.ChannelsBean) mData;

            // Channel types without their own case fall to default, which shows the
            // server-provided name and an empty description.
            switch (data.payType) {
                case MobilePayType.ALIPAY_QUICK:
                    title = "支付宝";
                    content = "推荐安装支付宝客户端的用户使用";
                    break;
                case MobilePayType.LANJINLING_P2P:
                    title = data.name;
                    // Without the credit object there is no balance to show, so the description is
                    // left empty rather than null.
                    if (data.object != null)
                        content = String.format("金灵贷 (余额：%s元)", EcExtKt.moneyComma(data.object.creditBalance));
                    else
                        content = "";
                    break;
                case MobilePayType.YIBAO:

                    title = "开通银行快捷支付";
                    content = "支付储蓄卡、信用卡、无需开通网银";
                    break;
                case MobilePayType.SCF_PAY_P2P:
                    title = data.name;
                    if (data.scfCurrentInfo != null) {
                        GetPayChannelInfoResultDO.ModelBean.ChannelsBean.ScfCurrentInfoBean scfStatus = data.scfCurrentInfo;
                        String overDate = getYmdByMs(scfStatus.overDate);
                        // Rates are multiplied by 100 to show percentages, for example an
                        // interestRate of 0.0005 becomes 0.05 before moneyComma formats it, and %%
                        // prints a literal percent sign.
                        content = String.format("可用余额:%s元 日利率:%s%% 逾期日:%s 逾期利率:%s%%", EcExtKt.moneyComma(scfStatus.currentAmount), EcExtKt.moneyComma(scfStatus.interestRate * 100), overDate, EcExtKt.moneyComma(scfStatus.overInterestRate * 100));
                    } else {
                        content = "";
                    }

                    break;
                case MobilePayType.WECHAT_APP:
                    title = "微信支付";
                    content = "推荐安装微信客户端的用户使用";
                    break;

                default:
                    title = data.name;
                    content = "";
            }
        } else if (mData instanceof GetPayChannelInfoResultDO.ModelBean.ChannelsBean.QuickPayBean) {
            GetPayChannelInfoResultDO.ModelBean.ChannelsBean.QuickPayBean data = (GetPayChannelInfoResultDO.ModelBean.ChannelsBean.QuickPayBean) mData;
            String bankCardNoDisplay;

            // bankCode and bankCardNo must be non-null and the card number at least four
            // characters long, because the last four digits are cut out with substring; for
            // example "6222000012345678" shows as 5678.
            if (data.bankCode.equals("YJZF")) {
                bankCardNoDisplay = "快捷支付(尾号" + data.bankCardNo.substring(data.bankCardNo.length() - 4, data.bankCardNo.length()) + ")";
                title = bankCardNoDisplay;
                content = "使用已经绑定的银行卡支付";
            } else {
                bankCardNoDisplay = data.bankCardNo.substring(data.bankCardNo.length() - 4, data.bankCardNo.length());
                // Any card type other than "DEBIT_CARD", null included, is labelled as a credit
                // card.
                if ("DEBIT_CARD".equals(data.bankCardType)) {
                    title = data.bankName + "  储蓄卡(尾号" + bankCardNoDisplay + ")";
                } else {
                    title = data.bankName + "  信用卡(尾号" + bankCardNoDisplay + ")";
                }
                content = "单笔限额" + data.quickPayOnceMaxAmount + "元，单日限额" + data.quickPayDayMaxAmount + "元";
            }



        }
    }

    @SuppressLint("DefaultLocale")
    private String getYmdByMs(long ms) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ms);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);// 不加1为：月-1，因为月是从0开始的
        int dayOfMonth = calendar.get(Calendar.DATE);
        return String.format("%d-%d-%d", year, month + 1, dayOfMonth);
    }

    /**
     * Channel types without a case here leave iconRes at 0. A bound card gets no drawable; its
     * icon URL is a fixed base path plus bankCode plus ".png".
     */
    private void initIcon() {
        if (mData instanceof GetPayChannelInfoResultDO.ModelBean.ChannelsBean) {
            GetPayChannelInfoResultDO.ModelBean.ChannelsBean data = (GetPayChannelInfoResultDO.ModelBean.ChannelsBean) mData;
            switch (data.payType) {
                case MobilePayType.ALIPAY_QUICK:
                    iconRes = R.drawable.alipay;
                    break;
                case MobilePayType.LANJINLING_P2P:
                    iconRes = R.drawable.jinlingdai;
                    break;
                case MobilePayType.YIBAO:
                    iconRes = R.drawable.quickpay;
                    break;
                case MobilePayType.SCF_PAY_P2P:
                    iconRes = R.drawable.ic_pay_scf;
                    break;
                case MobilePayType.WECHAT_APP:
                    iconRes = R.drawable.weixinpay;
                    break;

            }
        } else if (mData instanceof GetPayChannelInfoResultDO.ModelBean.ChannelsBean.QuickPayBean) {
            GetPayChannelInfoResultDO.ModelBean.ChannelsBean.QuickPayBean data = (GetPayChannelInfoResultDO.ModelBean.ChannelsBean.QuickPayBean) mData;
            iconUrl = "https://static.bankicons.example/nodeserver/img/" + data.bankCode + ".png";
        }
    }

    @Override
    public int getModelType() {
        return modelType;
    }
}
