/*
 * Base for the app's screens. It wraps each subclass layout inside a shared frame and calls the
 * subclass's initView once the views exist. While the screen is in the foreground it registers the
 * activity with the app's activity manager, listens for connectivity changes and reports to
 * analytics. onPause reverses each of these steps and closes any open hint dialog, so the resume
 * and pause steps stay paired.
 */
package com.dorvorix.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.loopj.android.http.RequestParams;
import com.dorvorix.app.R;
import com.dorvorix.app.broadcase.ConnectionChangeReceiver;
import com.dorvorix.app.mApplication;
import utilities.ACache;
import utilities.Tools;
import com.dorvorix.app.utils.ActivityManager;
import com.dorvorix.app.utils.ConnUtils;
import com.dorvorix.app.utils.UserUtils;
import views.HintDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.json.JSONObject;

public abstract class BaseActivity extends FragmentActivity implements
		View.OnClickListener {
	/**
	 * A new receiver is created on each resume and unregistered on the matching pause.
	 */
	private ConnectionChangeReceiver myReceiver = null;
	/**
	 * Kept so onPause can dismiss an open hint dialog and drop the reference.
	 */
	private HintDialog.Builder mbuilder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getLayoutResID());

	}

	/**
	 * Inflates the subclass layout into the fl_baseContent frame of the shared base layout, then
	 * sets the combined view. initView runs only after this, so subclasses can call findViewById
	 * there; calling setContentView(int) again also runs initView again.
	 */
	@Override
	public void setContentView(int layoutResID) {

		View activity_base = View.inflate(getApplicationContext(),
				R.layout.activity_base, null);
		FrameLayout fl_baseContent = (FrameLayout) activity_base
				.findViewById(R.id.fl_baseContent);
		getLayoutInflater().inflate(layoutResID, fl_baseContent);
		super.setContentView(activity_base);
		initView();

	}

	protected abstract void initView();

	protected abstract int getLayoutResID();

	@Override
	public void onClick(View v) {
	}

	/**
	 * Shows a message dialog with one confirm button that dismisses it.
	 */
	public void HintDialog(String titles) {
		mbuilder = new HintDialog.Builder(this);
		mbuilder.setMessage(titles);
		mbuilder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog,
							final int which) {
						mbuilder.dissMiss();
					}
				});
		mbuilder.create().show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityManager.getActivityManager(
				mApplication.getApp().getAppContext()).addActivity(this);
		registerReceiver();
		MobclickAgent.onResume(this);
	}

	private void registerReceiver() {
		myReceiver = new ConnectionChangeReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(myReceiver, filter);
		// Called once directly with a null intent so the current connection state is handled at
		// once, without waiting for the first broadcast.
		myReceiver.onReceive(this, null);
	}

	private void unregisterReceiver() {
		unregisterReceiver(myReceiver);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ActivityManager.getActivityManager(
				mApplication.getApp().getAppContext()).removeActivity(this);
		unregisterReceiver();
		if(mbuilder != null)
		{
			mbuilder.dissMiss();
			mbuilder = null;
		}
		
	}

	public void exitProgram() {
		ActivityManager.getActivityManager(this).exitAppliacation();
	}

	/**
	 * Deletes everything in the app's files directory, then posts the cached account and password
	 * to the login endpoint; both callbacks do nothing with the result.
	 */
	private void login(final ACache _mAcache) {
		File fileRoot = getApplication().getFilesDir();
		Tools.deleteAllFiles(fileRoot);
		RequestParams params = new RequestParams();
		params.add("account", _mAcache.getAsString(UserUtils.USER_ACCOUONT));
		params.add("pwd", _mAcache.getAsString(UserUtils.USER_PASSWARD));
		ConnUtils.getClient("https://mobileapi.partsmall.example/mobileapi/bs/userlg/login", params, this,
				new ConnUtils.OnHttpCallBack() {
					@Override
					public void onOk(JSONObject json) {
					}
					@Override
					public void onFail(int code, String err) {

					}
				});
	}

	public class NetworkStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			if (!isNetworkAvailable(context)) {
			}
		}

		/**
		 * Returns true as soon as any network reports CONNECTED, and false when there are none or
		 * getAllNetworkInfo returns null.
		 */
		public boolean isNetworkAvailable(Context context) {
			ConnectivityManager mgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo[] info = mgr.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
			return false;
		}
	}
}
