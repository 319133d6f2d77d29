package com.dorvorix.app.im.webservice.response;

/** The system account that holds the messages sent while queueing. */
public class SystemAccountData {

    private String accId;

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }
}
