/*
 * Posts the customer-service system notifications: each public method picks a fixed id and title
 * and hands them to notify, which builds one auto-cancelling notification whose tap starts the
 * app's launch intent. Because each kind has its own id, a new message replaces the previous
 * message notification instead of stacking, while the three kinds can coexist.
 */
package valvovo.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dorvorix.app.R;
import com.quavenia.im.chat.common.message.JXMessage;

/**
 * 客服消息的系统通知: 新消息, 推送消息, 客服回呼; 点击打开 App
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "customer_service";
    private static final int ID_MESSAGE = 1001;
    private static final int ID_PUSH = 1002;
    private static final int ID_RECALL = 1003;

    public static void showIncomingMessageNotify(Context context, JXMessage message) {
        notify(context, ID_MESSAGE, "客服消息", message.getContent());
    }

    public static void showMessagePushNotify(Context context, JXMessage message) {
        notify(context, ID_PUSH, "消息通知", message.getContent());
    }

    public static void notifyRecallIncoming(Context context, String sceneId) {
        notify(context, ID_RECALL, "客服回呼", "客服正在呼叫您，请回到会话");
    }

    private static void notify(Context context, int id, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every call on Android 8 and later; registering a channel id that already
            // exists does not create a second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "客服消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The notification id doubles as the request code, so the three kinds hold separate
        // PendingIntents; FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        PendingIntent intent = PendingIntent.getActivity(context, id, launch, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, builder.setSmallIcon(R.drawable.ic_logo)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .build());
    }
}
