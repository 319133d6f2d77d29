package com.dorvorix.app.im.webservice.response;

/** The account and group a user was distributed to. */
public class GroupData {

    private String accId;
    private long groupId;

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
