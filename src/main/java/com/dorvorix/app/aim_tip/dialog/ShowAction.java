package com.dorvorix.app.aim_tip.dialog;

/**
 * dialog完成动作
 */
public interface ShowAction {
    /**
     * 同意授权Dialog完成
     */
    void onShowComplete();
}
