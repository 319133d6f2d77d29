/*
 * Clears the NIM unread counter of each given account as a P2P session. A null set does nothing,
 * and an empty set makes no calls.
 */
package com.dorvorix.app.im.main.helper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Set;

/** Marks the messages of a session's accounts as read. */
public class UnreadMessageCountHelper {

    public static void clearUnreadCount(Set<String> sessionIds) {
        if (sessionIds == null) {
            return;
        }
        for (String sessionId : sessionIds) {
            NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, SessionTypeEnum.P2P);
        }
    }
}
