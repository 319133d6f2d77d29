/*
 * Fetches the user's service sessions from the IM web service and folds them into one contact per
 * group id, or per account when the group id is zero. Each contact then gets local NIM unread
 * counts and its newest message. Both session-list calls turn any error, including one thrown
 * while merging, into an empty list. getUserCurrentQueue adds queue state onto such a list in
 * place, and sortRecentContactList2 orders a copy with queued contacts first.
 * startBtrP2PMessageActivity3 establishes a session on the server, reloads the list and opens the
 * chat of the matching contact.
 */
package com.dorvorix.app.im;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.dorvorix.app.im.entity.BtrOriginationTypeEntity;
import com.dorvorix.app.im.entity.BtrRecentContact;
import com.dorvorix.app.im.preference.Preferences;
import com.dorvorix.app.im.session.SessionHelper;
import com.dorvorix.app.im.session.activity.BtrFSP2PMessageActivity;
import com.dorvorix.app.im.ui.ToolBarStyle;
import com.dorvorix.app.im.utils.LoadingUtil;
import com.dorvorix.app.im.webservice.WebService;
import com.dorvorix.app.im.webservice.observer.WebObserver;
import com.dorvorix.app.im.webservice.response.CurrentQueue;
import com.dorvorix.app.im.webservice.response.EstablishData;
import com.dorvorix.app.im.webservice.response.RecentSession;
import com.dorvorix.app.im.webservice.response.ResponseData;
import com.dorvorix.app.im.webservice.response.SessionsDate;
import com.dorvorix.app.im.main.helper.UnreadMessageCountHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;

/**
 * The user's sessions as the session list shows them: the IM server's current and past service
 * sessions, one contact per service group (or per account outside a group), each with its newest
 * NIM message and unread count; and the queues the user waits in.
 */
public class BTR_IMService {

    /** Whether messages may be sent while queueing (they are kept under the system account). */
    public static boolean queueCachedOpen = false;

    /** The system account that keeps the messages sent while queueing. */
    public static String systemAccount;

    /** The sessions with their names; a failed request gives none. */
    public static Single<List<BtrRecentContact>> getClientRecentSession() {
        // onErrorReturn sits after map, so a failure in toContacts, such as an exception from the
        // NIM queries, also yields an empty list.
        return WebService.getService().getClientRecentSessionWithName()
                .map(BTR_IMService::toContacts)
                .onErrorReturn(e -> new ArrayList<>());
    }

    /** The sessions without their names (looked up by group when needed). */
    public static Single<List<BtrRecentContact>> getMerchantClientRecentSession() {
        // Uses the same merge; if this response's name map is null, toContacts leaves each
        // nickname unset.
        return WebService.getService().getClientRecentSession()
                .map(BTR_IMService::toContacts)
                .onErrorReturn(e -> new ArrayList<>());
    }

    /** The user's own account settings; its VIP level and organisation type are kept. */
    public static Single<ResponseData<BtrOriginationTypeEntity>> queryAccountByAccId() {
        // doOnSuccess saves the VIP level and organisation type before subscribers receive the
        // response. A null model saves nothing, and the response still passes through.
        return WebService.getService().queryAccountByAccId().doOnSuccess(data -> {
            if (data.getModel() != null) {
                Preferences.saveVip(Preferences.KEY_USER_VIP, data.getModel().getOrgVip());
                Preferences.saveOrganizationType(Preferences.KEY_USER_ORGANIZATION_TYPE, data.getModel().getOrganizationType());
            }
        });
    }

