package com.dorvorix.app.im.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** What the session list shows for a session still queueing. */
public class QueueAttachment implements MsgAttachment {

    @Override
    public String toJson(boolean send) {
        return "{\"type\":\"QUEUE\"}";
    }
}
