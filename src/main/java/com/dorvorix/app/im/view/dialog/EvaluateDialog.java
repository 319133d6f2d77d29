/*
 * An evaluation dialog with two yes/no style choices, problem solving and attitude. Each choice
 * stores the hint text of the tapped button as its value. Submit is enabled only when both values
 * are non-empty, and it passes them to ConfirmListner; the close icon passes nulls; both then
 * dismiss. The setters store their values and update views only once they exist. initUI, run from
 * onCreate, replays the stored values, so setters can be chained before the dialog is shown.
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

public class EvaluateDialog extends BaseDialog implements View.OnClickListener {

    TextView tvTips;
    TextView tvTitle;
    Button btnPositive;
    LinearLayout llBtn;
    View close;
    TextView btnProblemSolving_1;
    TextView btnProblemSolving_0;
    TextView btnAttitude_0;
    TextView btnAttitude_1;

    private String mTitle;
    /**
     * This default and mPositiveText are applied by initUI unless a setter replaced them first.
     */
    private String mTips = "评价";
    private String mPositiveText = "提交";
    private Integer negativeTextColor;
    private Integer positiveTextColor;

    /**
     * Only this listener is called. It handles both submit and close.
     */
    ConfirmListner mPositiveListner;
    ConfirmListner mNegativeListner;
    private String mContent;

    public EvaluateDialog(Context context) {
        super(context);
    }

    public EvaluateDialog setConfirmListner(ConfirmListner positiveListner) {
        this.mPositiveListner = positiveListner;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_evaluate);
        initUI();
    }

    /**
     * An empty string means no choice yet. Chosen values come from button hints, and the selection
     * switch recognises "0" and "1".
     */
    String problemSolving = "";
    String attitude = "";

    public void initUI() {
        tvTips = findViewById(R.id.tv_tips);
        tvTitle = findViewById(R.id.tv_title);

        btnPositive = findViewById(R.id.btn_positive);

        llBtn = findViewById(R.id.ll_btn);
        close = (View) findViewById(R.id.iv_close);
        btnProblemSolving_1 = (TextView) findViewById(R.id.btn_problemSolving_1);
        btnProblemSolving_0 = (TextView) findViewById(R.id.btn_problemSolving_0);
        btnAttitude_0 = (TextView) findViewById(R.id.btn_attitude_0);
        btnAttitude_1 = (TextView) findViewById(R.id.btn_attitude_1);
        close.setOnClickListener(this);
        btnProblemSolving_1.setOnClickListener(this);
        btnProblemSolving_0.setOnClickListener(this);
        btnAttitude_0.setOnClickListener(this);
        btnAttitude_1.setOnClickListener(this);
        btnPositive.setOnClickListener(this);

        // Replays values set before onCreate. mTitle is null unless setTitle was called, so by
        // default the title view is hidden.
        setTips(mTips);
        setTitle(mTitle);
        setPositiveText(mPositiveText);
        setPositiveTextColor(this.positiveTextColor);

        // With both values empty, neither switch selects a button, and canSubmit leaves submit
        // disabled.
        setProblemSolving(problemSolving);
        setAttitude(attitude);
    }

    /**
     * Value "0" selects the _0 button and "1" the _1 button. Any other value leaves the selection
     * alone but still rechecks the submit state.
     */
    private void setProblemSolving(String value) {
        switch (value) {
            case "0":
                btnProblemSolving_1.setSelected(false);
                btnProblemSolving_0.setSelected(true);
                break;
            case "1":
                btnProblemSolving_1.setSelected(true);
                btnProblemSolving_0.setSelected(false);
                break;
            default:
                break;
        }
        canSubmit();
    }

    private void setAttitude(String value) {
        switch (value) {
            case "0":
                btnAttitude_1.setSelected(false);
                btnAttitude_0.setSelected(true);
                break;
            case "1":
                btnAttitude_1.setSelected(true);
                btnAttitude_0.setSelected(false);
                break;
            default:
                break;
        }
        canSubmit();
    }

    /**
     * Before initUI, tvTips is null and the text is only stored. An empty value hides the view,
     * and a later non-empty value sets the text without making it visible again.
     */
    public EvaluateDialog setTips(String tips) {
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

    /**
     * For example, problemSolving "1" with attitude "" disables submit. Once attitude is "0" or
     * "1", submit is enabled.
     */
    private void canSubmit() {
        if(TextUtils.isEmpty(problemSolving)||TextUtils.isEmpty(attitude)){
            btnPositive.setEnabled(false);
        }else{
            btnPositive.setEnabled(true);
        }
    }

    public EvaluateDialog setTitle(String title) {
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
     * Unlike tips and title, a non-empty text also makes the button visible again.
     */
    public EvaluateDialog setPositiveText(String text) {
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

    /**
     * A null colour is stored but leaves the button's current text colour as it is.
     */
    public EvaluateDialog setPositiveTextColor(Integer positiveTextColor) {
        this.positiveTextColor = positiveTextColor;
        if (btnPositive != null && this.positiveTextColor!=null) {
            btnPositive.setTextColor(positiveTextColor);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // Submit is only enabled when canSubmit found both values non-empty, so the listener
        // receives two chosen values here.
        if (v.getId() == R.id.btn_positive) {//提交
            if (mPositiveListner != null) {
                mPositiveListner.onConfirm(problemSolving,attitude);
            }
            dismiss();
        }else if(v.getId() == R.id.iv_close){
            // Closing reports null for both values. A submit always carries non-empty strings, so
            // the two cases are distinct.
            if (mPositiveListner != null) {
                mPositiveListner.onConfirm(null,null);
            }
            dismiss();
        }else if(v.getId() == R.id.btn_problemSolving_1 || v.getId() == R.id.btn_problemSolving_0){
            // The stored value is whatever hint the layout gives the tapped button, so the hints
            // must be "0" or "1" for setProblemSolving to change the selection.
            problemSolving = ((TextView)v).getHint().toString();
            setProblemSolving(problemSolving);
        }else if(v.getId() == R.id.btn_attitude_0 || v.getId() == R.id.btn_attitude_1){
            attitude = ((TextView)v).getHint().toString();
            setAttitude(attitude);
        }
    }
    public interface ConfirmListner {
        void onConfirm(String problemSolving,String attitude);
    }

}
