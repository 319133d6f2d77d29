/*
 * Single-method callback, back, for a chat screen's back action.
 */
package com.quavenia.ui.listeners;

public interface JXChatBackListener {
	public void back();
}
