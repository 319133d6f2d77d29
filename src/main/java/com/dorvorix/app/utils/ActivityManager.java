/*
 * Keeps the old pages that registered themselves and finishes them all on exit. There is one
 * shared instance, and its getter ignores the context.
 */
package com.dorvorix.app.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录旧版页面中正在前台的页面, 退出应用时全部关闭.
 */
public class ActivityManager {

    private static ActivityManager sActivityManager;

    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getActivityManager(Context context) {
        if (sActivityManager == null) {
            sActivityManager = new ActivityManager();
        }
        return sActivityManager;
    }

    public void addActivity(Activity activity) {
        // Each activity is added only once.
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public void exitAppliacation() {
        // Loops over a copy, so activities that remove themselves while finishing do not break the
        // loop; clear then empties the list either way.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
    }
}
