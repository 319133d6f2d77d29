/*
 * Response type whose payload is a list of integers, carried in the common result wrapper.
 */
package main.shoppingmarket.present;

import com.dorvorix.c_network.bean.CommonResultDO;

import java.util.List;

public class Report818LotteryCountRDO extends CommonResultDO<List<Integer>> {
}
