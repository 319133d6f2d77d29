/*
 * Only the start button is wired here; other clicks fall through to the base class handler.
 */
package com.dorvorix.app.activity;

import android.content.Intent;
import android.view.View;

import com.dorvorix.app.R;
import com.dorvorix.app.mApplication;
import com.dorvorix.app.utils.UserUtils;

import utilities.ACache;

/**
 * 首次启动的引导页: 点击"立即体验"后记下已引导过(FIRST_BOOT), 进入主页.
 */
public class GuidanceActivity extends BaseActivity {

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_guidance;
	}

	@Override
	protected void initView() {
		findViewById(R.id.tv_guidance_start).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.tv_guidance_start) {
			// Saved before leaving, so the flag persists even if the next screen fails; finish
			// then drops this page, so back from the main screen does not return here.
			ACache.get(mApplication.getApp().getAppContext()).put(UserUtils.FIRST_BOOT, "NO");
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}
	}
}
