/*
 * Shows a dismissible banner at the top of a message list: the constructor inflates a tip layout
 * into a container found in the host view, and the builder-style setters change its icon,
 * background and text. setType picks an icon and background colour. setMessage and appendMessage
 * fill the text, optionally with a clickable segment. show makes the banner visible and can
 * schedule an automatic hide on the supplied handler. The hide Runnable is shared between show and
 * removeHandlerCallback, so onBackPressed can cancel a pending hide before the host view goes
 * away.
 */
package com.dorvorix.app.im.session.module.list;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvorix.app.im.R;

/**
 * 置顶消息展示
 */
public class TopMsgPrompt {

    /**
     * Style types accepted by setType; any other value keeps the current icon and background
     * colour.
     */
    public static final int TYPE_SUCESS = 1;
    public static final int TYPE_INFO = 2;
    public static final int TYPE_WARNING = 3;
    public static final int TYPE_ERROR = 4;

    /**
     * Banner backgrounds paired with the types above; COLOR_CLICK is the text colour of clickable
     * appended segments.
     */
    public static final int COLOR_SUCESS = Color.parseColor("#EAFAED");
    public static final int COLOR_INFO = Color.parseColor("#F3F3F3");
    public static final int COLOR_WARNING = Color.parseColor("#FFF4E5");
    public static final int COLOR_ERROR = Color.parseColor("#FEE6E7");
    public static final int COLOR_CLICK = Color.parseColor("#2e82ff");

    private View newMessageTipLayout;
    private ImageView newMessageTipHeadImageView;
    private TextView  newMessageTipTextView;

    /**
     * A single Runnable instance, so removeCallbacks can find and cancel whatever show posted
     * earlier.
     */
    private Runnable hideNewMessageTipLayoutRunnable;

    private Context context;
    private View view;

    /**
     * Current banner colour; the clickable span reads it each time it draws, so a later setType
     * also recolours link backgrounds.
     */
    private int bgColor = COLOR_SUCESS;

    private Handler uiHandler;


    /**
     * The view must contain the list container id used by init, and views are touched from the
     * handler's thread, so uiHandler should run on the UI thread.
     */
    public TopMsgPrompt(Context context, View view, Handler uiHandler) {
        this.context = context;
        this.view = view;
        this.uiHandler = uiHandler;
        this.hideNewMessageTipLayoutRunnable = new Runnable() {
            @Override
            public void run() {
            newMessageTipLayout.setVisibility(View.GONE);
            }
        };
        // Inflating here means the view fields are set before any setter, hide or isShow is
        // called.
        init();
    }

    /**
     * 设置类型
     *
     * @param type，样式类型
     *              {@link #TYPE_SUCESS}
     *              {@link #TYPE_INFO}
     *              {@link #TYPE_WARNING}、
     *              {@link #TYPE_ERROR}
     * @return self
     */
    public TopMsgPrompt setType(int type) {
        if (newMessageTipLayout == null) {
            init();
        }

        // For example, setType(TYPE_WARNING) stores COLOR_WARNING and the warn icon, while
        // setType(7) matches no case and only re-applies the previous colour.
        switch (type) {
            case TYPE_SUCESS:
                bgColor = COLOR_SUCESS;
                newMessageTipHeadImageView.setImageResource(R.mipmap.success);
                break;
            case TYPE_INFO:
                bgColor = COLOR_INFO;
                newMessageTipHeadImageView.setImageResource(R.mipmap.remind);
                break;
            case TYPE_WARNING:
                bgColor = COLOR_WARNING;
                newMessageTipHeadImageView.setImageResource(R.mipmap.warn);
                break;
            case TYPE_ERROR:
                bgColor = COLOR_ERROR;
                newMessageTipHeadImageView.setImageResource(R.mipmap.wrong);
                break;
            default:
                break;
        }

        newMessageTipLayout.setBackgroundColor(bgColor);
        return this;
    }

    /**
     * 设置显示内容
     *
     * @param content， 文本内容
     * @return self
     */
    public TopMsgPrompt setMessage(String content) {
        // Replaces the whole text, including any spans appended earlier.
        newMessageTipTextView.setText(content);
        return this;
    }

    /**
     * 追加新地消息
     *
     * @param content  内容
     * @param onClick  可点击的回调，可见可点击，按需使用。
     * @return self
     */
    public TopMsgPrompt appendMessage(String content, final View.OnClickListener onClick) {

        // With a listener, the whole appended string becomes one clickable span; without one it is
        // appended as plain text.
        if (onClick != null) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    onClick.onClick(v);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.bgColor = bgColor;
                    ds.setColor(COLOR_CLICK);
                }
            };
            SpannableString spanStr = new SpannableString(content);
            spanStr.setSpan(clickableSpan, 0, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            newMessageTipTextView.append(spanStr);

            // A ClickableSpan only receives taps once the TextView has a LinkMovementMethod; the
            // method stays set for later plain appends.
            newMessageTipTextView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            newMessageTipTextView.append(content);
        }
        return this;
    }

    /**
     * 显示提示
     */
    public void show() {
        // Duration 0 means the banner stays until hide is called.
        show(0);
    }

    /**
     * 显示提示
     *
     * @param duration，提示时长, 0表示常驻
     */
    public void show(long duration) {
        if (newMessageTipLayout == null) {
            init();
        }
        newMessageTipLayout.setVisibility(View.VISIBLE);
        // Cancelling first makes each show restart the timer; for example, show(3000) followed by
        // show(0) one second later keeps the banner visible.
        uiHandler.removeCallbacks(hideNewMessageTipLayoutRunnable);
        if (duration > 0) {
            uiHandler.postDelayed(hideNewMessageTipLayoutRunnable, duration);
        }
    }

    /**
     * 隐藏提示
     */
    public void hide() {
        // A pending auto-hide is not cancelled here; when it runs it only sets GONE again.
        newMessageTipLayout.setVisibility(View.GONE);
    }

    /**
     * 判断提示是否显示
     *
     * @return 是否可见
     */
    public boolean isShow() {
        return newMessageTipLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 当视图销毁时，销毁时间监听，避免内存泄露
     */
    public void onBackPressed() {
        // Only cancels the pending hide and leaves the banner's visibility unchanged.
        removeHandlerCallback();
    }

    /**
     * 初始化
     */
    private void init() {
        ViewGroup container = (ViewGroup) view.findViewById(R.id.message_activity_list_view_container);
        // Inflate attaches the tip layout as a child of the container, so the banner is then
        // looked up inside the container.
        View.inflate(context, R.layout.btr_top_message_tip_layout, container);
        newMessageTipLayout = container.findViewById(R.id.btr_top_tip_layout);
        newMessageTipTextView = (TextView) newMessageTipLayout.findViewById(R.id.btr_top_tip_text_view);
        newMessageTipHeadImageView = (ImageView) newMessageTipLayout.findViewById(R.id.btr_top_tip_image_view);
    }

    /**
     * 移除延迟处理
     */
    private void removeHandlerCallback() {
        if (hideNewMessageTipLayoutRunnable != null) {
            uiHandler.removeCallbacks(hideNewMessageTipLayoutRunnable);
        }
    }
}
