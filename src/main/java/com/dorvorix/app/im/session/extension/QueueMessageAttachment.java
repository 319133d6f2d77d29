package com.dorvorix.app.im.session.extension;

import com.alibaba.fastjson.JSONObject;

/** Stands for the messages the user sent while queueing (kept under the system account). */
public class QueueMessageAttachment extends CustomAttachment {

    private JSONObject data;

    public QueueMessageAttachment() {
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

    public int getQueueId() {
        return data.getIntValue("queueId");
    }
}
