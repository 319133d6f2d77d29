/*
 * Keeps a push subscription for one ticket open over a CometD-style WebSocket and forwards ticket
 * updates to TicketInfoActivity's handler. onBind derives the provider and ticket channel paths
 * from its extras and connects; onOpen sends a handshake, and the reply's clientId is reused by
 * the subscribe and by the /meta/connect heartbeats. Each successful subscribe, connect or channel
 * message is answered with another heartbeat, so the heartbeat chain depends on server replies.
 * disconnect raises isDoClose, after which onOpen closes any socket that still opens and onClose
 * stops reconnecting.
 */
package ewei.mobliesdk.main.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import ewei.mobliesdk.main.constants.SystemInfo;
import ewei.mobliesdk.main.entity.ChatChannel;
import ewei.mobliesdk.main.request.HRequest;
import ewei.mobliesdk.main.ui.TicketInfoActivity;
import ewei.mobliesdk.main.utils.Tool;
import ewei.mobliesdk.main.websocket.WebSocket;
import ewei.mobliesdk.main.websocket.WebSocketConnection;
import ewei.mobliesdk.main.websocket.WebSocketConnectionHandler;
import ewei.mobliesdk.main.websocket.WebSocketException;

import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 票详情推送
 */
public class TicketService extends Service {
    private static final String TAG = "TicketService";

    /**
     * Returned by onBind; LocalBinder.getService exposes this instance to bound clients.
     */
    private final Binder mBinder = new LocalBinder();

    /**
     * Kept across reconnects; connect builds one only when it is null.
     */
    private WebSocket mConnection;
    private String wsUri;
    /**
     * Session id from the handshake reply, cleared by each connect and sent with the subscribe and
     * heartbeats.
     */
    private String clientID;

    /**
     * Set once by disconnect; it stops reconnects in onClose, aborts a late onOpen and makes
     * restartConnect return.
     */
    private boolean isDoClose;
    private String ticketID;
    private String providerInfo;
    /**
     * Channel path for this ticket's updates; null when onBind received no extras, which makes
     * onBind send message 8 rather than connect.
     */
    private String subscriptionInfo;

    /**
     * Consecutive failed subscribe replies since the last connect.
     */
    private int handshakeCount = 0;         //握手包次数
    /**
     * Closes since the last handshake reply, checked against maxConnect in onClose.
     */
    private int reConnect = 0;              //断线重连次数
    private final int maxConnect = 88;        //最大连接次数

    Message ticketMsg;
    Bundle msgInfo = new Bundle();

    /**
     * sentHandshake creates it; sentSubscribe changes the same object into the subscribe request.
     */
    ChatChannel handshakeChannel;

    /**
     * Created lazily on the first heartbeat and reused afterwards.
     */
    ChatChannel heartChannel;

    ScheduledExecutorService scheduledThreadPool;

    public class LocalBinder extends Binder {
        public TicketService getService() {
            return TicketService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // For example, provider id 7 and ticket id 9 yield /provider/7 and
            // /provider/7/ticket/9.
            ticketID = intent.getStringExtra("ticket_id");
            //设置订阅信息
            providerInfo = "/provider/" + SystemInfo.getProviderInfo().id;
            subscriptionInfo = providerInfo + "/ticket/" + ticketID;
        }

        // Debug SDK mode targets a fixed development push endpoint; otherwise HRequest.URL_PUSH is
        // used.
        if (!SystemInfo.isSDKDebug()) // 正式环境
        {
            wsUri = HRequest.URL_PUSH;
        } else {
            wsUri = "ws://push-dev.helpdesk.example/cometd";
        }

        // Without both a URI and a subscription path, TicketInfoActivity gets empty message 8 and
        // no socket is opened; the binder is still returned.
        if (!TextUtils.isEmpty(wsUri) && !TextUtils.isEmpty(subscriptionInfo)) {
            Tool.logI(TAG, "wsUri: " + wsUri);

            connect();
        } else {
            TicketInfoActivity.mHandler.sendEmptyMessage(8);
        }

        return mBinder;
    }

    /**
     * 建立连接
     */
    private void connect() {
        // Clears session state so the next handshake starts with no stale clientId and a zero
        // retry count.
        handshakeCount = 0;
        clientID = "";
        if (mConnection == null) {
            mConnection = new WebSocketConnection();
        }

        try {
            Tool.logI(TAG, "建立连接！");
            // The handler's onOpen continues with the handshake; a failed connect is only logged.
            mConnection.connect(wsUri, chatConnectionHandler);
        } catch (WebSocketException e) {
            Tool.logI(TAG, e.toString());
        }
    }

    /**
     * 发送握手信息
     */
    private void sentHandshake() {
        // A dropped socket leads to a reconnect, whose onOpen comes back here.
        if (!mConnection.isConnected()) {
            connect();
        } else {
            // Fresh object per handshake, discarding the subscription set by an earlier subscribe.
            handshakeChannel = new ChatChannel();
            handshakeChannel.channel = "/meta/handshake";

            mConnection.sendTextMessage(Tool.doGson().toJson(handshakeChannel));
            Tool.logI(TAG, "发起握手信息！" + Tool.doGson().toJson(handshakeChannel));
        }
    }


    /**
     * 消息订阅
     */
    private void sentSubscribe() {
        //websocket status is already closed;
        if (!mConnection.isConnected()) {
            connect();
        } else {
            // clientId was already copied into this object when the handshake reply arrived.
            handshakeChannel.channel = "/meta/subscribe";
            handshakeChannel.subscription = subscriptionInfo;

            mConnection.sendTextMessage(Tool.doGson().toJson(handshakeChannel));
            Tool.logI(TAG, "回复握手信息！" + Tool.doGson().toJson(handshakeChannel));
        }
    }


