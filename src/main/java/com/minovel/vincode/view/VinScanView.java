/*
 * Callbacks for a VIN scan screen: a result with time, picture taps and back presses.
 */
package com.minovel.vincode.view;

import com.minovel.vincode.bean.EtVinResultDO;

public interface VinScanView {
    void onVinResult(EtVinResultDO resultDO, long time);
    void onClickTakePicture();
    void onVinScanBackPress();
}
