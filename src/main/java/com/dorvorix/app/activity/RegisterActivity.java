/*
 * Collects a phone number, a password typed twice, an image verification code and an invite code,
 * checks them in a fixed chain and posts them to the sign-up endpoint. The image code is fetched
 * on every onStart and on each tap of the refresh control, and the reply bytes are decoded into
 * the image view. A tap on next first copies the trimmed field text into the mGet fields. The
 * checks then run in turn on the phone, the password pair, the code and the agreement box, each
 * calling the next only on success and otherwise showing a hint dialog. A reply state of 0 opens
 * the completion screen.
 */
package com.dorvorix.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import calmenex.view.LoginActivity;
import com.dorvorix.app.R;
import com.dorvorix.app.mApplication;
import com.dorvorix.app.utils.ConnUtils;
import utilities.PictureUtils;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    private EditText mUserPhone;
    private EditText mOncePwd;
    private EditText mSecondPwd;
    private EditText mCode;
    private EditText minvinvitecode;
    private CheckBox misagree;
    /**
     * Receives the bitmap decoded in setImageView's success callback.
     */
    private ImageView ImageView;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        findViewById(R.id.titlebar_back).setOnClickListener(this);
        TextView _textView = (TextView)findViewById(R.id.titlebar_middle);
        _textView.setVisibility(View.VISIBLE);
        _textView.setText("注册");
        mCode = (EditText)findViewById(R.id.reginst_code);
        minvinvitecode = (EditText)findViewById(R.id.reginst_invitecode);
        misagree = (CheckBox)findViewById(R.id.reginst_isagree);
        findViewById(R.id.reginst_next).setOnClickListener(this);
        mUserPhone = (EditText)findViewById(R.id.reginst_phone);
        mOncePwd = (EditText)findViewById(R.id.reginst_pwd);
        mSecondPwd = (EditText)findViewById(R.id.reginst_pwd2);
        ImageView = (ImageView)findViewById(R.id.reginst_getCode);
        findViewById(R.id.reginst_xieyi).setOnClickListener(this);
        findViewById(R.id.register_refresh).setOnClickListener(this);
    }


    /**
     * Snapshot of the form taken by getinputMessgate; the checks and commitMessage read these, not
     * the EditTexts, so they keep the values from the last tap of next.
     */
    private String mGetPhone;
    private String mGetOncePwd;
    private String mGetSecondPwd;
    private String mGetCode;
    private String mGetInviteCode;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible again, so a fresh image code replaces the old
        // one whenever the user returns here.
        setImageView();
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titlebar_back:
                startActivity(new Intent(this,LoginActivity.class));
                finish();
                break;
            case R.id.reginst_next:
                // The copy must come first, because the checks and the request parameters read
                // only the mGet fields.
                getinputMessgate();
                decideMessage(mGetPhone, mGetOncePwd, mGetSecondPwd, mGetCode, mGetInviteCode);
                break;
            case R.id.reginst_xieyi:
                startActivityForResult(new Intent(this,ShowContractActivity.class),2);
                break;
            case R.id.register_refresh:
                setImageView();
                break;
        }
    }

    private void getinputMessgate() {

        mGetPhone = mUserPhone.getText().toString().trim();
        mGetOncePwd = mOncePwd.getText().toString().trim();
        mGetSecondPwd = mSecondPwd.getText().toString().trim();
        mGetCode = mCode.getText().toString().trim();
        mGetInviteCode = minvinvitecode.getText().toString().trim();
    }

    private void decideMessage(String GetPhone, String GetOncePwd, String GetSecondPwd, String Code, String InviteCode) {
        // Only emptiness is checked, after trimming: a phone field of spaces becomes empty and is
        // rejected, while any other text passes.
        if (!mGetPhone.isEmpty()) {
            isRightPassWord(GetOncePwd,GetSecondPwd,Code);
        } else {
            HintDialog("请输入正确的手机号码");
        }
    }

    private void isRightPassWord(String GetOncePwd,String GetSecondPwd,String Code) {
        // Both entries are trimmed, so "abc " and "abc" count as equal; since equals needs an
        // exact match, a non-empty first entry also means a non-empty second.
        if (!GetOncePwd.isEmpty()&&GetOncePwd.equals(GetSecondPwd)) {
            isRightCode(Code);

        } else {
            HintDialog("密码输入有误");
        }
    }

    private void isRightCode(String Code) {
        if (!Code.isEmpty()) {
           isAgreeXieYi();
        } else {
            HintDialog("请填写验证码");
        }
    }

    private void isAgreeXieYi() {
        // The agreement box is the last gate and the only route to connectionData.
        if (misagree.isChecked()) {
            connectionData();
        } else {
            HintDialog("请同意配件商城协议");
        }
    }

    /**
     * 获取验证码
     */
    private void setImageView() {
        AsyncHttpClient client = mApplication.getApp().getHttp();
        // These headers are added to the client the application shares, so they also go out on its
        // later requests.
        client.addHeader("version", "3.0.0");
        client.addHeader("platform", "android");
        client.get(ConnUtils.host("http://mobileapi.partsmall.example/mobileapi/bs/userlg/getImgVerifyCode"), null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The reply body is treated as raw image bytes.
                ImageView.setImageBitmap(PictureUtils.Bytes2Bimap(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the previous image stays in place and the user must tap refresh.
                HintDialog("验证码获取失败，请点击刷新");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private RequestParams commitMessage() {
        RequestParams _params = new RequestParams();
        // The invite code is sent even when the field was left blank, as an empty string.
        _params.put("telNum", mGetPhone);
        _params.put("verifyCode", mGetCode);
        _params.put("pwd", mGetOncePwd);
        _params.put("checkMethod", 1);
        _params.put("code", mGetInviteCode);
        return _params;
    }
    private void connectionData() {

        ConnUtils.getClient("http://mobileapi.partsmall.example/mobileapi/bs/userlg/sign/add",
                commitMessage(), getApplicationContext(), new ConnUtils.OnHttpCallBack() {
                    @Override
                    public void onOk(JSONObject json) {
                        getMessageFromBg(json);

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        HintDialog("注册失败，请重试");
                    }
                });
    }

    private void getMessageFromBg(JSONObject json) {

        // optInt yields 0 when state is absent or not a number, so such a reply also counts as
        // success.
        if (json.optInt("state") == 0) {
            startActivity(new Intent(this,CompleteReginsterActivity.class));
            finish();
        }else{
            HintDialog(json.optString("msg"));
        }
    }
}
