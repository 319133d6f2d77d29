/*
 * Turns the JSON of a custom message attachment into a typed attachment object, and builds that
 * JSON when sending. parse reads the "type" key and creates the matching CustomAttachment
 * subclass, using DefaultCustomAttachment for unknown types. It then lets that object fill itself
 * from the whole JSON object. The two packData overloads produce the {"type", "data"} envelope
 * that parse reads.
 */
package com.dorvorix.app.im.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            String type = object.getString(KEY_TYPE);
            object.getJSONObject(KEY_DATA);
            // A missing "type" makes this switch throw on the null string; the catch below
            // swallows it, and parse returns null.
            switch (type) {
                case CustomAttachmentType.QUOTE:
                    attachment = new QuoteAttachment();
                    break;
                case CustomAttachmentType.CONNECT://连接
                    attachment = new ConnectAttachment();
                    break;
                case CustomAttachmentType.DISCONNECT://断开
                    attachment = new DisconnectAttachment();
                    break;
                case CustomAttachmentType.TRANSFER_ORIGIN://转接源
                    attachment = new TransferOriginAttachment();
                    break;
                case CustomAttachmentType.TRANSFER_TARGET://转接目的
                    attachment = new TransferTargetAttachment();
                    break;
                case CustomAttachmentType.SESSION_EVALUATION://会话评价通知
                    attachment = new EvaluationAttachment();
                    break;
                case CustomAttachmentType.ORDER://工单
                    attachment = new OrderAttachment();
                    break;
                case CustomAttachmentType.TIMEOUT_DISCONNECT://会话超时未回复断开
                    attachment = new TimeoutAttachment();
                    break;
                case CustomAttachmentType.CACHED_QUEUE://缓存的排队消息
                    attachment = new QueueMessageAttachment();
                    break;
                case CustomAttachmentType.FORWARD://接收转发的消息
                    attachment = new ForwardAttachment();
                    break;
                case CustomAttachmentType.AUTO_REPLY:
                    attachment = new AutoAttachment();
                    break;
                case CustomAttachmentType.CRM_PARTNER_TRANSFER_TARGET:
                    attachment = new CRMTransferTargetAttachment();
                    break;
                case CustomAttachmentType.MEME:
                    attachment = new MEMEAttachment();
                    break;
                // Unrecognized type strings still produce an attachment, so a new type only needs
                // its own case when it has a dedicated class.
                default:
                    attachment = new DefaultCustomAttachment();
                    break;
            }

            // The whole JSON object is passed on, not just its "data" part, so each subclass sees
            // the envelope as well.
            attachment.fromJson(object);
        } catch (Exception e) {
        }

        return attachment;
    }

    /**
     * The type is written as a number. A null data object omits the "data" key; for example,
     * packData(3, null) gives {"type":3}.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }

        return object.toJSONString();
    }

    /**
     * Same envelope with a string type, matching the string cases in parse; for example,
     * packData("MEME", null) gives {"type":"MEME"}.
     */
    public static String packData(String type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }

        return object.toJSONString();
    }
}
