/*
 * Sets the activity window's alpha and turns dimming behind it on or off.
 */
package common.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 窗口相关的小工具
 */
public class WindowUtils {

    /**
     * 设置页面背景的透明度, 弹出窗口时变暗(如 0.4), 关闭时恢复为 1.0
     */
    public static void backgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        // Exactly 1.0 clears FLAG_DIM_BEHIND; any other value, such as 0.4, sets it.
        if (alpha == 1.0f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The changed attributes only take effect once written back.
        activity.getWindow().setAttributes(params);
    }
}
