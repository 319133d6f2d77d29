/*
 * One logistics log entry: its text and its operate time, both kept as strings and shown unchanged
 * by LogisticInfoAdapter.
 */
package norverel.bean;

public class LogisticsLogVOList {
    private String logisticsLog;
    private String operateTime;

    public String getLogisticsLog() {
        return logisticsLog;
    }

    public void setLogisticsLog(String logisticsLog) {
        this.logisticsLog = logisticsLog;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }
}
