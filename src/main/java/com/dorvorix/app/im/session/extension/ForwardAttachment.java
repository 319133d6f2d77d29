package com.dorvorix.app.im.session.extension;

import com.alibaba.fastjson.JSONObject;

/** A forwarded chat record: a card with its title that opens the record (forwardMsgId). */
public class ForwardAttachment extends CustomAttachment {

    private JSONObject data;

    public ForwardAttachment() {
        super(0);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.data = data;
    }

    @Override
    protected JSONObject packData() {
        return data;
    }

    @Override
    public String toJson(boolean send) {
        return data.toString();
    }

    public int getForwardMsgId() {
        return data.getIntValue("forwardMsgId");
    }

    public String getTitle() {
        return data.getString("title");
    }
}
