/*
 * Wraps one private SharedPreferences file, qp_preference, in a lazily created singleton. init and
 * getInstance are synchronized on the class, so only one instance is built, and getInstance falls
 * back to the application when init was never called.
 */
package utilities;

import android.content.Context;
import android.content.SharedPreferences;

import appcalition.QpApp;

/**
 * 应用偏好设置(SharedPreferences)的简单读写
 */
public class PreferenceManager {

    private static final String PREFERENCE_NAME = "qp_preference";

    private static PreferenceManager sInstance;

    private final SharedPreferences mPreferences;

    private PreferenceManager(Context context) {
        // The application context keeps the singleton from holding an activity.
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new PreferenceManager(context);
        }
    }

    /**
     * 未调用 init 时用应用的 Context 初始化
     */
    public static synchronized PreferenceManager getInstance() {
        if (sInstance == null) {
            init(QpApp.getInstance());
        }
        return sInstance;
    }

    public void saveData(String key, String value) {
        // apply writes to disk in the background, and the new value can be read at once.
        mPreferences.edit().putString(key, value).apply();
    }

    public String getSaveStringData(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }
}
