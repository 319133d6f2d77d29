/*
 * End screen whose two back buttons both open MainActivity with a "toshop" extra.
 */
package com.dorvorix.app.activity;

import android.content.Intent;
import android.view.View;

import com.dorvorix.app.R;

public class TheEndActivity extends BaseActivity {

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_end ;
	}

	@Override
	protected void initView() {
		findViewById(R.id.end_back).setOnClickListener(this);
		findViewById(R.id.end_back2).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; only the two back buttons are then handled here.
		super.onClick(v);
		switch (v.getId()){
			case R.id.end_back:
			case R.id.end_back2:
			{
				Intent intent=new Intent();
				intent.putExtra("toshop","toshop");
				intent.setClass(this,MainActivity.class);
				startActivity(intent);
			}
			break;
		}
	}
}
