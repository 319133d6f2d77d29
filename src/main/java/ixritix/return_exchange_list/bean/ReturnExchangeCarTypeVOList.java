/*
 * Groups the parts of one request under a car type: a display name, one list of return parts and
 * one list of exchange parts.
 */
package ixritix.return_exchange_list.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnExchangeCarTypeVOList implements Serializable {
    /*
    * 车型展示名
    * */
    private String displayName;
    /*
    * 退货配件list
    * */
    private ArrayList<ReturnPartsVOList> returnPartsVOList;
    /**
     * 换货配件list
     */
    private ArrayList<ExchangePartsVOList> exchangePartsVOList;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * The getters hand back the stored list itself, so changes made through it change this object.
     * A list that was never set is null.
     */
    public ArrayList<ReturnPartsVOList> getReturnPartsVOList() {
        return returnPartsVOList;
    }

    public void setReturnPartsVOList(ArrayList<ReturnPartsVOList> returnPartsVOList) {
        this.returnPartsVOList = returnPartsVOList;
    }

    public ArrayList<ExchangePartsVOList> getExchangePartsVOList() {
        return exchangePartsVOList;
    }

    public void setExchangePartsVOList(ArrayList<ExchangePartsVOList> exchangePartsVOList) {
        this.exchangePartsVOList = exchangePartsVOList;
    }
}
