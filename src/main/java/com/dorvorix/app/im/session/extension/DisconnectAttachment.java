package com.dorvorix.app.im.session.extension;

/** The session was ended; it can be connected again. */
public class DisconnectAttachment extends TipAttachment {

    public DisconnectAttachment() {
        super(0);
    }

    @Override
    public String getContent() {
        return content("会话已断开");
    }

    @Override
    public boolean reconnect() {
        return true;
    }
}
