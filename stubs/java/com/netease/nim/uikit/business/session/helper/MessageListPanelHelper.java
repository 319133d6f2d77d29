/*
 * Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, the modified copy this app was built
 * on), which no registry serves: a plain replacement with the members the chat module uses, enough
 * to list, show and send messages through the NIM stand-in.
 */
package com.netease.nim.uikit.business.session.helper;

import java.util.ArrayList;
import java.util.List;

/** Tells open message lists that a session's messages were cleared. */
public class MessageListPanelHelper {

    public interface LocalMessageObserver {
        void onClearMessages(String account);
    }

    private static final MessageListPanelHelper instance = new MessageListPanelHelper();

    private final List<LocalMessageObserver> observers = new ArrayList<>();

    public static MessageListPanelHelper getInstance() {
        return instance;
    }

    public void registerObserver(LocalMessageObserver observer, boolean register) {
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }

    public void notifyClearMessages(String account) {
        for (LocalMessageObserver observer : new ArrayList<>(observers)) {
            observer.onClearMessages(account);
        }
    }
}
