/*
 * Stand-in for the Baidu ASR SDK's demo "core" module: the listener that would report the
 * recognizer's status to a Handler. No recognition runs, so nothing is reported.
 */
package com.baidu.aip.asrwakeup3.core.recog.listener;

import android.os.Handler;

public class MessageStatusRecogListener implements IRecogListener {

    private final Handler handler;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }
}
