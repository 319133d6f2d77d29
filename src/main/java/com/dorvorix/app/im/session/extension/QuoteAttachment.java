/*
 * Holds a quote message, reading "name" and "text" straight from the top level of its data JSON.
 * toJson and packData return that stored object unchanged; it stays null until parseData has run.
 */
package com.dorvorix.app.im.session.extension;

import com.alibaba.fastjson.JSONObject;

public class QuoteAttachment extends CustomAttachment {

    JSONObject data;
    String name;
    String text;

    public QuoteAttachment() {
        super(0);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.data = data;

        this.name = data.getString("name");
        this.text = data.getString("text");
    }

    @Override
    public String toJson(boolean send) {
        return data.toString();
    }

    @Override
    protected JSONObject packData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }
}
