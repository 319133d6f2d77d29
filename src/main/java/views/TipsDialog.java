/*
 * AlertDialog whose positive button passes the button view to the given View.OnClickListener,
 * which may be null; the short constructor supplies 确定 and 取消 as the button texts.
 */
package views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * 提示框: 标题、内容, 确定和取消按钮; 点确定时回调, 两个按钮都关闭对话框.
 */
public class TipsDialog extends AlertDialog {

    public TipsDialog(Activity activity, String title, String msg, View.OnClickListener onConfirm) {
        this(activity, title, msg, "确定", "取消", onConfirm);
    }

    /**
     * @param cancel 取消按钮文字, 为 null 时没有取消按钮
     */
    public TipsDialog(Activity activity, String title, String msg, String confirm, String cancel, final View.OnClickListener onConfirm) {
        super(activity);
        setTitle(title);
        setMessage(msg);
        // AlertDialog closes itself after either button's click, so onConfirm need not dismiss.
        setButton(BUTTON_POSITIVE, confirm, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onConfirm != null) {
                    onConfirm.onClick(getButton(BUTTON_POSITIVE));
                }
            }
        });
        if (cancel != null) {
            // A null listener leaves only the built-in dismiss.
            setButton(BUTTON_NEGATIVE, cancel, (OnClickListener) null);
        }
    }
}
