/*
 * Wraps AlertDialog.Builder in a builder that records a message and up to two buttons; create
 * builds and remembers the dialog so that dissMiss can close it later.
 */
package views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示框: 确定按钮, 可加一个取消按钮
 */
public class HintDialog {

    public static class Builder {
        private final Context mContext;
        private String mMessage;
        private String mPositiveText;
        private DialogInterface.OnClickListener mPositiveListener;
        private String mNegativeText;
        private DialogInterface.OnClickListener mNegativeListener;
        /**
         * Set only by create; a second create replaces it, so dissMiss acts on the newest dialog.
         */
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

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public AlertDialog create() {
            // Texts and listeners left unset are passed as null; calling show on the result is
            // left to the caller.
            mDialog = new AlertDialog.Builder(mContext)
                    .setMessage(mMessage)
                    .setPositiveButton(mPositiveText, mPositiveListener)
                    .setNegativeButton(mNegativeText, mNegativeListener)
                    .create();
            return mDialog;
        }

        public void dissMiss() {
            // Does nothing before create or when the dialog is not showing.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }
}
