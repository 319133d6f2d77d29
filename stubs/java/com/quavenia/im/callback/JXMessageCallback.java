/*
 * Stand-in for the JX (佳信) customer-service SDK (com.quavenia), which no registry serves: a plain
 * replacement that lets the app start it and register its listeners. There is no JX server behind
 * it, so no message or queue event ever arrives.
 */
package com.quavenia.im.callback;

/** What the SDK tells the chat UI about messages. */
public interface JXMessageCallback {
}
