/*
 * Shows the image named by the imageFilePath extra and runs VIN recognition on it. onCreate copies
 * the license asset into the cache and initializes the VINAPI kernel with that license path and
 * the user ID. It then calls toDisVinCode, which decodes and shows the bitmap and, if the kernel
 * initialized, recognizes the file on a background thread. The result and elapsed time are stored
 * in fields and handed back on the UI thread to onSuccess, which forwards them to onVinResult. The
 * kernel is released after that single run.
 */
package com.minovel.vincode;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minovel.VinApiComponent;
import com.minovel.utils.StreamEmpowerFileUtils;
import com.minovel.utils.UserIdUtils;
import com.minovel.vin.VINAPI;
import com.minovel.vincode.bean.EtVinResultDO;
import com.minovel.vincode.view.VinScanView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Abstract: the VinScanView hooks here are empty, and a subclass receives each recognition result
 * by overriding onVinResult.
 */
public abstract class EtToDisActivity extends Activity implements VinScanView {
    private ImageView mIvShowImage;
    private TextView mTvDate;
    private TextView mTvResult;

    private long startData;
    /**
     * Becomes true only when VinKernalInit returns 0; recognition runs only while it is true.
     */
    private boolean bInitKernal = false;
    private LinearLayout llProgressBar;
    private VINAPI vinApi;
    /**
     * nRet, mTotalTime and mResult are written on the worker thread and read later on the UI
     * thread inside runOnUiThread.
     */
    private int nRet;
    private long mTotalTime;
    private String mResult = "";
    private String imageFilePath = "";
    private static final String PATH = Environment.getExternalStorageDirectory() + "/alpha/VinCode/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.etop_activity_recogimg);

        mIvShowImage = (ImageView) findViewById(R.id.etop_iv_show);
        mTvDate = (TextView) findViewById(R.id.etop_tv_date);
        mTvResult = (TextView) findViewById(R.id.etop_tv_result);
        llProgressBar = (LinearLayout) findViewById(R.id.ll_ar);

        try {
            // The license copy must happen before kernel initialization, which reads licFilePath
            // from the same cache location.
            StreamEmpowerFileUtils.copyDataBase(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        File appDir = new File(PATH);
        if (!appDir.exists() && !appDir.isDirectory()) {
            appDir.mkdirs();
        }

        if (!bInitKernal && vinApi == null) {
            vinApi = new VINAPI();
            String licFilePath = getExternalCacheDir().getPath() + "/YOUR_USER_ID.lic";
            TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // Only a return code of 0 counts as success; any other value hides the progress bar,
            // and the image is then shown without any recognition or result text.
            int retCode = vinApi.VinKernalInit("", licFilePath, UserIdUtils.UserID, 1,
                    2, telManager, this);
            if (retCode != 0) {
                llProgressBar.setVisibility(View.GONE);
                bInitKernal = false;
            } else {
                bInitKernal = true;
            }
        }

        // A missing extra yields null, which makes the FileInputStream constructor throw, so the
        // failure path reports it through onFail.
        imageFilePath = getIntent().getStringExtra("imageFilePath");
        toDisVinCode(imageFilePath, new VinApiComponent.DisVinCodeCallback() {
            @Override
            public void onStart(Bitmap bitmap) {
                mIvShowImage.setImageBitmap(bitmap);
            }

            @Override
            public void onSuccess(String result, final Bitmap bitmap, final String path) {
                llProgressBar.setVisibility(View.GONE);
                mTvResult.setVisibility(View.VISIBLE);
                mTvDate.setVisibility(View.VISIBLE);
                mTvDate.setText("本次识别时间：" + mTotalTime + "ms");
                mTvResult.setText(mResult);
                onVinResult(new EtVinResultDO(result, bitmap, path), mTotalTime);
            }

            @Override
            public void onFail(String error) {
                // onFail ignores its error argument and always shows the same fixed text.
                mResult = "找不到文件";
                llProgressBar.setVisibility(View.GONE);
                mTvResult.setVisibility(View.VISIBLE);
                mTvResult.setText(mResult);
            }
        });
    }

    private void toDisVinCode(final String imageFilePath, final VinApiComponent.DisVinCodeCallback disVinCodeCallback) {
        try {
            FileInputStream inputStream = new FileInputStream(imageFilePath);
            final Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                inputStream.close();
            }
            disVinCodeCallback.onStart(bitmap);
            // Without an initialized kernel nothing further happens here and no callback after
            // onStart fires.
            if (bInitKernal) {
                startData = System.currentTimeMillis();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs off the UI thread; a return of 0 is the only case in which a result
                        // string is fetched, otherwise mResult becomes empty.
                        nRet = vinApi.VinRecognizeImageFile(imageFilePath);
                        mTotalTime = System.currentTimeMillis() - startData;
                        String strCode = "";
                        if (nRet == 0) {
                            strCode = vinApi.VinGetResult();
                        }
                        mResult = strCode;
                        if (vinApi != null) {
                            // Releasing the kernel after one run means this instance cannot
                            // recognize a second image.
                            vinApi.VinKernalUnInit();
                            vinApi = null;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                disVinCodeCallback.onSuccess(mResult, bitmap, imageFilePath);
                            }
                        });
                    }
                }).start();
            }
        } catch (Exception e) {
            // On failure the kernel is released as well, but only if it was initialized and not
            // yet released.
            if (bInitKernal && vinApi != null) {
                vinApi.VinKernalUnInit();
                vinApi = null;
            }
            disVinCodeCallback.onFail(mResult);
        }
    }

    @Override
    public void onClickTakePicture() {
    }


    @Override
    public void onVinResult(EtVinResultDO vinResultDO, long totalTime) {
    }

    @Override
    public void onVinScanBackPress() {
    }

}
