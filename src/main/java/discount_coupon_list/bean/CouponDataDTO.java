package discount_coupon_list.bean;

import main.personalcenter.bean.CommonDTO;

/**
 * 我的优惠券列表的结果
 */
public class CouponDataDTO extends CommonDTO<Object> {
}
