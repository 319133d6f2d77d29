/*
 * Holds the part name suggestions returned for typed input. result is a list of LenovoResult
 * entries, and each entry carries a part code, a standard part name and an alias, all read-only
 * through getters.
 */
package melsaLio.newpostinquiry.bean;

import java.util.ArrayList;

/**
 * 配件名联想 (SEATCHWITH_POSITION) 的结果
 */
public class Lenovo {

    private ArrayList<LenovoResult> result;

    public ArrayList<LenovoResult> getResult() {
        return result;
    }

    public static class LenovoResult {
        private String partsCode;
        private String partsName;
        private String partsAlias;

        public String getPartsCode() {
            return partsCode;
        }

        public String getPartsName() {
            return partsName;
        }

        public String getPartsAlias() {
            return partsAlias;
        }
    }
}