    /**
     * 发送心跳包
     */
    @SuppressWarnings("null")
    private void sentHeratBeat() {
        if (heartChannel == null) {
            heartChannel = new ChatChannel();

            heartChannel.channel = "/meta/connect";
            heartChannel.clientId = clientID;
        }

        // Skipped when there is no live socket; clientId is copied each time since reconnects
        // replace it.
        if (mConnection != null && mConnection.isConnected()) {
            heartChannel.clientId = clientID;
            mConnection.sendTextMessage(Tool.doGson().toJson(heartChannel));
            Tool.logI(TAG, "发送心跳包！" + Tool.doGson().toJson(heartChannel));
        }
    }

    /**
     * 关闭连接
     */
    public void disconnect() {
        Tool.logI(TAG, "disconnect: 链接关闭!");
        // Raised before closing so the resulting onClose does not reconnect.
        isDoClose = true;
        if (mConnection != null) {
            if (scheduledThreadPool != null) {
                scheduledThreadPool.isShutdown();
                scheduledThreadPool = null; // 清空变量
            }

            // A connection that is already closed is kept rather than set to null.
            if (mConnection.isConnected()) {
                mConnection.disconnect();

                mConnection = null;
            }
        }
    }

    /**
     * 重新连接
     */
    private void restartConnect() {
        // Closing the live socket lets its onClose reconnect (isDoClose stays false); connecting
        // here as well would race that onClose and open a second socket.
        if (isDoClose) {
            return;
        }
        if (mConnection != null && mConnection.isConnected()) {
            mConnection.disconnect();
        } else {
            // No live socket means no onClose will follow, so this call connects itself.
            connect();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the service ends reconnects and closes the socket.
        disconnect();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    WebSocketConnectionHandler chatConnectionHandler = new WebSocketConnectionHandler() {

        @Override
        public void onOpen() {
            // A socket that finishes opening after disconnect is closed at once instead of
            // handshaking.
            if (isDoClose) {
                if (mConnection != null) {
                    mConnection.disconnect();
                    mConnection = null;
                }
                return;
            }
            sentHandshake();
        }

        @Override
        public void onClose(int code, String reason) {
            Tool.logI(TAG, "onClose: 链接关闭!");
            // Reconnects on unexpected closes while fewer than maxConnect attempts have been made
            // since the last handshake reply.
            if (!isDoClose) {
                if (reConnect < maxConnect) {
                    reConnect++;
                    connect();
                }
            }

            super.onClose(code, reason);
        }

        @Override
        public void onTextMessage(String payload) {
            Tool.logI(TAG, "payload: " + payload);

            try {
                // Only the first array element is examined; non-array or empty payloads end in the
                // JSONException handler, which just prints the error.
                JSONArray data = new JSONArray(payload);
                JSONObject infoJson = data.getJSONObject(0);
                String msgChannel = Tool.getJsonValue(infoJson, "channel");

                if (msgChannel.equals("/meta/handshake"))    //握手包返回
                {
                    clientID = Tool.getJsonValue(infoJson, "clientId");
                    handshakeChannel.clientId = clientID;
                    // A successful handshake restores the full reconnect budget.
                    reConnect = 0;
                    sentSubscribe();
                } else if (msgChannel.equals("/meta/connect"))   //心跳包
                {
                    boolean successful = false;
                    // Without a successful field the reply counts as a failure.
                    if (infoJson.has("successful")) {
                        successful = infoJson.getBoolean("successful");
                    }

                    if (!successful) {
                        sentHandshake();
                    } else {
                        sentHeratBeat();
                    }
                } else if (msgChannel.equals("/meta/subscribe")) //订阅返回
                {
                    boolean successful = false;
                    if (infoJson.has("successful")) {
                        successful = infoJson.getBoolean("successful");
                    }

                    if (!successful) {
                        // Retries run while the count is 0 through 20, so the 22nd consecutive
                        // failure restarts the connection.
                        if (handshakeCount > 20) {
                            restartConnect();
                        } else {
                            sentSubscribe();
                            handshakeCount++;
                        }
                    } else {
                        sentHeratBeat();
                    }
                } else if (msgChannel.equals(subscriptionInfo))     //订阅消息
                {
                    if (infoJson.has("data")) {
                        // The data field is forwarded as a string under message 4, whatever its
                        // type.
                        String dataInfo = Tool.getJsonValue(infoJson, "data");

                        ticketMsg = TicketInfoActivity.mHandler.obtainMessage();
                        ticketMsg.what = 4;
                        msgInfo = new Bundle();
                        msgInfo.putString("data", dataInfo);
                        ticketMsg.setData(msgInfo);
                        Tool.logI(TAG, "data:" + dataInfo);
                        TicketInfoActivity.mHandler.sendMessage(ticketMsg);
                    }

                    // Every message on the ticket channel is answered with a heartbeat, with or
                    // without data.
                    sentHeratBeat();
                } else if (msgChannel.equals(providerInfo)) {
                    // Provider-wide messages only trigger a heartbeat and are not forwarded.
                    sentHeratBeat();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRawTextMessage(byte[] payload) {
            // Raw and binary frames go to the base handler unchanged.
            super.onRawTextMessage(payload);
        }

        @Override
        public void onBinaryMessage(byte[] payload) {
            super.onBinaryMessage(payload);
        }
    };
}
