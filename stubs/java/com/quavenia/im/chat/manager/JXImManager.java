/*
 * Stand-in for the JX (佳信) customer-service SDK (com.quavenia), which no registry serves: a plain
 * replacement that lets the app start it and register its listeners. There is no JX server behind
 * it, so no message or queue event ever arrives.
 */
package com.quavenia.im.chat.manager;

import android.content.Context;

import com.quavenia.im.callback.JXEventListner;
import com.quavenia.im.callback.JXMessageCallback;
import com.quavenia.im.callback.JXUserSelfQueueListener;

import java.util.ArrayList;
import java.util.List;

public class JXImManager {

    private static final JXImManager instance = new JXImManager();

    private Context context;
    private String appKey;
    private boolean debugMode;

    public static JXImManager getInstance() {
        return instance;
    }

    public void init(Context context, String appKey) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /** The message side: listeners of message events and the UI's callback. */
    public static class Message {
        private static final Message instance = new Message();
        private final List<JXEventListner> listeners = new ArrayList<>();
        private JXMessageCallback callback;

        public static Message getInstance() {
            return instance;
        }

        public void registerEventListener(JXEventListner listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void removeEventListener(JXEventListner listener) {
            listeners.remove(listener);
        }

        public void setMessageCallback(JXMessageCallback callback) {
            this.callback = callback;
        }
    }

    /** The user's side: listeners of the user's place in the queue. */
    public static class McsUser {
        private static final McsUser instance = new McsUser();
        private final List<JXUserSelfQueueListener> listeners = new ArrayList<>();

        public static McsUser getInstance() {
            return instance;
        }

        public void addUserSelfQueueListeners(JXUserSelfQueueListener listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void removeUserSelfQueueListeners(JXUserSelfQueueListener listener) {
            listeners.remove(listener);
        }
    }
}
