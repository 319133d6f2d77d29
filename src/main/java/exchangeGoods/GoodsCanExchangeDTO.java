package exchangeGoods;

import main.personalcenter.bean.CommonDTO;

/**
 * 订单中可换货商品的结果
 */
public class GoodsCanExchangeDTO extends CommonDTO<Object> {
}
