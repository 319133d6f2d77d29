/*
 * Confirmation screen that puts the "orderid" extra from the launching intent into a text view,
 * with two back controls that share one click path.
 */
package com.dorvorix.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvorix.app.R;

public class FinishMelsaLioActivity extends BaseActivity {

	private TextView morderid;

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_finishpostinquiry;
	}

	@Override
	protected void initView() {
		String orderid = getIntent().getStringExtra("orderid");

		findViewById(R.id.finishpostinquiry_back).setOnClickListener(this);
		findViewById(R.id.finishpostinquiry_back2).setOnClickListener(this);

		morderid = (TextView) findViewById(R.id.finishpostinquiry_orderid);
		morderid.setText(orderid);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.finishpostinquiry_back:
		case R.id.finishpostinquiry_back2:
			// MainActivity is started before finish(), so this screen is gone from the back stack
			// once the main screen shows.
			startActivity(new Intent(this, MainActivity.class));
			finish();
			break;

		default:
			break;
		}
	}

}
