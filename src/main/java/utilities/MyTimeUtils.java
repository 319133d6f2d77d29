/*
 * Shows a whole-second countdown on one TextView and calls an optional listener at the end.
 * RunTimer cancels any running timer, paints the starting value at once, then lets a
 * CountDownTimer repaint every second. cancle stops the timer without calling the listener.
 */
package utilities;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * 在 TextView 上按秒显示倒计时, 结束时回调.
 */
public class MyTimeUtils {

    private final TextView mTextView;
    private CountDownTimer mTimer;
    private OnFinishListener mOnFinishListener;

    public MyTimeUtils(TextView textView) {
        mTextView = textView;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        mOnFinishListener = onFinishListener;
    }

    /**
     * @param millisInFuture 倒计时总时长(毫秒)
     */
    public void RunTimer(long millisInFuture) {
        // Cancelling first keeps only one timer writing to the text view when RunTimer is called
        // again.
        cancle();
        show(millisInFuture);
        mTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Forces the final 0, because the last tick may still have shown 1.
                show(0);
                if (mOnFinishListener != null) {
                    mOnFinishListener.onFinish();
                }
            }
        };
        mTimer.start();
    }

    public void cancle() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Rounds up, so 4500 ms shows 5, 1 ms shows 1, and only 0 shows 0.
     */
    private void show(long millis) {
        // 不足一秒按一秒显示
        mTextView.setText(String.format(Locale.CHINA, "跳过 %ds", (millis + 999) / 1000));
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
