/*
 * Inflates the text block layout and keeps the text view that shows a reply's content.
 */
package ewei.mobliesdk.main.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ewei.mobliesdk.main.R;

public class TextHolder {
    public TextView chatReplyContent;
    public View textView;
    public TextHolder(Activity activity) {
        initTextHolder(activity);
    }
    private void initTextHolder(Activity activity) {
        // Passing null as root returns the layout's root itself, which is stored in textView.
        textView = LayoutInflater.from(activity).inflate(R.layout.ewei_sdk_chat_include_text, null);
        chatReplyContent = (TextView) textView.findViewById(R.id.ewei_chat_tv_ticket_reply_content);
    }
}
