/*
 * Holds a work-time flag and a tip string, and the flag reads false until setWorkTime is called.
 */
package com.dorvorix.app.im.webservice.response;

public class UserWorkingTimeEntity {

    private boolean isWorkTime;
    private String tip;

    public boolean isWorkTime() {
        return isWorkTime;
    }

    public void setWorkTime(boolean workTime) {
        isWorkTime = workTime;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
