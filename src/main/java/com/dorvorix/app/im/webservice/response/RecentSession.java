/*
 * Holds the sessions for one group: its id, an origination type, lists of current and history
 * sessions, and a string-to-string map named targetNameMap. Getters return the stored collections
 * themselves, so a caller who edits a returned list or map changes this object. Fields that were
 * never set come back null.
 */
package com.dorvorix.app.im.webservice.response;

import java.util.List;
import java.util.Map;

public class RecentSession {

    private long groupId;
    private int originationType;
    private List<SessionsDate> currentSessions;
    private List<SessionsDate> historySessions;
    /**
     * The shown code does not fill or check this map; callers look up its entries.
     */
    private Map<String,String> targetNameMap;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getOriginationType() {
        return originationType;
    }

    public void setOriginationType(int originationType) {
        this.originationType = originationType;
    }

    public List<SessionsDate> getCurrentSessions() {
        return currentSessions;
    }

    public void setCurrentSessions(List<SessionsDate> currentSessions) {
        this.currentSessions = currentSessions;
    }

    public List<SessionsDate> getHistorySessions() {
        return historySessions;
    }

    public void setHistorySessions(List<SessionsDate> historySessions) {
        this.historySessions = historySessions;
    }

    public Map<String, String> getTargetNameMap() {
        return targetNameMap;
    }

    public void setTargetNameMap(Map<String, String> targetNameMap) {
        this.targetNameMap = targetNameMap;
    }
}
