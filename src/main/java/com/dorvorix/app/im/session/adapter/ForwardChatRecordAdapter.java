/*
 * Backs a RecyclerView list of forwarded chat records, choosing a layout and view holder for each
 * record from its message type. The constructor registers one layout and holder class per ViewType
 * code, and getViewType maps each record's msgType string to one of those codes. For "CUSTOM"
 * records, the subtype is read from the "type" key of the record's attach JSON instead. Any record
 * that matches no branch falls back to the undefined holder. A separate map keeps per-message
 * float progress values by UUID for holders to read back.
 */
package com.dorvorix.app.im.session.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dorvorix.app.im.R;
import com.dorvorix.app.im.session.viewholder.ForwardChatRecordMsgViewHolderAudio;
import com.dorvorix.app.im.session.viewholder.ForwardChatRecordMsgViewHolderCRMTransferTarget;
import com.dorvorix.app.im.session.viewholder.ForwardChatRecordMsgViewHolderCachedQueue;
import com.dorvorix.app.im.session.viewholder.ForwardChatRecordMsgViewHolderFile;
import com.dorvorix.app.im.session.viewholder.ForwardChatRecordMsgViewHolderForward;
import com.dorvorix.app.im.session.viewholder.ForwardChatRecordMsgViewHolderImage;
import com.dorvorix.app.im.session.viewholder.ForwardChatRecordMsgViewHolderLocation;
import com.dorvorix.app.im.session.viewholder.ForwardChatRecordMsgViewHolderMEME;
import com.dorvorix.app.im.session.viewholder.ForwardChatRecordMsgViewHolderOrder;
import com.dorvorix.app.im.session.viewholder.ForwardChatRecordMsgViewHolderText;
import com.dorvorix.app.im.session.viewholder.ForwardChatRecordMsgViewHolderTransferTarget;
import com.dorvorix.app.im.session.viewholder.ForwardChatRecordMsgViewHolderUndef;
import com.dorvorix.app.im.session.viewholder.ForwardChatRecordMsgViewHolderVideo;
import com.dorvorix.app.im.webservice.response.ForwardChatRecordEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 转发聊天记录MessageAdapter
 */
public class ForwardChatRecordAdapter extends BaseMultiItemQuickAdapter<ForwardChatRecordEntity, BaseViewHolder> {

    /**
     * Custom subtypes are matched case-sensitively against the "type" value in the record's attach
     * JSON, not against msgType; "order" is lower-case, while the others are upper-case.
     */
    private static final String TYPE_CUSTOM_ORDER = "order";//工单
    private static final String TYPE_CUSTOM_CACHED_QUEUE = "CACHED_QUEUE";
    private static final String TYPE_CUSTOM_FORWARD = "FORWARD";
    private static final String TYPE_TEXT = "TEXT";
    /**
     * Image records arrive with msgType "PICTURE", not "IMAGE"; this constant and the video and
     * file ones are public, so other classes can compare against them.
     */
    public static final String TYPE_IMAGE = "PICTURE";
    private static final String TYPE_AUDIO = "AUDIO";
    public static final String TYPE_VIDEO = "VIDEO";
    private static final String TYPE_LOCATION = "LOCATION";
    public static final String TYPE_FILE = "FILE";
    /**
     * Only this msgType triggers JSON parsing of the attach field in getViewType.
     */
    private static final String TYPE_CUSTOM = "CUSTOM";
    private static final String TYPE_CUSTOM_TRANSFER_TARGET = "TRANSFER_TARGET";
    private static final String TYPE_CUSTOM_CRM_TRANSFER_TARGET = "PARTNER_TRANSFER_TARGET";
    private static final String TYPE_CUSTOM_MEME = "MEME";
    private static final String TYPE_UNDEF = "UNDEF";//未定义

    /**
     * Each code here is passed to addItemType in the constructor, and every value getViewType can
     * return has a registration there. The undefined case uses -1, so it cannot collide with the
     * positive codes.
     */
    public interface ViewType {

        int VIEW_TYPE_TEXT = 1;
        int VIEW_TYPE_IMAGE = 2;
        int VIEW_TYPE_AUDIO = 3;
        int VIEW_TYPE_VIDEO = 4;
        int VIEW_TYPE_LOCATION = 5;
        int VIEW_TYPE_FILE = 6;
        int VIEW_TYPE_ORDER = 7;
        int VIEW_TYPE_CACHED_QUEUE = 8;
        int VIEW_TYPE_FORWARD = 9;
        int VIEW_TYPE_TRANSFER_TARGET = 10;
        int VIEW_TYPE_CRM_TRANSFER_TARGET = 11;
        int VIEW_TYPE_MEME = 12;
        int VIEW_TYPE_UNDEF = -1;
    }

    /**
     * Keyed by message UUID and filled only through putProgress; no code in this class removes
     * entries.
     */
    private Map<String, Float> progresses = new HashMap<>();

