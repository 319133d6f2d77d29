/*
 * A Serializable record of one chat session: timestamps, a status string, user, via, linked
 * ticket, first message, service desk, engineer, service catalog, an autoClose flag, source IP and
 * tags. New objects carry the requestMode "incoming" and the clientType "Android_SDK" unless these
 * are overwritten. via starts as a new Via, and the other references start null. toString prints
 * every field and then appends each tag in braces.
 */
package ewei.mobliesdk.main.entity;

import java.io.Serializable;
import java.util.List;

public class Chat implements Serializable {

    public int id;
    public String createdAt;
    public String responseAt;
    public String cancelAt;
    public String closedAt;
    public String status;
    public User user;
    public Via via = new Via();
    public Ticket ticket;
    public String firstMessage;
    public ServiceDesk serviceDesk;
    public Engineer engineer;
    /**
     * These two defaults are set on every new Chat, so the code that builds one does not need to
     * fill them in.
     */
    public String requestMode = "incoming";
    public String clientType = "Android_SDK";
    public ServiceCatalog serviceCatalog;
    public boolean autoClose;
    public String fromIp;
    public List<Tags> tags;

    @Override
    public String toString() {
        String _chat = "Chat{" +
                "id=" + id +
                ", createdAt='" + createdAt + '\'' +
                ", responseAt='" + responseAt + '\'' +
                ", cancelAt='" + cancelAt + '\'' +
                ", closedAt='" + closedAt + '\'' +
                ", status='" + status + '\'' +
                ", user=" + user +
                ", via=" + via +
                ", firstMessage=" + firstMessage +
                ", serviceDesk=" + serviceDesk +
                ", engineer=" + engineer +
                ", ticket=" + ticket +
                ", requestMode='" + requestMode + '\'' +
                ", clientType='" + clientType + '\'' +
                ", serviceCatalog=" + serviceCatalog +
                ", autoClose=" + autoClose +
                ", fromIp='" + fromIp + '\'' +
                ", tags=" + tags;

        // A null tag list prints as "tags=null" and adds nothing here; otherwise each tag's text
        // is wrapped in curly braces.
        if (tags != null) {
            for (Tags tag : tags) {
                _chat += "{" + tag.toString() + "}";
            }
        }
        _chat += "}";
        return _chat;
    }
}
