/*
 * Callbacks through which the exchange-detail screen receives presenter results.
 */
package ixritix.exchange_detail.view;

public interface IExchangeDetailView {
    void setMsg(String s);
    void setExpressPic(String s);

    void setExpressId(long id, int index);
}
