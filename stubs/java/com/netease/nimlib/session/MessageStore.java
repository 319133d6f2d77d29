/*
 * Stand-in for the NetEase NIM Android SDK (com.netease.nimlib), which no registry serves: a plain
 * in-process replacement that lets the customer-service chat run. Messages live in memory
 * (com.netease.nimlib.session.MessageStore); there is no cloud behind it.
 */
package com.netease.nimlib.session;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The logged-in account's messages and conversations, in memory. Sent messages are kept as sent;
 * a message from another account comes in through {@link #receive} (the cloud's part, which
 * this stand-in does not have) and reaches the observers.
 */
public final class MessageStore implements MsgService, MsgServiceObserve, AuthService {

    public static final MessageStore SERVICE = new MessageStore();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Context context;
    private static LoginInfo loginInfo;
    private static MsgAttachmentParser parser;
    private static String chattingAccount;

    private static final List<IMMessage> messages = new ArrayList<>();
    private static final Map<String, RecentContactImpl> contacts = new LinkedHashMap<>();

    private static final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();
    private static final List<Observer<IMMessage>> statusObservers = new ArrayList<>();
    private static final List<Observer<List<RecentContact>>> contactObservers = new ArrayList<>();
    private static final List<Observer<RevokeMsgNotification>> revokeObservers = new ArrayList<>();

    private static final Comparator<IMMessage> BY_TIME = (a, b) -> Long.compare(a.getTime(), b.getTime());

    /** A new start of the app: no chat is open yet. */
    public static synchronized void init(Context appContext) {
        context = appContext.getApplicationContext();
        chattingAccount = null;
    }

    public static synchronized void signIn(LoginInfo info) {
        if (loginInfo == null || !loginInfo.getAccount().equals(info.getAccount())) {
            messages.clear();
            contacts.clear();
        }
        loginInfo = info;
    }

    static String account() {
        return loginInfo == null ? null : loginInfo.getAccount();
    }

    public static File fileDir() {
        File dir = new File(context == null ? new File(System.getProperty("java.io.tmpdir")) : context.getCacheDir(), "nim/file");
        dir.mkdirs();
        return dir;
    }

