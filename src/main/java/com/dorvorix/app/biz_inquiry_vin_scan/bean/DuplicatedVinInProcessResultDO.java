/*
 * Holds the server's reply to a check for a VIN already in an open inquiry, as a CommonResultDO
 * whose type argument is ModelBean. Gson fills the ModelBean fields by reflection from JSON keys
 * with the same names, except createTime, which the annotation routes into createTimeX. Primitive
 * fields keep 0 or false when a key is missing or null, while fields typed Object or List<?>
 * receive Gson's generic tree values. The getters and setters only read and write the fields and
 * run no checks, so any conversion or validation falls to callers.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.bean;

import com.google.gson.annotations.SerializedName;
import com.dorvorix.c_network.bean.CommonResultDO;

import java.util.List;

/**
 * Fixing ModelBean as the type argument in a concrete subclass keeps it readable through
 * reflection, which Gson needs to resolve the generic payload type; parsing into CommonResultDO
 * directly would leave the parameter erased.
 */
public class DuplicatedVinInProcessResultDO extends CommonResultDO<DuplicatedVinInProcessResultDO.ModelBean> {

    /**
     * Static, so it needs no enclosing result instance; with no declared constructor it keeps the
     * implicit no-argument one, which Gson calls before assigning fields.
     */
    public static class ModelBean {

        /**
         * Declared int, so a JSON inquiryId beyond the int range makes Gson throw and fail the
         * whole parse instead of truncating; handing it to DuplicatedVinInProcessVo widens it to
         * long without loss.
         */
        private int inquiryId;
        private String inquiryNo;
        private int inquiryType;
        private int inquiryResultType;
        /**
         * Typed Object, so with Gson's default settings a JSON object arrives as a LinkedTreeMap,
         * an array as an ArrayList, a number as a Double and a string as a String.
         */
        private Object inquirySupplierDTO;
        private String contacts;
        private String phone;
        private int receiveGoodsType;
        /**
         * Kept as text, separate from the int inquiryStatus below; the two come from different
         * keys and no setter keeps them in step.
         */
        private String status;
        private int inquiryStatus;
        /**
         * Routes the JSON key createTime into createTimeX in both directions, so the field may be
         * renamed freely but the annotation value must stay createTime.
         */
        @SerializedName("createTime")
        private long createTimeX;
        /**
         * The time fields declared long accept values past the int range; a missing or null key
         * leaves 0, which cannot be told apart from a real 0.
         */
        private long updateTime;
        private long publishTime;
        private long failTime;
        /**
         * Object instead of long, so an absent key leaves null and a JSON 1500 arrives as the
         * Double 1500.0 rather than a long.
         */
        private Object quoteTime;
        private long checkTime;
        private Object checkPeriod;
        private int source;
        private int partsCategoryCount;
        private int helpMeFindId;
        /**
         * The only id field held as long, so it accepts values the int ids cannot.
         */
        private long userId;
        private Object userDTO;
        private int carTypeId;
        /**
         * A separate key from carTypeId; setting one never changes the other.
         */
        private int inquiryCarTypeId;
        private String vinCode;
        private int publishCount;
        private int quoteCount;
        //询价车型信息
        private Object carTypeMinimumDTO;
        /**
         * Like the other Object fields, a nested DTO payload stays an untyped map; reading a
         * member means casting to Map and looking it up by key.
         */
        private Object carTypeDTO;
        private int customerServiceId;
        private int quoteUserId;
        private Object customerServiceName;
        private int serviceProviderId;
        private Object serviceProviderName;
        private int provinceId;
        private int supplierId;
        private int orgId;

        private Object inquiryInvalidDTO;
        private Object checkDate;
        private int checkUserId;
        private Object checkUserName;
        private Object orgMemberLevelDTO;
        private int inquiryQuoteModel;
        private int invoiceType;
        // 车型标准化验证状态
        private Object vinConfirmStatus;
        private Object businessProvinceName;
        private Object inquiryVinDTO;
        private Object inquiryCarTypeInfoDTO;
        private Object inquiryFailDTO;
        private Object inquiryPicDTOs;
        private Object userInquiryPicSnapDTOs;
        /**
         * Boolean fields read true or false from JSON; an absent or null key leaves false.
         */
        private boolean dontFillPartCode;
        private boolean publish;
        private Object publishUsedTime;
        private int sendMsgCount;
        private Object brandName;
        private int autoAuditFlag;
        private Object autoAuditFailReason;
        private boolean publishByCS;
        private Object recentInquiries;
        private Object couponBasicDTOs;
        private Object inquiryBeatBackDTO;
        private Object insurancePolicyDTO;
        private boolean zeroErrorServiceTag;
        private Object auditDuration;
        private Object orgTagDTOs;
        private Object orgDTO;
        private Object promotionDiscountDTOs;
        private int beanUrgedQuote;
        private Object urgedActionDTOs;
        private int sumBeanUrgedQuote;
        private int inquiryDetailBeatBackCount;
        private boolean save;
        private boolean audit;
        private boolean reInquiry;
        private int identify;
        /**
         * The wildcard element type gives Gson no target class, so each element is a generic tree
         * value such as a LinkedTreeMap; a missing key leaves the list null, not empty.
         */
        private List<?> inquiryDetailDTOs;
        private List<?> inquiryMixedQuoteDTOs;
        private List<?> pictures;
        private List<?> showSupplierPics;

