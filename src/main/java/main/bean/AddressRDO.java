/*
 * Response wrapper over CommonResultDO for AddressListData, with its own result field read by
 * getResult and written by setResult.
 */
package main.bean;

import com.dorvorix.c_network.bean.CommonResultDO;

public class AddressRDO extends CommonResultDO<AddressListData>{
    private AddressListData result;
    public AddressListData getResult() {
        return result;
    }

    public void setResult(AddressListData result) {
        this.result = result;
    }
}
