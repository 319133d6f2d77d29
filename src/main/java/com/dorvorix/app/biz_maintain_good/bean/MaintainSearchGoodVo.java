/*
 * Holds one search term; the search screen also uses an empty-name instance as its clear-history
 * row.
 */
package com.dorvorix.app.biz_maintain_good.bean;

/**
 * 保养件搜索词(热搜、历史、联想)
 */
public class MaintainSearchGoodVo {

    private String name;

    public MaintainSearchGoodVo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
