/*
 * Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, the modified copy this app was built
 * on), which no registry serves: a plain replacement with the members the chat module uses, enough
 * to list, show and send messages through the NIM stand-in.
 */
package com.netease.nim.uikit.business.session.module.input;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * The chat's input bar: a text box whose send button shows once there is text, and a "+" button
 * that opens the panel of actions.
 */
public class InputPanel {

    protected Container container;
    protected View view;
    protected List<BaseAction> actions;

    protected EditText messageEditText;
    protected View textAudioSwitchLayout;
    protected View emojiButtonInInputBar;
    protected View sendMessageButtonInInputBar;
    protected View moreFuntionButtonInInputBar;
    protected ViewGroup actionPanelBottomLayout;

    public InputPanel(Container container, View view, List<BaseAction> actions, boolean isTextAudioSwitchShow) {
        this.container = container;
        this.view = view;
        this.actions = actions;
        messageEditText = view.findViewById(R.id.editTextMessage);
        textAudioSwitchLayout = view.findViewById(R.id.switchLayout);
        // The emoji button gets no click listener in this stub, so tapping it opens nothing; in
        // the UIKit it toggles the emoji panel.
        emojiButtonInInputBar = view.findViewById(R.id.emoji_button);
        sendMessageButtonInInputBar = view.findViewById(R.id.buttonSendMessage);
        moreFuntionButtonInInputBar = view.findViewById(R.id.buttonMoreFuntionInText);
        actionPanelBottomLayout = view.findViewById(R.id.actionsLayout);
        textAudioSwitchLayout.setVisibility(isTextAudioSwitchShow ? View.VISIBLE : View.GONE);

        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSendButtonEnable();
            }
        });
        sendMessageButtonInInputBar.setOnClickListener(v -> onTextMessageSendButtonPressed());
        moreFuntionButtonInInputBar.setOnClickListener(v -> {
            if (actionPanelBottomLayout.getVisibility() == View.VISIBLE) {
                hideActionPanelLayout();
            } else {
                showActionPanelLayout();
            }
        });
        initActionPanel();
        checkSendButtonEnable();
    }

    private void initActionPanel() {
        if (actions == null) {
            return;
        }
        for (int i = 0; i < actions.size(); i++) {
            BaseAction action = actions.get(i);
            action.setContainer(container);
            action.setIndex(i);
            View item = LayoutInflater.from(container.activity).inflate(R.layout.nim_actions_item_layout, actionPanelBottomLayout, false);
            ((ImageView) item.findViewById(R.id.imageView)).setImageResource(action.getIconResId());
            ((TextView) item.findViewById(R.id.textView)).setText(action.getTitleId());
            item.setOnClickListener(v -> action.onClick());
            actionPanelBottomLayout.addView(item);
        }
    }

    private void checkSendButtonEnable() {
        boolean hasText = !TextUtils.isEmpty(messageEditText.getText().toString().trim());
        sendMessageButtonInInputBar.setVisibility(hasText ? View.VISIBLE : View.GONE);
        moreFuntionButtonInInputBar.setVisibility(hasText ? View.GONE : View.VISIBLE);
    }

    /** Sends the box's text; a box with no text sends nothing. */
    protected void onTextMessageSendButtonPressed() {
        String text = messageEditText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        IMMessage textMessage = MessageBuilder.createTextMessage(container.account, container.sessionType, text);
        if (container.proxy.sendMessage(textMessage)) {
            messageEditText.setText("");
        }
    }

    protected void showActionPanelLayout() {
        actionPanelBottomLayout.setVisibility(View.VISIBLE);
        container.proxy.onInputPanelExpand();
    }

    private void hideActionPanelLayout() {
        actionPanelBottomLayout.setVisibility(View.GONE);
    }

    /**
     * In this stub immediately is ignored and only the action panel is hidden; the UIKit's
     * collapse also hides the emoji panel and the soft keyboard, and immediately chooses whether
     * that happens without delay.
     */
    public boolean collapse(boolean immediately) {
        boolean shown = actionPanelBottomLayout.getVisibility() == View.VISIBLE;
        hideActionPanelLayout();
        return shown;
    }

    /**
     * Empty in this stub, so robot mode leaves the bar unchanged; the UIKit's version switches the
     * input bar's layout for robot chats.
     */
    public void switchRobotMode(boolean isRobotMode) {
    }

    public void onPause() {
        hideActionPanelLayout();
    }

    /** A sticker chosen: sent when the chat's customization makes an attachment of it. */
    public void onStickerSelected(String category, String item, String sessionId, String type) {
        if (NimUIKitImpl.commonP2PSessionCustomization == null) {
            return;
        }
        MsgAttachment attachment = NimUIKitImpl.commonP2PSessionCustomization.createStickerAttachment(category, item);
        if (attachment != null) {
            container.proxy.sendMessage(MessageBuilder.createCustomMessage(container.account, container.sessionType, "贴图消息", attachment));
        }
    }

    /** Hands a result to the action whose request it answers (see BaseAction.makeRequestCode). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (actions != null && index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }
}
