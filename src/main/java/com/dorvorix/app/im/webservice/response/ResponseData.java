/*
 * Generic envelope around an IM answer, where model carries the typed payload. It is Serializable,
 * so it can travel in an Intent or Bundle when T can too.
 */
package com.dorvorix.app.im.webservice.response;

import java.io.Serializable;

/** The IM server's answer: code 0 is success, msg its message, model the data. */
public class ResponseData<T> implements Serializable {

    private int code;
    private String msg;
    private T model;

    /**
     * Only code 0 counts as success. An int field starts at 0, so an answer with no code at all
     * also reads as success.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getModel() {
        return model;
    }

    public void setModel(T model) {
        this.model = model;
    }
}
