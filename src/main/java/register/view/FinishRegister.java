/*
 * Shows the screen that ends registration; its button opens LoginActivity and finishes this
 * activity so it is not left on the back stack.
 */
package register.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import baseclass.QpBaseActivity;

import calmenex.view.LoginActivity;

import com.dorvorix.app.R;

public class FinishRegister extends QpBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finishregister);
		initView();
	}

	private void initView() {
		findViewById(R.id.backtologin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(FinishRegister.this, LoginActivity.class);
				startActivity(mIntent);
				finish();
			}
		});
	}

}
