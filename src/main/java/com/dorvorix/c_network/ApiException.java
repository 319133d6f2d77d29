/*
 * Unchecked exception carrying a server-reported error state code alongside its message.
 */
package com.dorvorix.c_network;

/**
 * 服务器返回的错误异常
 */
public class ApiException extends RuntimeException{
    public int state;

    public ApiException(int state, String msg) {
        super(msg);
        this.state = state;
    }
}
