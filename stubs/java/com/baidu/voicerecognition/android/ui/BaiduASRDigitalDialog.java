/*
 * Stand-in for the Baidu ASR SDK's speech dialog. The SDK's cloud recognition can't be had, so the
 * dialog says so and closes at once with RESULT_CANCELED: no "results" are returned.
 */
package com.baidu.voicerecognition.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class BaiduASRDigitalDialog extends Activity {

    private static DigitalDialogInput sInput;

    public static void setInput(DigitalDialogInput input) {
        sInput = input;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "语音识别服务不可用，请输入文字", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
