/*
 * Part detail submitted with an inquiry. It carries the same code, name, pictures, remark,
 * supplier ids, audit flag and attribute values as SaveParts, but none of its selection and
 * comparison data. The constructor gives the same defaults as SaveParts: needNum 1 and both
 * factory lists [0, 1, 2]. No accessors exist for those three fields, so every instance keeps them
 * unless serialized data replaces them.
 */
package melsaLio.newpostinquiry.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import model.InquiryDetailPartsAttrValueDTOs;

/**
 * 提交询价详情
 */
public class UpinquiryDetail  implements Serializable {

    private String partCode; // 配件编码
    private String partsName; // 配件名称
    private ArrayList<String> pictures; // 配件图片
    private String remark;// 配件备注
    /**
     * Stored by reference; null means no supplier ids were set for this part.
     */
    private ArrayList<String> supplierStockIds; // 供应商id
    private String autoAuditFlag; // 供应商自动审核标记
    private List<InquiryDetailPartsAttrValueDTOs> inquiryDetailPartsAttrValueDTOs;

    /**
     * Defaults to 1 and has no setter, so each detail asks for one piece unless deserialized data
     * replaces it.
     */
    private int needNum = 1; // 需求数量
    private List<Integer> factoryTypes; // 配件类型
    private List<Integer> factoryTypesIndex; // 供应商数量标记


    public UpinquiryDetail(){
        // Same initialisation as SaveParts, so both types send the same three entries in the same
        // order in both lists.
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
}
