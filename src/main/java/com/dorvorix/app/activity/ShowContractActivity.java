/*
 * Shows the registration agreement under a titled bar and reports RESULT_OK to its caller however
 * the user leaves the screen.
 */
package com.dorvorix.app.activity;

import android.view.View;
import android.widget.TextView;

import com.dorvorix.app.R;

public class ShowContractActivity extends BaseActivity {

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_registertext;
	}

	@Override
	protected void initView() {
		TextView midText = (TextView) findViewById(R.id.titlebar_middle);
		midText.setText("示例商城注册协议");
		midText.setVisibility(View.VISIBLE);
		View backBtn = findViewById(R.id.titlebar_back);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startRegisterActivity();
			}
		});
	}

	private void startRegisterActivity() {
		finishThis();
	}

	/**
	 * System back also sets RESULT_OK, matching the title bar's back arrow.
	 */
	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	private void finishThis() {
		setResult(RESULT_OK);
		finish();
	}

}
