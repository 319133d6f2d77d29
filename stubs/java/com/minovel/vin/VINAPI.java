/*
 * Stand-in for the VIN OCR SDK's recognition kernel (com.minovel.vin.VINAPI), which no registry
 * serves. Its licence check always refuses: VinKernalInit answers a non-zero code, so no picture is
 * ever recognised.
 */
package com.minovel.vin;

import android.content.Context;
import android.telephony.TelephonyManager;

public class VINAPI {

    /** The code the kernel answers when the licence is refused. */
    public static final int LICENCE_REFUSED = -10601;

    private static VINAPI sInstance;

    private String mResult = "";

    /** The kernel the Capacitor plugin (vincode.vin.VinPlugin) uses. */
    public static synchronized VINAPI getVinInstance() {
        if (sInstance == null) {
            sInstance = new VINAPI();
        }
        return sInstance;
    }

    /** The plugin's kernel start with the licence in the app's files: refused, always. */
    public int initVinKernal(Context context) {
        return LICENCE_REFUSED;
    }

    /** Recognition parameters are only taken by a started kernel. */
    public void VinSetRecogParam(int param) {
    }

    /** Checks the licence file and the auth code: refused, always. */
    public int VinKernalInit(String dataPath, String licPath, String authCode, int type, int mode,
                             TelephonyManager telephonyManager, Context context) {
        return LICENCE_REFUSED;
    }

    /** Recognition needs an initialised kernel, which is never the case. */
    public int VinRecognizeImageFile(String imageFilePath) {
        return LICENCE_REFUSED;
    }

    public String VinGetResult() {
        return mResult;
    }

    public void VinKernalUnInit() {
    }

    public void releaseKernal() {
    }
}
