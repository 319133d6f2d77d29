package com.dorvorix.app.im.session.extension;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * A notice about the session (connected, ended, transferred ...), shown in the middle of the
 * chat. Its text is the message's "content" when it has one.
 */
public abstract class TipAttachment extends CustomAttachment {

    /** A party of the session. */
    public static class Info implements Serializable {
        public String nickName;
        public String organizationName;
        public int organizationType;
        public int organizationId;
    }

    /** A serving party's state: online, its working status (LEAVE when away) and busy. */
    public static class Status implements Serializable {
        public boolean onlineStatus;
        public String workingStatus;
        public boolean isBusy;
    }

    protected JSONObject data;

    protected TipAttachment(int type) {
        super(type);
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
        return data != null ? data.toString() : super.toJson(send);
    }

    public abstract String getContent();

    /** Whether the notice offers to connect again. */
    public boolean reconnect() {
        return false;
    }

    /** The message's own text, else the given one. */
    protected String content(String fallback) {
        String content = data == null ? null : data.getString("content");
        return content != null ? content : fallback;
    }

    protected Info info(String key) {
        return data == null ? null : data.getObject(key, Info.class);
    }
}
