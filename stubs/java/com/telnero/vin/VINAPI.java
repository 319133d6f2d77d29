/*
 * Stand-in for the VIN OCR SDK's recognition kernel of the Capacitor plugin (com.telnero.vin.VINAPI),
 * which no registry serves: the same kernel as com.minovel.vin.VINAPI, whose licence check always
 * refuses.
 */
package com.telnero.vin;

public class VINAPI extends com.minovel.vin.VINAPI {

    private static VINAPI sInstance;

    public static synchronized VINAPI getVinInstance() {
        if (sInstance == null) {
            sInstance = new VINAPI();
        }
        return sInstance;
    }
}
