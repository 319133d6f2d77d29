/*
 * Keeps open activities in one shared list, in the order they were added. Every method is
 * synchronized on the singleton, so adds, removes and lookups do not interleave.
 */
package utilities;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前开着的页面(QpApp 在页面创建和销毁时登记), 可按类名找到某个页面并关闭它
 */
public class QpActivityManager {

    private static final QpActivityManager INSTANCE = new QpActivityManager();

    private final List<Activity> mActivities = new ArrayList<>();

    public static QpActivityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        // If an activity was added twice, only its first entry is removed.
        mActivities.remove(activity);
    }

    /**
     * 最近打开的、类名(getSimpleName)为 name 的页面, 没有时为 null
     */
    public synchronized Activity getActiivty(String name) {
        // Scans from the end, so the newest match wins. Matching is by simple class name, so
        // same-named classes from different packages are treated alike.
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            if (mActivities.get(i).getClass().getSimpleName().equals(name)) {
                return mActivities.get(i);
            }
        }
        return null;
    }
}
