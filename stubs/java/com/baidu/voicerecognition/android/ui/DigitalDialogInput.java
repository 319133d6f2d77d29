/*
 * Stand-in for the Baidu ASR SDK's demo "uiasr" module: what the speech dialog is started with.
 */
package com.baidu.voicerecognition.android.ui;

import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.listener.ChainRecogListener;

import java.util.Map;

public class DigitalDialogInput {

    final MyRecognizer recognizer;

    final ChainRecogListener listener;

    final Map<String, Object> params;

    public DigitalDialogInput(MyRecognizer recognizer, ChainRecogListener listener, Map<String, Object> params) {
        this.recognizer = recognizer;
        this.listener = listener;
        this.params = params;
    }
}
