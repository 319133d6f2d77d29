/*
 * Wraps a VIN recognition kernel for an activity. init copies data files, ensures a storage folder
 * and initializes the kernel with a license path under the external cache. toDisVinCode decodes
 * the image for a preview callback, recognizes it on a background thread and delivers the result
 * on the UI thread. The kernel is released after each recognition, so init must run again before
 * the next one.
 */
package com.minovel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.minovel.utils.StreamEmpowerFileUtils;
import com.minovel.vin.VINAPI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class VinApiComponent {
    private static final String PATH = Environment.getExternalStorageDirectory() + "/alpha/VinCode/";
    private VINAPI vinApi;
    /**
     * True only after VinKernalInit returned 0; toDisVinCode starts recognition only while it
     * holds.
     */
    private boolean bInitKernal = false;
    private Activity activity;

    public VinApiComponent(Activity activity) {
        this.activity=activity;
    }

    public void init() {

        try {
            // A copy failure is printed and initialization goes on.
            StreamEmpowerFileUtils.copyDataBase(activity);
        } catch (IOException e) {
            e.printStackTrace();
        }

        File f = new File(PATH);
        if (!f.exists() && !f.isDirectory()) {
            f.mkdirs();
        }

        // Runs only when no kernel object exists and none is initialized.
        if (!bInitKernal && vinApi == null) {
            vinApi = new VINAPI();
            String szLicPath = activity.getExternalCacheDir().getPath();
            String szAuthCode = "YOUR_VIN_AUTH_CODE";
            // The license file is named after the auth code, e.g. auth code ABC gives
            // <cache>/ABC.lic.
            szLicPath += "/" + szAuthCode + ".lic";
            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            int nRet = vinApi.VinKernalInit("", szLicPath, szAuthCode, 1, 2, telephonyManager, activity);
            if (nRet != 0) {
                bInitKernal = false;
            } else {
                bInitKernal = true;
            }
        }

    }

    private int nRet;

    public void toDisVinCode(final String imageFilePath, final DisVinCodeCallback disVinCodeCallback) {
        try {
            FileInputStream fis = new FileInputStream(imageFilePath);
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
            // onStart gets the decoded bitmap before recognition; if reading the file fails,
            // onStart is skipped but recognition still proceeds.
            disVinCodeCallback.onStart(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (bInitKernal) {
                final long startData = System.currentTimeMillis();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        nRet = vinApi.VinRecognizeImageFile(imageFilePath);
                        long endDate = System.currentTimeMillis();
                        String mResult = "";
                        // A nonzero code leaves the result empty, and onSuccess still fires with
                        // an empty string.
                        if (nRet == 0) {
                            mResult = vinApi.VinGetResult();
                        }
                        // Uninitializes after every attempt and clears both the kernel and the
                        // flag, so a later call needs init first.
                        if (vinApi != null) {
                            vinApi.VinKernalUnInit();
                            vinApi = null;
                            bInitKernal = false;
                        }

                        final String finalMResult = mResult;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The recognized bitmap argument is always null here.
                                disVinCodeCallback.onSuccess(finalMResult,null,imageFilePath);
                            }
                        });
                    }
                }).start();

            }
        } catch (Exception e) {
            disVinCodeCallback.onFail("");
        }

    }


    public interface DisVinCodeCallback {
        void onStart(Bitmap bitmap);
        void onSuccess(String vinCode, Bitmap recognizedBitmap, String imagePath);
        void onFail(String error);
    }
}
