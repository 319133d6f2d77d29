/*
 * Response type extending the raw CommonResultDO and adding no members.
 */
package main.shoppingmarket.bean;

import com.dorvorix.c_network.bean.CommonResultDO;

public class ActivityBarInfoResultDO extends CommonResultDO {
}
