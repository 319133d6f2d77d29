/*
 * Stand-in for the JX (佳信) customer-service SDK (com.quavenia), which no registry serves: a plain
 * replacement that lets the app start it and register its listeners. There is no JX server behind
 * it, so no message or queue event ever arrives.
 */
package com.quavenia.ui;

import com.quavenia.im.callback.JXMessageCallback;

/** The chat UI's state: an evaluation invitation, the message box's unread count, the queue place. */
public class JXUiHelper implements JXMessageCallback {

    private static final JXUiHelper instance = new JXUiHelper();

    private boolean recEvaluateMessage;
    private int messageBoxUnreadCount;
    private int currentPosition = -1;

    public static JXUiHelper getInstance() {
        return instance;
    }

    public void setRecEvaluateMessage(boolean recEvaluateMessage) {
        this.recEvaluateMessage = recEvaluateMessage;
    }

    public int getMessageBoxUnreadCount() {
        return messageBoxUnreadCount;
    }

    public void setMessageBoxUnreadCount(int count) {
        messageBoxUnreadCount = count;
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }
}
