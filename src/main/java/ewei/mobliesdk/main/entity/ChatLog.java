/*
 * One message in a chat: content, type, sender, owning chat, optional question or attachment,
 * operate fields, and two local status ints that are described by their inline comments.
 */
package ewei.mobliesdk.main.entity;

import java.io.Serializable;

public class ChatLog implements Serializable {
    /**
     * Integer rather than int, so id can hold null, unlike the other numeric fields here.
     */
    public Integer id;
    public int messageType;
    public String content;
    public String type = "";
    public String createdAt;
    public User user = new User();
    public Chat chat = new Chat();
    public Boolean isPublic = true;
    public Question question;
    public int questionId;
    public Attachment attachment;
    public String operate;
    public String operateInfo;
    public int whetherSent = 1;//用来标识发送状态，1为发送中，0为已发送
    public int from = 0;//用来标识消息来源，0为已接收，1为客户端发出

}
