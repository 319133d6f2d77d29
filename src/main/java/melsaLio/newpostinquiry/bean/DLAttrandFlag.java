/*
 * Holds two string-keyed maps. partsAttrsMap nests a second string-keyed map whose values are
 * lists of AttrValue, and auditFlag2PartsCoedMap maps one String to another.
 */
package melsaLio.newpostinquiry.bean;

import java.util.List;
import java.util.Map;

public class DLAttrandFlag {
    /**
     * A lookup takes two keys, for example map.get(a).get(b). The outer get returns null for a
     * missing key, so check it before the second get.
     */
    private Map<String, Map<String, List<AttrValue>>> partsAttrsMap ;
    private Map<String, String> auditFlag2PartsCoedMap ;

    public Map<String, Map<String, List<AttrValue>>> getPartsAttrsMap() {
        return partsAttrsMap;
    }

    public void setPartsAttrsMap(Map<String, Map<String, List<AttrValue>>> partsAttrsMap) {
        this.partsAttrsMap = partsAttrsMap;
    }

    public Map<String, String> getAuditFlag2PartsCoedMap() {
        return auditFlag2PartsCoedMap;
    }

    public void setAuditFlag2PartsCoedMap(Map<String, String> auditFlag2PartsCoedMap) {
        this.auditFlag2PartsCoedMap = auditFlag2PartsCoedMap;
    }
}
