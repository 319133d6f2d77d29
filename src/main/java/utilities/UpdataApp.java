/*
 * Starts AppUpdater's version check from an activity.
 */
package utilities;

import android.app.Activity;

import baseclass.QpBaseActivity;

import utilities.update.AppUpdater;

/**
 * 检查新版本: 有新版本时弹出更新对话框(AppUpdater)
 */
public class UpdataApp {

    /**
     * @param checkFromBtn 是否提示已经是最新版本
     */
    public static void isUpdataApp(Activity activity, boolean checkFromBtn) {
        // The activity must be a QpBaseActivity, or this cast throws ClassCastException; the same
        // object is then passed as two arguments.
        QpBaseActivity qpBaseActivity = (QpBaseActivity) activity;
        AppUpdater.toUpdate(activity.getWindow().getDecorView(), qpBaseActivity, qpBaseActivity, checkFromBtn);
    }
}
