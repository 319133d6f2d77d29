/*
 * Dialog with one button, built by passing title, message, buttonText and listener to
 * CommonAlertDialog with two further arguments set to null.
 */
package com.dorvorix.lib_dialog.qp_dialog;

import android.app.Activity;
import android.view.View;

import com.dorvorix.lib_dialog.base_dialog_hai.CommonAlertDialog;

/**
 * 提示框: 标题、内容和一个按钮, 点按钮时回调并关闭
 */
public class PromptDialog extends CommonAlertDialog {

    public PromptDialog(Activity activity, String title, String message, String buttonText, View.OnClickListener listener) {
        super(activity, title, message, buttonText, null, null, listener);
    }
}
