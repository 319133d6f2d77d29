/*
 * Binds the type argument of CommonResultDO to DLBrandDataList in a named class that adds no
 * members of its own.
 */
package melsaLio.newpostinquiry.bean;

import com.dorvorix.c_network.bean.CommonResultDO;

public class DLBrandData extends CommonResultDO<DLBrandDataList>{
}
