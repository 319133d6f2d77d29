/*
 * A confirm-and-cancel dialog showing tips, title and content, with a positive and a negative
 * button. Setters store their values and return this for chaining; views are updated only after
 * initUI has found them in onCreate, and initUI then replays every stored value. Each button click
 * passes the clicked view to its optional listener and then dismisses the dialog.
 */
package com.dorvorix.app.im.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvorix.app.im.R;

public class MessageDialog extends BaseDialog implements View.OnClickListener {

    TextView tvTips;
    TextView tvTitle;
    TextView tvContent;
    Button btnNegative;
    Button btnPositive;
    LinearLayout llBtn;

    private String mTitle;
    /**
     * These defaults are shown unless a setter replaces them before or after the dialog is
     * created.
     */
    private String mTips = "提示";
    private String mPositiveText = "确定";
    private String mNegativeText = "取消";
    private Integer negativeTextColor;
    private Integer positiveTextColor;

    /**
     * Each listener receives the clicked button as its View argument.
     */
    View.OnClickListener mPositiveListner;
    View.OnClickListener mNegativeListner;
    private String mContent;

    public MessageDialog(Context context) {
        super(context);
    }


    public MessageDialog setPositiveListner(View.OnClickListener positiveListner) {
        this.mPositiveListner = positiveListner;
        return this;
    }

    public MessageDialog setNegativeListner(View.OnClickListener negativeListner) {
        this.mNegativeListner = negativeListner;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        initUI();
    }

    public void initUI() {
        tvTips = findViewById(R.id.tv_tips);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        btnNegative = findViewById(R.id.btn_negative);
        btnPositive = findViewById(R.id.btn_positive);
        llBtn = findViewById(R.id.ll_btn);
        btnNegative.setOnClickListener(this);
        btnPositive.setOnClickListener(this);

        // The stored values are replayed in this order, so settings made before onCreate take
        // effect once the views exist.
        setTips(mTips);
        setTitle(mTitle);
        setContent(mContent);
        setPositiveText(mPositiveText);
        setNegativeText(mNegativeText);

        setPositiveTextColor(this.positiveTextColor);
        // A null colour leaves that button's colour from the layout.
        setNegativeTextColor(this.negativeTextColor);
    }

    /**
     * An empty value hides the view. A later non-empty value sets the text but does not make the
     * view visible again.
     */
    public MessageDialog setTips(String tips) {
        this.mTips = tips;
        if (tvTips != null) {
            if (!TextUtils.isEmpty(tips)) {
                tvTips.setText(tips);
            } else {
                tvTips.setVisibility(View.GONE);
            }
        }
        return this;
    }

    public MessageDialog setTitle(String title) {
        this.mTitle = title;
        if (tvTitle != null) {
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * Unlike the other texts, content is never hidden; empty or null content just shows a blank
     * view.
     */
    public MessageDialog setContent(String content) {
        this.mContent = content;
        if (tvContent != null) {
            tvContent.setText(content);
        }
        return this;
    }

    /**
     * A non-empty text also makes the button visible again after an earlier empty value hid it.
     */
    public MessageDialog setPositiveText(String text) {
        this.mPositiveText = text;
        if (btnPositive != null) {
            if (!TextUtils.isEmpty(text)) {
                btnPositive.setText(text);
                btnPositive.setVisibility(View.VISIBLE);
            } else {
                btnPositive.setVisibility(View.GONE);
            }
        }
        return this;
    }

    public MessageDialog setNegativeText(String text) {
        this.mNegativeText = text;
        if (btnNegative != null) {
            if (!TextUtils.isEmpty(text)) {
                btnNegative.setText(text);
                btnNegative.setVisibility(View.VISIBLE);
            } else {
                btnNegative.setVisibility(View.GONE);
                // When the cancel button is hidden, the confirm button gets the
                // btr_dialog_btn_bg_red background. A later non-empty negative text shows cancel
                // again but does not change this background back.
                btnPositive.setBackgroundResource(R.drawable.btr_dialog_btn_bg_red);
            }
        }
        return this;
    }

    public MessageDialog setPositiveTextColor(Integer positiveTextColor) {
        this.positiveTextColor = positiveTextColor;
        if (btnPositive != null && this.positiveTextColor!=null) {
            btnPositive.setTextColor(positiveTextColor);
        }
        return this;
    }

    public MessageDialog setNegativeTextColor(Integer negativeTextColor) {
        this.negativeTextColor = negativeTextColor;
        if (btnNegative != null && this.negativeTextColor!=null) {
            btnNegative.setTextColor(negativeTextColor);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, and the dialog is dismissed even when no listener is
        // set.
        if (v.getId() == R.id.btn_negative) {//取消
            if (mNegativeListner != null) {
                mNegativeListner.onClick(v);
            }
            dismiss();
        } else if (v.getId() == R.id.btn_positive) {//确定
            if (mPositiveListner != null) {
                mPositiveListner.onClick(v);
            }
            dismiss();
        }
    }
}
