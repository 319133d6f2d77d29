/*
 * Stand-in for the Baidu ASR SDK's demo "uiasr" module: the parameters of online recognition.
 */
package com.baidu.aip.asrwakeup3.uiasr.params;

public class OnlineRecogParams extends CommonRecogParams {
}
