/*
 * Reads the payload of a conversation-transfer notice and derives display values from it.
 * parseData runs the parent's parsing first, then reads the target, origin and sender info, the
 * target's status and the numeric IDs. From these it builds the "transferred to" text, a status
 * sentence chosen by the target's online, working and busy state, and a flag deciding whether
 * message history is shown.
 */
package com.dorvorix.app.im.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 会话转移给谁（客户列表输入聊天）
 */
public class CRMTransferTargetAttachment extends TipAttachment {

    TipAttachment.Info targetInfo;
    TipAttachment.Info originInfo;
    TipAttachment.Info fromInfo;
    TipAttachment.Status targetStatus;

    /**
     * The integer IDs are read with getIntValue, so a missing key leaves them at 0.
     */
    int originSessionId = 0;

    //原本的会话中的转接后状态
    private String content;
    /**
     * Nothing in this class sets it, so reconnect() returns false.
     */
    private boolean reconnect = false;//重新连接服务器
    private String statusText;

    //目标会话信息
    int targetGroupId = 0;
    int originGroupId = 0;
    int forwardMsgId = 0;//转发卡片消息ID

    //是否显示消息记录
    private boolean showMessageHistory = true;

    public CRMTransferTargetAttachment() {
        super(0);
    }

    @Override
    protected void parseData(JSONObject data) {
        // The parent parses first, and this class then overwrites or adds its own fields.
        super.parseData(data);
        this.targetInfo = data.getObject("targetInfo", TipAttachment.Info.class);
        this.originInfo = data.getObject("originInfo", TipAttachment.Info.class);
        this.fromInfo = data.getObject("fromInfo", TipAttachment.Info.class);
        this.targetStatus = data.getObject("targetStatus", TipAttachment.Status.class);
        this.originSessionId = data.getIntValue("originSessionId");

        this.targetGroupId = data.getIntValue("targetGroupId");
        this.originGroupId = data.getIntValue("originGroupId");
        this.forwardMsgId = data.getIntValue("forwardMsgId");//转发卡片消息ID

        // This line dereferences targetInfo, so the payload must contain "targetInfo".
        this.content = "会话已转接给 " + targetInfo.nickName;

        // With no targetStatus, statusText stays null.
        if (this.targetStatus != null) {
            // The checks run in priority order. For example, a target that is online and busy gets
            // the busy text, while an offline target gets the offline text even if also busy.
            if (this.targetStatus.onlineStatus && !"LEAVE".equals(this.targetStatus.workingStatus) && !this.targetStatus.isBusy) {
                this.statusText = targetInfo.nickName + "正在为您服务";
            } else if (!this.targetStatus.onlineStatus) {

                this.statusText = targetInfo.nickName + "不在线，您的消息将在对方上线后进行回复，为您带来不便敬请谅解！";
            } else if ("LEAVE".equals(this.targetStatus.workingStatus)) {
                this.statusText = targetInfo.nickName + "暂时离开，您的消息将在对方上线后进行回复，为您带来不便敬请谅解！";
            } else if (this.targetStatus.isBusy) {
                this.statusText = targetInfo.nickName + " 忙碌中，您的消息可能回复不及时，敬请谅解！";
            }
        }

        //是否显示消息记录
        if (this.originInfo != null && this.targetInfo != null && originInfo.organizationType == targetInfo.organizationType) {//目标客服和原来的客服是同一个客服组织
            showMessageHistory = false;
            if (this.targetGroupId > 0 && this.originGroupId > 0 && this.targetGroupId != this.originGroupId) {//目标客服和原来的客服不是同一个客服组
                showMessageHistory = true;
            }
        }
    }

    @Override
    protected JSONObject packData() {
        // Returns the data field inherited from the parent type, not one declared here.
        return data;
    }

    public Info getTargetInfo() {
        return targetInfo;
    }

    public Info getOriginInfo() {
        return originInfo;
    }

    public Info getFromInfo() {
        return fromInfo;
    }

    public Status getTargetStatus() {
        return targetStatus;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public boolean reconnect() {
        return reconnect;
    }

    public String getStatusText() {
        return statusText;
    }

    public int getOriginSessionId() {
        return originSessionId;
    }

    public boolean isShowMessageHistory() {
        return showMessageHistory;
    }

    public int getForwardMsgId() {
        return forwardMsgId;
    }

    /**
     * Changes only this field; the stored JSON keeps its original forwardMsgId.
     */
    public void setForwardMsgId(int forwardMsgId) {
        this.forwardMsgId = forwardMsgId;
    }
}
