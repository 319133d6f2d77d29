/*
 * Models a maintenance-part search response as a total hit count next to the goods list, whose
 * items reuse the hot-sale goods item type. totalCount is read as given and is not derived from
 * the size of goods.
 */
package com.dorvorix.app.biz_maintain_good.bean;

import com.dorvorix.c_network.bean.CommonResultDO;

import java.util.List;

/**
 * 保养件搜索结果: 命中的总数和商品(与热销保养件同样的商品结构)
 */
public class MaintainGoodsSearchRDO extends CommonResultDO<MaintainGoodsSearchRDO.ResultBean> {

    public static class ResultBean {

        private int totalCount;

        private List<HotSaleMaintainingGoodsResultDO.ModelBean> goods;

        public int getTotalCount() {
            return totalCount;
        }

        public List<HotSaleMaintainingGoodsResultDO.ModelBean> getGoods() {
            return goods;
        }
    }
}