    /**
     * A failed response or null model yields an empty list. Otherwise sessions are grouped into
     * contacts, given display fields from the latest session, and summed against NIM's recent
     * contacts.
     */
    private static List<BtrRecentContact> toContacts(ResponseData<RecentSession> data) {
        List<BtrRecentContact> contacts = new ArrayList<>();
        RecentSession session = data.getModel();
        if (!data.isSuccess() || session == null) {
            return contacts;
        }
        Map<String, BtrRecentContact> byKey = new LinkedHashMap<>();
        // History is sorted on a copy, oldest start time first, so the response list keeps its
        // order. The LinkedHashMap then creates contacts in the order of their oldest history
        // session, and contacts with only current sessions come after.
        List<SessionsDate> history = session.getHistorySessions() == null ? new ArrayList<>() : new ArrayList<>(session.getHistorySessions());
        Collections.sort(history, (a, b) -> Long.compare(a.getStartTime(), b.getStartTime()));
        for (SessionsDate date : history) {
            contact(byKey, date).addHistorySessions(date);
        }
        if (session.getCurrentSessions() != null) {
            for (SessionsDate date : session.getCurrentSessions()) {
                // Every current session is appended to the contact's list, which is created on
                // first use. setCurrentSession runs for each one, so the last one in the response
                // remains the single current session.
                BtrRecentContact contact = contact(byKey, date);
                contact.setCurrentSession(date);
                if (contact.getCurrentSessions() == null) {
                    contact.setCurrentSessions(new ArrayList<>());
                }
                contact.getCurrentSessions().add(date);
            }
        }
        Map<String, RecentContact> nim = new HashMap<>();
        // NIM recent contacts are indexed by contact id; if two share an id, the later one wins.
        for (RecentContact recent : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            nim.put(recent.getContactId(), recent);
        }
        Map<String, String> names = session.getTargetNameMap();
        for (BtrRecentContact contact : byKey.values()) {
            SessionsDate latest = contact.getLatestSession();
            contact.setGroupId(latest.getToGroupId());
            // A null group name becomes an empty string; the other display fields are copied as
            // they are.
            contact.setGroupName(latest.getToGroupName() == null ? "" : latest.getToGroupName());
            contact.setGroupShowName(latest.getGroupShowName());
            contact.setUserShowName(latest.getUserShowName());
            contact.setToOrganizationName(latest.getToOrganizationName());
            contact.setOrganizationType(latest.getToOrganizationType());
            if (names != null) {
                contact.setToNickName(names.get(latest.getTo()));
            }
            // accounts deduplicates target accounts, so each is counted once. Sessions to A, A and
            // B, with NIM unread counts of 2 for A and 3 for B, give 5, not 7.
            HashSet<String> accounts = new HashSet<>();
            int unread = 0;
            List<String> uuids = new ArrayList<>();
            for (SessionsDate date : sessionsOf(contact)) {
                if (date.getTo() != null && accounts.add(date.getTo())) {
                    RecentContact recent = nim.get(date.getTo());
                    if (recent != null) {
                        unread += recent.getUnreadCount();
                        uuids.add(recent.getRecentMessageId());
                    }
                }
            }
            // Every target account goes into the unread ids, including accounts without a NIM
            // recent contact.
            contact.setUnreadSessionIds(accounts);
            contact.setUnreadCount(unread);
            // Null when no account of this contact has a NIM recent contact.
            contact.setLatestMessage(newest(uuids));
            contacts.add(contact);
        }
        return contacts;
    }

    /**
     * The prefix keeps group 7 and account 7 apart. Sessions in group 12 with different agents all
     * map to group:12 and merge, while group id 0 falls back to the target account.
     */
    private static BtrRecentContact contact(Map<String, BtrRecentContact> byKey, SessionsDate date) {
        String key = date.getToGroupId() != 0 ? "group:" + date.getToGroupId() : "account:" + date.getTo();
        BtrRecentContact contact = byKey.get(key);
        if (contact == null) {
            contact = new BtrRecentContact();
            byKey.put(key, contact);
        }
        return contact;
    }

    /**
     * Joins the history sessions with the single current session, not the whole currentSessions
     * list; the copy needs getHistorySessions to be non-null.
     */
    private static List<SessionsDate> sessionsOf(BtrRecentContact contact) {
        List<SessionsDate> list = new ArrayList<>(contact.getHistorySessions());
        if (contact.getCurrentSession() != null) {
            list.add(contact.getCurrentSession());
        }
        return list;
    }

