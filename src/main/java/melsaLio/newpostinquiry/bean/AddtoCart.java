/*
 * Reply to adding a part to the cart or removing it: a success flag, the int cart id in model, and
 * an error message, all readable only through getters.
 */
package melsaLio.newpostinquiry.bean;

/**
 * 加入/移出购物车的结果, model 为购物车 id
 */
public class AddtoCart {

    private boolean success;
    private int model;
    private String errorMsg;

    public boolean isSuccess() {
        return success;
    }

    public int getModel() {
        return model;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
