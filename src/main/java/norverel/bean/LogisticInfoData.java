/*
 * Holds the list of logistics log entries; Gson fills it by the field name logisticsLogVOList, and
 * it stays null when absent.
 */
package norverel.bean;

import java.util.ArrayList;

public class LogisticInfoData {
    private ArrayList<LogisticsLogVOList> logisticsLogVOList;

    public ArrayList<LogisticsLogVOList> getLogisticsLogVOList() {
        return logisticsLogVOList;
    }

    public void setLogisticsLogVOList(ArrayList<LogisticsLogVOList> logisticsLogVOList) {
        this.logisticsLogVOList = logisticsLogVOList;
    }
}
