/*
 * Stand-in for the VIN OCR SDK's choice dialog (com.telnero.vincode.view.VinIdentifyDialog): the same
 * dialog as com.minovel.vincode.view.VinIdentifyDialog (scan with the camera or import a picture).
 */
package com.telnero.vincode.view;

import android.content.Context;

public class VinIdentifyDialog extends com.minovel.vincode.view.VinIdentifyDialog {

    public VinIdentifyDialog(Context context) {
        super(context);
    }
}
