/*
 * Holds an estimated arrival as a month and a day of month, with no year.
 */
package main.bean;

import java.io.Serializable;

/**
 * 预计送达日期: month 从 0 开始
 */
public class SpotArriveTime implements Serializable {

    private int month;

    private int date;

    public int getMonth() {
        return month;
    }

    public int getDate() {
        return date;
    }
}
