/*
 * Callbacks a payment-order presenter uses to update its screen: total and order id, balance,
 * quick-pay cards, balance usability, payment success, dialog dismissal and JinLingDaiModelDTO
 * data.
 */
package torrario.view;

import baseclass.IBaseView;

import java.util.ArrayList;

import torrario.bean.JinLingDaiModelDTO;
import torrario.bean.QuickPayCard;

public interface IPayOrderMoneyView extends IBaseView {
    void dissMissDialog();
    void setSumMoney(double sumMoney,long orderID);
    void setBalanceMoney(double balacnceMoney);
    void setquickPayCardList(ArrayList<QuickPayCard> cardList);
    void isCanUseBalance(boolean isCanUse);
    void onPaySuccess();
    void setJinLingDaiView(JinLingDaiModelDTO jLDModel);


}
