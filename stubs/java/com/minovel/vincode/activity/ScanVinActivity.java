/*
 * Stand-in for the VIN OCR SDK's camera scan screen (com.minovel.vincode.activity.ScanVinActivity), which
 * no registry serves. It starts the kernel first; the stand-in kernel refuses the licence, so the
 * screen only says so and goes back without a result (the plugin answers "cancelled").
 */
package com.minovel.vincode.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.minovel.vin.VINAPI;

public class ScanVinActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int code = VINAPI.getVinInstance().initVinKernal(this);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText(code == 0 ? "" : "VIN识别授权验证失败(" + code + ")，请手动输入VIN码");
        setContentView(message);
        setResult(RESULT_CANCELED);
    }
}
