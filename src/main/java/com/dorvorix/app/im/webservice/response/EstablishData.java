package com.dorvorix.app.im.webservice.response;

/** The result of establishing a session: code 0 connected, 4 a notice, 5 refused, with msg. */
public class EstablishData {

    private int code;
    private String msg;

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
}
