/*
 * Reads a transfer notice's JSON and works out two results up front: a status line about the party
 * that took over, and whether to offer the earlier session's history. parseData calls the base
 * parse first, so the info getters can read data, then derives both values. Afterwards the getters
 * only return what was stored.
 */
package com.dorvorix.app.im.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * In the session transferred to: who took it over and their state, and whether the earlier
 * session's messages are offered (not when both parties are of the same organisation and group).
 */
public class TransferTargetAttachment extends TipAttachment {

    /**
     * Stays null when the JSON has no targetStatus or no targetInfo.
     */
    private String statusText;
    /**
     * Starts as true and changes only when both parties have the same organisation type.
     */
    private boolean showMessageHistory = true;

    public TransferTargetAttachment() {
        super(0);
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        Info target = getTargetInfo();
        Info origin = getOriginInfo();
        Status status = data.getObject("targetStatus", Status.class);
        if (status != null && target != null) {
            // The branches are checked in order: available, offline, away (LEAVE), otherwise busy.
            // For example, online, LEAVE and busy gives the away text, because the offline branch
            // fails and LEAVE is checked before busy.
            if (status.onlineStatus && !"LEAVE".equals(status.workingStatus) && !status.isBusy) {
                statusText = target.nickName + "正在为您服务";
            } else if (!status.onlineStatus) {
                statusText = target.nickName + "不在线，您的消息将在对方上线后进行回复，为您带来不便敬请谅解！";
            } else if ("LEAVE".equals(status.workingStatus)) {
                statusText = target.nickName + "暂时离开，您的消息将在对方上线后进行回复，为您带来不便敬请谅解！";
            } else {
                statusText = target.nickName + " 忙碌中，您的消息可能回复不及时，敬请谅解！";
            }
        }
        if (origin != null && target != null && origin.organizationType == target.organizationType) {
            // Missing group ids read as 0, and a 0 on either side gives false. For example, ids 3
            // and 7 give true, while 3 and 3 give false.
            int targetGroupId = data.getIntValue("targetGroupId");
            int originGroupId = data.getIntValue("originGroupId");
            showMessageHistory = targetGroupId > 0 && originGroupId > 0 && targetGroupId != originGroupId;
        }
    }

    public Info getTargetInfo() {
        return info("targetInfo");
    }

    public Info getOriginInfo() {
        return info("originInfo");
    }

    public Info getFromInfo() {
        return info("fromInfo");
    }

    public int getOriginSessionId() {
        // This needs parseData to have run with non-null data; a missing key gives 0.
        return data.getIntValue("originSessionId");
    }

    public String getStatusText() {
        return statusText;
    }

    public boolean isShowMessageHistory() {
        return showMessageHistory;
    }

    @Override
    public String getContent() {
        Info target = getTargetInfo();
        return content(target == null ? "会话已转接" : "会话已转接给 " + target.nickName);
    }
}
