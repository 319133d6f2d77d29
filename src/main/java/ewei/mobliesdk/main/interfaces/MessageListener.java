/*
 * Single callback that receives a finished request's Android message and its parsed response.
 */
package ewei.mobliesdk.main.interfaces;

import android.os.Message;

import ewei.mobliesdk.main.request.HResponse;

public interface MessageListener {
	public void recieveMessage(Message msg,HResponse response);
}
