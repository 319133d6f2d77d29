/*
 * Groups one parts attribute name with its list of PartsValue entries, a boolean flag and an audit
 * flag. PartsValue is Serializable too, so the list serializes along with this object.
 */
package melsaLio.newpostinquiry.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PartsAttrs implements Serializable{
    private String partsAttrsName ;
    private ArrayList<PartsValue> partsValue ;
    /**
     * Defaults to false. Nothing in this class computes it, so the code that fills the list has to
     * set it.
     */
    private boolean onlyOne ; //用来判断liest中剩余的spinner数量是否与总数量一致
    /**
     * It is a String, not a boolean, so an unset value is null rather than false.
     */
    private String auditFlag;//判断是否审核

    public String getPartsAttrsName() {
        return partsAttrsName;
    }

    public void setPartsAttrsName(String partsAttrsName) {
        this.partsAttrsName = partsAttrsName;
    }

    public ArrayList<PartsValue> getPartsValue() {
        return partsValue;
    }

    public void setPartsValue(ArrayList<PartsValue> partsValue) {
        this.partsValue = partsValue;
    }

    public boolean isOnlyOne() {
        return onlyOne;
    }

    public void setOnlyOne(boolean onlyOne) {
        this.onlyOne = onlyOne;
    }

    public String getAuditFlag() {
        return auditFlag;
    }

    public void setAuditFlag(String auditFlag) {
        this.auditFlag = auditFlag;
    }

}
