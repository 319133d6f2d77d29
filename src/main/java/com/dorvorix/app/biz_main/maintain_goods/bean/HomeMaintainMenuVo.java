/*
 * Immutable value for one menu entry: its display name, image URL and target URL are set only by
 * the constructor and read through getters, with no setters.
 */
package com.dorvorix.app.biz_main.maintain_goods.bean;

public class HomeMaintainMenuVo {

    private String name;
    private String imageUrl;
    private String targetUrl;

    public HomeMaintainMenuVo(String name, String imageUrl, String targetUrl) {

        this.name = name;
        this.imageUrl = imageUrl;
        this.targetUrl = targetUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
