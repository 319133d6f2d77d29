/*
 * Stand-in for the Baidu ASR SDK's demo "core" module: the recognizer around the SDK's cloud
 * speech engine, which can't be had here. It holds its listener and state; it never recognizes.
 */
package com.baidu.aip.asrwakeup3.core.recog;

import android.content.Context;

import com.baidu.aip.asrwakeup3.core.recog.listener.IRecogListener;

public class MyRecognizer {

    private IRecogListener eventListener;

    private boolean released;

    public MyRecognizer(Context context, IRecogListener listener) {
        eventListener = listener;
    }

    public void setEventListener(IRecogListener listener) {
        eventListener = listener;
    }

    public void stop() {
    }

    public void cancel() {
    }

    public void release() {
        released = true;
        eventListener = null;
    }
}
