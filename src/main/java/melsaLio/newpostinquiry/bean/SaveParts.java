/*
 * Collects everything entered for one part in an inquiry: name, code, pictures, remark, chosen
 * attributes, chosen suppliers and the quotation comparison rows. It is serializable so it can be
 * passed whole. The constructor gives every new instance factoryTypes and factoryTypesIndex of [0,
 * 1, 2], and needNum starts at 1. The class has no accessors for those three fields, so they keep
 * these defaults unless serialized data replaces them. List setters store the caller's list itself
 * and getters hand the same object back, so a change made through either side shows in both.
 */
package melsaLio.newpostinquiry.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import model.InquiryDetailPartsAttrValueDTOs;

/**
 * 保存配件信息
 */
public class SaveParts implements Serializable {
    private String carSystemName; // 配件系统

    /**
     * Attribute names shown for the part; null until setPartsAttriblueList is called.
     */
    private ArrayList<String> partsAttriblueList; // 配件属性名称全
    private String partsName; // 配件名称
    private ArrayList<String> pictures; // 配件图片
    private String remark;// 配件备注

    /**
     * Null until a supplier is chosen through setAuditSupplierModel.
     */
    private AuditSupplierModel auditSupplierModel;  // 选择供应商 model对象
    private ArrayList<PartsAttrs> partsAttrsList;   // 选中---的数据
    /**
     * Held by reference, so adding ids to the list returned by getSupplierStockIds changes this
     * object's selection.
     */
    private ArrayList<String> supplierStockIds;     // 选中的供应商id集合

    private String partCode; // 配件编码
    private String autoAuditFlag; // 供应商自动审核标记
    /**
     * Has accessors here, unlike needNum and the two factory lists below.
     */
    private List<InquiryDetailPartsAttrValueDTOs> inquiryDetailPartsAttrValueDTOs;

    /**
     * Starts at 1 so a part always asks for at least one piece by default; there is no setter in
     * this class.
     */
    private int needNum = 1; // 需求数量
    /**
     * This list and factoryTypesIndex are created in the constructor rather than left null, so
     * code reading them never meets null on a newly built instance.
     */
    private List<Integer> factoryTypes; // 配件类型
    private List<Integer> factoryTypesIndex; // 供应商数量标记


    /**
     * Null until set; holds the per-supplier comparison rows for this part.
     */
    private ArrayList<QuoteDetailDTO> quotationdata;  // 配件供应属性对比详细数据(用户要看的数据)
    private ArrayList<String> notShipSupplierIdList; // 不送检的供应商

    public SaveParts(){
        // Both lists are filled with 0, 1 and 2 in the same order, so the value at each position
        // of factoryTypes matches the entry at the same position of factoryTypesIndex; this class
        // never changes them afterwards.
        factoryTypes = new ArrayList<>();
        factoryTypes.add(0);
        factoryTypes.add(1);
        factoryTypes.add(2);
        factoryTypesIndex = new ArrayList<>();
        factoryTypesIndex.add(0);
        factoryTypesIndex.add(1);
        factoryTypesIndex.add(2);
    }

    public String getAutoAuditFlag() {
        return autoAuditFlag;
    }

    public void setAutoAuditFlag(String autoAuditFlag) {
        this.autoAuditFlag = autoAuditFlag;
    }

    public List<InquiryDetailPartsAttrValueDTOs> getInquiryDetailPartsAttrValueDTOs() {
        return inquiryDetailPartsAttrValueDTOs;
    }

    public void setInquiryDetailPartsAttrValueDTOs(List<InquiryDetailPartsAttrValueDTOs> inquiryDetailPartsAttrValueDTOs) {
        this.inquiryDetailPartsAttrValueDTOs = inquiryDetailPartsAttrValueDTOs;
    }

    public String getPartCode() {
        return partCode;
    }

    public void setPartCode(String partCode) {
        this.partCode = partCode;
    }

    public String getPartsName() {
        return partsName;
    }

    public void setPartsName(String partsName) {
        this.partsName = partsName;
    }

    public ArrayList<String> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<String> pictures) {
        this.pictures = pictures;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public ArrayList<String> getSupplierStockIds() {
        return supplierStockIds;
    }

    public void setSupplierStockIds(ArrayList<String> supplierStockIds) {
        this.supplierStockIds = supplierStockIds;
    }

    public ArrayList<QuoteDetailDTO> getQuotationdata() {
        return quotationdata;
    }

    public void setQuotationdata(ArrayList<QuoteDetailDTO> quotationdata) {
        this.quotationdata = quotationdata;
    }

    public ArrayList<PartsAttrs> getPartsAttrsList() {
        return partsAttrsList;
    }

    public void setPartsAttrsList(ArrayList<PartsAttrs> partsAttrsList) {
        this.partsAttrsList = partsAttrsList;
    }

    public AuditSupplierModel getAuditSupplierModel() {
        return auditSupplierModel;
    }

    public void setAuditSupplierModel(AuditSupplierModel auditSupplierModel) {
        this.auditSupplierModel = auditSupplierModel;
    }

    public String getCarSystemName() {
        return carSystemName;
    }

    public void setCarSystemName(String carSystemName) {
        this.carSystemName = carSystemName;
    }

    public ArrayList<String> getPartsAttriblueList() {
        return partsAttriblueList;
    }

    public void setPartsAttriblueList(ArrayList<String> partsAttriblueList) {
        this.partsAttriblueList = partsAttriblueList;
    }

    public ArrayList<String> getNotShipSupplierIdList() {
        // Returns the stored list itself, or null if none was set.
        return notShipSupplierIdList;
    }

    public void setNotShipSupplierIdList(ArrayList<String> notShipSupplierIdList) {
        this.notShipSupplierIdList = notShipSupplierIdList;
    }
}
