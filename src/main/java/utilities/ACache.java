/*
 * Stores each key as one Java-serialized file, named by the key's hashCode, in an ACache folder
 * under the app cache dir. One instance per directory path is shared, and every read, write and
 * remove on it is synchronized. put with a null value deletes the key. A read of a missing or
 * unreadable file returns null, and I/O errors are only printed.
 */
package utilities;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 以文件保存的键值缓存: 每个键一个文件, 值为字符串或可序列化对象, 进程重启后仍在.
 */
public class ACache {

    private static final Map<String, ACache> sInstances = new HashMap<>();

    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        mDir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        // Instances are keyed by absolute path, so every Context of the app gets the same
        // instance, and with it the same lock.
        File dir = new File(context.getApplicationContext().getCacheDir(), "ACache");
        ACache cache = sInstances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            sInstances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    public void put(String key, String value) {
        // Delegates to the Serializable overload, so a stored String reads back from getAsObject
        // as a String.
        put(key, (Serializable) value);
    }

    /**
     * 值为 null 时删除该键
     */
    public synchronized void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        mDir.mkdirs();
        // Writing overwrites any earlier file for the same key.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getAsString(String key) {
        Object value = getAsObject(key);
        // Any stored object is turned into text with toString, not only stored strings.
        return value == null ? null : value.toString();
    }

    public synchronized Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }

    private File file(String key) {
        // The file name is the decimal hashCode of the key; for example, key "a" maps to file 97.
        // A null key throws.
        return new File(mDir, String.valueOf(key.hashCode()));
    }
}
