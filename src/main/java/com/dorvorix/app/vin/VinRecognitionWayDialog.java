/*
 * Bottom dialog that lets the user pick how to supply a VIN: scan with the camera, import an
 * image, or cancel. The dialog does no recognition itself; each choice logs an analytics event,
 * forwards to the VinView given in the constructor, then dismisses. CommonPageDialog supplies the
 * layout through getContentViewId and the height through getHeight. initView runs after
 * super.onCreate, because findViewById can find the buttons only once the layout is in place.
 */
package com.dorvorix.app.vin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorvorix.app.R;
import views.ns.CommonPageDialog;

import melsaLio.newpostinquiry.choose_vechile_type.ChooseCarTypeContact;

import utilities.DisplayUtil;
import utilities.MTAUtil;

public class VinRecognitionWayDialog extends CommonPageDialog {
    /**
     * Receives the user's choice; must be non-null before either option is tapped, or the click
     * throws.
     */
    private ChooseCarTypeContact.VinView mView;
    private View tvBtnScan;
    private View tvBtnImportImage;
    private TextView tvCancle;
    private Context context;

    public VinRecognitionWayDialog(Activity activity, ChooseCarTypeContact.VinView view) {
        super(activity);
        this.mView = view;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        this.tvBtnScan = (View) findViewById(R.id.tv_btn_scan);
        this.tvBtnImportImage = (View) findViewById(R.id.tv_btn_import_image);
        this.tvCancle = (TextView) findViewById(R.id.cancle_vin_scan);
        this.tvBtnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order is log, forward, dismiss, so the event is recorded even if the VinView
                // call starts another screen.
                MTAUtil.trackCustomEvent(activity, "scan_distinguish");
                mView.onClickVinCamera();
                dismiss();
            }
        });
        tvBtnImportImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the scan button: log the album event, forward, then close.
                MTAUtil.trackCustomEvent(activity, "album_distinguish");
                mView.onClickVinImportImage();
                dismiss();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog; the VinView is not told.
                dismiss();
            }
        });
    }

    @Override
    protected int getHeight() {
        // 180 dp converted by DisplayUtil into pixels for this activity's screen.
        return DisplayUtil.dip2px(activity,180);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.popwindow_vin_camera;
    }

}
