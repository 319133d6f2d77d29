/*
 * Pairs an Android PackageInfo with a plugin path string. toString prints both, using
 * PackageInfo's own toString.
 */
package ewei.mobliesdk.main.entity;

import android.content.pm.PackageInfo;

import java.io.Serializable;

public class PluginsInfo implements Serializable {
    public PackageInfo packageInfo;
    public String pluginPath;

    @Override
    public String toString() {
        return "PluginsInfo{" +
                "packageInfo=" + packageInfo +
                ", pluginPath='" + pluginPath + '\'' +
                '}';
    }
}
