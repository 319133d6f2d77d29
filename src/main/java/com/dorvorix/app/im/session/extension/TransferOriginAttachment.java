package com.dorvorix.app.im.session.extension;

/** In the session left behind: it was transferred to another party. */
public class TransferOriginAttachment extends TipAttachment {

    public TransferOriginAttachment() {
        super(0);
    }

    @Override
    public String getContent() {
        Info target = info("targetInfo");
        return content(target == null ? "会话已转接" : "会话已转接给 " + target.nickName);
    }
}
