/*
 * Request for a second quotation: one invoice type string together with a list of per-part
 * entries, each naming a car type, a part and the supplier stock ids to ask. Both fields stay null
 * until set.
 */
package melsaLio.newpostinquiry.bean;

import java.util.ArrayList;

/*
 * 描述： 二次报价询价
 */
public class SecQuoteRequest {

    private String invoiceType;
    private ArrayList<SecQuoteRequestList> secQuoteRequestList;

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public ArrayList<SecQuoteRequestList> getSecQuoteRequestList() {
        return secQuoteRequestList;
    }

    public void setSecQuoteRequestList(ArrayList<SecQuoteRequestList> secQuoteRequestList) {
        this.secQuoteRequestList = secQuoteRequestList;
    }
}
