/*
 * Stand-in for the AlertView library (com.bigkoo.alertview, repackaged here under selviRa.alertview),
 * which no registry serves: an action sheet at the bottom or an alert in the middle, built in code.
 * The destructive items come first, then the others; a tap reports the item's position, the cancel
 * button -1, then the view closes.
 */
package selviRa.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertView {

    public enum Style {
        ActionSheet,
        Alert
    }

    private final Dialog mDialog;
    private final OnItemClickListener mOnItemClickListener;

    /**
     * Unlike the library's AlertView, which lays its view over the activity's content and plays
     * slide or fade animations, this stub shows a plain Dialog with no animation, and it stacks
     * every item in one column even where the library's Alert style puts one or two buttons side
     * by side.
     */
    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others, Context context,
                     Style style, OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        if (title != null) {
            content.addView(text(context, title, Color.GRAY, 13));
        }
        if (msg != null) {
            content.addView(text(context, msg, Color.DKGRAY, 14));
        }
        int position = 0;
        if (destructive != null) {
            for (String item : destructive) {
                content.addView(item(context, item, Color.RED, position++));
            }
        }
        if (others != null) {
            for (String item : others) {
                content.addView(item(context, item, Color.rgb(0x00, 0x7A, 0xFF), position++));
            }
        }
        if (cancel != null) {
            content.addView(item(context, cancel, Color.DKGRAY, -1));
        }
        mDialog.setContentView(content);

        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(style == Style.ActionSheet ? Gravity.BOTTOM : Gravity.CENTER);
            window.setLayout(style == Style.ActionSheet ? ViewGroup.LayoutParams.MATCH_PARENT
                    : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView text(Context context, String text, int color, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private TextView item(Context context, String text, int color, final int position) {
        TextView view = text(context, text, color, 17);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(AlertView.this, position);
                }
                dismiss();
            }
        });
        return view;
    }

    public void show() {
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public AlertView setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }
}
