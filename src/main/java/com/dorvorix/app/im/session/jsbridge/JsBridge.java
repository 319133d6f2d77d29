/*
 * JavaScript in a WebView calls the annotated public methods to close the hosting activity or to
 * open a chat session. sessionEstablish parses the page's JSON, loads recent contacts and picks a
 * route: a supplier distribution, a group distribution, or a session route that may let the user
 * choose a target in a dialog. The group and session routes end with an establish request; after
 * it succeeds they reload recent contacts, open the message activity for the matching contact and
 * finish the current activity. The activity from the constructor is shared by every callback, and
 * all work runs through asynchronous subscriptions, so results arrive after the bridge call has
 * returned.
 */
package com.dorvorix.app.im.session.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.dorvorix.app.im.BTR_IM;
import com.dorvorix.app.im.BTR_IMService;
import com.dorvorix.app.im.BTR_IM_UI;
import com.dorvorix.app.im.entity.BtrOriginationTypeEntity;
import com.dorvorix.app.im.entity.BtrRecentContact;
import com.dorvorix.app.im.main.helper.UnreadMessageCountHelper;
import com.dorvorix.app.im.session.SessionHelper;
import com.dorvorix.app.im.session.activity.BtrFSP2PMessageActivity;
import com.dorvorix.app.im.session.activity.BtrP2PMessageActivity;
import com.dorvorix.app.im.ui.ToolBarStyle;
import com.dorvorix.app.im.utils.LoadingUtil;
import com.dorvorix.app.im.view.dialog.OnlineStatusDialog;
import com.dorvorix.app.im.webservice.WebService;
import com.dorvorix.app.im.webservice.observer.WebObserver;
import com.dorvorix.app.im.webservice.response.EstablishData;
import com.dorvorix.app.im.webservice.response.GroupData;
import com.dorvorix.app.im.webservice.response.RecentSession;
import com.dorvorix.app.im.webservice.response.ResponseData;
import com.dorvorix.app.im.webservice.response.SessionRouteEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JsBridge {
    /**
     * Host activity, used by every callback for toasts, the dialog, starting message activities
     * and finishing; only closePage checks it for null.
     */
    Activity activity;
    private WebView mWebView;

    public JsBridge(Activity context, WebView mWebView) {
        activity = context;
        this.mWebView = mWebView;
    }
    @JavascriptInterface
    public void closePage(){
        if (activity != null && !activity.isFinishing()){
            activity.finish();
        }
    }
    @JavascriptInterface
    public void sessionEstablish(String json) {

        try {
            final JSONObject object = JSON.parseObject(json);

            // Routing starts only when the recent-contact list arrives, so every later step runs
            // inside this callback.
            BTR_IMService.getClientRecentSession().subscribe(lists->{

                String accIdTo = object.getString("accId");
                BtrRecentContact matchedContact = null;
                // An empty or missing accId skips the search, so matchedContact stays null.
                if (!TextUtils.isEmpty(accIdTo)){
                    for (BtrRecentContact btrRecentContact : lists){
                        // With a non-zero groupId a contact matches only when both its latest
                        // session's target account and group id agree; otherwise the account alone
                        // decides, and the first match wins. Example: accId "a" and groupId 7
                        // matches only a session to "a" in group 7.
                        if (object.getLong("groupId") != null && object.getLong("groupId") != 0){
                            if (accIdTo.equals(btrRecentContact.getLatestSession().getTo()) && object.getLong("groupId") == btrRecentContact.getLatestSession().getToGroupId()){
                                matchedContact = btrRecentContact;
                                break;
                            }
                        }else {
                            if (accIdTo.equals(btrRecentContact.getLatestSession().getTo())){
                                matchedContact = btrRecentContact;
                                break;
                            }
                        }
                    }
                }

                // The intent carries only postType, stored in a HashMap under ESTABLISH_DATA; only
                // the supplier branch uses it.
                Intent intent = new Intent();
                Map<String, Object> map = new HashMap<>();
                String type = object.getString("postType");
                map.put("postType", type);
                intent.putExtra("ESTABLISH_DATA", (Serializable) map);
                // Only a matched contact with no group and organization type 6 takes this path; in
                // every other case, including no match, the routing falls to the else branch.
                if (matchedContact != null && matchedContact.getLatestSession().getToGroupId() == 0 && matchedContact.getOrganizationType() == 6) {
                    WebService.getService().getClientRecentSessionWithName().subscribe(new WebObserver<ResponseData<RecentSession>>() {
                        @Override
                        public void success(ResponseData<RecentSession> data) {
                            boolean isContain = false;
                            // accIdTo is non-empty here, because a contact can match only after
                            // the search ran; the loop sets isContain if any current session
                            // targets it.
                            if (data.getModel() != null && data.getModel().getCurrentSessions() != null) {
                                for (int i = 0; i < data.getModel().getCurrentSessions().size(); i++) {
                                    if (accIdTo.equals(data.getModel().getCurrentSessions().get(i).getTo())) {
                                        isContain = true;
                                    }
                                }
                            }
                            // If the account is not among the current sessions, it is routed first
                            // with no group; otherwise the session is established directly with
                            // the group id from the response.
                            if (!isContain) {
                                sessionRoute(accIdTo, 0, type);
                            } else {
                                startFSMessageActivity(accIdTo, data.getModel().getGroupId(), type);
                            }
                        }
                    });

                } else {
                    // Precedence is groupId, then supplierId, then the fallback. Unlike the search
                    // above, a groupId of 0 counts as present here, so it reaches
                    // distributeToGroup(0) or sessionRoute(accIdTo, 0, type).
                    if (object.getLong("groupId") != null){
                        BTR_IMService.queryAccountByAccId().subscribe(new WebObserver<ResponseData<BtrOriginationTypeEntity>>() {
                            @Override
                            public void success(ResponseData<BtrOriginationTypeEntity> data) {
                                if (data.getModel() != null) {
                                    // Any organization type other than 6 is distributed to the
                                    // group; type 6 goes through sessionRoute with the same group
                                    // id. A null model stops the flow with no message.
                                    if (data.getModel().getOrganizationType() != 6) {
                                        distributeToGroup(object.getLong("groupId"));
                                    } else {
                                        sessionRoute(accIdTo, object.getLong("groupId"), type);
                                    }
                                }
                            }

                            @Override
                            public void fail(ResponseData<BtrOriginationTypeEntity> data) {
                                super.fail(data);
                            }
                        });
                    }else if(object.getLong("supplierId") != null){
                        // supplierId is used only when groupId is absent.
                        distributeToSupplier(object.getLong("supplierId"),accIdTo,intent);
                    } else {
                        // Same check as the matched-contact path, but TextUtils.equals tolerates a
                        // null or empty accIdTo, which can reach this branch.
                        WebService.getService().getClientRecentSessionWithName().subscribe(new WebObserver<ResponseData<RecentSession>>() {
                            @Override
                            public void success(ResponseData<RecentSession> data) {
                                boolean isContain = false;
                                if (data.getModel() != null && data.getModel().getCurrentSessions() != null) {
                                    for (int i = 0; i < data.getModel().getCurrentSessions().size(); i++) {
                                        if (TextUtils.equals(accIdTo, data.getModel().getCurrentSessions().get(i).getTo())) {
                                            isContain = true;
                                        }
                                    }
                                }
                                if (!isContain) {
                                    sessionRoute(accIdTo, 0, type);
                                } else {
                                    startFSMessageActivity(accIdTo, data.getModel().getGroupId(), type);
                                }
                            }
                        });
                    }
                }

            });


        } catch (Exception e) {

        }

    }

    /**
     * Runs only when queryAccountByAccId returns a model; then asks the server where the session
     * should go, always with postType "history", while the later establish uses the caller's type.
     */
    final void sessionRoute(String accId, final long groupId, final String type) {

        BTR_IMService.queryAccountByAccId().subscribe(new WebObserver<ResponseData<BtrOriginationTypeEntity>>() {
            @Override
            public void success(ResponseData<BtrOriginationTypeEntity> data) {
                if (data.getModel() != null) {

                    Map<String, Object> map = new HashMap<>();
                    map.put("fromAccId", BTR_IM.getLoginInfo().getAccount());
                    map.put("toAccId", accId);
                    // A groupId of 0 is sent as an empty string rather than as 0.
                    map.put("toGroupId", groupId == 0 ? "" : groupId);
                    map.put("postType", "history");
                    WebService.getService().sessionRoute(map).subscribe(new WebObserver<ResponseData<SessionRouteEntity>>() {

                        @Override
                        public void success(final ResponseData<SessionRouteEntity> data) {
                            // When the server reports several selectable users, the dialog
                            // decides; both of its buttons establish a session with the chosen
                            // entity's account and group.
                            if (data.getModel() != null && data.getModel().isMoreSelectUser()) {
                                OnlineStatusDialog onlineStatusDialog = new OnlineStatusDialog(activity, data.getModel());
                                onlineStatusDialog.setOnOnlineStatusClickListener(new OnlineStatusDialog.OnOnlineStatusClickListener() {
                                    @Override
                                    public void onContinueClick(SessionRouteEntity.ConnectUsersEntity connectUsersEntity) {
                                        startFSMessageActivity(connectUsersEntity.getAccId(), connectUsersEntity.getGroupId(), type);
                                    }

                                    @Override
                                    public void onCustomerClick(SessionRouteEntity.ConnectUsersEntity connectUsersEntity) {
                                        startFSMessageActivity(connectUsersEntity.getAccId(), connectUsersEntity.getGroupId(), type);
                                    }
                                });
                                onlineStatusDialog.show();

                            } else {
                                // Without a dialog the first connect user is used; with no connect
                                // users at all, the original account is opened with no group.
                                if (data.getModel() != null && data.getModel().getConnectUsers() != null && data.getModel().getConnectUsers().size() > 0) {

                                    startFSMessageActivity(data.getModel().getConnectUsers().get(0).getAccId(), data.getModel().getConnectUsers().get(0).getGroupId(), type);

                                } else {
                                    startFSMessageActivity(accId, 0, type);
                                }
                            }
                        }

                        @Override
                        public void fail(ResponseData<SessionRouteEntity> data) {
                            super.fail(data);
                        }
                    });
                }
            }
        });

    }

    /**
     * 跳转到指定附近供应会话界面
     */
    final void startFSMessageActivity(final String account, final long groupId, final String type) {

        UserInfoHelper.getUserName(account);
        // Establish request: sender is the logged-in account, source is the channel, and toGroupId
        // is an empty string for group 0.
        Map<String, Object> map = new HashMap<>();
        map.put("from", BTR_IM.getLoginInfo().getAccount());
        map.put("source", BTR_IM.CHANNEL);
        map.put("to", account);
        map.put("toGroupId", groupId == 0 ? "" : groupId);
        map.put("postType", type);
        WebService.getService().establish(map).subscribe(new WebObserver<ResponseData<EstablishData>>() {
            public void success(ResponseData<EstablishData> data) {
                    // Recent contacts are reloaded after establishing, and the matching contact is
                    // looked up in the new list.
                    BTR_IMService.getClientRecentSession().subscribe(lists->{

                        // Code 5 shows the server's message and stops, so no activity opens and
                        // this one stays visible.
                        if (data.getModel().getCode() == 5) {
                            Toast.makeText(activity, data.getModel().getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Matches on target account only, ignoring the group; if nothing matches,
                        // no activity opens and this one is not finished.
                        for (BtrRecentContact contact : lists) {
                            if (contact.getLatestSession().getTo().equals(account)) {
                                ToolBarStyle styleCus = new ToolBarStyle();
                                styleCus.titleString = BTR_IM_UI.getBtrSessionTitle(contact);
                                // 清除未读数
                                UnreadMessageCountHelper.clearUnreadCount(contact.getUnreadSessionIds());
                                // This route always passes true as the last argument; the current
                                // activity is finished after starting the chat.
                                BtrFSP2PMessageActivity.start(activity, contact, SessionHelper.getP2pCustomization(), styleCus, true);
                                activity.finish();
                                break;
                            }
                        }

                    });

            }

            @Override
            public void fail(ResponseData<EstablishData> data) {
                super.fail(data);
            }
        });
    }

    /**
     *
     * @param groupId
     *            组
     */
    final void distributeToGroup(final long groupId) {
        // The group distribution is requested only when queryAccountByAccId returns a model; the
        // response's account and group are then opened with postType "history".
        BTR_IMService.queryAccountByAccId().subscribe(new WebObserver<ResponseData<BtrOriginationTypeEntity>>() {
            @Override
            public void success(ResponseData<BtrOriginationTypeEntity> data2) {
                if (data2.getModel() != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("accId", BTR_IM.getLoginInfo().getAccount());
                    map.put("groupId", groupId);
                    WebService.getService().distributeToGroup(map).subscribe(new WebObserver<ResponseData<GroupData>>() {
                        @Override
                        public void success(ResponseData<GroupData> data) {
                            if (data.getModel() != null) {
                                // A null model from the distribution ends the flow silently.
                                startP2MessageActivity(data.getModel().getAccId(), data.getModel().getGroupId(), "history");
                            }
                        }

                        @Override
                        public void fail(ResponseData<GroupData> data) {
                            super.fail(data);
                        }
                    });
                }
            }
        });

    }


    /**
     * 跳转到指定会话界面
     */
    private void startP2MessageActivity(final String account, final long groupId, final String type) {
        UserInfoHelper.getUserName(account);
        // Same establish body as startFSMessageActivity; the two differ in how the response code
        // and matching are handled.
        Map<String, Object> map = new HashMap<>();
        map.put("from", BTR_IM.getLoginInfo().getAccount());
        map.put("source", BTR_IM.CHANNEL);
        map.put("to", account);
        map.put("toGroupId", groupId == 0 ? "" : groupId);
        map.put("postType", type);
        WebService.getService().establish(map).subscribe(new WebObserver<ResponseData<EstablishData>>() {
            public void success(ResponseData<EstablishData> data) {
                // Code 5 aborts; code 4 only shows its message and still continues to open the
                // session.
                if (data.getModel().getCode() == 5) {
                    Toast.makeText(activity, data.getModel().getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (data.getModel().getCode() == 4) {
                           Toast.makeText(activity, data.getModel().getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Here a contact must match both the account and the group id, unlike
                // startFSMessageActivity, which checks the account only.
                BTR_IMService.getClientRecentSession().subscribe(lists -> {
                    boolean isExit = false;
                    for (BtrRecentContact contact : lists) {
                        if (contact.getLatestSession().getTo().equals(account)
                                && groupId == contact
                                .getLatestSession().getToGroupId()) {
                            isExit = true;
                            ToolBarStyle styleCus = new ToolBarStyle();
                            styleCus.titleString = BTR_IM_UI
                                    .getBtrSessionTitle(contact);
                            // 清除未读数
                            UnreadMessageCountHelper.clearUnreadCount(contact.getUnreadSessionIds());
                            // The last argument is true only when the establish code is 0; with
                            // code 4 it is false.
                            BtrP2PMessageActivity
                                    .start(activity,
                                            contact,
                                            SessionHelper
                                                    .getP2pCustomization(), styleCus,
                                            data.getModel().getCode() == 0 ? true : false);
                            activity.finish();
                            break;
                        }
                    }

                    // With no exact match, the user's queue status is checked, and only a queued
                    // user gets a session opened; otherwise nothing happens.
                    if (!isExit) {
                        BTR_IMService.getUserCurrentQueue(lists).subscribe(queueing -> {
                            if (queueing) {
                                ArrayList<BtrRecentContact> listss = new ArrayList<>();
                                // Searches the sorted list by group id alone and opens the first
                                // contact in that group.
                                for (BtrRecentContact contact : BTR_IMService.sortRecentContactList2(lists)) {
                                    if (groupId == contact.getLatestSession().getToGroupId()){
                                        ToolBarStyle styleCus = new ToolBarStyle();
                                        styleCus.titleString = BTR_IM_UI.getBtrSessionTitle(contact);
                                        // 清除未读数
                                        UnreadMessageCountHelper.clearUnreadCount(contact.getUnreadSessionIds());
                                        BtrP2PMessageActivity.start(activity,
                                                contact,
                                                SessionHelper.getP2pCustomization(), styleCus,
                                                data.getModel().getCode() == 0 ? true : false);
                                        activity.finish();
                                        break;
                                    }
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void fail(ResponseData<EstablishData> data) {
                super.fail(data);
            }
        });
    }

    public void distributeToSupplier(long bizId, final String accId, final Intent intent) {
        // This method dismisses the loading indicator in fail and when no model is returned.
        LoadingUtil.showLoading(activity);
        Map<String, Object> map = new HashMap<>();
        map.put("accId", BTR_IM.getLoginInfo().getAccount());
        map.put("supplierId", bizId);
        // Sends the logged-in account and the supplier id; the server returns the group to open.
        WebService.getService().distributeToSupplier(map).subscribe(new WebObserver<ResponseData<GroupData>>() {
            @Override
            public void success(ResponseData<GroupData> data) {
                if (data.getModel() != null) {
                    // This branch does not dismiss the loading indicator; it passes the group id,
                    // the target account and the intent carrying postType to
                    // startBtrP2PMessageActivity3.
                    BTR_IMService.startBtrP2PMessageActivity3(activity, data.getModel().getGroupId(), accId, true, intent);
                } else {
                    LoadingUtil.dismissLoading();
                }
            }

            @Override
            public void fail(ResponseData<GroupData> data) {
                super.fail(data);
                // Runs after the base fail handling, so the indicator shown above is always
                // removed on failure.
                LoadingUtil.dismissLoading();
            }
        });
    }
}
