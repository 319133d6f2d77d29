package views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 只有一个确定按钮的提示框
 */
public class HintDialog {

    public static class Builder {
        private final Context mContext;
        private String mMessage;
        private String mPositiveText;
        private DialogInterface.OnClickListener mPositiveListener;
        private AlertDialog mDialog;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public AlertDialog create() {
            mDialog = new AlertDialog.Builder(mContext)
                    .setMessage(mMessage)
                    .setPositiveButton(mPositiveText, mPositiveListener)
                    .create();
            return mDialog;
        }

        public void dissMiss() {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }
}
