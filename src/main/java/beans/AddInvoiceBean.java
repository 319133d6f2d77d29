/*
 * Read-only response: both success and model need checking, since a successful request can still
 * carry model false.
 */
package beans;

/**
 * 补开发票接口的返回: success 为请求成功, model 为申请已受理
 */
public class AddInvoiceBean {
    private boolean success;
    private boolean model;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public boolean isModel() {
        return model;
    }

    public String getMsg() {
        return msg;
    }
}
