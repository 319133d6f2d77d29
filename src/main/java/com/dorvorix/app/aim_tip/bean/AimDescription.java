/*
 * Holds one permission group's display name and purpose text and the Android permission names it
 * covers.
 */
package com.dorvorix.app.aim_tip.bean;

import java.util.List;

/**
 * 权限解释数据描述
 */
public class AimDescription {
    /**
     * 需要显示的权限名
     */
    private String showPermissionName;

    /**
     * 权限目的描述
     */
    private String permissionAimDescription;

    /**
     * 对应的android权限名列表
     */
    private List<String> androidPermissionNames;


    public AimData getAimData(String permission) {
        if (androidPermissionNames.contains(permission)) {
            return new AimData(showPermissionName,permissionAimDescription);
        }else{
            // Returns null for a permission outside the list, so callers must check the result.
            return null;
        }
    }
}
