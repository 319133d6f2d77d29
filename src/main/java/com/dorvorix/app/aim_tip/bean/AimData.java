/*
 * Fields are set only by the constructor and have no getters, so nothing here reads them back.
 */
package com.dorvorix.app.aim_tip.bean;

/**
 * 一项权限的解释: 显示的权限名和使用目的
 */
public class AimData {

    private String showPermissionName;

    private String permissionAimDescription;

    public AimData(String showPermissionName, String permissionAimDescription) {
        this.showPermissionName = showPermissionName;
        this.permissionAimDescription = permissionAimDescription;
    }
}
