/*
 * Stand-in for the Baidu ASR SDK's demo "core" module: a listener that hands each event on to the
 * listeners added to it.
 */
package com.baidu.aip.asrwakeup3.core.recog.listener;

import java.util.ArrayList;
import java.util.List;

public class ChainRecogListener implements IRecogListener {

    private final List<IRecogListener> listeners = new ArrayList<>();

    public void addListener(IRecogListener listener) {
        listeners.add(listener);
    }
}
