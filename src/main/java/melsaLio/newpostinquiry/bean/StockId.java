package melsaLio.newpostinquiry.bean;

import java.util.Map;

/**
 * 批量加入购物车的结果: 备货 id (partsIdentity) -> 购物车 id
 */
public class StockId {

    private Map<String, Integer> model;

    public Map<String, Integer> getModel() {
        return model;
    }
}
