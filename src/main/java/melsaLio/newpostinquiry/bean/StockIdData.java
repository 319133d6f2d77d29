/*
 * Wraps one StockId in a field named data; it stays null until set.
 */
package melsaLio.newpostinquiry.bean;

public class StockIdData {
    private StockId data;

    public StockId getData() {
        return data;
    }

    public void setData(StockId data) {
        this.data = data;
    }
}
