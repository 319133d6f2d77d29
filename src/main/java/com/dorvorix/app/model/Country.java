/*
 * Holds a city's county list as the server returns it; only result is exposed.
 */
package com.dorvorix.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 某个城市下的区县列表
 */
public class Country implements Serializable {

    private int state;

    private List<CountryResult> result;

    public List<CountryResult> getResult() {
        return result;
    }
}
