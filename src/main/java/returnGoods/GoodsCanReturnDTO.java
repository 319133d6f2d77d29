package returnGoods;

import main.personalcenter.bean.CommonDTO;

/**
 * 订单中可退货商品的结果
 */
public class GoodsCanReturnDTO extends CommonDTO<Object> {
}
