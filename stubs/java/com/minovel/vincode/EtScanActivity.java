/*
 * Stand-in for the VIN OCR SDK's camera scan screen (com.minovel.vincode.EtScanActivity), which no
 * registry serves. It initialises the kernel first; the stand-in kernel refuses the licence, so the
 * screen only says so and offers to go back. The subclass's callbacks are those of VinScanView.
 */
package com.minovel.vincode;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.widget.TextView;

import com.minovel.utils.UserIdUtils;
import com.minovel.vin.VINAPI;
import com.minovel.vincode.view.VinScanView;

public abstract class EtScanActivity extends Activity implements VinScanView {

    /** The kernel's answer to the licence check; 0 would mean ready. */
    protected int mInitCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VINAPI vinApi = new VINAPI();
        String licPath = getExternalCacheDir() == null ? "" : getExternalCacheDir().getPath() + "/" + UserIdUtils.UserID + ".lic";
        mInitCode = vinApi.VinKernalInit("", licPath, UserIdUtils.UserID, 1, 2,
                (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE), this);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText(mInitCode == 0 ? "" : "VIN识别授权验证失败(" + mInitCode + ")，请手动输入VIN码");
        setContentView(message);
    }

    @Override
    public void onBackPressed() {
        onVinScanBackPress();
        super.onBackPressed();
    }
}
