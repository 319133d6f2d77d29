/*
 * Shows a small dialog with two text buttons, camera and gallery, and forwards each tap to the
 * AddImageDialogListener given at construction. A gallery tap also passes on the image count fixed
 * when the dialog was built, so the receiver knows how many images may still be picked.
 */
package com.dorvorix.ui_image_chooser_card_2.views.image_grid;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import views.ns.CommonPageDialog;
import com.dorvorix.ui_image_chooser_card_2.R;
import utilities.DisplayUtil;

public class AddImageDialog extends CommonPageDialog {

    private TextView tvBtnImageChooserCamera;
    private TextView tvBtnImageChooserGallery;

    /**
     * Returns 85 + 16 dp converted to pixels for the activity's screen density, used as the dialog
     * height.
     */
    @Override
    protected int getHeight() {
        return DisplayUtil.dip2px(activity, 85 + 16);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_image_chooser;
    }

    private AddImageDialogListener mAddImageDialogListener;
    private int maxNumThisTime;

    /**
     * maxNumThisTime is stored as given and only read on a gallery tap; tapping outside the dialog
     * cancels it.
     */
    public AddImageDialog(FragmentActivity activity, int maxNumThisTime, AddImageDialogListener addImageDialogListener) {
        super(activity);
        this.maxNumThisTime = maxNumThisTime;
        this.mAddImageDialogListener = addImageDialogListener;
        setCanceledOnTouchOutside(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvBtnImageChooserCamera = (TextView) findViewById(R.id.tv_btn_image_chooser_camera);
        tvBtnImageChooserGallery = (TextView) findViewById(R.id.tv_btn_image_chooser_gallery);

        // With no listener set, both buttons do nothing when tapped.
        tvBtnImageChooserCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAddImageDialogListener != null) {
                    mAddImageDialogListener.onClickCamera();
                }
            }
        });
        tvBtnImageChooserGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAddImageDialogListener != null) {
                    // The request code is always 10 here, so the listener gets the same code on
                    // every gallery tap.
                    mAddImageDialogListener.onClickGallery(maxNumThisTime, 10);
                }
            }
        });
    }

    /**
     * Callbacks for the two buttons; onClickGallery receives the remaining image count and the
     * request code to use.
     */
    public interface AddImageDialogListener {
        void onClickCamera();

        void onClickGallery(int maxNumThisTime, int galleryRequestCode);
    }

}
