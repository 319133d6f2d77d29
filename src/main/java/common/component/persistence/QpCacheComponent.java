/*
 * Static wrappers over the Hawk key-value store, which is built with no encryption. put and get
 * catch any exception, report it to Bugly and rebuild Hawk, so a failed call returns false or the
 * caller's default instead of throwing.
 */
package common.component.persistence;

import appcalition.QpApp;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;

public class QpCacheComponent implements CacheComponent{

    public QpCacheComponent() {

    }

    //初始化
    public static void init() {

        Hawk.init(QpApp.getInstance())
                .setEncryption(new NoEncryption())
                .build();
    }

    //储存数据
    public static <T> boolean put(String key, T value) {
        Logger.v(key + " : " + value);
        boolean isSuccess;
        try {
            isSuccess = Hawk.put(key, value);
        } catch (Exception e) {
            // Rebuilding Hawk lets later calls succeed, but this call still reports false.
            init();
            isSuccess = false;
            CrashReport.postCatchedException(e);
        }

        return isSuccess;
    }

    //获取数据
    public static <T> T get(String key, T value) {
        T object;
        try {
            object = Hawk.get(key, value);
            Logger.v(key + " : " + object);
        } catch (Exception e) {
            init();
            e.printStackTrace();

            CrashReport.postCatchedException(e);
            // The default passed in is also the fallback when reading fails.
            object = value;
        }

        return object;
    }

    /**
     * 根据key值删除
     */
    public static boolean delete(String key) {
        return Hawk.delete(key);
    }

    /**
     * 根据key值检查对应的value是否存在，如果存在，则删除
     */
    public static boolean containsAndDelete(String key) {
        // Short-circuits: a missing key returns false without calling delete.
        return Hawk.contains(key) && Hawk.delete(key);
    }
}
