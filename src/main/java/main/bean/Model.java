/*
 * Serializable holder of two URL strings, exposed through plain getters and setters with no
 * checks.
 */
package main.bean;

import java.io.Serializable;

public class Model implements Serializable {


    private String storageUrl;  //图片下载链接

    private String targetUrl;  //URL跳转链接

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
