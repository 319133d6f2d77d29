/*
 * Wraps a list of ReturnExchangeIteamVo in a single data field, with a plain getter and setter.
 */
package ixritix.return_exchange_list.bean;

import java.util.ArrayList;

public class ReturnExchangeData {
    //退货申请明细
    private ArrayList<ReturnExchangeIteamVo> data;

    public ArrayList<ReturnExchangeIteamVo> getData() {
        return data;
    }

    public void setData(ArrayList<ReturnExchangeIteamVo> data) {
        this.data = data;
    }
}
