/*
 * Holds one message of a forwarded chat record as parsed from the server, plus a lazily built file
 * attachment. setAttach clears the cached attachment so getAttachment rebuilds it from the new
 * JSON, and getAttachment picks the attachment class by comparing msgType with the record
 * adapter's type constants.
 */
package com.dorvorix.app.im.webservice.response;

import com.dorvorix.app.im.session.adapter.ForwardChatRecordAdapter;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;

/**
 * One message of a forwarded chat record: its type (TEXT, PICTURE, FILE, CUSTOM ...), text body,
 * attachment JSON, sender's nickname and time.
 */
public class ForwardChatRecordEntity {

    private String msgType;
    private String body;
    private String attach;
    private long msgTimestamp;
    private String fromNick;
    private String msgIdClient;
    /**
     * Cache for getAttachment; transient keeps it out of serialization, and it stays null for
     * types with no file.
     */
    private transient FileAttachment attachment;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
        // Resetting the cache keeps getAttachment in step with the new JSON.
        this.attachment = null;
    }

    public long getMsgTimestamp() {
        return msgTimestamp;
    }

    public void setMsgTimestamp(long msgTimestamp) {
        this.msgTimestamp = msgTimestamp;
    }

    public String getFromNick() {
        return fromNick;
    }

    public void setFromNick(String fromNick) {
        this.fromNick = fromNick;
    }

    public String getMsgIdClient() {
        return msgIdClient;
    }

    public void setMsgIdClient(String msgIdClient) {
        this.msgIdClient = msgIdClient;
    }

    /** The file of a PICTURE, VIDEO or FILE message, made once from its attachment JSON. */
    public FileAttachment getAttachment() {
        // Built once; for a non-file type or a null attach it stays null, and the check repeats on
        // each call.
        if (attachment == null && attach != null) {
            // The constant is compared first, so a null msgType simply matches nothing.
            if (ForwardChatRecordAdapter.TYPE_IMAGE.equals(msgType)) {
                attachment = new ImageAttachment(attach);
            } else if (ForwardChatRecordAdapter.TYPE_VIDEO.equals(msgType)) {
                attachment = new VideoAttachment(attach);
            } else if (ForwardChatRecordAdapter.TYPE_FILE.equals(msgType)) {
                attachment = new FileAttachment(attach);
            }
        }
        return attachment;
    }
}
