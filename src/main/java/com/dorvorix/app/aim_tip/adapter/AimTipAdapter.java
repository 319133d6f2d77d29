/*
 * Contract that maps an Android permission name to its explanation text for an activity.
 */
package com.dorvorix.app.aim_tip.adapter;

import android.app.Activity;

import com.dorvorix.app.aim_tip.bean.AimData;

public interface AimTipAdapter {
    AimData getDescriptionForPermission(String permission, Activity activity);
}
