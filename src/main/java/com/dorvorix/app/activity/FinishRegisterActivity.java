/*
 * Post-registration screen whose only control opens the login screen and then closes itself, so
 * pressing back from login does not return here.
 */
package com.dorvorix.app.activity;

import android.content.Intent;
import android.view.View;

import calmenex.view.LoginActivity;
import com.dorvorix.app.R;

public class FinishRegisterActivity extends BaseActivity {

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_finishregister;
	}

	@Override
	protected void initView() {
		findViewById(R.id.finishreginster_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(FinishRegisterActivity.this, LoginActivity.class));
						FinishRegisterActivity.this.finish();
					}
				});
	}

}
