/*
 * One attribute value of a part: the attribute's name and id, the value's text and id, and the
 * part code that this value resolves to. Being Serializable, it can be passed as a Serializable
 * extra.
 */
package melsaLio.newpostinquiry.bean;

import java.io.Serializable;

/**
 * 配件的一个属性值及其对应的配件编码 (Get_ATTRAndFLAG 的 partsAttrsMap 里的一项)
 */
public class AttrValue implements Serializable {

    private String attrName;
    private int attrNameId;
    private String attrValue;
    private int attrValueId;
    private String partsCode;

    public String getAttrName() {
        return attrName;
    }

    public int getAttrNameId() {
        return attrNameId;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public int getAttrValueId() {
        return attrValueId;
    }

    public String getPartsCode() {
        return partsCode;
    }
}
