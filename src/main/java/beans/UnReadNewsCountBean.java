/*
 * Read-only response: read model only when success is true; otherwise msg holds the reason.
 */
package beans;

/**
 * 未读消息条数; 失败时 msg 为原因(如"未登录")
 */
public class UnReadNewsCountBean {
    private boolean success;
    private String msg;
    private int model;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getModel() {
        return model;
    }
}
