package com.dorvorix.app.im;

import android.content.Context;
import android.text.TextUtils;

import com.dorvorix.app.im.entity.BtrOriginationTypeEntity;
import com.dorvorix.app.im.preference.Preferences;
import com.dorvorix.app.im.session.SessionHelper;
import com.dorvorix.app.im.webservice.WebService;
import com.dorvorix.app.im.webservice.observer.WebObserver;
import com.dorvorix.app.im.webservice.response.ResponseData;
import com.dorvorix.app.im.webservice.response.SystemAccountData;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;
import java.util.Observable;

/**
 * The IM module's entry: its server (HOST, per environment), the NIM login, and the unread counts
 * (chat messages, fulfillment notices) with observers that are told when they change.
 */
public class BTR_IM {

    /** The IM server of each of the app's environments, in CompanyApi's order; the last is this machine. */
    public static final String[] HOST_LIST = {
            "https://im.autoparts.example",
            "https://pre-im.autoparts.example",
            "https://test-im.autoparts.example",
            "https://im.autoparts-net.example",
            "http://localhost:8400"};

    public static String HOST = HOST_LIST[0];

    /** The channel this client is to the IM server (req_channel, source). */
    public static final String CHANNEL = "APP";

    private static boolean initialized;
    private static Context initializedContext;
    private static LoginInfo loginInfo;
    private static int fulfillmentMessageCount;

    private static final ChangeObservable unreadCountObservable = new ChangeObservable();
    private static final ChangeObservable fulfillmentObservable = new ChangeObservable();

    private static class ChangeObservable extends Observable {
        void changed() {
            setChanged();
            notifyObservers();
        }
    }

    public static void setHost(int index) {
        HOST = HOST_LIST[Math.max(0, Math.min(index, HOST_LIST.length - 1))];
    }

    /** Readies the SDK and the chat screens once per application; a saved account logs in again. */
    public static synchronized void init(Context context) {
        if (initialized && initializedContext == context.getApplicationContext()) {
            return;
        }
        initialized = true;
        initializedContext = context.getApplicationContext();
        loginInfo = null;
        BTR_IMCache.setContext(context);
        NIMClient.init(context, null, null);
        NimUIKit.init(context);
        SessionHelper.init();
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            login(new LoginInfo(account, token), null);
        }
    }

    private static final Observer<List<RecentContact>> recentContactObserver = contacts -> unreadCountObservable.changed();

    /** Logs the account in to NIM, keeps it for the next start and reads the server's settings. */
    public static void login(LoginInfo info, RequestCallback<LoginInfo> callback) {
        Preferences.saveUserAccount(info.getAccount());
        Preferences.saveUserToken(info.getToken());
        NIMClient.getService(AuthService.class).login(info).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                loginInfo = param;
                BTR_IMCache.setAccount(param.getAccount());
                NimUIKit.setAccount(param.getAccount());
                BTR_IMService.queryAccountByAccId().subscribe(new WebObserver<ResponseData<BtrOriginationTypeEntity>>() {
                    @Override
                    public void success(ResponseData<BtrOriginationTypeEntity> data) {
                    }

                    @Override
                    public void fail(ResponseData<BtrOriginationTypeEntity> data) {
                    }
                });
                WebService.getService().querySystemAccount().subscribe(new WebObserver<ResponseData<SystemAccountData>>() {
                    @Override
                    public void success(ResponseData<SystemAccountData> data) {
                        if (data.getModel() != null) {
                            BTR_IMService.systemAccount = data.getModel().getAccId();
                        }
                    }

                    @Override
                    public void fail(ResponseData<SystemAccountData> data) {
                    }
                });
                refreshFulfillmentMessageCount();
                unreadCountObservable.changed();
                if (callback != null) {
                    callback.onSuccess(param);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
    }

    public static void logout() {
        loginInfo = null;
        BTR_IMCache.setAccount(null);
        Preferences.saveUserAccount(null);
        Preferences.saveUserToken(null);
        fulfillmentMessageCount = 0;
        if (initialized) {
            NIMClient.getService(AuthService.class).logout();
        }
        unreadCountObservable.changed();
    }

    public static LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public static boolean isLogin() {
        return loginInfo != null;
    }

    /** Unread chat messages plus unread fulfillment notices; 0 before login. */
    public static int getUnreadCount() {
        if (!initialized || loginInfo == null) {
            return 0;
        }
        return NIMClient.getService(MsgService.class).getTotalUnreadCount() + fulfillmentMessageCount;
    }

    /** Reads the number of unread fulfillment notices from the server. */
    public static void refreshFulfillmentMessageCount() {
        WebService.getService().getFulfillmentMessageCount().subscribe(new WebObserver<ResponseData<Integer>>() {
            @Override
            public void success(ResponseData<Integer> data) {
                fulfillmentMessageCount = data.getModel() == null ? 0 : data.getModel();
                fulfillmentObservable.changed();
            }

            @Override
            public void fail(ResponseData<Integer> data) {
            }
        });
    }

    /** add true registers the observer of the chat's unread count, false removes it. */
    public static void addUnreadCountObervable(java.util.Observer observer, boolean add) {
        unreadCountObservable.deleteObserver(observer);
        if (add) {
            unreadCountObservable.addObserver(observer);
        }
    }

    public static void addFulfillmentMessageUnreadCountObervable(java.util.Observer observer, boolean add) {
        fulfillmentObservable.deleteObserver(observer);
        if (add) {
            fulfillmentObservable.addObserver(observer);
        }
    }
}
