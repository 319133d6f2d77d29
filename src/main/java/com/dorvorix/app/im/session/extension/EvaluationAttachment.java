package com.dorvorix.app.im.session.extension;

/** An invitation to rate the service of the session. */
public class EvaluationAttachment extends TipAttachment {

    public EvaluationAttachment() {
        super(0);
    }

    @Override
    public String getContent() {
        return content("邀请您对本次服务进行评价");
    }
}