    /**
     * The registration order has no effect on matching; each code must be registered before the
     * list binds a record of that type.
     */
    public ForwardChatRecordAdapter(RecyclerView recyclerView, List<ForwardChatRecordEntity> messages) {
        super(recyclerView, messages);
        addItemType(ViewType.VIEW_TYPE_TEXT, R.layout.item_forward_chat_record_text, ForwardChatRecordMsgViewHolderText.class);
        addItemType(ViewType.VIEW_TYPE_IMAGE, R.layout.item_forward_chat_record_image, ForwardChatRecordMsgViewHolderImage.class);
        addItemType(ViewType.VIEW_TYPE_AUDIO, R.layout.item_forward_chat_record_audio, ForwardChatRecordMsgViewHolderAudio.class);
        addItemType(ViewType.VIEW_TYPE_VIDEO, R.layout.item_forward_chat_record_video, ForwardChatRecordMsgViewHolderVideo.class);
        addItemType(ViewType.VIEW_TYPE_LOCATION, R.layout.item_forward_chat_record_location, ForwardChatRecordMsgViewHolderLocation.class);
        addItemType(ViewType.VIEW_TYPE_FILE, R.layout.item_forward_chat_record_file, ForwardChatRecordMsgViewHolderFile.class);
        addItemType(ViewType.VIEW_TYPE_ORDER, R.layout.item_forward_chat_record_order, ForwardChatRecordMsgViewHolderOrder.class);
        addItemType(ViewType.VIEW_TYPE_CACHED_QUEUE, R.layout.item_forward_chat_record_cached_queue, ForwardChatRecordMsgViewHolderCachedQueue.class);
        addItemType(ViewType.VIEW_TYPE_FORWARD, R.layout.item_forward_chat_record_forward, ForwardChatRecordMsgViewHolderForward.class);
        addItemType(ViewType.VIEW_TYPE_TRANSFER_TARGET, R.layout.item_forward_chat_record_transfer_target, ForwardChatRecordMsgViewHolderTransferTarget.class);
        addItemType(ViewType.VIEW_TYPE_CRM_TRANSFER_TARGET, R.layout.item_forward_chat_record_crm_transfer_target, ForwardChatRecordMsgViewHolderCRMTransferTarget.class);
        addItemType(ViewType.VIEW_TYPE_MEME, R.layout.item_forward_chat_record_meme, ForwardChatRecordMsgViewHolderMEME.class);
        addItemType(ViewType.VIEW_TYPE_UNDEF, R.layout.item_forward_chat_record_undef, ForwardChatRecordMsgViewHolderUndef.class);
    }

    @Override
    protected int getViewType(ForwardChatRecordEntity item) {
        // Every branch calls getMsgType() again, so a record whose msgType is null passes all the
        // equals checks and reaches the undefined fallback.
        if (TYPE_TEXT.equals(item.getMsgType())) {
            return ViewType.VIEW_TYPE_TEXT;
        } else if (TYPE_IMAGE.equals(item.getMsgType())) {
            return ViewType.VIEW_TYPE_IMAGE;
        } else if (TYPE_AUDIO.equals(item.getMsgType())) {
            return ViewType.VIEW_TYPE_AUDIO;
        } else if (TYPE_VIDEO.equals(item.getMsgType())) {
            return ViewType.VIEW_TYPE_VIDEO;
        } else if (TYPE_LOCATION.equals(item.getMsgType())) {
            return ViewType.VIEW_TYPE_LOCATION;
        } else if (TYPE_FILE.equals(item.getMsgType())) {
            return ViewType.VIEW_TYPE_FILE;
        } else if (TYPE_CUSTOM.equals(item.getMsgType())) {
            // The attach string is parsed as JSON on every call. For example, an attach of
            // {"type":"MEME"} selects the meme holder, and {"type":"other"} falls through to the
            // undefined type.
            JSONObject jsonObject = JSON.parseObject(item.getAttach());
            String type = jsonObject.getString("type");
            if (TYPE_CUSTOM_ORDER.equals(type)) {
                return ViewType.VIEW_TYPE_ORDER;
            } else if (TYPE_CUSTOM_CACHED_QUEUE.equals(type)) {
                return ViewType.VIEW_TYPE_CACHED_QUEUE;
            } else if (TYPE_CUSTOM_FORWARD.equals(type)) {
                return ViewType.VIEW_TYPE_FORWARD;
            } else if (TYPE_CUSTOM_TRANSFER_TARGET.equals(type)) {
                return ViewType.VIEW_TYPE_TRANSFER_TARGET;
            } else if (TYPE_CUSTOM_CRM_TRANSFER_TARGET.equals(type)) {
                return ViewType.VIEW_TYPE_CRM_TRANSFER_TARGET;
            } else if (TYPE_CUSTOM_MEME.equals(type)) {
                return ViewType.VIEW_TYPE_MEME;
            }
        }
        // Reached both by unknown msgTypes and by CUSTOM records whose subtype matches none of the
        // six custom constants.
        return ViewType.VIEW_TYPE_UNDEF;
    }

    @Override
    protected String getItemKey(ForwardChatRecordEntity item) {
        // Builds the key as "<msgType>_<timestamp>"; for example, TEXT at timestamp 1000 gives
        // "TEXT_1000". Two records of the same type with the same timestamp therefore share a key.
        StringBuilder sb = new StringBuilder();
        sb.append(item.getMsgType());
        sb.append("_");
        sb.append(item.getMsgTimestamp());
        return sb.toString();
    }

    public float getProgress(IMMessage message) {
        // Looked up by the message's UUID; a message that never had progress stored reads as 0.
        Float progress = progresses.get(message.getUuid());
        return progress == null ? 0 : progress;
    }

    /**
     * Overwrites any earlier value for the same UUID; the key must be the same UUID that
     * getProgress later reads from the message.
     */
    public void putProgress(String uuid, float progress) {
        progresses.put(uuid, progress);
    }


}
