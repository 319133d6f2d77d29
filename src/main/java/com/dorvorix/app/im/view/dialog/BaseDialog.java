/*
 * Base dialog in the ProgressHUD style, resized on every start to four-fifths of the display width
 * and centred.
 */
package com.dorvorix.app.im.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.dorvorix.app.im.R;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

/** A dialog in the module's style, centred and most of the screen wide. */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.ProgressHUD);
    }

    @Override
    protected void onStart() {
        super.onStart();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Integer math multiplies first: a 1080-pixel-wide display gives 1080 * 4 / 5 = 864.
        params.width = ScreenUtil.getDisplayWidth() * 4 / 5;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.CENTER);
    }
}
