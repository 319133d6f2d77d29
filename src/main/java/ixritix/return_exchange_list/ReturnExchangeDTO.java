/*
 * Fixes CommonResultDO's type argument to an ArrayList of ReturnExchangeIteamVo, giving a
 * concrete, non-generic result type.
 */
package ixritix.return_exchange_list;

import com.dorvorix.c_network.bean.CommonResultDO;

import java.util.ArrayList;

import ixritix.return_exchange_list.bean.ReturnExchangeIteamVo;

public class ReturnExchangeDTO extends CommonResultDO<ArrayList<ReturnExchangeIteamVo>> {
}
