/*
 * Describes where a session route leads. connectUsers lists the candidate accounts, each with its
 * group and a temporary display name, and moreSelectUser tells the screen whether to let the user
 * pick one. It has only getters and setters, and the setter stores the list it is given as is.
 */
package com.dorvorix.app.im.webservice.response;

import java.util.List;

/** Where the route sends the user: the accounts to connect to, and a tip when there is a choice. */
public class SessionRouteEntity {

    private boolean moreSelectUser;
    private String tip;
    /**
     * Stays null until set, so check it before iterating.
     */
    private List<ConnectUsersEntity> connectUsers;

    /**
     * One candidate, with the same account-and-group pair as GroupData plus a name used only for
     * this choice.
     */
    public static class ConnectUsersEntity {
        private String accId;
        private long groupId;
        private String tempShowName;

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

        public String getTempShowName() {
            return tempShowName;
        }

        public void setTempShowName(String tempShowName) {
            this.tempShowName = tempShowName;
        }
    }

    public boolean isMoreSelectUser() {
        return moreSelectUser;
    }

    public void setMoreSelectUser(boolean moreSelectUser) {
        this.moreSelectUser = moreSelectUser;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public List<ConnectUsersEntity> getConnectUsers() {
        return connectUsers;
    }

    public void setConnectUsers(List<ConnectUsersEntity> connectUsers) {
        this.connectUsers = connectUsers;
    }
}
