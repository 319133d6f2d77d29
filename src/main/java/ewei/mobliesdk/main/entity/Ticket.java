/*
 * A Serializable record of one ticket: number, subject, description, status, priority, type, desk,
 * catalog, engineer, user and requester, timestamps, attachments, tags, ccs entries, deletion
 * details, an evaluation and a workflow template. There is no constructor, so every reference
 * field starts null. toString prints the scalar and single-object fields first. It then appends
 * the attachment, tag and ccs lists, but only for lists that are non-null.
 */
package ewei.mobliesdk.main.entity;

import java.io.Serializable;
import java.util.List;

public class Ticket implements Serializable {

    public int id;
    public int no;
    public Evaluate evaluate;
    public String subject;
    public String description;
    //ticket的状态
    public String status;
    public String priority;
    public TicketType ticketType;
    //工单归属的服务台
    public ServiceDesk serviceDesk;
    //工单所属的服务类型
    public ServiceCatalog serviceCatalog;
    //工单创建客服信息
    public Engineer engineer;
    public User user;
    public User requester;
    public String createdAt;
    public String updatedAt;
    public String fromIp;
    public List<CcGroup> ccs;
    public List<Attachment> descriptionAttachments;
    public Via via;
    public List<Tags> tags;
    public String historyEnginner;
    public String deleteType;
    public String deletedAt;
    public String deleteReason;
    public User deleter;
    //工作流模板（工单流转）
    public WorkflowTemplate workflowTemplate;

    @Override
    public String toString() {
        // The three list fields are left out of this concatenation and appended below, each under
        // its own label.
        String theTicket = "Ticket{" +
                "id=" + id +
                ", no=" + no +
                ", evaluate=" + evaluate +
                ", subject='" + subject + '\'' +
                ", description='" + description + '\'' +
                ", status='" + status + '\'' +
                ", priority='" + priority + '\'' +
                ", ticketType=" + ticketType +
                ", serviceCatalog=" + serviceCatalog +
                ", serviceDesk=" + serviceDesk +
                ", engineer=" + engineer +
                ", user=" + user +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", fromIp='" + fromIp + '\'' +
                ", via=" + via +
                ", historyEnginner='" + historyEnginner + '\'' +
                ", deleteType='" + deleteType + '\'' +
                ", deletedAt='" + deletedAt + '\'' +
                ", deleteReason='" + deleteReason + '\'' +
                ", deleter=" + deleter +
                ", workflowTemplate=" + workflowTemplate +
                '}';

        // A label is written only when its list is non-null, so a ticket with null tags shows no
        // ",tags=" at all; an empty non-null list shows the label with nothing after it.
        if (descriptionAttachments != null) {
            theTicket += ",descriptionAttachments=";
            // Entries are wrapped in square brackets with no separator; two attachments give
            // ",descriptionAttachments=[Attachment{...}][Attachment{...}]".
            for (Attachment theAttachment : descriptionAttachments) {
                theTicket += "[" + theAttachment.toString() + "]";
            }
        }
        if (tags != null) {
            theTicket += ",tags=";
            for (Tags theTag : tags) {
                theTicket += "[" + theTag.toString() + "]";
            }
        }
        if (ccs != null) {
            theTicket += ",ccs=";
            for (CcGroup theCc : ccs) {
                theTicket += "[" + theCc.toString() + "]";
            }
        }
        theTicket += "}";

        return theTicket;
    }
}
