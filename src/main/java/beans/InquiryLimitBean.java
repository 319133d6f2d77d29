/*
 * Read-only wrapper: success plus an InquiryLimitBeanModel that carries the limit type and the
 * remaining count.
 */
package beans;

/**
 * 询价次数限制接口的结果
 */
public class InquiryLimitBean {
    private boolean success;
    private InquiryLimitBeanModel model;

    public boolean getSuccess() {
        return success;
    }

    public InquiryLimitBeanModel getModel() {
        return model;
    }
}
