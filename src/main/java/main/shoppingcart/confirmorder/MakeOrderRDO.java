/*
 * Typed network result whose payload is the order-submission commit data.
 */
package main.shoppingcart.confirmorder;

import com.dorvorix.c_network.bean.CommonResultDO;

import com.dorvorix.app.model.OrderSucessCommit;

public class MakeOrderRDO extends CommonResultDO<OrderSucessCommit.OrderSucessCommitData> {
}
