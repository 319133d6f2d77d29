/*
 * Holds a list of saved delivery addresses.
 */
package main.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 收货地址列表
 */
public class AddressListData implements Serializable {

    private ArrayList<AddressList> data;

    public ArrayList<AddressList> getData() {
        return data;
    }
}
