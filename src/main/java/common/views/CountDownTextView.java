/*
 * Shows a countdown in a text view, either as a formatted remaining-time string or, when style
 * contains STYLE_WELCOME_CIRCLE as judged by BooleanUtils.contains, as a red arc that grows as
 * time elapses. Callers chain setPreText, setStyle and setCountDownListener, then call
 * setCountDownTimer, which builds the timer, and only then start(). The timer's onTick either
 * updates persent and invalidates, so onDraw sweeps a larger arc, or formats the remaining time
 * through millisToHMS. cancel() drops the timer, so setCountDownTimer must be called again before
 * another start().
 */
package common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import common.utils.BooleanUtils;

import java.util.Locale;

public class CountDownTextView extends AppCompatTextView {

    /**
     * The constructor sets 900 ms, but every setCountDownTimer call overwrites it, and the
     * one-argument overload uses 16 ms.
     */
    private long mCountDownInterval;

    private CountDownTimer mCountDownTimer;

    private long mMillisInFuture;

    private CountDownListener mCountDownListener;

    /**
     * Defaults to 0, which selects text mode. It is read on every tick, so a change takes effect
     * at the next tick.
     */
    private int style = 0;

    public final static int STYLE_WELCOME_CIRCLE = 0x1;

    private RectF mRectF = null;

    /**
     * The elapsed fraction, from 0 to 1. onDraw turns it into a sweep angle of 360 * persent
     * degrees. In text mode it stays 0, so the arc has no length.
     */
    private float persent = 0.0f;

    public static final String TAG = "CountDownTextView";

    /**
     * The hours, minutes and seconds last computed by millisToHMS. They are overwritten on each
     * tick.
     */
    private int mHours = 0;

    private int mMinutes = 0;

    private int mSeconds = 0;

    //前缀标识
    private String preText = "";

    /**
     * A 2-pixel red anti-aliased stroke that draws only the progress arc.
     */
    private Paint mPaint;

    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mCountDownInterval = 900;

        mPaint = new Paint();
        mPaint.setColor(Color.RED);
        mPaint.setStrokeWidth(2);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);

    }

    /**
     * The prefix goes in front of every string that millisToHMS formats. The final "0" written by
     * onFinish has no prefix.
     */
    public CountDownTextView setPreText(String pre) {
        this.preText = pre;
        return this;
    }

    /**
     * Reads mMillisInFuture and mCountDownInterval when it is called, so both must be set first.
     * Each call replaces the mCountDownTimer reference.
     */
    private void initCountDownTimer() {
        mCountDownTimer = new CountDownTimer(mMillisInFuture, mCountDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (BooleanUtils.contains(style, STYLE_WELCOME_CIRCLE)) {
                    // Example: with 3,000 ms in total and 750 ms left, persent = 1 - 0.25 = 0.75,
                    // which gives a 270-degree arc.
                    persent = 1 - millisUntilFinished / (float) mMillisInFuture;
                    invalidate();
                } else {
                    String text = millisToHMS(millisUntilFinished);
                    CountDownTextView.this.setText(text);
                }
            }

            @Override
            public void onFinish() {

                if (BooleanUtils.contains(style, STYLE_WELCOME_CIRCLE)) {
                    // Forces a full circle, because the last tick may leave persent short of 1.
                    persent = 1;
                    invalidate();
                } else {
                    CountDownTextView.this.setText("0");
                }

                if (mCountDownListener != null) {
                    Log.d(TAG, "onFinish");
                    mCountDownListener.onFinish();
                }
            }
        };
    }

    private String millisToHMS(long millis) {

        String ret;

        // Rounds up so a partial second still shows as a whole one. Example: 59,500 ms gives 60,
        // shown as "01:00"; 500 ms gives "01s".
        long second = (millis + 999) / 1000;

        // Example: 3,725 s gives 1 hour, (3,725 - 3,600) / 60 = 2 minutes and 5 seconds, shown as
        // "01:02:05".
        mHours = (int) (second / (60 * 60));

        mMinutes = (int) ((second - mHours * 60 * 60) / 60);

        mSeconds = (int) (second - mHours * 60 * 60 - mMinutes * 60);

        // With no hours, nonzero minutes give "mm:ss". With no hours and no minutes the result is
        // seconds plus "s". Any hour count gives "hh:mm:ss".
        if (mHours == 0 && mMinutes != 0) {
            ret = String.format(Locale.CHINA, "%s%02d:%02d", preText, mMinutes, mSeconds);
        } else if (mHours == 0) {
            ret = String.format(Locale.CHINA, "%s%02ds", preText, mSeconds);
        } else {
            ret = String.format(Locale.CHINA, "%s%02d:%02d:%02d", preText, mHours, mMinutes, mSeconds);
        }

        return ret;
    }

    public CountDownTextView setCountDownListener(CountDownListener mCountDownListener) {
        this.mCountDownListener = mCountDownListener;
        return this;
    }

    /**
     * The default 16 ms interval ticks often, so the arc grows smoothly.
     */
    public CountDownTextView setCountDownTimer(long millisInFuture) {
        setCountDownTimer(millisInFuture, 16);
        return this;
    }

    public CountDownTextView setCountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountDownInterval = countDownInterval;
        initCountDownTimer();
        return this;
    }

    public void start() {
        // Needs a prior setCountDownTimer call with no cancel() after it, because mCountDownTimer
        // is otherwise null.
        mCountDownTimer.start();
    }

    public void cancel() {
        // The null check makes a second cancel() a no-op.
        if (mCountDownTimer != null) {
            this.mCountDownTimer.cancel();
            this.mCountDownTimer = null;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();

        // Subtracting 2 keeps the 2-pixel stroke inside the smaller dimension.
        int radius = Math.min(width, height) / 2 - 2;

        // The rectangle is built once from the first measured size and reused on later draws.
        // Example: a 100×80 view gives radius 38 and a rectangle from (2,2) to (76,76).
        if (mRectF == null) {
            mRectF = new RectF(radius - radius + 2, radius - radius + 2, radius + radius, radius + radius);
        }
        // A start angle of 270 is the top of the circle, and a positive sweep runs clockwise.
        canvas.drawArc(mRectF, 270, (360 * persent), false, mPaint);
    }

    public CountDownTextView setStyle(int style) {
        this.style = style;
        return this;
    }


    public interface CountDownListener {
        void onFinish();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
    }
}
