/*
 * Reacts to connectivity broadcasts by checking the mobile and wifi networks, storing whether
 * either is connected in a static flag, and showing a dismiss-only alert dialog when neither is.
 */
package com.dorvorix.app.broadcase;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionChangeReceiver extends BroadcastReceiver{
	/**
	 * Shared static flag, written only when a broadcast arrives, so it stays false until the first
	 * one.
	 */
	public static boolean isConnection;
	@Override
	public void onReceive(Context contenxt, Intent inteng) {
		ConnectivityManager _manager=(ConnectivityManager) contenxt.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo _Internet=_manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo _wifi=_manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		// devices without a mobile or wifi radio return null here
		if((_Internet!=null&&_Internet.isConnected())||(_wifi!=null&&_wifi.isConnected())){
			isConnection=true;
		}else{
			isConnection=false;
			// The dialog is built on the context passed in with the broadcast.
			AlertDialog.Builder ab=new AlertDialog.Builder(contenxt);
			ab.setMessage("网络连接断开，请检查网络");
			ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
				}
			}).show();
		}
			
	}
}
