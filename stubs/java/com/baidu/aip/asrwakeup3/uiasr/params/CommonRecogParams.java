/*
 * Stand-in for the Baidu ASR SDK's demo "uiasr" module: the recognition parameters, read from the
 * app's settings.
 */
package com.baidu.aip.asrwakeup3.uiasr.params;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class CommonRecogParams {

    public Map<String, Object> fetch(SharedPreferences sp) {
        return new HashMap<String, Object>(sp.getAll());
    }
}