    /**
     * Skips the NIM query and returns null when there are no ids. Otherwise it keeps the message
     * with the greatest time, and the first one on ties.
     */
    private static IMMessage newest(List<String> uuids) {
        IMMessage newest = null;
        if (!uuids.isEmpty()) {
            for (IMMessage message : NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids)) {
                if (newest == null || message.getTime() > newest.getTime()) {
                    newest = message;
                }
            }
        }
        return newest;
    }

    /**
     * Puts the queues the user waits in on the contacts: on the contact of the queue's group, or
     * on a new one. True when the user waits in any queue.
     */
    public static Single<Boolean> getUserCurrentQueue(List<BtrRecentContact> contacts) {
        // The contacts list is changed in place and may grow, so it must be mutable. Any error,
        // including one from this mapping, gives false.
        return WebService.getService().getUserCurrentQueue().map(data -> {
            List<CurrentQueue> queues = data.getModel();
            if (!data.isSuccess() || queues == null || queues.isEmpty()) {
                return false;
            }
            for (CurrentQueue queue : queues) {
                BtrRecentContact target = null;
                for (BtrRecentContact contact : contacts) {
                    // A queue joins the first contact whose latest session has the same group id;
                    // a contact without a latest session is never matched.
                    if (contact.getLatestSession() != null && contact.getLatestSession().getToGroupId() == queue.getTargetGroupId()) {
                        target = contact;
                        break;
                    }
                }
                // With no match, a new contact carrying the queue's display names is appended to
                // the caller's list.
                if (target == null) {
                    target = new BtrRecentContact();
                    target.setGroupShowName(queue.getGroupShowName());
                    target.setToOrganizationName(queue.getToOrganizationName());
                    contacts.add(target);
                }
                target.setCurrentQueue(queue);
                target.setGroupId(queue.getTargetGroupId());
                target.setOrganizationType(queue.getTargetOrgType());
            }
            return true;
        }).onErrorReturnItem(false);
    }

    /** Queueing first, then by the time of the last activity, newest first. */
    public static List<BtrRecentContact> sortRecentContactList2(List<BtrRecentContact> contacts) {
        List<BtrRecentContact> sorted = new ArrayList<>(contacts);
        // Sorts a copy and leaves the input order alone. Long.compare with b first puts the newest
        // first, so times 300, 100 and a queued 50 sort as 50, 300, 100.
        Collections.sort(sorted, (a, b) -> {
            boolean aQueue = a.getCurrentQueue() != null;
            boolean bQueue = b.getCurrentQueue() != null;
            if (aQueue != bQueue) {
                return aQueue ? -1 : 1;
            }
            return Long.compare(b.getTime(), a.getTime());
        });
        return sorted;
    }

    /**
     * Establishes the session with accId in groupId (postType from the intent's ESTABLISH_DATA)
     * and opens its chat in place of the activity.
     */
    public static void startBtrP2PMessageActivity3(Activity activity, long groupId, String accId, boolean connected, Intent intent) {
        // postType is read only when the ESTABLISH_DATA extra is a Map; otherwise, or with no
        // intent, the request sends history.
        Serializable establish = intent == null ? null : intent.getSerializableExtra("ESTABLISH_DATA");
        Object postType = establish instanceof Map ? ((Map) establish).get("postType") : null;
        Map<String, Object> map = new HashMap<>();
        map.put("from", BTR_IM.getLoginInfo().getAccount());
        map.put("source", BTR_IM.CHANNEL);
        map.put("to", accId);
        // Group id 0 is sent as an empty string.
        map.put("toGroupId", groupId == 0 ? "" : groupId);
        map.put("postType", postType == null ? "history" : postType);
        WebService.getService().establish(map).subscribe(new WebObserver<ResponseData<EstablishData>>() {
            @Override
            public void success(ResponseData<EstablishData> data) {
                LoadingUtil.dismissLoading();
                // Code 5 shows the server's message and opens nothing. The loading indicator is
                // dismissed first on every success.
                if (data.getModel() != null && data.getModel().getCode() == 5) {
                    Toast.makeText(activity, data.getModel().getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The list is reloaded so the chat opens on the session just established.
                // getClientRecentSession never signals an error, so only a success handler is
                // given, and with no matching contact nothing opens.
                getClientRecentSession().subscribe(contacts -> {
                    for (BtrRecentContact contact : contacts) {
                        SessionsDate latest = contact.getLatestSession();
                        // accId is compared with equals, so it has to be non-null.
                        if (latest != null && accId.equals(latest.getTo()) && latest.getToGroupId() == groupId) {
                            ToolBarStyle style = new ToolBarStyle();
                            style.titleString = BTR_IM_UI.getBtrSessionTitle(contact);
                            // Unread counts are cleared for every account merged into the contact
                            // before its chat opens, and the calling activity then finishes.
                            UnreadMessageCountHelper.clearUnreadCount(contact.getUnreadSessionIds());
                            BtrFSP2PMessageActivity.start(activity, contact, SessionHelper.getP2pCustomization(), style, connected);
                            activity.finish();
                            break;
                        }
                    }
                });
            }

            @Override
            public void fail(ResponseData<EstablishData> data) {
                // Failure only dismisses the loading indicator after the base handling, and the
                // activity stays open.
                super.fail(data);
                LoadingUtil.dismissLoading();
            }
        });
    }
}
