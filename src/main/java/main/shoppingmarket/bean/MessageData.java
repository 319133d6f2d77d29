/*
 * Wraps a list of MsgData in a data field; the list stays null until setData is called.
 */
package main.shoppingmarket.bean;

import java.util.ArrayList;

public class MessageData {

    private ArrayList<MsgData> data;

    public ArrayList<MsgData> getData() {
        return data;
    }

    public void setData(ArrayList<MsgData> data) {
        this.data = data;
    }
}
