/*
 * Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, the modified copy this app was built
 * on), which no registry serves: a plain replacement with the members the chat module uses, enough
 * to list, show and send messages through the NIM stand-in.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One message row: time label, avatar on the sender's side, and the body, whose content view the
 * subclass gives (getContentResId) and binds (bindContentView). Middle items are centred, without
 * avatar or bubble.
 */
public abstract class MsgViewHolderBase extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter, BaseViewHolder, IMMessage> {

    protected View view;
    protected Context context;
    protected IMMessage message;
    protected FrameLayout contentContainer;

    private TextView timeTextView;
    private HeadImageView avatarLeft;
    private HeadImageView avatarRight;
    private LinearLayout bodyLayout;
    private TextView nameTextView;
    private View progressBar;
    private View alertButton;
    private TextView readReceiptTextView;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    protected int leftBackground() {
        return NimUIKitImpl.getOptions().messageLeftBackground;
    }

    protected int rightBackground() {
        return NimUIKitImpl.getOptions().messageRightBackground;
    }

    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean shouldDisplayReceipt() {
        return true;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected MsgAdapter getMsgAdapter() {
        return (MsgAdapter) getAdapter();
    }

    @Override
    public void convert(BaseViewHolder holder, IMMessage data, int position, boolean isScrolling) {
        view = holder.getConvertView();
        context = holder.getContext();
        message = data;
        if (contentContainer == null) {
            timeTextView = view.findViewById(R.id.message_item_time);
            avatarLeft = view.findViewById(R.id.message_item_portrait_left);
            avatarRight = view.findViewById(R.id.message_item_portrait_right);
            bodyLayout = view.findViewById(R.id.message_item_body);
            nameTextView = view.findViewById(R.id.message_item_nickname);
            progressBar = view.findViewById(R.id.message_item_progress);
            alertButton = view.findViewById(R.id.message_item_alert);
            readReceiptTextView = view.findViewById(R.id.message_item_read_receipt);
            contentContainer = view.findViewById(R.id.message_item_content);
            View.inflate(context, getContentResId(), contentContainer);
            inflateContentView();
        }
        refresh();
    }

    private void refresh() {
        boolean showTime = getMsgAdapter().needShowTime(message);
        timeTextView.setVisibility(showTime ? View.VISIBLE : View.GONE);
        // This stub always shows an absolute date and minute; the UIKit formats the label relative
        // to now, such as only the time for today's messages.
        timeTextView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(message.getTime())));

        boolean middle = isMiddleItem();
        boolean received = isReceivedMessage();
        // Avatars are only shown or hidden here; this stub loads no picture into them, while the
        // UIKit loads the sender's avatar.
        avatarLeft.setVisibility(!middle && received ? View.VISIBLE : View.GONE);
        avatarRight.setVisibility(!middle && !received ? View.VISIBLE : View.GONE);
        FrameLayout.LayoutParams bodyParams = (FrameLayout.LayoutParams) bodyLayout.getLayoutParams();
        bodyParams.gravity = middle ? Gravity.CENTER_HORIZONTAL : received ? Gravity.START : Gravity.END;
        bodyLayout.setLayoutParams(bodyParams);
        bodyLayout.setGravity(middle ? Gravity.CENTER_HORIZONTAL : received ? Gravity.START : Gravity.END);
        if (middle) {
            contentContainer.setBackground(null);
        } else {
            contentContainer.setBackgroundResource(received ? leftBackground() : rightBackground());
        }
        // Always hidden in this stub; the UIKit shows the sender's nickname in team chats.
        nameTextView.setVisibility(View.GONE);
        progressBar.setVisibility(message.getStatus() == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
        // No click listener is set on the alert button in this stub, so onFailedBtnClick is never
        // called from a row; the UIKit resends a failed message through it on a tap.
        alertButton.setVisibility(message.getStatus() == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        readReceiptTextView.setVisibility(shouldDisplayReceipt() && !received && message.getStatus() == MsgStatusEnum.read ? View.VISIBLE : View.GONE);

        bindContentView();

        contentContainer.setOnClickListener(v -> onItemClick());
        contentContainer.setOnLongClickListener(v -> {
            MsgAdapter.ViewHolderEventListener listener = getMsgAdapter().getEventListener();
            return listener != null && listener.onViewHolderLongClick(contentContainer, view, message);
        });
    }

    public void setReadReceiptViewVisible(boolean visible) {
        readReceiptTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setNameTextViewVisible(int visibility) {
        nameTextView.setVisibility(visibility);
    }

    protected void setLayoutParams(int width, int height, View... views) {
        for (View v : views) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = width;
            params.height = height;
            v.setLayoutParams(params);
        }
    }
}
