package com.dorvorix.app.im.session.extension;

import com.alibaba.fastjson.JSONObject;

/** A custom message of a type this version does not know; kept as it came. */
public class DefaultCustomAttachment extends CustomAttachment {

    private JSONObject data;

    public DefaultCustomAttachment() {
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
        return data == null ? super.toJson(send) : data.toString();
    }
}