        /**
         * Accessors only read or write the field; Gson assigns fields by reflection and calls none
         * of them, so logic added here would not run while parsing.
         */
        public int getInquiryId() {
            return inquiryId;
        }

        /**
         * Accepts any int, including 0 and negatives, with no check.
         */
        public void setInquiryId(int inquiryId) {
            this.inquiryId = inquiryId;
        }

        /**
         * Returns null when the key was missing, whereas the int getters return 0 in that case.
         */
        public String getInquiryNo() {
            return inquiryNo;
        }

        public void setInquiryNo(String inquiryNo) {
            this.inquiryNo = inquiryNo;
        }

        public int getInquiryType() {
            return inquiryType;
        }

        public void setInquiryType(int inquiryType) {
            this.inquiryType = inquiryType;
        }

        public int getInquiryResultType() {
            return inquiryResultType;
        }

        public void setInquiryResultType(int inquiryResultType) {
            this.inquiryResultType = inquiryResultType;
        }

        /**
         * Returns the stored reference itself, so changing a returned map changes this bean as
         * well.
         */
        public Object getInquirySupplierDTO() {
            return inquirySupplierDTO;
        }

        /**
         * Accepts any object, so after a call the field may hold a type other than the Gson map it
         * held after parsing.
         */
        public void setInquirySupplierDTO(Object inquirySupplierDTO) {
            this.inquirySupplierDTO = inquirySupplierDTO;
        }

