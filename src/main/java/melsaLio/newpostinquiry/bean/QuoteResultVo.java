/*
 * Wraps one QuoteResult under the field name data. Both classes are Serializable.
 */
package melsaLio.newpostinquiry.bean;

import java.io.Serializable;

public class QuoteResultVo implements Serializable{
    private QuoteResult data;

    public QuoteResult getData() {
        return data;
    }

    public void setData(QuoteResult data) {
        this.data = data;
    }
}
