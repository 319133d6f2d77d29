/*
 * Shows the settings screen: a title bar, the avatar and nickname passed in by the launching
 * intent, and rows for changing the password, sending feedback, checking for a new version and
 * logging out. All of these clicks go through onClick on this activity. Logout uses the cache
 * handle fetched in onStart, removes the login flag and the push alias, and then reopens the login
 * screen.
 */
package com.dorvorix.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import calmenex.view.LoginActivity;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_main.HomeBottomNavigationContract;
import com.dorvorix.app.mApplication;
import utilities.ACache;
import utilities.QpNavigateUtil;
import com.dorvorix.app.utils.ActivityManager;
import utilities.ImageLoadHelper;
import com.dorvorix.app.utils.UserUtils;
import com.dorvorix.app.view.RoundAngleImageView;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import main.personalcenter.EweiActivity;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Cache handle set in onStart; clearMessage reads and removes the login keys through it.
	 */
	private ACache mACahe = null;
	private RoundAngleImageView mIcon;
	private TextView mNickName;

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_setting;
	}

	@Override
	protected void initView() {
		findViewById(R.id.titlebar_back).setOnClickListener(this);
		TextView titlebar_middle = (TextView) findViewById(R.id.titlebar_middle);
		titlebar_middle.setText("设置");
		titlebar_middle.setVisibility(View.VISIBLE);

		findViewById(R.id.setting_changepwd).setOnClickListener(this);
		findViewById(R.id.setting_advice).setOnClickListener(this);
		findViewById(R.id.setting_out).setOnClickListener(this);
		findViewById(R.id.setting_versions).setOnClickListener(this);

		mIcon = (RoundAngleImageView) findViewById(R.id.setting_icon);
		mNickName = (TextView) findViewById(R.id.setting_nickname);

	}

	@Override
	protected void onStart() {
		super.onStart();
		mACahe = ACache.get(mApplication.getApp().getAppContext());
		// The extras are read again on every start, and a missing extra leaves that view's current
		// content as it is.
		String nickname = getIntent().getStringExtra("SETTLT_NICKNAME");
		String icon = getIntent().getStringExtra("SETTLT_ICON");
		if (icon != null)
			ImageLoadHelper.displayImage2Url(icon, mIcon);
		if (nickname != null)
			mNickName.setText(nickname);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_changepwd:
			startActivity(new Intent(this, ChangePasswordActivity.class));
			break;
		case R.id.setting_advice:
			startActivity(new Intent(this, EweiActivity.class));
			break;
		case R.id.setting_versions:
			// Allows the check on any network rather than Wi-Fi only, and sends the result to
			// umengUpdateListener so the button gives feedback.
			UmengUpdateAgent.setUpdateCheckConfig(false);
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.setUpdateListener(umengUpdateListener);
			UmengUpdateAgent.update(this);
			break;
		case R.id.setting_out:
			clearMessage();
			break;
		case R.id.titlebar_back:
			// Back opens the home screen with the Mine tab selected instead of simply finishing
			// this activity.
			QpNavigateUtil.startHome(this, HomeBottomNavigationContract.TAB_MINE);
			break;
		}

	}

	/**
	 * 友盟更新回调
	 */
	UmengUpdateListener umengUpdateListener = new UmengUpdateListener() {
		@Override
		public void onUpdateReturned(int updateStatus,
				UpdateResponse updateInfo) {
			// Only status 1 shows a message; every other status shows nothing from this listener.
			switch (updateStatus) {
			case 1: // no update available
				HintDialog("当前为最新版本");
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (umengUpdateListener != null) {
			umengUpdateListener = null;
		}
	}

	/** 清除当前登录信息 */
	private void clearMessage() {
		// Logout goes ahead only if the login flag was actually removed from the cache; otherwise
		// the click does nothing.
		if (mACahe.remove(UserUtils.IS_LOGIN)) {
			// The stored user id is the push alias to unbind; the unbinding runs on a separate
			// thread so the UI thread is not blocked, and any failure is only printed.
			final String tags = mACahe.getAsString(UserUtils.USER_ID);
			if (tags != null) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							PushAgent.getInstance(SettingActivity.this)
									.removeAlias(tags, "DorvoRix");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
			// Cookies are cleared and exitAppliacation is called before the login screen opens,
			// and then this activity finishes as well.
			LoginActivity.clearCookies(getApplicationContext());
			ActivityManager.getActivityManager(this).exitAppliacation();
			startActivity(new Intent(this, LoginActivity.class));
			finish();

		}
	}
}
