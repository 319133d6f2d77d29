/*
 * Holds an order id and an invoice type, both set once in the constructor and exposed through no
 * getters.
 */
package beans;

/**
 * 补开发票接口的请求体
 */
public class AddInvoice {
    private String orderId;
    /**
     * 1 纸质发票, 2 电子发票
     */
    private String invoiceType;

    public AddInvoice(String orderId, String invoiceType) {
        this.orderId = orderId;
        this.invoiceType = invoiceType;
    }
}
