/*
 * A LinearLayout that guesses whether the soft keyboard is open each time it is measured. It
 * compares the height offered to it with the display height minus the top of the window's visible
 * frame, and reports the answer to the single listener set through setListener. Detection runs
 * only when the view's context is an Activity, while measuring is always passed on to
 * LinearLayout.
 */
package views.ns.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * Description: 测量时根据窗口可见区域判断虚拟键盘是否弹出，并通知监听者
 */
public class LinearLayoutThatDetectsSoftKeyboard extends LinearLayout {

    /**
     * Reused on every measure pass so no Rect is allocated per measure.
     */
    private Rect                    rect         = new Rect();
    private Listener                listener;

    public LinearLayoutThatDetectsSoftKeyboard(Context context) {
        this(context, null);
    }

    public LinearLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearLayoutThatDetectsSoftKeyboard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int proposedheight = MeasureSpec.getSize(heightMeasureSpec);

        if (getContext() instanceof Activity) {

            final Activity activity = (Activity) getContext();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // The top of the visible frame is taken as the status bar height.
            final int statusBarHeight = rect.top;
            final int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight;
            // Example: display height 1920 and status bar 60 give screenHeight 1860; a proposed
            // height of 1100 gives diff 760, above 128, so the keyboard is reported shown, while
            // 1860 gives diff 0 and hidden.
            final int diff = (screenHeight - proposedheight);
            // The listener is called on every measure pass, so it can receive the same value many
            // times in a row.
            if (listener != null) {
                if (diff > 128) {
                    listener.onSoftKeyboardShown(true);
                } else {
                    listener.onSoftKeyboardShown(false);
                }
            }

        }
        // Measuring happens whatever the context type or listener, after the keyboard check.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface Listener {
        public void onSoftKeyboardShown(boolean isShowing);
    }

}
