/*
 * Read-only response; model is the answer only when success is true.
 */
package beans;

/**
 * 是否白名单(白金VIP)客户
 */
public class WhiteListBean {
    private boolean success;
    private boolean model;

    public boolean isSuccess() {
        return success;
    }

    public boolean isModel() {
        return model;
    }
}
