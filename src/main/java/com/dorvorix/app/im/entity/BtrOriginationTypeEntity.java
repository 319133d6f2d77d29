/*
 * Plain holder for two int values, an orgVip value and an organization type, read and written
 * through getters and setters with no range checks.
 */
package com.dorvorix.app.im.entity;

public class BtrOriginationTypeEntity {
    private int orgVip;
    private int organizationType;

    public int getOrgVip() {
        return orgVip;
    }

    public void setOrgVip(int orgVip) {
        this.orgVip = orgVip;
    }

    public int getOrganizationType() {
        return organizationType;
    }

    public void setOrganizationType(int organizaitonType) {
        this.organizationType = organizaitonType;
    }
}
