/*
 * One county, read-only, with its numeric id and display name.
 */
package com.dorvorix.app.model;

import java.io.Serializable;

/**
 * 区县
 */
public class CountryResult implements Serializable {

    private int countyId;

    private String countyName;

    public int getCountyId() {
        return countyId;
    }

    public String getCountyName() {
        return countyName;
    }
}
