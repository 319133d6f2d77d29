/*
 * Serializable record of one comment on a ticket, holding its author, timestamps, linked chat,
 * question and ticket, plus its attachments. toString builds a debug string of most fields, then
 * appends each attachment's text once more in braces.
 */
package ewei.mobliesdk.main.entity;

import java.io.Serializable;
import java.util.List;

public class TicketComment implements Serializable{

    public int id;
    public String content;
    /**
     * Starts as true, so a comment created with new counts as open until something sets it
     * otherwise.
     */
    public boolean open=true;
    public User user;
    public String createdAt;
    public String updatedAt;
    public int questionId;
    public Chat chat;
    public String address;
    public Attachment tempAttachments;
    /**
     * whetherSent and from both start at 1, so a comment built locally carries these values unless
     * code changes them.
     */
    public int whetherSent=1;
    public Question question;
    public Ticket ticket;
    public int from=1;
    public RichTextContent richTextContent;
    public List<Attachment> attachments;

    @Override
    public String toString() {
        String str = "TicketComment{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", open=" + open +
                ", user=" + user +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", questionId=" + questionId +
                ", chat=" + chat +
                ", address=" + address +
                ", tempAttachments=" + tempAttachments +
                ", whetherSent=" + whetherSent +
                ", ticket=" + ticket +
                ", richTextContent=" + richTextContent +
                ", attachments=" + attachments;
                // A null list skips the loop so toString does not throw; with attachments a and b
                // the string ends in "{a}{b}}" after the list's own text.
                if(attachments!=null){
                    for(Attachment attachment:attachments){
                        str+="{"+attachment.toString()+"}";
                    }
                }
                str+="}";
        return str;
    }
}
