/*
 * Dialog that remembers its Activity, skips show once that Activity is finishing or destroyed, and
 * skips dismiss only once it is destroyed.
 */
package views.ns;

import android.app.Activity;
import android.app.Dialog;

/**
 * 对话框基类: 所属页面已关闭时不再显示或关闭, 避免窗口泄漏和崩溃.
 */
public class CommonBaseSafeDialog extends Dialog {

    protected Activity activity;

    public CommonBaseSafeDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public CommonBaseSafeDialog(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
    }

    @Override
    public void show() {
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Finishing alone still allows dismiss, so a dialog can be closed while its page winds
        // down.
        if (activity != null && activity.isDestroyed()) {
            return;
        }
        super.dismiss();
    }
}