    /** A message from another account arrives, as the cloud would deliver it. */
    public static void receive(IMMessage message) {
        message.setDirect(MsgDirectionEnum.In);
        message.setStatus(MsgStatusEnum.success);
        message.setFromAccount(message.getSessionId());
        if (message instanceof IMMessageImpl && message.getTime() == 0) {
            ((IMMessageImpl) message).setTime(System.currentTimeMillis());
        }
        RecentContactImpl contact = store(message);
        synchronized (MessageStore.class) {
            if (!message.getSessionId().equals(chattingAccount) && !MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount)) {
                contact.unreadCount++;
            }
        }
        List<IMMessage> list = new ArrayList<>();
        list.add(message);
        notifyAll(receiveObservers, list);
        notifyContact(contact);
    }

    /** A custom message from another account: its attachment text goes through the registered parser. */
    public static IMMessage receiveCustom(String fromAccount, String attach) {
        IMMessageImpl message = new IMMessageImpl();
        message.setUuid(java.util.UUID.randomUUID().toString().replace("-", ""));
        message.setSessionId(fromAccount);
        message.setMsgType(MsgTypeEnum.custom);
        message.setAttachment(parser == null ? null : parser.parse(attach));
        receive(message);
        return message;
    }

    private static synchronized RecentContactImpl store(IMMessage message) {
        messages.add(message);
        RecentContactImpl contact = contacts.get(message.getSessionId());
        if (contact == null) {
            contact = new RecentContactImpl(message.getSessionId(), message.getSessionType());
            contacts.put(message.getSessionId(), contact);
        }
        contact.setLastMsg(message);
        return contact;
    }

    private static <T> void notifyAll(List<Observer<T>> observers, T event) {
        MAIN.post(() -> {
            List<Observer<T>> copy;
            synchronized (MessageStore.class) {
                copy = new ArrayList<>(observers);
            }
            for (Observer<T> observer : copy) {
                observer.onEvent(event);
            }
        });
    }

    private static void notifyContact(RecentContact contact) {
        List<RecentContact> list = new ArrayList<>();
        list.add(contact);
        notifyAll(contactObservers, list);
    }

    private static <T> void register(List<T> list, T observer, boolean register) {
        synchronized (MessageStore.class) {
            list.remove(observer);
            if (register) {
                list.add(observer);
            }
        }
    }

    // ---- AuthService

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        // Any non-empty account logs in here and the token is never checked, while the NIM SDK
        // verifies the account and token with its server before it reports success.
        if (info == null || TextUtils.isEmpty(info.getAccount())) {
            return Result.failed(ResponseCode.RES_EUNKNOWN);
        }
        signIn(info);
        return Result.of(info);
    }

    @Override
    public void logout() {
        synchronized (MessageStore.class) {
            loginInfo = null;
            chattingAccount = null;
        }
    }

    // ---- MsgService

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser attachmentParser) {
        parser = attachmentParser;
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        // Sending finishes at once in memory and marks the message as success, while the NIM SDK
        // sends over the network and reports success or fail later through the status observers.
        if (loginInfo == null) {
            message.setStatus(MsgStatusEnum.fail);
            return Result.failed(ResponseCode.RES_EUNKNOWN);
        }
        message.setStatus(MsgStatusEnum.success);
        if (message.getAttachment() instanceof FileAttachment) {
            message.setAttachStatus(AttachStatusEnum.transferred);
        }
        if (!resend || !messages.contains(message)) {
            notifyContact(store(message));
        }
        notifyAll(statusObservers, message);
        return Result.of(null);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        RecentContactImpl contact = store(message);
        if (notify) {
            List<IMMessage> list = new ArrayList<>();
            list.add(message);
            notifyAll(receiveObservers, list);
            notifyContact(contact);
        }
        return Result.of(null);
    }

    @Override
    public LocalAntiSpamResult checkLocalAntiSpam(String content, String replacement) {
        // This always returns null here, while the NIM SDK checks the text against its local word
        // library and returns a result with an operator.
        return null;
    }

    @Override
    public synchronized void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        List<IMMessage> keep = new ArrayList<>();
        for (IMMessage message : messages) {
            if (!account.equals(message.getSessionId())) {
                keep.add(message);
            }
        }
        messages.clear();
        messages.addAll(keep);
        contacts.remove(account);
    }

    @Override
    public void clearServerHistory(String sessionId, SessionTypeEnum sessionType) {
        // This clears only the in-memory copy, because there is no server here, while the NIM SDK
        // deletes the history that the server keeps.
        clearChattingHistory(sessionId, sessionType);
    }

    @Override
    public void clearServerHistory(String sessionId, SessionTypeEnum sessionType, boolean sync) {
        clearChattingHistory(sessionId, sessionType);
    }

    /** Fetches the file from its url into its save path, off the main thread. */
    @Override
    public AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        // The thumb argument is ignored here, so the full file is always fetched, while the NIM
        // SDK fetches only the thumbnail when thumb is true.
        Result<Void> result = new Result<>();
        MsgAttachment attachment = message.getAttachment();
        if (!(attachment instanceof FileAttachment) || TextUtils.isEmpty(((FileAttachment) attachment).getUrl())) {
            result.fail(ResponseCode.RES_EUNKNOWN);
            return result;
        }
        FileAttachment file = (FileAttachment) attachment;
        message.setAttachStatus(AttachStatusEnum.transferring);
        new Thread(() -> {
            File target = new File(file.getPathForSave());
            try (InputStream in = new URL(file.getUrl()).openStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                message.setAttachStatus(AttachStatusEnum.transferred);
                result.succeed(null);
            } catch (Exception e) {
                target.delete();
                message.setAttachStatus(AttachStatusEnum.fail);
                result.fail(ResponseCode.RES_EUNKNOWN);
            }
            notifyAll(statusObservers, message);
        }, "nim-download").start();
        return result;
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> list = query(anchor, direction == QueryDirectionEnum.QUERY_OLD ? 0 : Long.MAX_VALUE, direction, limit);
        list.sort(asc ? BY_TIME : BY_TIME.reversed());
        return Result.of(list);
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListExTime(IMMessage anchor, long toTime, QueryDirectionEnum direction, int limit) {
        return Result.of(query(anchor, toTime, direction, limit));
    }

    @Override
    public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
        // This reads the in-memory store and ignores persist, while the NIM SDK fetches the
        // history from its server.
        return Result.of(query(anchor, 0, QueryDirectionEnum.QUERY_OLD, limit));
    }

    @Override
    public InvocationFuture<List<IMMessage>> pullMessageHistoryEx(IMMessage anchor, long toTime, int limit, QueryDirectionEnum direction, boolean persist) {
        return Result.of(query(anchor, toTime, direction, limit));
    }

    /**
     * The anchor's session's messages from the anchor's time towards toTime (both included, the
     * anchor itself left out), nearest first: newest first for QUERY_OLD, oldest first for QUERY_NEW.
     */
    private static synchronized List<IMMessage> query(IMMessage anchor, long toTime, QueryDirectionEnum direction, int limit) {
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        List<IMMessage> list = new ArrayList<>();
        for (IMMessage message : messages) {
            if (!message.getSessionId().equals(anchor.getSessionId()) || message.isTheSame(anchor)) {
                continue;
            }
            long time = message.getTime();
            if (old ? time <= anchor.getTime() && time >= toTime : time >= anchor.getTime() && time <= toTime) {
                list.add(message);
            }
        }
        list.sort(old ? BY_TIME.reversed() : BY_TIME);
        return new ArrayList<>(list.subList(0, Math.min(limit, list.size())));
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        synchronized (MessageStore.class) {
            chattingAccount = account;
        }
        if (account != null && !MSG_CHATTING_ACCOUNT_ALL.equals(account)) {
            clearUnreadCount(account, sessionType);
        }
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int count = 0;
        for (RecentContactImpl contact : contacts.values()) {
            count += contact.unreadCount;
        }
        return count;
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        RecentContactImpl contact;
        synchronized (MessageStore.class) {
            contact = contacts.get(account);
            if (contact == null || contact.unreadCount == 0) {
                return;
            }
            contact.unreadCount = 0;
        }
        notifyContact(contact);
    }

    @Override
    public synchronized List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> list = new ArrayList<>(contacts.values());
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return list;
    }

    @Override
    public synchronized List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> list = new ArrayList<>();
        for (IMMessage message : messages) {
            if (uuids.contains(message.getUuid())) {
                list.add(message);
            }
        }
        return list;
    }

    // ---- MsgServiceObserve

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        register(receiveObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        register(statusObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        register(contactObservers, observer, register);
    }

    @Override
    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        // Observers are kept, but this stub never fires a revoke event, while the NIM SDK notifies
        // them when a message is recalled.
        register(revokeObservers, observer, register);
    }

    /** A call's outcome, handed to its callback on the main thread. */
    static final class Result<T> implements AbortableFuture<T> {
        private boolean done;
        private boolean success;
        private T value;
        private int code;
        private RequestCallback<T> callback;

        static <T> Result<T> of(T value) {
            Result<T> result = new Result<>();
            result.succeed(value);
            return result;
        }

        static <T> Result<T> failed(int code) {
            Result<T> result = new Result<>();
            result.fail(code);
            return result;
        }

        synchronized void succeed(T value) {
            this.value = value;
            success = true;
            done = true;
            deliver();
        }

        synchronized void fail(int code) {
            this.code = code;
            done = true;
            deliver();
        }

        @Override
        public synchronized void setCallback(RequestCallback<T> callback) {
            this.callback = callback;
            deliver();
        }

        private void deliver() {
            RequestCallback<T> target = callback;
            if (!done || target == null) {
                return;
            }
            callback = null;
            MAIN.post(() -> {
                if (success) {
                    target.onSuccess(value);
                } else {
                    target.onFailed(code);
                }
            });
        }

        @Override
        public boolean abort() {
            // This always returns false and stops nothing, so a download that has started keeps
            // running, while the NIM SDK can abort an ongoing transfer.
            return false;
        }
    }
}
