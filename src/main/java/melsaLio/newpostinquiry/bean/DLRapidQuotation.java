/*
 * Wraps one DLRapidQuotationData under the field name data, null until set.
 */
package melsaLio.newpostinquiry.bean;

public class DLRapidQuotation {
    private DLRapidQuotationData data ;

    public DLRapidQuotationData getData() {
        return data;
    }

    public void setData(DLRapidQuotationData data) {
        this.data = data;
    }
}
