/*
 * Splash screen. It shows a background image and checks the cache for the FIRST_BOOT value. If the
 * value is present, a handler message opens MainActivity after one second; otherwise
 * GuidanceActivity opens at once. Either target finishes the splash, and pending messages are
 * cleared on destroy.
 */
package com.dorvorix.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;

import com.dorvorix.app.R;
import com.dorvorix.app.mApplication;
import utilities.ACache;
import utilities.Tools;
import com.dorvorix.app.utils.UserUtils;

/**
 * 欢迎界面，用来展示相关内容的Activity界面
 */

public class WelcomeActivity extends Activity {
    private ImageView mImageView = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除标题栏 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_welcome);
		initView();
	}
	protected void initView() {
		mImageView = (ImageView) findViewById(R.id.welcome_bg);
		mImageView.setBackgroundResource(R.drawable.dong1);
		ACache _mAcahe = ACache.get(mApplication.getApp().getAppContext());
		String boot_flag = _mAcahe.getAsString(UserUtils.FIRST_BOOT);
		// A non-null value means the flag was stored on an earlier launch.
		if(boot_flag != null){
			mHandler.sendEmptyMessageDelayed(0, 1000);
		}else{
			// Even with zero delay, the message is queued and handled after onCreate returns.
			mHandler.sendEmptyMessageDelayed(1, 0);
		}
	}
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case 0:			
					startMainActivity();
					break;						
				case 1:
					startGuidanceActivity();
					break;
			}
		}
	};	

	private void startMainActivity(){
		Intent intent = new Intent(WelcomeActivity.this,MainActivity.class);
		startActivity(intent);
		finish(); // 结束当前activity
	}
	private void startGuidanceActivity(){
		Intent intent = new Intent(WelcomeActivity.this,GuidanceActivity.class);
		startActivity(intent);
		finish(); // 结束当前activity
	}
	// 在onDestroy()方法中回收Bitmap对象
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing queued messages stops a delayed message from starting an activity after this
		// one is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		Tools.releaseImageViewResouce(mImageView);
	}
}
