/*
 * Extends the stock message list so a chat's history loads in time segments taken from a
 * recent-contact record passed in the activity intent. That record supplies a current session and
 * history sessions; each segment is queried from local storage or pulled from the server, and
 * older gaps are skipped. Messages carrying a queue attachment are swapped for the matching queued
 * messages from the system account's session, which are fetched one attachment at a time. Shared
 * loader state (direction, startTime and the end flags) decides where each query starts and when
 * fetching stops.
 */
package com.dorvorix.app.im.session.module.list;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.dorvorix.app.im.BTR_IMService;
import com.dorvorix.app.im.entity.BtrRecentContact;
import com.dorvorix.app.im.session.extension.QueueMessageAttachment;
import com.dorvorix.app.im.webservice.response.SessionsDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Only initFetchLoadListener, onMsgSend and the queue-removal helper differ from the parent; the
 * parent's items, adapter and container are used directly.
 */
public class BtrMessageListPanelEx extends MessageListPanelEx {

    /**
     * Stays null when the intent carries no such extra; getAnchor then returns an anchor with no
     * message, and segment loading cannot go on.
     */
    BtrRecentContact btrRecentContact;

    public BtrMessageListPanelEx(Container container, View rootView, boolean recordOnly, boolean remote) {
        super(container, rootView, recordOnly, remote);
    }

    public BtrMessageListPanelEx(Container container, View rootView, IMMessage anchor, boolean recordOnly, boolean remote) {
        super(container, rootView, anchor, recordOnly, remote);
    }

    // 设置加载listener
    @Override
    protected void initFetchLoadListener(IMMessage anchor) {
        // Must be read before the MessageLoader is built, because its constructor starts the first
        // query at once and reads this field.
        btrRecentContact = (BtrRecentContact) container.activity.getIntent().getSerializableExtra("BTR_RECENT_CONTACT");

        MessageLoader loader = new MessageLoader(anchor, remote);
        // Only a local record-only view gets the load-newer listener as well; every other mode can
        // only page towards older messages.
        if (recordOnly && !remote) {
            adapter.setOnFetchMoreListener(loader);
            adapter.setOnLoadMoreListener(loader);
        } else {
            adapter.setOnFetchMoreListener(loader);
        }
    }

    /**
     * Reads the adapter's data rather than items and returns null when that list is null or empty.
     */
    public IMMessage getLastMessage() {
        List<IMMessage> items = adapter.getData();
        if (items != null && items.size() > 0) {
            return items.get(items.size() - 1);
        } else {
            return null;
        }
    }
    @Override
    public void onMsgSend(IMMessage message) {
        // A message sent into the system account's session while queue caching is on is marked
        // successful and shown locally at once, without the parent's send handling.
        if (BTR_IMService.queueCachedOpen && !TextUtils.isEmpty(BTR_IMService.systemAccount) && BTR_IMService.systemAccount.equals(message.getSessionId())) {
            message.setStatus(MsgStatusEnum.success);
            List<IMMessage> messages = new ArrayList<>(1);
            messages.add(message);

            // Time labels are worked out for the one new message before it is appended, and then
            // the list scrolls so it is visible.
            adapter.updateShowTimeItem(messages, false, true);
            adapter.appendData(message);
            doScrollToBottom();

        } else {
            super.onMsgSend(message);
        }
    }

    /**
     * Scans from the newest item backwards and removes the trailing run of messages whose remote
     * extension holds this queueId. The scan stops at the first message whose extension lacks
     * queueId or holds another id. Messages with no remote extension are passed over.
     */
    public void removeQueueingSendMessage(int queueId) {
        for (int i = items.size() - 1; i >= 0; i--) {
            IMMessage message = items.get(i);
            if (message.getRemoteExtension() != null) {
                Object oDatas = message.getRemoteExtension().get("queueId");
                if (oDatas == null) {
                    return;
                } else {
                    // The cast assumes the stored queueId is an Integer.
                    int oQueueId = (int) oDatas;
                    if (queueId == oQueueId) {
                        adapter.remove(i);
                    } else {
                        return;
                    }
                }
            }
        }
    }
    /**
     * A query window: anchor is the message the query starts from, and toTime is the older time
     * bound it stops at.
     */
    static class Anchor {
        public IMMessage anchor;
        public long toTime;
    }

