/*
 * Response type whose payload, typed through the generic CommonResultDO base, is a BrandTipsData
 * record holding a brand id, an in-service flag and a tips string.
 */
package model.HelpSearch;

import com.dorvorix.c_network.bean.CommonResultDO;

import java.io.Serializable;

public class BrandTipsResultDO extends CommonResultDO<BrandTipsResultDO.BrandTipsData> implements Serializable {
    /**
     * Declared as a non-static inner class, so each instance holds a reference to an enclosing
     * BrandTipsResultDO and cannot be created with new in Java code without one.
     */
    public class BrandTipsData implements Serializable{

        private int brandId;
        private boolean inService;
        private String tips;

        public int getBrandId() {
            return brandId;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public boolean isInService() {
            return inService;
        }

        public void setInService(boolean inService) {
            this.inService = inService;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }
}
