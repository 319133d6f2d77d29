/*
 * Holds a work-order message whose "content" object maps onto OrderInfo by field name. It can be
 * filled from received data through parseData, or built locally with parseContent, which wraps the
 * content in a {"type":"order","content":...} object before parsing. toJson and packData return
 * the stored object as it is.
 */
package com.dorvorix.app.im.session.extension;

import com.alibaba.fastjson.JSONObject;

public class OrderAttachment extends CustomAttachment {

    JSONObject data;

    /**
     * Fastjson fills these public fields from the matching keys of "content"; keys with no
     * matching field are dropped.
     */
    public static class OrderInfo {

        public String brandName;
        public String carType;
        public String orderNo;//工单号
        public String originPlace;
        public String partsCode;
        public String partsName;
        public String publishTime;
        public String status;//工单状态
        public String supplier;
        public String vinCode;
    }

    OrderInfo orderInfo;

    public OrderAttachment() {
        super(0);
    }

    /**
     * Lets a local order object be turned into an attachment through the same path as received
     * data. A null content leaves out the "content" key, so orderInfo ends up null.
     */
    public void parseContent(JSONObject content) {
        JSONObject data = new JSONObject();
        data.put("type", CustomAttachmentType.ORDER);
        if (content != null) {
            data.put("content", content);
        }

        parseData(data);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.data = data;
        this.orderInfo = data.getObject("content", OrderInfo.class);
    }

    @Override
    public String toJson(boolean send) {
        return data.toString();
    }

    @Override
    protected JSONObject packData() {
        return data;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

}
