/*
 * Stand-in for the JX (佳信) customer-service SDK (com.quavenia), which no registry serves: a plain
 * replacement that lets the app start it and register its listeners. There is no JX server behind
 * it, so no message or queue event ever arrives.
 */
package com.quavenia.im.callback;

/** The user's place in a service queue and the state of the user's service session. */
public interface JXUserSelfQueueListener {

    void onUserSelfQueueUpdate(String sceneId, int position);

    void onUserSelfStatus(String sceneId, int status, String agentNick);

    void onEnded(String sceneId, int reason);
}
