/*
 * Same shape as GeneralStateBean without msg; read model only after success is true.
 */
package beans;

/**
 * 只带一个布尔结果的接口返回, 如是否需要确认售后服务
 */
public class GoalCustomerBean {
    private boolean success;
    private boolean model;

    public boolean isSuccess() {
        return success;
    }

    public boolean isModel() {
        return model;
    }
}
