/*
 * Collects the old password and the new one typed twice, validates them, and posts them to a
 * server endpoint with the stored login cookie. getUserPassWord reads the trimmed fields, then
 * isOldPwdEmpty, isNew1EqualNew2, isNewPwdDifferentOldPwd and isPassWordLenthRight run as a chain,
 * each calling the next only when its check passes and otherwise showing a hint dialog. A
 * successful reply opens LoginActivity and closes this screen; other replies and failures show a
 * toast.
 */
package com.dorvorix.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import calmenex.view.LoginActivity;

import com.loopj.android.http.RequestParams;
import com.dorvorix.app.R;
import com.dorvorix.app.utils.ConnUtils;

import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity {

	private EditText mOldPsd;
	private EditText mNewPsd;
	private EditText mNewPsd2;

	/**
	 * Shown just before the request and dismissed in both callbacks.
	 */
	private ProgressDialog mDialog;

	private String mGetOldPsd;
	private String mGetNewPsd;
	private String mGetNewPsd2;

	protected int getLayoutResID() {
		return R.layout.activity_changepassword;
	}

	protected void initView() {
		findViewById(R.id.changepwd_back).setOnClickListener(this);
		findViewById(R.id.changepwd_finish).setOnClickListener(this);
		mNewPsd = (EditText) findViewById(R.id.changepwd_newpsd);
		mNewPsd2 = (EditText) findViewById(R.id.changepwd_newpsd2);
		mOldPsd = (EditText) findViewById(R.id.changepwd_oldpsd);
	}

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.changepwd_back:
			Intent mIntent = new Intent(getApplicationContext(), SettingActivity.class);
			startActivity(mIntent);
			break;
		case R.id.changepwd_finish:
			getUserPassWord();
			break;
		default:
			break;
		}
	}

	/**
	 * Equality is checked before emptiness, so two empty fields pass this test and then get the
	 * empty-password hint.
	 */
	private void isNew1EqualNew2() {
		if (mGetNewPsd.equals(mGetNewPsd2) == true) {
			if (mGetNewPsd.isEmpty() == false) {
				isNewPwdDifferentOldPwd();
			} else {
				HintDialog("请输入新的密码");
			}
		} else {
			HintDialog("修改的密码不一致");
		}
	}

	private void isOldPwdEmpty() {
		if (mGetOldPsd.isEmpty() == false) {
			isNew1EqualNew2();
		} else {
			HintDialog("原始密码不能为空");
		}
	}

	private void isNewPwdDifferentOldPwd() {
		if (mGetNewPsd.equals(mGetOldPsd) == false) {
			isPassWordLenthRight();
		} else {
			HintDialog("新旧密码不能相同");
		}
	}

	private void isPassWordLenthRight() {
		// Bounds are strict: 7 to 15 characters pass, so a 6- or 16-character password is
		// rejected.
		if (mGetNewPsd.length() > 6 && mGetNewPsd.length() < 16) {
			mDialog = ProgressDialog.show(this, null, "正在加载，请稍候...", false, true);
			ConnectionNetwork(mGetOldPsd, mGetNewPsd);
		} else {
			HintDialog("密码长度不正确");
		}
	}

	/**
	 * Trimming means leading and trailing spaces are ignored by every check and are not sent.
	 */
	private void getUserPassWord() {
		mGetOldPsd = mOldPsd.getText().toString().trim();
		mGetNewPsd = mNewPsd.getText().toString().trim();
		mGetNewPsd2 = mNewPsd2.getText().toString().trim();
		isOldPwdEmpty();
	}

	private void ConnectionNetwork(final String oldpwd, final String newpwd) {
		RequestParams params = new RequestParams();
		params.put("oldPwd", oldpwd);
		params.put("newPwd", newpwd);
		ConnUtils.getClient("https://api.example/mobileapi/bs/cust/edit/pwd", params,
				LoginActivity.getCookie(getApplicationContext()),
				new ConnUtils.OnHttpCallBack() {
					public void onOk(JSONObject json) {
						if (mDialog != null) {
							mDialog.dismiss();
						}
						// optInt yields 0 when the key is absent, so a reply without state also
						// takes the success branch.
						if (json.optInt("state") == 0) {
							// Finishing here keeps back navigation from returning to this screen
							// after the change.
							ChangePasswordActivity.this.startActivity(new Intent(ChangePasswordActivity.this,
									LoginActivity.class));
							ChangePasswordActivity.this.finish();
						} else {
							// The server's msg is shown as-is.
							Toast.makeText(ChangePasswordActivity.this, json.optString("msg"), Toast.LENGTH_SHORT).show();
						}
					}

					public void onFail(int code, String err) {
						// Closes the progress dialog and shows the error so the user can try again.
						if (mDialog != null) {
							mDialog.dismiss();
						}
						Toast.makeText(ChangePasswordActivity.this, err, Toast.LENGTH_SHORT).show();
					}
				});
	}
}
