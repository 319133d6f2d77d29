/*
 * Binds the shared parts of one reply row from a view the caller has already inflated: avatar,
 * name, time, model, address rows, resend button and content container. It also builds a
 * ProgressHolder over that same view.
 */
package ewei.mobliesdk.main.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import ewei.mobliesdk.main.R;
import ewei.mobliesdk.main.view.RoundImageView;

public class ReplyBaseHolder {
    public RoundImageView chatReplyHead;
    public TextView chatReplyName;
    public TextView chatReplyTime;
    public TextView chatReplyModelt;
    public TextView chatReplyAddress;
    public LinearLayout chat_ll_reply_address;
    public LinearLayout chat_ll_reply_phoneinfo;
    public ImageButton reSentBtn;
    public LinearLayout replyContent;
    public ProgressHolder progressHolder;


    /**
     * Public, so it can be called again to rebind to another row view; every field, progressHolder
     * included, is replaced.
     */
    public void initBaseHolder(View v) {

        chatReplyHead = (RoundImageView) v.findViewById(R.id.ewei_chat_riv_ticket_reply_head);
        chatReplyName = (TextView) v.findViewById(R.id.ewei_chat_tv_ticket_reply_name);
        chatReplyTime = (TextView) v.findViewById(R.id.ewei_chat_tv_ticket_reply_time);
        chatReplyModelt = (TextView) v.findViewById(R.id.ewei_chat_tv_ticket_reply_model);
        chatReplyAddress = (TextView) v.findViewById(R.id.ewei_chat_tv_ticket_reply_addr);
        reSentBtn = (ImageButton) v.findViewById(R.id.ewei_chat_resent);
        replyContent = (LinearLayout) v.findViewById(R.id.ewei_chat_ll_ticket_reply_content);
        chat_ll_reply_address = (LinearLayout) v.findViewById(R.id.ewei_chat_ll_ticket_reply_address);
        chat_ll_reply_phoneinfo = (LinearLayout) v.findViewById(R.id.ewei_chat_ll_ticket_reply_phoneinfo);
        // The progress controls must sit inside v, because ProgressHolder(View) only finds them by
        // id without inflating, so a row lacking them leaves those fields null.
        progressHolder=new ProgressHolder(v);

    }
    public ReplyBaseHolder(View v) {
        initBaseHolder(v);
    }
}
