/*
 * Stand-in for the Baidu ASR SDK's demo "core" module (speech recognition, not served by any
 * registry): the type of the recognizer's event listeners. No recognition runs, so no event is sent.
 */
package com.baidu.aip.asrwakeup3.core.recog.listener;

public interface IRecogListener {
}
