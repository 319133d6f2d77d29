/*
 * Holds a meme message. Its data JSON carries a "content" field that is itself a JSON string, so
 * parseData parses it a second time and reads the image URL, format and size fields from it. Of
 * these, only the image URL and format have getters.
 */
package com.dorvorix.app.im.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 表情MEME
 */
public class MEMEAttachment extends CustomAttachment {

    JSONObject data;

    String meme;
    String contentType;
    String height;
    String width;
    String text;
    String image;
    String memeFormat;

    public MEMEAttachment() {
        super(0);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.data = data;
        // "content" is a string containing JSON; if it were stored as a nested object instead,
        // getString and re-parsing would still yield its fields.
        JSONObject jsonObject = JSON.parseObject(data.getString("content"));
        this.meme = jsonObject.getString("meme");
        this.contentType = jsonObject.getString("contentType");
        this.height = jsonObject.getString("height");
        this.width = jsonObject.getString("width");
        this.text = jsonObject.getString("text");
        this.image = jsonObject.getString("image");
        // The format is read from the key "form", not "memeFormat".
        this.memeFormat = jsonObject.getString("form");
    }

    @Override
    public String toJson(boolean send) {
        return data.toString();
    }

    @Override
    protected JSONObject packData() {
        return data;
    }

    /**
     * Returns the "meme" value of the content, not the "image" value.
     */
    public String getMEMEImageUrl() {
        return meme;
    }

    public String getMEMEFormat() {
        return memeFormat;
    }

}
