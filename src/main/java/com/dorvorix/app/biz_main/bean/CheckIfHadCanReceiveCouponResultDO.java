/*
 * Typed network result carrying a Boolean payload through CommonResultDO.
 */
package com.dorvorix.app.biz_main.bean;

import com.dorvorix.c_network.bean.CommonResultDO;

public class CheckIfHadCanReceiveCouponResultDO extends CommonResultDO<Boolean> {

}
