/*
 * Builds the tip shown when a customer-service session connects. It chooses whose profile to show,
 * turns the agent's status into a sentence, and decides whether to offer a reconnect button.
 * bindContentView picks an Info from the attachment, builds the text from toStatus, passes that
 * text to showConnectView, and then renders it through handleTextNotification. The button rule
 * depends on the length of the text, so the text must be final before showConnectView runs. The
 * BtrMessageFragment cached at inflation gates the button, and a tap asks the container fragment
 * to reconnect.
 */
package com.dorvorix.app.im.session.viewholder;

import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dorvorix.app.im.R;
import com.dorvorix.app.im.session.extension.ConnectAttachment;
import com.dorvorix.app.im.session.extension.TipAttachment;
import com.dorvorix.app.im.session.fragment.BtrFSMessageFragment;
import com.dorvorix.app.im.session.fragment.BtrMessageFragment;

public class MsgViewHolderConnectTip extends MsgViewHolderBase {

    protected TextView notificationTextView;
    private TextView connectTextView;
    /**
     * Non-null only when the container proxy was a BtrMessageFragment at inflation;
     * showConnectView needs it to show the button.
     */
    private BtrMessageFragment fragment;

    public MsgViewHolderConnectTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.btr_nim_message_item_notification;
    }

    @Override
    protected void inflateContentView() {
        notificationTextView = (TextView) view.findViewById(R.id.message_item_notification_label);
        connectTextView = (TextView) view.findViewById(R.id.message_item_notification_btn);
        if (getMsgAdapter().getContainer().proxy instanceof BtrMessageFragment) {
            fragment = (BtrMessageFragment) getMsgAdapter().getContainer().proxy;
        }
    }

    @Override
    protected void bindContentView() {
        // This fallback text remains when the message has no ConnectAttachment, and in that case
        // showConnectView is not called.
        String text = "未知通知提醒";
        ConnectAttachment attachment = (ConnectAttachment) message.getAttachment();
        if (attachment != null) {
            TipAttachment.Info info;
            // A received message describes the sender side (fromInfo), and a sent message
            // describes the receiving side (toInfo).
            if (isReceivedMessage()) {
                info = attachment.getFromInfo();
            } else {
                info = attachment.getToInfo();
            }
            // With no status, the agent is treated as serving. With a status, the checks run in
            // the order offline, then LEAVE, then busy, so an agent who is both offline and busy
            // gets the offline text.
            if (attachment.getToStatus() != null) {
                if (attachment.getToStatus().onlineStatus && !"LEAVE".equals(attachment.getToStatus().workingStatus) && !attachment.getToStatus().isBusy) {
                    // Serving text: the role title from getDisplayName, then the nickname, then
                    // the serving phrase.
                    text = getDisplayName(info) + info.nickName + " 正在为您服务";
                } else {
                    if (!attachment.getToStatus().onlineStatus) {
                        text = info.nickName + " 不在线，您的消息将在对方上线后进行回复，为您带来不便敬请谅解！";
                    } else if ("LEAVE".equals(attachment.getToStatus().workingStatus)) {
                        text = info.nickName + "  暂时离开，您的消息将在对方上线后进行回复，为您带来不便敬请谅解！";
                    } else if (attachment.getToStatus().isBusy) {
                        text = info.nickName + " 忙碌中，您的消息可能回复不及时，敬请谅解！";
                    }
                }
            } else {
                text = getDisplayName(info) + info.nickName + " 正在为您服务";
            }
            showConnectView(text);

        }

        handleTextNotification(text);
    }


    /**
     * Maps the organization to a bracketed role title. Type 2 with id 88888 gives the platform
     * service title, type 2 with any other id gives the technical support title, and every other
     * type gives the product service title.
     */
    private String getDisplayName(TipAttachment.Info info) {
        String title = "";
        if (info.organizationType == 2) {
            if (info.organizationId == 88888) {//平台
                title = "[巴图鲁平台客服]";
            } else {
                title = "[巴图鲁技术支持]";
            }
        } else {
            title = "[巴图鲁商品客服]";
        }
        return title;
    }

    //重新连接按钮
    private void showConnectView(String text) {

        // The button needs a cached fragment that is not connecting, and text shorter than 20
        // characters. Each role title is 9 characters and the serving suffix is 7, so a serving
        // tip qualifies only for a nickname of at most 3 characters (9 + 3 + 7 = 19). The offline,
        // away and busy texts each add at least 20 fixed characters, so they never qualify.
        if (fragment != null && !fragment.isConnectingSession() && text.length() < 20) {
            // The tap listener is attached only when the adapter has an event listener; the
            // visibility below is set in either case.
            if (getMsgAdapter().getEventListener() != null) {
                connectTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The proxy is read again at tap time instead of using the cached field,
                        // and each fragment type is checked separately.
                        if (getMsgAdapter().getContainer().proxy instanceof BtrMessageFragment) {
                            BtrMessageFragment fragment = (BtrMessageFragment) getMsgAdapter().getContainer().proxy;
                            fragment.reconnect();
                        }
                        if (getMsgAdapter().getContainer().proxy instanceof BtrFSMessageFragment) {
                            BtrFSMessageFragment fragment = (BtrFSMessageFragment) getMsgAdapter().getContainer().proxy;
                            fragment.reconnect();
                        }
                    }
                });
            }
            connectTextView.setVisibility(View.VISIBLE);
        } else {
            connectTextView.setVisibility(View.GONE);
        }
    }


    // 显示文本通知消息
    private void handleTextNotification(String text) {
        // Renders the text through MoonUtil with image spans aligned to the text bottom, then
        // enables taps on clickable spans.
        MoonUtil.identifyFaceExpressionAndATags(context, notificationTextView, text, ImageSpan.ALIGN_BOTTOM);
        notificationTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }
}
