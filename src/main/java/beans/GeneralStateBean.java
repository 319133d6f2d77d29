/*
 * Read-only response in which the model flag carries the result and msg carries the message text,
 * both read alongside success.
 */
package beans;

/**
 * 只带一个布尔结果的接口返回
 */
public class GeneralStateBean {
    private boolean success;
    private String msg;
    private boolean model;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isModel() {
        return model;
    }
}
