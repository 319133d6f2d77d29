/*
 * Generic result wrapper holding a state code, a payload of type T and a message, all read-only
 * here; only createTime can be set from outside.
 */
package main.personalcenter.bean;

/**
 * 通用结果的封装类
 */
@Deprecated
public class CommonDTO<T> {
    private int state;
    private T data;
    private String msg;
    private long createTime;

    public int getState() {
        return state;
    }

    public T getData() {
        return data;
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
}
