/*
 * Callback contract for a connection: one call when connecting starts, one on success, and one per
 * received server message.
 */
package ewei.mobliesdk.main.interfaces;

import android.os.Message;

import ewei.mobliesdk.main.request.HResponse;

public interface ConnectedListener {
	/**
	 * 连接成功监听
	 * @param msg 连接成功后的数据
	 */
	public void onConnected(Message msg);
	/**
	 * 正在连接监听
	 */
	public void onConnectStart();
	/**
	 * 接收到服务器消息
	 */
	public void recieveMessageToHandle(Message msg,HResponse response);
}
