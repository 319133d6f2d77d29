/*
 * Stand-in for the NetEase NIM Android SDK (com.netease.nimlib), which no registry serves: a plain
 * in-process replacement that lets the customer-service chat run. Messages live in memory
 * (com.netease.nimlib.session.MessageStore); there is no cloud behind it.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {

    String MSG_CHATTING_ACCOUNT_ALL = "all";
    String MSG_CHATTING_ACCOUNT_NONE = null;

    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** Keeps a message made here (a tip) in the history; notify tells the observers. */
    InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify);

    /** The local word check; this stand-in has no word list, so it passes every text (null). */
    LocalAntiSpamResult checkLocalAntiSpam(String content, String replacement);

    void clearChattingHistory(String account, SessionTypeEnum sessionType);

    void clearServerHistory(String sessionId, SessionTypeEnum sessionType);

    void clearServerHistory(String sessionId, SessionTypeEnum sessionType, boolean sync);

    AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb);

    /** Messages of the anchor's session before (QUERY_OLD) or after (QUERY_NEW) it, asc or desc by time. */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    /** Messages of the anchor's session between the anchor and toTime, newest first for QUERY_OLD. */
    InvocationFuture<List<IMMessage>> queryMessageListExTime(IMMessage anchor, long toTime, QueryDirectionEnum direction, int limit);

    /** The server's history older than the anchor; the same store here. */
    InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist);

    InvocationFuture<List<IMMessage>> pullMessageHistoryEx(IMMessage anchor, long toTime, int limit, QueryDirectionEnum direction, boolean persist);

    /** The account the user is chatting with: its messages arrive read. */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    int getTotalUnreadCount();

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    List<RecentContact> queryRecentContactsBlock();

    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);
}