    /**
     * Owns all paging state for the panel and serves as both the fetch-more (older) and load-more
     * (newer) listener.
     */
    private class MessageLoader implements BaseFetchLoadAdapter.RequestLoadMoreListener, BaseFetchLoadAdapter.RequestFetchMoreListener {
        /**
         * Seven days in milliseconds, 7 × 24 × 60 × 60 000 = 604 800 000.
         */
        private static final long ONE_WEEK = 7 * 24 * 60 * 60_000L;

        private int loadMsgCount = NimUIKitImpl.getOptions().messageCountLoadOnce;

        private QueryDirectionEnum direction = null;

        /**
         * Set by getAnchor once no session segment is left below the oldest loaded message; it
         * turns later empty fetches into fetchMoreEnd.
         */
        public boolean noMoreMessage = false;

        /**
         * Handler bound to the thread that builds the loader; used to post the delayed end-of-list
         * signal.
         */
        Handler uiHandler = new Handler();

        private IMMessage anchor;

        private boolean remote;

        private boolean firstLoad = true;

        /**
         * Lower bound of the segment last queried, starting one millisecond after construction
         * time. Empty-anchor messages are stamped with it, so an empty page resumes below the
         * segment just tried.
         */
        private long startTime = new Date().getTime() + 1L;
        private RequestCallback<List<IMMessage>> callback =
                new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                        // Any result, success or failure, clears the initial-fetch guard so later
                        // paging requests are no longer ignored.
                        mIsInitFetchingLocal = false;
                        if (code != ResponseCode.RES_SUCCESS || exception != null) {
                            if (direction == QueryDirectionEnum.QUERY_OLD) {
                                // 如果是查询老消息失败
                                adapter.fetchMoreFailed();
                            } else if (direction == QueryDirectionEnum.QUERY_NEW) {
                                // 查下最新消息失败
                                adapter.loadMoreFail();
                            }
                            return;
                        }

