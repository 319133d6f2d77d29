/*
 * Types CommonResultDO with a ValidCoupon list and declares its own result list field.
 */
package model;

import com.dorvorix.c_network.bean.CommonResultDO;

import java.util.List;

/**
 * 下单可用的优惠券列表, 在 result 中
 */
public class ValidCouponsRDO extends CommonResultDO<List<ValidCoupon>> {

    private List<ValidCoupon> result;

    public List<ValidCoupon> getResult() {
        return result;
    }
}
