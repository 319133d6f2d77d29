/*
 * Pairs a stock id with a part-in-cart id, both held as long values.
 */
package melsaLio.newpostinquiry.bean;

import java.io.Serializable;

public class PartsIdInFo implements Serializable{
    private long stockId;
    private long partIdinCart;

    /**
     * This is the only constructor, so Java generates no no-argument constructor, and every
     * instance starts with both ids supplied.
     */
    public PartsIdInFo(long stockId,long partIdinCart){
        this.stockId = stockId;
        this.partIdinCart = partIdinCart;
    }

    public long getStockId() {
        return stockId;
    }

    public void setStockId(long stockId) {
        this.stockId = stockId;
    }

    public long getPartIdinCart() {
        return partIdinCart;
    }

    public void setPartIdinCart(long partIdinCart) {
        this.partIdinCart = partIdinCart;
    }
}
