/*
 * Reports the device's current connection state by building a fresh ReactiveNetwork Connectivity
 * snapshot from the stored context on every getState call.
 */
package com.dorvorix.c_network.utils;

import android.content.Context;
import android.net.NetworkInfo;

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;

public class NetworkInfoUtil {
  private Context mContext;

  public NetworkInfoUtil(Context context) {
    mContext = context;
  }

  public NetworkInfo.State getState() {
    return Connectivity.create(mContext).getState();
  }
}
