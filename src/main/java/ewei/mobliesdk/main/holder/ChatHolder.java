/*
 * Inflates the chat block layout with no parent and keeps its time and "more" text views, so a
 * caller can fill them and add chatView to a row.
 */
package ewei.mobliesdk.main.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ewei.mobliesdk.main.R;

public class ChatHolder {
    public View chatView;
    public TextView chatTime;
    public TextView chatMore;
    public ChatHolder(Activity activity) {
        initChatHolder(activity);
    }
    private void initChatHolder(Activity activity) {
        // With a null root, the inflated root itself is returned and stored as chatView.
        chatView = LayoutInflater.from(activity).inflate(R.layout.ewei_sdk_chat_include_chat, null);
        chatTime = (TextView) chatView.findViewById(R.id.ewei_chat_tv_ticket_reply_time);
        chatMore = (TextView) chatView.findViewById(R.id.ewei_chat_tv_ticket_reply_more);
    }
}
