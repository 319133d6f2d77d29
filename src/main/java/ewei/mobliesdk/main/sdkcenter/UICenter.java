/*
 * Starts the SDK screens from the Context stored in SystemInfo. Each public method sets the target
 * Activity on one shared static Intent and calls RunUI. RunUI refuses to start anything until
 * SDKCenter has marked the app key validated. Nothing happens when no Context is stored.
 */
package ewei.mobliesdk.main.sdkcenter;

import android.content.Intent;
import android.widget.Toast;

import ewei.mobliesdk.main.constants.SystemInfo;
import ewei.mobliesdk.main.entity.Via;
import ewei.mobliesdk.main.ui.ChatIndexActivity;
import ewei.mobliesdk.main.ui.HelpUIActivity;
import ewei.mobliesdk.main.ui.MainUIActivity;
import ewei.mobliesdk.main.ui.WorkUIActivity;

/**
 * 启动SDK界面的方法中心类，该类中包含启动SDK各个功能界面。<br>
 */
public class UICenter {
	private static final String TAG = "UICenter";

	/**
	 * The same Intent is reused by every call, so extras such as chatVia set by ChatUI stay on it
	 * for later launches.
	 */
	private static Intent in =new Intent();

	/**
	 * 启动SDK中菜单界面。
	 */
	public static void MenuUI(){
		if(null!= SystemInfo.getTheSystemContext()){
			in.setClass(SystemInfo.getTheSystemContext(), MainUIActivity.class);
			RunUI();
		}
	}

	/**
	 * 启动SDK中直接聊天UI的界面
	 * @param via 联系方式信息 如果为空则使用新建的Via
	 */
	public static void ChatUI(Via via){
		if(null!= SystemInfo.getTheSystemContext()){
			if(null==via){
				via=new Via();
			}
			in.putExtra("chatVia", via);
			in.setClass(SystemInfo.getTheSystemContext(), ChatIndexActivity.class);
			RunUI();
		}

	}

	/**
	 * 启动SDK中帮助信息界面
	 */
	public static void HelpInfoUI(){
		if(null!= SystemInfo.getTheSystemContext()){
			in.setClass(SystemInfo.getTheSystemContext(), HelpUIActivity.class);

			RunUI();
		}
	}
	
	/**
	 * 启动SDK中工单界面
	 */
	public static void WorkUI(){
		if(null!= SystemInfo.getTheSystemContext()){
			in.setClass(SystemInfo.getTheSystemContext(), WorkUIActivity.class);
			RunUI();
		}
	}


	private static void RunUI(){
		if(!SystemInfo.isValidate()){
			if (SDKConfig.isShowMsg()) {
				Toast.makeText(SystemInfo.getTheSystemContext(), "AppKey未通过验证，无法启动UI！",
						Toast.LENGTH_SHORT).show();
			}
			return;
		}
		// Needed because the stored Context may not be an Activity. Adding the flag again on each
		// launch changes nothing, since flags are OR-ed.
		in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		SystemInfo.getTheSystemContext().startActivity(in);
	}


	
}
