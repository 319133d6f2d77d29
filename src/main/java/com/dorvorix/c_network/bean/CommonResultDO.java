/*
 * Serializable response envelope whose accessors reconcile two alternate status fields and two
 * alternate payload fields, so callers read one status and one payload whichever shape the server
 * sent.
 */
package com.dorvorix.c_network.bean;

import java.io.Serializable;

public class CommonResultDO<T> implements Serializable {

    private String errorMsg;

    private int state;

    private T data;

    private String msg;

    private long createTime;

    private Boolean success;//true:state=0 && false:state is else

    private T model;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * A non-null success flag overrides state: true yields 0 and false yields -1; only a null flag
     * returns the raw state.
     */
    public int getState() {
        if (success == null)
            return state;
        else
            return success ? 0 : -1;
    }

    /**
     * Falls back to model when data is null; getModel does the reverse.
     */
    public T getData() {
        return data == null ? model : data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public T getModel() {
        return model == null ? data : model;
    }

    public void setModel(T model) {
        this.model = model;
    }
}