                        // A successful result with a null list is dropped without telling the
                        // adapter.
                        if (messages != null) {
                            onMessageLoaded(messages);
                        }
                    }
                };


        private RequestCallback<List<IMMessage>> btrCallback =
                new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                        // An empty page does not end loading: the next older segment is queried
                        // from startTime, which the last query set to its lower bound. A failed
                        // result is handed to callback, which reports it.
                        if (code != ResponseCode.RES_SUCCESS || exception != null) {
                            ((RequestCallbackWrapper<List<IMMessage>>) callback).onResult(code, messages, exception);
                            return;
                        }
                        if (messages==null||messages.isEmpty()){
                            // When the two-year server pull returns nothing, that flag makes the
                            // next exhausted segment search end paging instead of pulling again.
                            if (isLoadTwoYearFromRemote){
                                noTwoYearMoreMessage = true;
                            }
                            // The empty message is stamped with startTime in the container's own
                            // session, so getAnchor looks below the segment that came back empty.
                            loadFromLocal(getAnchor(MessageBuilder.createEmptyMessage(BtrMessageListPanelEx.this.container.account,BtrMessageListPanelEx.this.container.sessionType,startTime)));
                            return;
                        }
                        setShowCheckAttributeList(messages);
                        // The list is reversed in place before queue filtering and before
                        // onMessageLoaded prepends it.
                        Collections.reverse(messages);
                        // Queue attachments are expanded only when a system account is known;
                        // otherwise the page goes straight to the common callback.
                        if (!TextUtils.isEmpty(BTR_IMService.systemAccount)) {
                            filterQueueMessage(code, messages, new ArrayList<>(), exception);
                        } else {
                            ((RequestCallbackWrapper<List<IMMessage>>) callback).onResult(code, messages, exception);
                        }

                    }
                };

        // 逐个处理排队消息附件，查询并合并对应队列的消息
        private void filterQueueMessage(int code, List<IMMessage> messages, List<IMMessage> queusMessages, Throwable exception) {
            // Each call handles at most one queue attachment and then returns;
            // QueueMessageCallback calls back in, so attachments are resolved one after another,
            // each with its own query.
            Iterator<IMMessage> iterator = messages.iterator();
            IMMessage message;
            while (iterator.hasNext()) {
                message = iterator.next();
                if (message.getAttachment() instanceof QueueMessageAttachment) {
                    int queueId = ((QueueMessageAttachment) message.getAttachment()).getQueueId();
                    // This local callback hides the field of the same name only inside this block;
                    // the call after the loop uses the field.
                    QueueMessageCallback callback = new QueueMessageCallback(messages, queusMessages, queueId, true);
                    // The query starts at the attachment's own time in the system account's
                    // session and goes up to 1000 messages older.
                    IMMessage imMessage = MessageBuilder.createEmptyMessage(BTR_IMService.systemAccount, container.sessionType, message.getTime());
                    // The attachment message is dropped from the page; the queued messages found
                    // for it stand in for it.
                    iterator.remove();
                    NIMClient.getService(MsgService.class).queryMessageListEx(imMessage, QueryDirectionEnum.QUERY_OLD, 1000, true).setCallback(callback);
                    return;
                }
            }
            // Runs only once no attachment is left; gathered queued messages are merged and the
            // whole page is sorted before delivery.
            if (!queusMessages.isEmpty()) {
                messages.addAll(queusMessages);
                sortMessages(messages);
            }
            ((RequestCallbackWrapper<List<IMMessage>>) callback).onResult(code, messages, exception);
        }

        /**
         * Set while a server pull bounded at two years back is in progress.
         */
        private boolean isLoadTwoYearFromRemote = false;
        /**
         * Once set, an exhausted segment search ends paging instead of pulling the two-year range
         * again.
         */
        private boolean noTwoYearMoreMessage = false;
        /**
         * Collects messages whose remote queueId matches, then either resumes attachment filtering
         * or falls back to plain local loading. isQueueMessageAttachment tells the attachment path
         * apart from the initial queue lookup.
         */
        public class QueueMessageCallback extends RequestCallbackWrapper<List<IMMessage>> {

            List<IMMessage> messages, queusMessages;

            boolean isQueueMessageAttachment;

            /**
             * Kept as a string so it can be compared with the string form of whatever the remote
             * extension holds.
             */
            String queueId;

            public QueueMessageCallback(List<IMMessage> messages, List<IMMessage> queusMessages, int queueId, boolean isQueueMessageAttachment) {
                this.messages = messages;
                this.queusMessages = queusMessages;
                this.isQueueMessageAttachment = isQueueMessageAttachment;
                this.queueId = queueId + "";
            }

            @Override
            public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                // The result code is not checked here; a null or empty list just adds nothing.
                if (messages != null && !messages.isEmpty()) {
                    for (IMMessage message : messages) {
                        if (message.getRemoteExtension() == null) {
                            continue;
                        }
                        Object oDatas = message.getRemoteExtension().get("queueId");
                        // A missing key turns into the text "null" here, which never equals a
                        // numeric id.
                        String oQueueId = oDatas + "";
                        if (queueId.equals(oQueueId)) {
                            // Matching messages are flagged in their local extension so read
                            // receipts can be hidden for them.
                            Map<String, Object> localExt = message.getLocalExtension();
                            if (localExt == null) {
                                localExt = new HashMap<>();
                            }
                            localExt.put("hideReadReceipt",true);
                            message.setLocalExtension(localExt);

                            queusMessages.add(message);
                        }
                    }
                }
                // Only the initial queue lookup falls back to local loading when nothing matched.
                // An attachment always resumes filtering, even with no match, so its removed
                // message is just dropped.
                if (queusMessages.isEmpty() && !isQueueMessageAttachment) {
                    loadFromLocal(QueryDirectionEnum.QUERY_OLD);
                } else {
                    // For the initial lookup this.messages is empty, so filterQueueMessage merges
                    // and sorts the queued messages alone and delivers them.
                    filterQueueMessage(code, this.messages, queusMessages, exception);
                }

            }


        }

        /**
         * Starts the first load at once: a server pull when remote, the anchor's surrounding
         * messages when an anchor is given, otherwise the active queue or the latest local
         * segment.
         */
        public MessageLoader(IMMessage anchor, boolean remote) {
            this.anchor = anchor;
            this.remote = remote;
            if (remote) {
                loadFromRemote();
            } else {
                if (anchor == null) {

                    // The queue path is taken only if a queue is active, a system account is known
                    // and the queue started before this loader was built.
                    if (btrRecentContact != null && btrRecentContact.getCurrentQueue() != null && !TextUtils.isEmpty(BTR_IMService.systemAccount) && startTime > btrRecentContact.getCurrentQueue().getStartQueueTimeMills()) {
                        getQueueingMessage();
                    } else {
                        loadFromLocal(QueryDirectionEnum.QUERY_OLD);
                        // Set only after loadFromLocal has run, so the first call passes the guard
                        // while fetch requests are ignored until a callback clears it.
                        mIsInitFetchingLocal = true;
                    }

                } else {
                    loadAnchorContext();
                }
            }
        }


        /**
         * Queries newer messages from the anchor; failures are ignored, so the list then holds no
         * messages from this query.
         */
        private void loadAnchorContext() {
            direction = QueryDirectionEnum.QUERY_NEW;
            NIMClient.getService(MsgService.class).queryMessageListEx(anchor(), direction, loadMsgCount, true)
                    .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                        @Override
                        public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                            if (code == ResponseCode.RES_SUCCESS && exception == null) {
                                onAnchorContextMessageLoaded(messages);
                            }
                        }
                    });
        }

        /**
         * Fetches up to 1000 system-account messages between now and the queue's start;
         * QueueMessageCallback keeps those with the current queueId.
         */
        private void getQueueingMessage() {
            Anchor anchor = new Anchor();
            int queueId = btrRecentContact.getCurrentQueue().getQueueId();
            QueueMessageCallback callback = new QueueMessageCallback(new ArrayList<>(), new ArrayList<>(), queueId, false);
            anchor.toTime = btrRecentContact.getCurrentQueue().getStartQueueTimeMills();
            // Stamped with startTime, just after construction, so messages up to the moment of
            // opening are included.
            anchor.anchor = MessageBuilder.createEmptyMessage(BTR_IMService.systemAccount, container.sessionType, startTime);
            NIMClient.getService(MsgService.class)
                    .queryMessageListExTime(anchor.anchor, anchor.toTime, QueryDirectionEnum.QUERY_OLD, 1000)
                    .setCallback(callback);

        }
        // 加载消息
        private void loadFromLocal(QueryDirectionEnum direction) {
            // Ignores the request while the first local fetch is still pending.
            if (mIsInitFetchingLocal) {
                return;
            }
            this.direction = direction;
            // Only the older direction issues a query here; for the newer direction this method
            // just records it.
            if (direction == QueryDirectionEnum.QUERY_OLD) {
                Anchor anchor = getAnchor(anchor());
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, -2);
                long timeInMillis = calendar.getTimeInMillis();
                if (anchor.anchor!=null){
                    // If the segment start is over a week old, the same segment is pulled from the
                    // server instead, e.g. an anchor eight days back goes to loadFromRemote2.
                    if (anchor.anchor.getTime() < System.currentTimeMillis() -ONE_WEEK){
                        loadFromRemote2(QueryDirectionEnum.QUERY_OLD);
                        return;
                    }
                    // startTime moves to the segment's lower bound before the query, so an empty
                    // result goes on below it.
                    startTime = anchor.toTime;
                    NIMClient.getService(MsgService.class).queryMessageListExTime(anchor.anchor, anchor.toTime, direction, loadMsgCount).setCallback(btrCallback);
                } else {
                    // No segment is left; once noMoreMessage is set the adapter is told, after 200
                    // ms, that older history has ended.
                    if (noMoreMessage) {
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adapter.fetchMoreEnd(null, true);
                            }
                        }, 200);
                    }
                }
            }
        }

        /**
         * Continues after an empty page using the window getAnchor found; it reuses the current
         * direction and always queries local storage.
         */
        private void loadFromLocal(Anchor anchor) {
            if (anchor.anchor!=null){
                startTime = anchor.toTime;
                NIMClient.getService(MsgService.class).queryMessageListExTime(anchor.anchor, anchor.toTime, direction, loadMsgCount).setCallback(btrCallback);
            } else {
                // Clears the guard too, since this path may be reached without the common callback
                // running.
                mIsInitFetchingLocal = false;
                if (noMoreMessage) {
                    // With every segment used up, a two-year server pull is tried once, and a
                    // second exhaustion ends paging.
                    if (noTwoYearMoreMessage){
                        adapter.fetchMoreEnd(null, true);
                        return;
                    } else {
                        loadTwoYearFromRemote(QueryDirectionEnum.QUERY_OLD);
                    }

                }
            }
        }


        /**
         * Pulls from the server from the oldest loaded message back to the same instant two
         * calendar years ago, via Calendar.add(YEAR, -2).
         */
        private void loadTwoYearFromRemote(QueryDirectionEnum direction){
            if (mIsInitFetchingLocal) {
                return;
            }
            // Set before the query so btrCallback can tell an empty two-year pull from an empty
            // segment.
            isLoadTwoYearFromRemote = true;
            this.direction = direction;
            if (direction == QueryDirectionEnum.QUERY_OLD) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, -2);
                long timeInMillis = calendar.getTimeInMillis();
                IMMessage anchor = anchor();
                NIMClient.getService(MsgService.class).pullMessageHistoryEx(anchor(), timeInMillis, loadMsgCount, direction, true).setCallback(btrCallback);
            }
        }


        /**
         * Used for a remote-only panel: a plain server history pull from anchor(), without session
         * segments.
         */
        private void loadFromRemote() {
            direction = QueryDirectionEnum.QUERY_OLD;
            NIMClient.getService(MsgService.class).pullMessageHistory(anchor(), loadMsgCount, true).setCallback(btrCallback);
        }
        /**
         * Same segment logic as loadFromLocal(QueryDirectionEnum), but always pulls the segment
         * from the server; each scroll-up fetch comes through here.
         */
        private void loadFromRemote2(QueryDirectionEnum direction) {
            if (mIsInitFetchingLocal) {
                return;
            }
            this.direction = direction;
            if (direction == QueryDirectionEnum.QUERY_OLD) {
                Anchor anchor = getAnchor(anchor());
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, -2);
                long timeInMillis = calendar.getTimeInMillis();
                if (anchor.anchor!=null){
                    // As in local loading, startTime tracks the segment's lower bound so an empty
                    // pull can continue below it.
                    startTime = anchor.toTime;
                    NIMClient.getService(MsgService.class)
                            .pullMessageHistoryEx(anchor.anchor, anchor.toTime, loadMsgCount, direction, true)
                            .setCallback(btrCallback);
                } else {
                    if (noMoreMessage) {
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adapter.fetchMoreEnd(null, true);
                            }
                        }, 200);
                    }
                }
            }
        }
        // 获取锚点消息：查询新消息时取最后一条，否则取第一条
        private IMMessage anchor() {
            // With no items yet, the message passed to the constructor is used, or an empty
            // message stamped with startTime in the container's session.
            if (items.size() == 0) {
                return anchor != null ? anchor : MessageBuilder.createEmptyMessage(container.account, container.sessionType, startTime);
            } else {
                int index = (direction == QueryDirectionEnum.QUERY_NEW ? items.size() - 1 : 0);
                return items.get(index);
            }
        }

        // 消息加载成功
        private void onMessageLoaded(List<IMMessage> messages) {
            // Guards direct calls; the common callback already drops null lists.
            if (messages == null) {
                return;
            }

            /// 过滤重复消息
            if (firstLoad && items.size() > 0) {
                // On the first load, each loaded message removes at most one equal item already in
                // the list, the first match found by isTheSame.
                for (IMMessage message : messages) {
                    int index = 0;
                    for (IMMessage item : items) {
                        if (item.isTheSame(message)) {
                            // 删除和本地重复的消息
                            adapter.remove(index);
                            break;
                        }
                        index++;
                    }
                }
            }
            // The constructor's anchor is added after the loaded messages so it ends up last.
            if (firstLoad && anchor != null) {
                // add anchor
                messages.add(anchor);
            }
            // A copy of the full list is used only to work out time labels and receipts; the
            // adapter is handed just the new messages below.
            List<IMMessage> items = new ArrayList<>(BtrMessageListPanelEx.this.items);
            boolean fromEnd = (direction == QueryDirectionEnum.QUERY_NEW);

            if (fromEnd) {
                // append msg beyond the end
                setShowCheckAttributeList(messages);
                items.addAll(messages);
            } else {
                // prepend old msgs
                setShowCheckAttributeList(messages);
                items.addAll(0, messages);
            }
            // The last argument tells the adapter whether this is the first load.
            adapter.updateShowTimeItem(items, true, firstLoad);
            updateReceipt(items);

            // The end-or-complete signal matches the direction queried; noMoreMessage set by
            // getAnchor during this round turns it into an end signal.
            if (fromEnd) {
                if (noMoreMessage) {
                    adapter.loadMoreEnd(messages, true);
                } else {
                    adapter.loadMoreComplete(messages);
                }
            } else {
                if (noMoreMessage) {
                    adapter.fetchMoreEnd(messages, true);
                } else {
                    adapter.fetchMoreComplete(messages);
                }
            }
            // Only the first page scrolls to the bottom and sends the read receipt.
            if (firstLoad) {
                doScrollToBottom();
                sendReceipt();
            }

            // team message ack
            if (container.sessionType == SessionTypeEnum.Team) {
                NIMSDK.getTeamService().refreshTeamMessageReceipt(messages);
            }

            // Cleared on every delivered page, so later pages skip de-duplication and anchor
            // insertion.
            firstLoad = false;
        }

        // 锚点上下文消息加载成功，不改变消息历史记录的anchor和noMoreMessage标记
        private void onAnchorContextMessageLoaded(List<IMMessage> messages) {
            // Unlike onMessageLoaded, it leaves noMoreMessage and startTime as they are.
            if (messages == null) {
                return;
            }

            // Server results are reversed in place; local results are used in the order returned.
            if (remote) {
                Collections.reverse(messages);
            }

            // Counted before the anchor is added, so the anchor does not count towards a full
            // page.
            int count = messages.size();
            if (firstLoad && anchor != null) {
                // add anchor
                messages.add(0, anchor);
            }

            adapter.updateShowTimeItem(messages, true, firstLoad);
            updateReceipt(messages);

            // A short page means no newer messages: with a page size of 20, a result of 12 ends
            // load-more, while 20 appends and lets it continue.
            if (count < loadMsgCount) {
                adapter.loadMoreEnd(messages, true);
            } else {
                adapter.appendData(messages);
            }

            firstLoad = false;
        }

        /**
         * Older pages are always pulled from the server here, whether the panel is local or
         * remote.
         */
        @Override
        public void onFetchMoreRequested() {
            loadFromRemote2(QueryDirectionEnum.QUERY_OLD);
        }

        /**
         * Remote panels never page towards newer messages.
         */
        @Override
        public void onLoadMoreRequested() {
            if (!remote) {
                loadFromLocal(QueryDirectionEnum.QUERY_NEW);
            }
        }

        // 按当前会话和历史会话的时间段确定下一次查询的锚点
        private Anchor getAnchor(IMMessage message) {
            // Picks the next window below the given message: within the current session if the
            // message is after its start, otherwise the newest history session that starts before
            // it.
            Anchor anchor = new Anchor();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -2);
            long timeInMillis = calendar.getTimeInMillis();
            if (btrRecentContact != null && message != null) {
                // One millisecond is taken off so the anchor message itself is not fetched again.
                long messageTime = message.getTime() - 1L;
                if (btrRecentContact.getCurrentSession() != null && messageTime > btrRecentContact.getCurrentSession().getStartTime()) {
                    anchor.toTime = btrRecentContact.getCurrentSession().getStartTime();
                    String btrAccount = btrRecentContact.getCurrentSession().getTo();
                    // The empty anchor is created in the session's recipient account, so the query
                    // reads that session's messages.
                    anchor.anchor = MessageBuilder.createEmptyMessage(btrAccount, container.sessionType, messageTime);
                    return anchor;
                }

                List<SessionsDate> sessions = btrRecentContact.getHistorySessions();
                if (sessions !=null && !sessions.isEmpty()){
                    // Scans history sessions from the last index down and stops at the first one
                    // that starts before messageTime.
                    for (int i = sessions.size() - 1; i >= 0; i--){
                        SessionsDate session = sessions.get(i);
                        // A message after a session's end skips the gap: with sessions [100,200]
                        // and [300,400] and messageTime 299, the first is reached and the window
                        // is 200 down to 100.
                        if (messageTime > session.getEndTime()){
                            anchor.toTime = session.getStartTime();
                            String btrAccount = session.getTo();
                            anchor.anchor = MessageBuilder.createEmptyMessage(btrAccount, container.sessionType, session.getEndTime());
                            return anchor;
                        } else {
                            // A message inside a session starts at itself: messageTime 350 against
                            // [300,400] gives a window from 350 down to 300.
                            if (messageTime > session.getStartTime()) {
                                anchor.toTime = session.getStartTime();
                                String btrAccount = session.getTo();
                                anchor.anchor = MessageBuilder.createEmptyMessage(btrAccount, container.sessionType, messageTime);
                                return anchor;
                            }
                        }
                    }
                }
                // No session lies below the message, so older history is marked exhausted and the
                // returned anchor has no message.
                noMoreMessage = true;

            }
            // Here anchor.anchor is null and toTime is 0; callers treat a null anchor as the end
            // of segments.
            return anchor;
        }
    }
}
