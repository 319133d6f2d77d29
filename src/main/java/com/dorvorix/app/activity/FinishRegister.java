/*
 * Post-registration screen with a single back control that sends the user to the login screen.
 */
package com.dorvorix.app.activity;

import android.content.Intent;
import android.view.View;

import calmenex.view.LoginActivity;
import com.dorvorix.app.R;

public class FinishRegister extends BaseActivity {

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
                        startActivity(new Intent(FinishRegister.this, LoginActivity.class));
                        // Finishing after the launch keeps this screen off the back stack once
                        // login is shown.
                        finish();
                    }
                });
    }

}
