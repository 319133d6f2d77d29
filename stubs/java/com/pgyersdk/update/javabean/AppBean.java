/*
 * Stand-in for the Pgyer SDK's update check (com.pgyersdk), which no registry serves: a published
 * version of the app.
 */
package com.pgyersdk.update.javabean;

public class AppBean {

    private String downloadURL;
    private String releaseNote;
    private String versionName;
    private String versionCode;

    public String getDownloadURL() {
        return downloadURL;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }
}
