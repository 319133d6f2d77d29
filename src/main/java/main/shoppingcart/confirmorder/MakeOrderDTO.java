/*
 * Response type binding CommonDTO to OrderSucessCommitData, with no members of its own.
 */
package main.shoppingcart.confirmorder;

import main.personalcenter.bean.CommonDTO;

import com.dorvorix.app.model.OrderSucessCommit;

public class MakeOrderDTO extends CommonDTO<OrderSucessCommit.OrderSucessCommitData>{
}
