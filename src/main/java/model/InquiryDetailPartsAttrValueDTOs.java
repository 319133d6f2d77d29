/*
 * Serializable bean that pairs an attribute name with a chosen value, each with its own String id.
 * It has plain getters and setters with no validation, and every field is null until set.
 */
package model;

import java.io.Serializable;

/**
 * 询价配件选中的一个属性值 (随询价单提交)
 */
public class InquiryDetailPartsAttrValueDTOs implements Serializable {

    /**
     * Each text and its id are set independently, so callers must keep the two consistent.
     */
    private String attrName;
    private String attrNameId;
    private String attrValue;
    private String attrValueId;

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public String getAttrNameId() {
        return attrNameId;
    }

    public void setAttrNameId(String attrNameId) {
        this.attrNameId = attrNameId;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }

    public String getAttrValueId() {
        return attrValueId;
    }

    public void setAttrValueId(String attrValueId) {
        this.attrValueId = attrValueId;
    }
}
