package com.dorvorix.app.im.session.extension;

/** The session was ended after no reply for too long; it can be connected again. */
public class TimeoutAttachment extends TipAttachment {

    public TimeoutAttachment() {
        super(0);
    }

    @Override
    public String getContent() {
        return content("您长时间未回复，会话已自动断开");
    }

    @Override
    public boolean reconnect() {
        return true;
    }
}
