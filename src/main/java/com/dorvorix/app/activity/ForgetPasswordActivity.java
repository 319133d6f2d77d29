/*
 * Resets an account password with an SMS verification code. Tapping get-code requests an SMS for
 * the entered phone and starts a one-second countdown on the Handler, which ends early once the
 * request callbacks set isgetcode. Tapping finish checks the phone, matching passwords, password
 * length and a non-empty code in that order, then posts the reset and, on success, routes to login
 * with the phone prefilled. An SMS content observer lives from onStart to onStop.
 */
package com.dorvorix.app.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import calmenex.view.LoginActivity;
import calmenex.view.vo.LoginPageVo;

import com.weldarex.user.common.navigation.RouterView;

import com.dorvorix.app.R;
import com.dorvorix.app.broadcase.SmsContentReceiver;
import com.dorvorix.app.utils.ConnUtils;

import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity {

    private TextView mGetNewVerifyCode;
    /**
     * Seconds left in the resend countdown; decremented once per tick and reset to 60 when the
     * control is re-enabled.
     */
    private int mCountDown = 60;
    private EditText mVerifyCode;

    private EditText mAccountName;
    private EditText mOnceNewPwd;
    private EditText mSecondNewPwd;
    private String mGetAccountName;
    private String mGetOncePwd;
    private String mGetSecondPwd;
    private String mGetVerifyCode;
    private AlertDialog mDialog = null;

    private SmsContentReceiver readSmsContentReceiver;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_forgetpassword;
    }

    @Override
    protected void initView() {

        findViewById(R.id.titlebar_back).setOnClickListener(this);
        TextView _mTextView = (TextView) findViewById(R.id.titlebar_middle);
        _mTextView.setText("忘记密码");
        _mTextView.setVisibility(View.VISIBLE);

        mGetNewVerifyCode = (TextView) findViewById(R.id.forget_getcode);
        mGetNewVerifyCode.setOnClickListener(this);
        findViewById(R.id.forget_finish).setOnClickListener(this);

        mOnceNewPwd = (EditText) findViewById(R.id.forget_newpsd);
        mSecondNewPwd = (EditText) findViewById(R.id.forget_newpsd2);
        mVerifyCode = (EditText) findViewById(R.id.forget_usecode);
        mAccountName = (EditText) findViewById(R.id.forget_username);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 读取短信内容
        setSmsListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the observer made by the most recent onStart, since each onStart registers a
        // fresh one.
        getContentResolver().unregisterContentObserver(readSmsContentReceiver);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending countdown tick so the handler does not update the button after the
        // activity is gone.
        hand.removeMessages(0);
        super.onDestroy();
    }

    private void setSmsListening() {
        readSmsContentReceiver = new SmsContentReceiver(getParent(), new Handler(), mVerifyCode);
        // notifyForDescendants is true, so changes under any SMS sub-URI also reach the observer.
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true,readSmsContentReceiver);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.forget_getcode:

            // The trimmed phone is stored only on this tap; the finish branch reuses this stored
            // value rather than rereading the field.
            mGetAccountName = mAccountName.getText().toString().trim();

            if (!mGetAccountName.isEmpty()) {
                // 获取验证码 按键变灰
                // 60秒后倒计时 显示验证码
                isgetcode = false;
                // The flag is cleared before the request and the first tick, so a true left by an
                // earlier request cannot end the new countdown at once.
                getSmSCode();
                hand.sendEmptyMessage(0);
            } else {
                HintDialog("请输入正确的手机号码");
            }
            break;

        case R.id.forget_finish:
            mGetOncePwd = mOnceNewPwd.getText().toString().trim();
            mGetSecondPwd = mSecondNewPwd.getText().toString().trim();
            mGetVerifyCode = mVerifyCode.getText().toString().trim();
            // mGetAccountName stays null until get-code has been tapped, so finishing without that
            // tap shows the phone hint.
            if (mGetAccountName != null && !mGetAccountName.isEmpty()) {
                ispasswardgood();
            } else {
                HintDialog("请输入正确的手机号码");
            }

            break;

        case R.id.titlebar_back:
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            break;

        default:
            break;
        }
    }

    private void ispasswardgood() {
        if (mGetOncePwd.equals(mGetSecondPwd)) {
            isPasswardlenthtrue();
        } else {
            HintDialog("密码不一致");
        }
    }

    private void isPasswardlenthtrue() {
        // Accepts lengths 7 to 15: a six-character password fails the lower bound and a
        // sixteen-character one the upper.
        if (mGetOncePwd.length() < 16 && mGetOncePwd.length() > 6) {
            isHaveCode();
        } else {
            HintDialog("密码长度不正确");
        }
    }

    private void isHaveCode() {
        if (!mGetVerifyCode.isEmpty()) {
            // No title and cancelable, so the user can close the dialog while the request is still
            // running.
            mDialog = ProgressDialog.show(ForgetPasswordActivity.this, null, "正在上传，请稍候...", false, true);
            changepassword(mGetAccountName,mGetVerifyCode,mGetOncePwd);
        } else {
            HintDialog("验证码不能为空");
        }

    }

    private void changepassword(final String mTelNum, final String mGetVerifyCode, final String mGetOncePwd) {
        RequestParams params = new RequestParams();
        params.put("telNum",mTelNum);
        params.put("verifyCode",mGetVerifyCode);
        params.put("pwd",mGetOncePwd);

        ConnUtils.postClient("https://mobileapi.autoparts.example/mobileapi/bs/userlg/resetPassword", params,
                new ConnUtils.OnHttpCallBack() {
                    @Override
                    public void onOk(JSONObject json) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        // optInt returns 0 when "state" is missing, so a response without it takes
                        // the success branch.
                        int state = json.optInt("state");
                        if (state == 0) {
                            // 回到登录页并填入重置了密码的账号
                            LoginPageVo loginPageVo = new LoginPageVo();
                            // The login page receives the reset phone number and this class name
                            // as its source page.
                            loginPageVo.phoneOrEmail = mTelNum;
                            loginPageVo.fromPage = ForgetPasswordActivity.class.getName();
                            new RouterView(ForgetPasswordActivity.this).login(loginPageVo);
                            finish();
                        } else {
                            // Any non-zero state shows the server message and keeps this screen
                            // open for another try.
                            HintDialog(json.optString("msg"));
                        }

                    }

                    @Override
                    public void onFail(int code, String err) {
                        // A failed request closes the progress dialog so the user can try again.
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                    }
                });

    }

    private void getSmSCode() {

        RequestParams params = new RequestParams();
        params.put("telNum",mGetAccountName);

        ConnUtils.getClient("https://mobileapi.autoparts.example/mobileapi/bs/userlg/forgotPassword/sendSms", params,
                getApplicationContext(), new ConnUtils.OnHttpCallBack() {
                    @Override
                    public void onOk(JSONObject json) {
                            // The server message is shown whatever the response state, and either
                            // callback sets isgetcode, which ends the countdown on the next tick.
                            Toast.makeText(ForgetPasswordActivity.this,json.optString("msg"),Toast.LENGTH_SHORT)
                                    .show();
                            isgetcode = true;
                    }

                    @Override
                    public void onFail(int code, String err) {
                        isgetcode = true;
                    }
                });
    }

    /**
     * 发送验证码 更改按钮显示
     *
     * @param isTrue true 表示可再次获取验证码
     */
    private void setVerifyCodeBg(boolean isTrue) {
        // The enabled state resets the counter and shows the plain label; the disabled state
        // counts down, so 60 becomes 59 and the label reads 再次获取(59).
        if (isTrue) {
            mCountDown = 60;
        } else {
            mCountDown--;
        }
        mGetNewVerifyCode.setBackgroundColor(isTrue ? Color.RED : Color.BLACK);
        mGetNewVerifyCode.setText(isTrue ? "获取验证码" : "再次获取(" + mCountDown + ")");
        mGetNewVerifyCode.setClickable(isTrue);
    }

    /**
     * True once the SMS request has returned, successfully or not; cleared when a new request
     * starts.
     */
    private boolean isgetcode;

    Handler hand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                // Each tick first decrements and disables; if the request has returned or the
                // count hit 0 (the tick turning 1 into 0), the control is re-enabled at once,
                // otherwise another tick follows one second later.
                setVerifyCodeBg(false);
                if (isgetcode || mCountDown == 0) {
                    setVerifyCodeBg(true);
                } else {
                    hand.sendEmptyMessageDelayed(0, 1000);
                }
                break;

            default:
                break;
            }
        }
    };

}
