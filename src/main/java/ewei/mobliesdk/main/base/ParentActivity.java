/*
 * A base Activity that the SDK's screens extend. In onCreate it removes the window title, installs
 * a crash handler when the config flag is set, and records the instance in a shared static list;
 * onDestroy takes it out again, so exitApp can finish every screen that is still alive. Background
 * work reports back through the main-thread handler into onConnected, which saves a connection
 * index and closes the loading spinner that onConnectStart or showDialog(String) opened. The title
 * helpers wire the header's back image to finish() and set up or hide the header's right-hand text
 * view.
 */
package ewei.mobliesdk.main.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ewei.mobliesdk.main.R;
import ewei.mobliesdk.main.constants.SystemInfo;
import ewei.mobliesdk.main.entity.Via;
import ewei.mobliesdk.main.sdkcenter.SDKConfig;
import ewei.mobliesdk.main.sdkcenter.UICenter;
import ewei.mobliesdk.main.ui.ImageShowActivity;
import ewei.mobliesdk.main.utils.CrashHandler;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class ParentActivity extends Activity {

	/**
	 * Id used with showDialog and removeDialog; onCreateDialog builds the spinner only for this
	 * id.
	 */
	public static final int DIALOG_ID = 10001;

	/**
	 * Static, so it holds a strong reference to every live instance of any subclass until its
	 * onDestroy runs.
	 */
	public static final ArrayList<Activity> activityList = new ArrayList<Activity>();

	public ImageView theBackImg;
	private TextView theTitle;
	private TextView sdk_chat;
	private ProgressDialog loadingDialog;
	/**
	 * Message used when the spinner is built; showDialog(String) replaces it.
	 */
	private String dialogMsg = "loading...";
	/**
	 * Set to -1 when a message's what is -1, otherwise parsed from the message's "value" string.
	 */
	public int connectionIndex;
	/**
	 * Starts at 0, so the first showToast call always passes the 2000 ms check.
	 */
	private long lastTime = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content is set, so subclasses must call
		// super.onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		System.gc();
		Runtime.getRuntime().freeMemory();
    	Formatter.formatFileSize(SystemInfo.getTheSystemContext(), Runtime.getRuntime().freeMemory());
    	// Built from the application context rather than this activity, so the handler does not
    	// keep this screen alive.
    	if (SDKConfig.isCrashExceptionForLog()) {
        	CrashHandler crashHandler = CrashHandler.getInstance();
        	crashHandler.init(this.getApplicationContext());
		}
		// Paired with the removal in onDestroy; any screen that never reaches onDestroy stays in
		// the list.
		activityList.add(this);
	}

	/**
	 * Created without a Looper argument, so it binds to the thread that constructs the activity,
	 * the main thread, and onConnected runs there even when a worker thread sends the message.
	 */
	public Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			onConnected(msg);
		}
	};

	public void onConnected(Message msg)
	{

		try
		{
			// For example, what = 2 with "value" = "3" sets connectionIndex to 3. A missing or
			// non-numeric "value" makes parseInt throw, and the catch skips removeDialog, so the
			// spinner stays up.
			switch (msg.what)
			{
			case -1:
				msg.getData();
				connectionIndex = -1;
				break;
			default:
				Bundle bundle = msg.getData();
				String tempIndex = bundle.getString("value");
				connectionIndex = Integer.parseInt(tempIndex);
				break;
			}

			// removeDialog also drops the cached dialog, so the next showDialog goes through
			// onCreateDialog again and picks up the current dialogMsg.
			removeDialog(DIALOG_ID);

		}
		catch (Exception e)
		{

			e.printStackTrace();
		}
	}


	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog;
		switch (id)
		{
		case DIALOG_ID:
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			loadingDialog.setMessage(dialogMsg);
			// Cancelable, so the back key can close the spinner before any message reaches
			// onConnected.
			loadingDialog.setCancelable(true);
			dialog = loadingDialog;
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	public void onConnectStart()
	{
		showDialog(DIALOG_ID);

	}
	public void showDialog(String dialogMsg)
	{
		// Stored for the next rebuild. The setMessage call is needed too, because showDialog
		// reuses a cached dialog without calling onCreateDialog.
		this.dialogMsg = dialogMsg;
		if (loadingDialog != null) {
			loadingDialog.setMessage(dialogMsg);
		}
		showDialog(DIALOG_ID);
	}

	/**
	 * finish() does not run onDestroy straight away, so the removals it leads to happen after this
	 * loop ends.
	 */
	public static void exitApp()
	{
		if (activityList.size() > 0)
		{
			for (Activity activity : activityList)
			{
					activity.finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returning true consumes the listed keys, so the default handling never sees them; back
		// and any other key go to super.
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_HOME:
        case KeyEvent.KEYCODE_CALL:
        case KeyEvent.KEYCODE_STAR:
        case KeyEvent.KEYCODE_SYM:
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy()
	{
		activityList.remove(this);
		super.onDestroy();
	}

	public void showToast(CharSequence str)
	{
		// Example: a toast shown at t = 5000 blocks calls until t = 7001; blocked calls leave
		// lastTime unchanged, so they do not extend the wait.
		long currentTime = System.currentTimeMillis();
		if((currentTime-lastTime)>2000){
			lastTime = currentTime;
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
		
		}

	}
	//有反馈
	public void initTitle(String title , final Via via) {
		// Each lookup returns null if the current layout has no such header view, which is why
		// every use is null-checked.
		theBackImg = (ImageView) findViewById(R.id.sdk_main_ui_head_img);
		theTitle = (TextView) findViewById(R.id.sdk_main_ui_head_title);
		sdk_chat = (TextView) findViewById(R.id.sdk_main_ui_head_chat);
		if (sdk_chat != null) {
			// 反馈
			sdk_chat.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// via is captured by the listener, so a tap opens the chat screen for the
					// value passed to initTitle.
					UICenter.ChatUI(via);
				}
			});
		}
		if (theTitle != null) {
			theTitle.setText(title);
		}
		if (theBackImg != null) {
			theBackImg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}
	
	//没反馈
	public void initTitle(String title) {
		theBackImg = (ImageView) findViewById(R.id.sdk_main_ui_head_img);
		theTitle = (TextView) findViewById(R.id.sdk_main_ui_head_title);
		sdk_chat = (TextView) findViewById(R.id.sdk_main_ui_head_chat);
		if (sdk_chat != null) {
			// This variant hides the right-hand entry instead of wiring it.
			sdk_chat.setVisibility(View.GONE);
		}
		if (theTitle != null) {
			theTitle.setText(title);
		}
		if (theBackImg != null) {
			theBackImg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}
	
	/**
	 * Puts the caller's label and listener on the right-hand entry; a null listener leaves it with
	 * no click action.
	 */
	public void initTitle(String title, String name, OnClickListener llstener) {
		theBackImg = (ImageView) findViewById(R.id.sdk_main_ui_head_img);
		theTitle = (TextView) findViewById(R.id.sdk_main_ui_head_title);
		sdk_chat = (TextView) findViewById(R.id.sdk_main_ui_head_chat);
		if (sdk_chat != null) {
			// 反馈
			sdk_chat.setText(name);
			sdk_chat.setOnClickListener(llstener);
		}
		if (theTitle != null) {
			theTitle.setText(title);
		}
		if (theBackImg != null) {
			theBackImg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * Uses a custom centered layout and, unlike showToast, has no rate limit.
	 */
	public void showShortToast() {
        Toast mToast = new Toast(this);
        View v = LayoutInflater.from(this).inflate(R.layout.ewei_include_chat_voice_short, null);
        mToast.setView(v);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.show();
    }

	public void showImgView(String imgPath){
		Intent imgIn = new Intent();
		imgIn.setClass(this, ImageShowActivity.class);
		// The receiving screen must read the path under this same extra key.
		imgIn.putExtra("ImageShowActivity", imgPath);
		startActivity(imgIn);

	}


}
