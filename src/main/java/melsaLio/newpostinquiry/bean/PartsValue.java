/*
 * Describes one selectable value of a parts attribute: its names, the id chosen from a search, the
 * allowed AttrValue entries, a selected flag and a list of parts codes. PartsAttrs keeps a list of
 * these, and both classes are Serializable.
 */
package melsaLio.newpostinquiry.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PartsValue implements Serializable{
    private String partsAttrsName ; //配件属性名称
    private String detailAttrName ; //配件属性详情
    private int attrNameId; //选中的搜索后得到的id
    /**
     * The field has exactly the same name as its element type. In the setter the bare name
     * AttrValue resolves to the field, so the assignment stores the argument there.
     */
    private List<AttrValue> AttrValue;  //限制值的范围具体值
    /**
     * JavaBeans reads isSelect() and setSelect as a property named select, not isSelect.
     */
    private boolean isSelect; //是否选中具体值
    /**
     * Null until set. The getter returns the stored list itself, not a copy.
     */
    private ArrayList<String> partsCode;

    public ArrayList<String> getPartsCode() {
        return partsCode;
    }

    public void setPartsCode(ArrayList<String> partsCode) {
        this.partsCode = partsCode;
    }

    public String getPartsAttrsName() {
        return partsAttrsName;
    }

    public void setPartsAttrsName(String partsAttrsName) {
        this.partsAttrsName = partsAttrsName;
    }

    public String getDetailAttrName() {
        return detailAttrName;
    }

    public void setDetailAttrName(String detailAttrName) {
        this.detailAttrName = detailAttrName;
    }

    public int getAttrNameId() {
        return attrNameId;
    }

    public void setAttrNameId(int attrNameId) {
        this.attrNameId = attrNameId;
    }

    public List<AttrValue> getAttrValue() {
        return AttrValue;
    }

    public void setAttrValue(List<AttrValue> attrValue) {
        AttrValue = attrValue;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
