/*
 * Runs as an Android service that turns chat SDK events into system notifications while no chat
 * screen is showing. onCreate registers the event listener, the message callback and the queue
 * listener, and onDestroy removes the event and queue listeners, so those pairs must stay matched.
 * Queue and status callbacks write the user's queue position into the shared JXUiHelper singleton,
 * where -1 means no position.
 */
package valvovo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quavenia.im.callback.JXEventListner;
import com.quavenia.im.callback.JXUserSelfQueueListener;
import com.quavenia.im.chat.common.message.JXMessage;
import com.quavenia.im.chat.manager.JXEventNotifier;
import com.quavenia.im.chat.manager.JXImManager;
import com.quavenia.im.util.log.JXLog;
import com.quavenia.ui.JXUiHelper;
import com.orhanobut.logger.Logger;

import valvovo.AppManager;
import valvovo.ChatUIActivity;
import valvovo.utils.NotificationUtils;

/**
 * @description：客服服务
 */
public class CustomerService extends Service implements JXUserSelfQueueListener {
    final static String TAG = "CustomerService";



    /**
     * 监听消息回调事件
     * e.g. 新消息提醒
     */
    JXEventListner messageEventListner = new JXEventListner() {
        @Override
        public void onEvent(JXEventNotifier data) {
            JXLog.d("messageEventListner , eventNotifier:" + data.getEvent());

            // The payload is cast to JXMessage for every event type, and an evaluation message
            // sets the flag before the switch, whatever the event.
            JXMessage jxMessage = (JXMessage) data.getData();
            if(jxMessage.getType() == JXMessage.Type.EVALUATION){
                JXUiHelper.getInstance().setRecEvaluateMessage(true);
            }

            ChatUIActivity currentActivity = AppManager.getAppManager().topIsChatActivity();

            switch (data.getEvent()) {
                case MESSAGE_NEW:
                case MESSAGE_OFFLINE:
                    JXLog.d("messageEventListner , has new message incoming.");
                    // A new or offline message raises a notification when no chat activity is on
                    // top, or when the one on top reports isVisiable as false.
                    if (currentActivity == null) {
                        NotificationUtils.showIncomingMessageNotify(getApplicationContext(),jxMessage);
                    } else if (!currentActivity.isVisiable()) {
                        NotificationUtils.showIncomingMessageNotify(getApplicationContext(),jxMessage);
                    }

                    break;

                case MESSAGE_PUSH:
                    int messageBoxUnreadCount = JXUiHelper.getInstance().getMessageBoxUnreadCount();
                    // Pre-increment stores the count plus one, e.g. 3 becomes 4, before the
                    // notification check.
                    JXUiHelper.getInstance().setMessageBoxUnreadCount(++messageBoxUnreadCount);

                    // The push notification is skipped only while the top chat activity reports
                    // isMessagebox as true.
                    if (null == currentActivity ||
                            (currentActivity != null && !currentActivity.isMessagebox()) ) {
                        JXMessage message = (JXMessage) data.getData();
                        NotificationUtils.showMessagePushNotify(getApplicationContext(), message);
                    }
                    break;

            }
        }};



    @Override
    public void onCreate() {
        super.onCreate();
        // An exception from any of the three registrations is logged and swallowed, so the service
        // still starts, possibly with only some of them in place.
        try {
            JXImManager.Message.getInstance().registerEventListener(messageEventListner);

            JXImManager.Message.getInstance().setMessageCallback(JXUiHelper.getInstance());

            JXImManager.McsUser.getInstance().addUserSelfQueueListeners(this);
        } catch (Exception e) {
            Logger.e("JiaXin error: " + e.getMessage());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks Android to recreate the service after it is killed, which runs
        // onCreate and registers the listeners again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //移除消息监听器
        JXImManager.Message.getInstance().removeEventListener(messageEventListner);

        //移除用户排队状态变化监听器
        JXImManager.McsUser.getInstance().removeUserSelfQueueListeners(this);

        JXLog.i("CustomerService onDestroy");
    }


    @Override
    public void onUserSelfQueueUpdate(String sceneId, int position) {
        JXUiHelper.getInstance().setCurrentPosition(position);
    }

    @Override
    public void onUserSelfStatus(String sceneId, int status, String agentNick) {
        // 状态码 2、1 时保留排队位置
        if (status != 2 &&
                status != 1) {
            // Any status other than 1 or 2 clears the position to -1; status 5 clears it and then
            // also reaches the recall check.
            JXUiHelper.getInstance().setCurrentPosition(-1);
        }

        // 状态码 5：客服回呼
        if (status == 5) {
            ChatUIActivity currentActivity = AppManager.getAppManager().topIsChatActivity();

            // The recall notification is raised only when no chat activity is on top.
            if (currentActivity == null) {
                NotificationUtils.notifyRecallIncoming(getApplicationContext(), sceneId);
            }
        }
    }

    @Override
    public void onEnded(String sceneId, int reason) {
        // Ending a session, for any reason, clears the stored position.
        JXUiHelper.getInstance().setCurrentPosition(-1);
    }

}
