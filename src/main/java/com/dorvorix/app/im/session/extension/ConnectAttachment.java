package com.dorvorix.app.im.session.extension;

/** The session was connected: who from, who to, and the serving party's state. */
public class ConnectAttachment extends TipAttachment {

    public ConnectAttachment() {
        super(0);
    }

    public Info getFromInfo() {
        return info("fromInfo");
    }

    public Info getToInfo() {
        return info("toInfo");
    }

    public Status getToStatus() {
        return data == null ? null : data.getObject("toStatus", Status.class);
    }

    @Override
    public String getContent() {
        Info to = getToInfo();
        return content(to == null ? "会话已连接" : to.nickName + " 正在为您服务");
    }
}