        public String getContacts() {
            return contacts;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getReceiveGoodsType() {
            return receiveGoodsType;
        }

        public void setReceiveGoodsType(int receiveGoodsType) {
            this.receiveGoodsType = receiveGoodsType;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Returns 0 both when the server sent 0 and when the key was missing, so 0 does not prove
         * that a status was sent.
         */
        public int getInquiryStatus() {
            return inquiryStatus;
        }

        public void setInquiryStatus(int inquiryStatus) {
            this.inquiryStatus = inquiryStatus;
        }

        /**
         * Holds what the JSON key createTime carried; the getter name follows the field, not the
         * key.
         */
        public long getCreateTimeX() {
            return createTimeX;
        }

        public void setCreateTimeX(long createTimeX) {
            this.createTimeX = createTimeX;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public long getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(long publishTime) {
            this.publishTime = publishTime;
        }

        public long getFailTime() {
            return failTime;
        }

        public void setFailTime(long failTime) {
            this.failTime = failTime;
        }

        /**
         * Callers must check for null and convert through Number, for example ((Number)
         * v).longValue() turns the Double 1500.0 into 1500; a direct cast to Long fails.
         */
        public Object getQuoteTime() {
            return quoteTime;
        }

        public void setQuoteTime(Object quoteTime) {
            this.quoteTime = quoteTime;
        }

        /**
         * 0 when absent, as for the other long times, so compare against 0 before treating it as a
         * real time.
         */
        public long getCheckTime() {
            return checkTime;
        }

        public void setCheckTime(long checkTime) {
            this.checkTime = checkTime;
        }

        public Object getCheckPeriod() {
            return checkPeriod;
        }

        public void setCheckPeriod(Object checkPeriod) {
            this.checkPeriod = checkPeriod;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public int getPartsCategoryCount() {
            return partsCategoryCount;
        }

        public void setPartsCategoryCount(int partsCategoryCount) {
            this.partsCategoryCount = partsCategoryCount;
        }

        /**
         * Held as int, matching the int helpmefindid of DuplicatedVinInProcessVo, so it passes
         * across without conversion.
         */
        public int getHelpMeFindId() {
            return helpMeFindId;
        }

        public void setHelpMeFindId(int helpMeFindId) {
            this.helpMeFindId = helpMeFindId;
        }

        /**
         * Returns a long, so assigning the result to an int needs an explicit cast that can drop
         * high bits.
         */
        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public Object getUserDTO() {
            return userDTO;
        }

        public void setUserDTO(Object userDTO) {
            this.userDTO = userDTO;
        }

        /**
         * Defaults to 0 when absent; nothing here checks the value.
         */
        public int getCarTypeId() {
            return carTypeId;
        }

        public void setCarTypeId(int carTypeId) {
            this.carTypeId = carTypeId;
        }

        public int getInquiryCarTypeId() {
            return inquiryCarTypeId;
        }

        public void setInquiryCarTypeId(int inquiryCarTypeId) {
            this.inquiryCarTypeId = inquiryCarTypeId;
        }

        /**
         * Returns the vinCode key's string as received, without trimming or case changes, or null
         * when the key is absent.
         */
        public String getVinCode() {
            return vinCode;
        }

        public void setVinCode(String vinCode) {
            this.vinCode = vinCode;
        }

        public int getPublishCount() {
            return publishCount;
        }

        public void setPublishCount(int publishCount) {
            this.publishCount = publishCount;
        }

        public int getQuoteCount() {
            return quoteCount;
        }

        public void setQuoteCount(int quoteCount) {
            this.quoteCount = quoteCount;
        }

        /**
         * Returns whatever object tree Gson built for this key, or null; there is no typed view.
         */
        public Object getCarTypeMinimumDTO() {
            return carTypeMinimumDTO;
        }

        public void setCarTypeMinimumDTO(Object carTypeMinimumDTO) {
            this.carTypeMinimumDTO = carTypeMinimumDTO;
        }

        public Object getCarTypeDTO() {
            return carTypeDTO;
        }

        public void setCarTypeDTO(Object carTypeDTO) {
            this.carTypeDTO = carTypeDTO;
        }

        public int getCustomerServiceId() {
            return customerServiceId;
        }

        public void setCustomerServiceId(int customerServiceId) {
            this.customerServiceId = customerServiceId;
        }

        public int getQuoteUserId() {
            return quoteUserId;
        }

        public void setQuoteUserId(int quoteUserId) {
            this.quoteUserId = quoteUserId;
        }

        public Object getCustomerServiceName() {
            return customerServiceName;
        }

        public void setCustomerServiceName(Object customerServiceName) {
            this.customerServiceName = customerServiceName;
        }

        public int getServiceProviderId() {
            return serviceProviderId;
        }

        public void setServiceProviderId(int serviceProviderId) {
            this.serviceProviderId = serviceProviderId;
        }

        public Object getServiceProviderName() {
            return serviceProviderName;
        }

        public void setServiceProviderName(Object serviceProviderName) {
            this.serviceProviderName = serviceProviderName;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public int getSupplierId() {
            return supplierId;
        }

        /**
         * Defaults to 0 when absent, as does every int field in this bean.
         */
        public void setSupplierId(int supplierId) {
            this.supplierId = supplierId;
        }

        public int getOrgId() {
            return orgId;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
        }

        public Object getInquiryInvalidDTO() {
            return inquiryInvalidDTO;
        }

        public void setInquiryInvalidDTO(Object inquiryInvalidDTO) {
            this.inquiryInvalidDTO = inquiryInvalidDTO;
        }

        public Object getCheckDate() {
            return checkDate;
        }

        public void setCheckDate(Object checkDate) {
            this.checkDate = checkDate;
        }

        public int getCheckUserId() {
            return checkUserId;
        }

        public void setCheckUserId(int checkUserId) {
            this.checkUserId = checkUserId;
        }

        public Object getCheckUserName() {
            return checkUserName;
        }

        public void setCheckUserName(Object checkUserName) {
            this.checkUserName = checkUserName;
        }

        /**
         * Null when the key is absent or JSON null; otherwise a Gson tree value whose shape
         * follows the payload.
         */
        public Object getOrgMemberLevelDTO() {
            return orgMemberLevelDTO;
        }

        public void setOrgMemberLevelDTO(Object orgMemberLevelDTO) {
            this.orgMemberLevelDTO = orgMemberLevelDTO;
        }

        public int getInquiryQuoteModel() {
            return inquiryQuoteModel;
        }

        public void setInquiryQuoteModel(int inquiryQuoteModel) {
            this.inquiryQuoteModel = inquiryQuoteModel;
        }

        public int getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(int invoiceType) {
            this.invoiceType = invoiceType;
        }

        /**
         * With Gson defaults a numeric status arrives as a Double, so equals against an Integer is
         * false even for the same number, for example 1.0 versus 1.
         */
        public Object getVinConfirmStatus() {
            return vinConfirmStatus;
        }

        public void setVinConfirmStatus(Object vinConfirmStatus) {
            this.vinConfirmStatus = vinConfirmStatus;
        }

        public Object getBusinessProvinceName() {
            return businessProvinceName;
        }

        public void setBusinessProvinceName(Object businessProvinceName) {
            this.businessProvinceName = businessProvinceName;
        }

        public Object getInquiryVinDTO() {
            return inquiryVinDTO;
        }

        public void setInquiryVinDTO(Object inquiryVinDTO) {
            this.inquiryVinDTO = inquiryVinDTO;
        }

        public Object getInquiryCarTypeInfoDTO() {
            return inquiryCarTypeInfoDTO;
        }

        public void setInquiryCarTypeInfoDTO(Object inquiryCarTypeInfoDTO) {
            this.inquiryCarTypeInfoDTO = inquiryCarTypeInfoDTO;
        }

        public Object getInquiryFailDTO() {
            return inquiryFailDTO;
        }

        public void setInquiryFailDTO(Object inquiryFailDTO) {
            this.inquiryFailDTO = inquiryFailDTO;
        }

        public Object getInquiryPicDTOs() {
            return inquiryPicDTOs;
        }

        public void setInquiryPicDTOs(Object inquiryPicDTOs) {
            this.inquiryPicDTOs = inquiryPicDTOs;
        }

        public Object getUserInquiryPicSnapDTOs() {
            return userInquiryPicSnapDTOs;
        }

        public void setUserInquiryPicSnapDTOs(Object userInquiryPicSnapDTOs) {
            this.userInquiryPicSnapDTOs = userInquiryPicSnapDTOs;
        }

        /**
         * The getter uses the is prefix, but Gson binds by field name, so the JSON key stays
         * dontFillPartCode.
         */
        public boolean isDontFillPartCode() {
            return dontFillPartCode;
        }

        public void setDontFillPartCode(boolean dontFillPartCode) {
            this.dontFillPartCode = dontFillPartCode;
        }

        public boolean isPublish() {
            return publish;
        }

        public void setPublish(boolean publish) {
            this.publish = publish;
        }

        public Object getPublishUsedTime() {
            return publishUsedTime;
        }

        public void setPublishUsedTime(Object publishUsedTime) {
            this.publishUsedTime = publishUsedTime;
        }

        public int getSendMsgCount() {
            return sendMsgCount;
        }

        public void setSendMsgCount(int sendMsgCount) {
            this.sendMsgCount = sendMsgCount;
        }

        public Object getBrandName() {
            return brandName;
        }

        public void setBrandName(Object brandName) {
            this.brandName = brandName;
        }

        public int getAutoAuditFlag() {
            return autoAuditFlag;
        }

        public void setAutoAuditFlag(int autoAuditFlag) {
            this.autoAuditFlag = autoAuditFlag;
        }

        public Object getAutoAuditFailReason() {
            return autoAuditFailReason;
        }

        public void setAutoAuditFailReason(Object autoAuditFailReason) {
            this.autoAuditFailReason = autoAuditFailReason;
        }

        /**
         * As with the other boolean getters, false covers both an explicit false and a missing
         * key.
         */
        public boolean isPublishByCS() {
            return publishByCS;
        }

        public void setPublishByCS(boolean publishByCS) {
            this.publishByCS = publishByCS;
        }

        /**
         * Object rather than a List, so a JSON array arrives as an ArrayList that callers must
         * cast before iterating.
         */
        public Object getRecentInquiries() {
            return recentInquiries;
        }

        public void setRecentInquiries(Object recentInquiries) {
            this.recentInquiries = recentInquiries;
        }

        public Object getCouponBasicDTOs() {
            return couponBasicDTOs;
        }

        public void setCouponBasicDTOs(Object couponBasicDTOs) {
            this.couponBasicDTOs = couponBasicDTOs;
        }

        public Object getInquiryBeatBackDTO() {
            return inquiryBeatBackDTO;
        }

        public void setInquiryBeatBackDTO(Object inquiryBeatBackDTO) {
            this.inquiryBeatBackDTO = inquiryBeatBackDTO;
        }

        public Object getInsurancePolicyDTO() {
            return insurancePolicyDTO;
        }

        public void setInsurancePolicyDTO(Object insurancePolicyDTO) {
            this.insurancePolicyDTO = insurancePolicyDTO;
        }

        public boolean isZeroErrorServiceTag() {
            return zeroErrorServiceTag;
        }

        public void setZeroErrorServiceTag(boolean zeroErrorServiceTag) {
            this.zeroErrorServiceTag = zeroErrorServiceTag;
        }

        /**
         * Object, so a numeric duration arrives as a Double; a JSON 90 becomes 90.0 and needs
         * ((Number) v).intValue() to get back 90.
         */
        public Object getAuditDuration() {
            return auditDuration;
        }

        public void setAuditDuration(Object auditDuration) {
            this.auditDuration = auditDuration;
        }

        public Object getOrgTagDTOs() {
            return orgTagDTOs;
        }

        public void setOrgTagDTOs(Object orgTagDTOs) {
            this.orgTagDTOs = orgTagDTOs;
        }

        public Object getOrgDTO() {
            return orgDTO;
        }

        public void setOrgDTO(Object orgDTO) {
            this.orgDTO = orgDTO;
        }

        public Object getPromotionDiscountDTOs() {
            return promotionDiscountDTOs;
        }

        public void setPromotionDiscountDTOs(Object promotionDiscountDTOs) {
            this.promotionDiscountDTOs = promotionDiscountDTOs;
        }

        /**
         * beanUrgedQuote and sumBeanUrgedQuote are each set from their own key; nothing here
         * derives one from the other.
         */
        public int getBeanUrgedQuote() {
            return beanUrgedQuote;
        }

        public void setBeanUrgedQuote(int beanUrgedQuote) {
            this.beanUrgedQuote = beanUrgedQuote;
        }

        public Object getUrgedActionDTOs() {
            return urgedActionDTOs;
        }

        public void setUrgedActionDTOs(Object urgedActionDTOs) {
            this.urgedActionDTOs = urgedActionDTOs;
        }

        public int getSumBeanUrgedQuote() {
            return sumBeanUrgedQuote;
        }

        public void setSumBeanUrgedQuote(int sumBeanUrgedQuote) {
            this.sumBeanUrgedQuote = sumBeanUrgedQuote;
        }

        public int getInquiryDetailBeatBackCount() {
            return inquiryDetailBeatBackCount;
        }

        public void setInquiryDetailBeatBackCount(int inquiryDetailBeatBackCount) {
            this.inquiryDetailBeatBackCount = inquiryDetailBeatBackCount;
        }

        public boolean isSave() {
            return save;
        }

        public void setSave(boolean save) {
            this.save = save;
        }

        public boolean isAudit() {
            return audit;
        }

        public void setAudit(boolean audit) {
            this.audit = audit;
        }

        /**
         * Read from the key reInquiry; a missing key makes this return false.
         */
        public boolean isReInquiry() {
            return reInquiry;
        }

        public void setReInquiry(boolean reInquiry) {
            this.reInquiry = reInquiry;
        }

        /**
         * Returns the raw int from the identify key with no mapping to named values.
         */
        public int getIdentify() {
            return identify;
        }

        public void setIdentify(int identify) {
            this.identify = identify;
        }

        /**
         * Returns the list itself, or null when absent, so callers need a null check before
         * iterating, and any change to the list is seen by every holder of this bean.
         */
        public List<?> getInquiryDetailDTOs() {
            return inquiryDetailDTOs;
        }

        public void setInquiryDetailDTOs(List<?> inquiryDetailDTOs) {
            this.inquiryDetailDTOs = inquiryDetailDTOs;
        }

        public List<?> getInquiryMixedQuoteDTOs() {
            return inquiryMixedQuoteDTOs;
        }

        public void setInquiryMixedQuoteDTOs(List<?> inquiryMixedQuoteDTOs) {
            this.inquiryMixedQuoteDTOs = inquiryMixedQuoteDTOs;
        }

        /**
         * Element types are unknown here; each element is whatever Gson built, such as a String
         * for a JSON string or a LinkedTreeMap for an object.
         */
        public List<?> getPictures() {
            return pictures;
        }

        public void setPictures(List<?> pictures) {
            this.pictures = pictures;
        }

        public List<?> getShowSupplierPics() {
            return showSupplierPics;
        }

        /**
         * Stores the caller's list reference without copying, so later changes to that list show
         * through getShowSupplierPics.
         */
        public void setShowSupplierPics(List<?> showSupplierPics) {
            this.showSupplierPics = showSupplierPics;
        }
    }
}
