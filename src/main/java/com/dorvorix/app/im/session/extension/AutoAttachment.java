/*
 * Holds an auto-reply custom message, keeping the raw data JSON and reading its text and its
 * comma-separated picture URLs from it. toJson and packData hand back that same stored object.
 * getAutoReplyPics turns the URL list into image attachments.
 */
package com.dorvorix.app.im.session.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

import java.util.ArrayList;
import java.util.List;

public class AutoAttachment extends CustomAttachment {

    /**
     * Kept as received so that toJson and packData return it unchanged; it is null until parseData
     * runs.
     */
    JSONObject data;

    String autoReplyContent;

    String autoReplyPics;

    public AutoAttachment() {
        super(0);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.data = data;
        this.autoReplyContent = data.getString("autoReplyContent");
        this.autoReplyPics = data.getString("autoReplyPics");
    }

    @Override
    public String toJson(boolean send) {
        return data.toString();
    }

    @Override
    protected JSONObject packData() {
        return data;
    }

    public String getAutoReplyContent() {
        return autoReplyContent;
    }

    public List<ImageAttachment> getAutoReplyPics() {
        List<ImageAttachment> imageAttachments = new ArrayList<>();
        if (!TextUtils.isEmpty(autoReplyPics)) {
            String[] pics = autoReplyPics.split(",");
            for (int i = 0; i < pics.length; i++) {
                ImageAttachment imageAttachment = new ImageAttachment();
                imageAttachment.setUrl(pics[i]);
                imageAttachment.setDisplayName(pics[i].replaceFirst("^(http://|https://)", ""));
                imageAttachments.add(imageAttachment);
            }
        }
        return imageAttachments;
    }
}
