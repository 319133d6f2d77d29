/*
 * Stand-in for the JX (佳信) customer-service SDK (com.quavenia), which no registry serves: a plain
 * replacement that lets the app start it and register its listeners. There is no JX server behind
 * it, so no message or queue event ever arrives.
 */
package com.quavenia.im.chat.manager;

/** A message event and its message. */
public class JXEventNotifier {

    public enum Event {
        MESSAGE_NEW, MESSAGE_OFFLINE, MESSAGE_PUSH
    }

    private final Event event;
    private final Object data;

    public JXEventNotifier(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
