/*
 * One message-center entry: the type string selects which kind of document dbId refers to, and no
 * is its number. There are no setters, so fields keep their defaults unless filled reflectively. A
 * readStatus left at 0 therefore counts as unread.
 */
package main.shoppingmarket.bean;

/**
 * 消息中心的一条消息. type: order, inquiry, help_me_find, return_goods, exchang_goods, refund,
 * coupons, alert; dbId 是对应单据的 id
 */
public class NewsBean {

    private String id;
    private String type;
    private long dbId;
    private String no;
    private String content;
    private String statusContent;
    private long createTime;
    /**
     * 1 已读, 其他未读
     */
    private int readStatus;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public long getDbId() {
        return dbId;
    }

    public String getNo() {
        return no;
    }

    public String getContent() {
        return content;
    }

    public String getStatusContent() {
        return statusContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getReadStatus() {
        return readStatus;
    }
}
