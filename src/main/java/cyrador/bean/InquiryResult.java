/*
 * Holds one inquiry row as read from the list response; Gson fills the fields by matching JSON
 * keys to field names, so renaming a field changes which key it reads. InquiryResultAdapter reads
 * the display fields and status, and the list fragments read inquiryId and inquiryNo when a row is
 * clicked.
 */
package cyrador.bean;

/**
 * 询价结果实体类
 */

public class InquiryResult {
  /**
   * Passed to the web detail page, or attached to the chat intent, when the row is clicked.
   */
  private long inquiryId;
  private String inquiryNo;
  private String publishTime;
  private String displayName;
  private long carTypeId;
  private String enquiryName;
  private String vinCode;
  private String contactUserName;
  private String stateName;
  /**
   * The adapter handles 1, 0, 4 and -3; any other value leaves the row's state text empty.
   */
  private int status;
  private boolean reInquiry;
  /**
   * Read only for status 4, where the text before the first hyphen is shown.
   */
  private String failReason;

  public long getCarTypeId() {
    return carTypeId;
  }

  public void setCarTypeId(long carTypeId) {
    this.carTypeId = carTypeId;
  }

  public String getContactUserName() {
    return contactUserName;
  }

  public void setContactUserName(String contactUserName) {
    this.contactUserName = contactUserName;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getEnquiryName() {
    return enquiryName;
  }

  public void setEnquiryName(String enquiryName) {
    this.enquiryName = enquiryName;
  }

  public String getFailReason() {
    return failReason;
  }

  public void setFailReason(String failReason) {
    this.failReason = failReason;
  }

  public long getInquiryId() {
    return inquiryId;
  }

  public void setInquiryId(long inquiryId) {
    this.inquiryId = inquiryId;
  }

  public String getInquiryNo() {
    return inquiryNo;
  }

  public void setInquiryNo(String inquiryNo) {
    this.inquiryNo = inquiryNo;
  }

  public String getPublishTime() {
    return publishTime;
  }

  public void setPublishTime(String publishTime) {
    this.publishTime = publishTime;
  }

  public boolean isReInquiry() {
    return reInquiry;
  }

  public void setReInquiry(boolean reInquiry) {
    this.reInquiry = reInquiry;
  }

  public String getStateName() {
    return stateName;
  }

  public void setStateName(String stateName) {
    this.stateName = stateName;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public String getVinCode() {
    return vinCode;
  }

  public void setVinCode(String vinCode) {
    this.vinCode = vinCode;
  }
}
