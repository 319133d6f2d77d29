/*
 * Plain data holder for an app update check: a version number and a version name, the APK download
 * URL, whether the update is forced, and the message to show. It has no logic of its own; callers
 * read and write it only through the getters and setters.
 */
package guidance.bean;

public class VersonData {

    private int     androidVersionInt;//android当前编译版本

    private String  androidVersion;//app版本
    private String  apkUrl;//app路径url
    private boolean androidForcedUpdating;//是否需要强制更新（true-强制更新 false-非强制更新）
    private String  androidMessage;//更新消息

    public int getAndroidVersionInt() {
        return androidVersionInt;
    }

    public void setAndroidVersionInt(int androidVersionInt) {
        this.androidVersionInt = androidVersionInt;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    /**
     * The boolean uses an is-style getter, so readers call isAndroidForcedUpdating rather than a
     * get method.
     */
    public boolean isAndroidForcedUpdating() {
        return androidForcedUpdating;
    }

    public void setAndroidForcedUpdating(boolean androidForcedUpdating) {
        this.androidForcedUpdating = androidForcedUpdating;
    }

    public String getAndroidMessage() {
        return androidMessage;
    }

    public void setAndroidMessage(String androidMessage) {
        this.androidMessage = androidMessage;
    }
}
