/*
 * Serializable pair of strings, storageUrl and targetUrl, exposed through plain getters and
 * setters; neither is checked, so either stays null until it is set.
 */
package main.shoppingmarket.bean;

import java.io.Serializable;

public class BannerPicUrl implements Serializable {

    private String storageUrl;
    private String targetUrl;

    public String getStorageUrl() {
        return storageUrl;
    }

    public void setStorageUrl(String storageUrl) {
        this.storageUrl = storageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
