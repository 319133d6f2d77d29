/*
 * Holds one help-search row as read-only data: each field has a getter and none has a setter, and
 * unset fields keep Java defaults (0, false, null).
 */
package velrevan.bean;

import java.util.List;

/**
 * 帮我找列表的一行
 */
public class HelpSearchResult {

    /**
     * Numeric row id, separate from the order-number string no.
     */
    private long id;
    /** 帮我找单号 */
    private String no;
    private String contacts;
    /** 1 报价中, 2 已报价, 5 待补录, 4 已失效 */
    private int state;
    /**
     * Display text held apart from the numeric state; nothing here keeps the two in step.
     */
    private String stateName;
    private String content;
    private String createTime;
    /**
     * Null when never filled, so callers must check before iterating.
     */
    private List<String> multimediaPaths;
    /** 是否已重新询价 */
    private boolean reInquiry;
    /** 是否可重新发布 */
    private boolean canRePublishInquiryFailFlag;
    /** 驳回原因 */
    private InquiryBeatBackDTO inquiryBeatBackDTO;

    public long getId() {
        return id;
    }

    public String getNo() {
        return no;
    }

    public String getContacts() {
        return contacts;
    }

    public int getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<String> getMultimediaPaths() {
        return multimediaPaths;
    }

    public boolean isReInquiry() {
        return reInquiry;
    }

    public boolean isCanRePublishInquiryFailFlag() {
        return canRePublishInquiryFailFlag;
    }

    public InquiryBeatBackDTO getInquiryBeatBackDTO() {
        return inquiryBeatBackDTO;
    }
}
