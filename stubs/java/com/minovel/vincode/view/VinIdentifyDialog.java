/*
 * Stand-in for the VIN OCR SDK's choice dialog (com.minovel.vincode.view.VinIdentifyDialog): scan the VIN
 * with the camera, or import a picture of it; the choice goes to the listener and closes the dialog.
 */
package com.minovel.vincode.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VinIdentifyDialog extends Dialog {

    public interface OnScanOrImportImageListener {
        void onScan();

        void onImportImage();
    }

    private OnScanOrImportImageListener mListener;

    public VinIdentifyDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(button(context, "扫描VIN码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.onScan();
            }
        }));
        layout.addView(button(context, "导入VIN图片", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.onImportImage();
            }
        }));
        layout.addView(button(context, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        }));
        setContentView(layout);
    }

    private static TextView button(Context context, String text, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 40, 0, 40);
        button.setOnClickListener(listener);
        return button;
    }

    public void setOnScanOrImportImageListener(OnScanOrImportImageListener listener) {
        mListener = listener;
    }
}
