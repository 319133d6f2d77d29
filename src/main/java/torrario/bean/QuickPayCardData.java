/*
 * Response wrapper whose data is a list of QuickPayCard entries.
 */
package torrario.bean;

import com.dorvorix.c_network.bean.CommonResultDO;

import java.util.ArrayList;

public class QuickPayCardData extends CommonResultDO<ArrayList<QuickPayCard>> {
}
