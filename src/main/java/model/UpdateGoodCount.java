/*
 * Common result typed with a DataBean holding one public success flag.
 */
package model;

import com.dorvorix.c_network.bean.CommonResultDO;

/**
 * 修改购物车商品数量的结果
 */
public class UpdateGoodCount extends CommonResultDO<UpdateGoodCount.DataBean> {

    public static class DataBean {
        public boolean success;
    }
}
