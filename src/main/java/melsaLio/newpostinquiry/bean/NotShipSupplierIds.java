/*
 * Binds the type argument of CommonResultDO to an ArrayList of Strings in a named class that
 * declares no members.
 */
package melsaLio.newpostinquiry.bean;

import com.dorvorix.c_network.bean.CommonResultDO;

import java.util.ArrayList;

public class NotShipSupplierIds extends CommonResultDO<ArrayList<String>>{
}
