/*
 * Stand-in for the JX (佳信) customer-service SDK (com.quavenia), which no registry serves: a plain
 * replacement that lets the app start it and register its listeners. There is no JX server behind
 * it, so no message or queue event ever arrives.
 */
package com.quavenia.im.chat.common.message;

/** A message of the JX service. */
public class JXMessage {

    public enum Type {
        TEXT, IMAGE, EVALUATION
    }

    private final Type type;
    private final String content;

    public JXMessage(Type type, String content) {
        this.type = type;
        this.content = content;
    }

    public Type getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
