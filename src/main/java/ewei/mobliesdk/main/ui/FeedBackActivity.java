/*
 * Shows a feedback survey for one ticket, whose id comes from the launching intent: a
 * resolved/unresolved question, a three-level satisfaction question and a free-text suggestion. On
 * creation it binds the views, asks TicketLogic for the survey configuration and wires listeners.
 * The configuration callback stores the result and posts message 2, and the handler fills titles,
 * hints and option labels from it. Radio changes write into one shared Evaluate object, and the
 * send button adds the suggestion and submits it. The result comes back as message 0, which closes
 * the screen, or message 1, which allows another attempt.
 */
package ewei.mobliesdk.main.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import ewei.mobliesdk.main.R;
import ewei.mobliesdk.main.base.ParentActivity;
import ewei.mobliesdk.main.constants.EweiConstants;
import ewei.mobliesdk.main.entity.Evaluate;
import ewei.mobliesdk.main.entity.EvaluateConfig;
import ewei.mobliesdk.main.interfaces.ComListener;
import ewei.mobliesdk.main.interfaces.TicketListener;
import ewei.mobliesdk.main.logic.TicketLogic;
import ewei.mobliesdk.main.utils.Tool;

public class FeedBackActivity extends ParentActivity {
    EditText feedBackMessage;
    Button sentBtn;
    RadioGroup isRolvedRG, satisfactionRG;
    TextView firstTitle, secondTitle;
    RadioButton solvedTrue, solvedFalse, satisfactionGood, satisfactionIn, satisfactionPoor;
    Evaluate evaluateInfo;
    String ticketId;
    TicketLogic ticketLogic;
    /**
     * True while a submission is in flight; set on click and cleared only by the failure message,
     * since success finishes the activity.
     */
    boolean isSend = false;
    TextView feedbackDescription;
    /**
     * Assigned only by the configuration callback, and only when non-null, just before message 2
     * is sent, so the handler's message 2 branch always sees it set.
     */
    EvaluateConfig thisConfig;
    /**
     * Receives messages 0 (submit succeeded), 1 (submit failed) and 2 (configuration loaded) from
     * the logic callbacks, so view updates happen on the handler's looper thread.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ewei_sdk_feedback_survey);
        // May be null if the extra is absent; it is passed unchanged to ticketEvaluate.
        ticketId = getIntent().getStringExtra("ticketId");
        initView();
        initData();
        setListener();
        // The no-argument Handler binds to the looper of the thread running onCreate, the main
        // thread here.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    showToast("意见反馈成功！");
                    finish();
                } else if (msg.what == 1) {
                    // allow the user to submit again after a failed attempt
                    isSend = false;
                    showToast("意见反馈失败！");
                } else if (msg.what == 2) {

                    // finish() does not return from this method, so the view updates below still
                    // run before the activity closes.
                    if (!thisConfig.open) {
                        finish();
                    }
                    initTitle(thisConfig.title);
                    firstTitle.setText(thisConfig.firstQuestionTitle);
                    secondTitle.setText(thisConfig.secondQuestionTitle);
                    feedBackMessage.setHint(thisConfig.content);
                    feedbackDescription.setText(thisConfig.description);

                    // Expects at least two options. Checking a button fires the group listener, so
                    // evaluateInfo.solved follows the preset. Example: empty defaultValue on
                    // option 1 leaves "not solved" checked, otherwise "solved".
                    if (thisConfig.firstQuestionOptions != null) {
                        solvedTrue.setText(thisConfig.firstQuestionOptions.get(0).name);
                        solvedFalse.setText(thisConfig.firstQuestionOptions.get(1).name);
                        solvedFalse.setChecked(false);
                        solvedTrue.setChecked(true);
                        if (TextUtils.isEmpty(thisConfig.firstQuestionOptions.get(1).defaultValue)) {
                            solvedFalse.setChecked(true);
                            solvedTrue.setChecked(false);
                        }
                    }
                    // Expects three options. Empty defaultValue on option 2 checks "poor", else
                    // empty on option 1 checks the middle one, else the current checks stay as
                    // they are; each check also sets evaluateInfo.score through the listener.
                    if (thisConfig.secondQuestionOptions != null) {
                        Tool.logI("", Tool.doGson().toJson(thisConfig.secondQuestionOptions));
                        satisfactionGood.setText(thisConfig.secondQuestionOptions.get(0).name);
                        satisfactionIn.setText(thisConfig.secondQuestionOptions.get(1).name);
                        satisfactionPoor.setText(thisConfig.secondQuestionOptions.get(2).name);
                        if (TextUtils.isEmpty(thisConfig.secondQuestionOptions.get(2).defaultValue)) {
                            satisfactionPoor.setChecked(true);
                            satisfactionGood.setChecked(false);
                            satisfactionIn.setChecked(false);
                        } else if (TextUtils.isEmpty(thisConfig.secondQuestionOptions.get(1).defaultValue)) {
                            satisfactionIn.setChecked(true);
                            satisfactionGood.setChecked(false);
                            satisfactionPoor.setChecked(false);
                        }
                    }
                }
            }
        };
    }

    private void initData() {
        ticketLogic = new TicketLogic();
        // The dialog is removed in the callback whether or not a configuration arrived; on null no
        // message is sent and the layout's own texts remain.
        showDialog("初始化");
        ticketLogic.getEvaluateConfig(new TicketListener.EvaluateListener() {
            @Override
            public void getEvaluateConfig(EvaluateConfig evaluateConfig) {
                if (evaluateConfig != null) {
                    thisConfig = evaluateConfig;
                    mHandler.sendEmptyMessage(2);
                }
                removeDialog(DIALOG_ID);
            }
        });

    }

    private void initView() {
        isRolvedRG = (RadioGroup) findViewById(R.id.ewei_sdk_feedback_solved_rg);
        satisfactionRG = (RadioGroup) findViewById(R.id.ewei_sdk_feedback_satisfaction_rg);
        feedBackMessage = (EditText) findViewById(R.id.ewei_sdk_feedback_message);
        sentBtn = (Button) findViewById(R.id.ewei_sdk_feedback_sent_btn);
        firstTitle = (TextView) findViewById(R.id.ewei_sdk_feedback_first_title);
        secondTitle = (TextView) findViewById(R.id.ewei_sdk_feedback_second_title);
        solvedTrue = (RadioButton) findViewById(R.id.ewei_sdk_feedback_solved_true);
        solvedFalse = (RadioButton) findViewById(R.id.ewei_sdk_feedback_solved_false);
        satisfactionGood = (RadioButton) findViewById(R.id.ewei_sdk_feedback_satisfaction_good);
        satisfactionIn = (RadioButton) findViewById(R.id.ewei_sdk_feedback_satisfaction_in);
        satisfactionPoor = (RadioButton) findViewById(R.id.ewei_sdk_feedback_satisfaction_poor);
        feedbackDescription = (TextView) findViewById(R.id.ewei_sdk_feedback_description);

        // Single instance shared by both radio listeners and the send button; its fields keep
        // Evaluate's defaults until a radio change or a send writes them.
        evaluateInfo = new Evaluate();
    }

    private void setListener() {
        isRolvedRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id, including -1 when the group is cleared, is recorded as not solved.
                if (checkedId == R.id.ewei_sdk_feedback_solved_true) {
                    evaluateInfo.solved = true;
                } else {
                    evaluateInfo.solved = false;
                }
            }
        });

        satisfactionRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id matching none of the three buttons leaves score at its previous value.
                if (checkedId == R.id.ewei_sdk_feedback_satisfaction_good) {
                    evaluateInfo.score = EweiConstants.FEEDBACK_EVALUATE_SCORE_GOOD;
                } else if (checkedId == R.id.ewei_sdk_feedback_satisfaction_in) {
                    evaluateInfo.score = EweiConstants.FEEDBACK_EVALUATE_SCORE_IN;
                } else if (checkedId == R.id.ewei_sdk_feedback_satisfaction_poor) {
                    evaluateInfo.score = EweiConstants.FEEDBACK_EVALUATE_SCORE_POOR;
                }
            }
        });
        sentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The suggestion is read on every click, even when a submission is already running
                // and the click is refused.
                evaluateInfo.suggestion = Tool.getTextValue(feedBackMessage);
                //提交
                if (isSend) {
                    showToast("正在提交意见反馈！");
                } else {
                    isSend = true;

                    // The callback only posts a message instead of touching views, so it does not
                    // depend on the thread TicketLogic calls it on.
                    ticketLogic.ticketEvaluate(ticketId, evaluateInfo, new ComListener.ComBooleanListener() {
                        @Override
                        public void isSuccess(boolean isSuccess) {
                            if (isSuccess) {
                                mHandler.sendEmptyMessage(0);
                            } else {
                                mHandler.sendEmptyMessage(1);
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
