/*
 * Public fields for a state code plus success flag, model value and error details.
 */
package com.dorvorix.app.model;

public class UpdataGoods {
    public int state;
    public UpdataGoodsData data;

    public class UpdataGoodsData {
        public boolean success;
        public int model;
        public int errorCode;
        public String errorMsg;
    }
}
