/*
 * One home message card entry with its content, creation time and secondId, all filled without
 * setters.
 */
package main.shoppingmarket.bean;

/**
 * 首页消息卡片的一条消息; secondId 为 -1 时是通知
 */
public class MsgData {

    private String content;
    private long createTime;
    private long secondId;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getSecondId() {
        return secondId;
    }
}
