/*
 * Reply of the older VIN lookup. Its generic payload is an ArrayList of DataBean, one per matched
 * car type, each holding brand, sub-brand, car system and car type ids and names plus a display
 * name.
 */
package model;

import com.dorvorix.c_network.bean.CommonResultDO;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 通过 VIN 码查询车系的结果 (旧接口): 匹配到的车型列表
 */
public class GetCarTypeInfosByVinResultDOOLD extends CommonResultDO<ArrayList<GetCarTypeInfosByVinResultDOOLD.DataBean>> {

    /**
     * Has the same fields as the newer CarTypeDTOsBean except its picture list, so code reading
     * either reply sees the same id types.
     */
    public static class DataBean implements Serializable {
        private int brandId;
        private String brandName;
        private String subBrandName;
        private long carSystemId;
        private String carSystem;
        private int carTypeId;
        private String displayName;

        public int getBrandId() {
            return brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getSubBrandName() {
            return subBrandName;
        }

        public long getCarSystemId() {
            return carSystemId;
        }

        public String getCarSystem() {
            return carSystem;
        }

        public int getCarTypeId() {
            return carTypeId;
        }

        public String getDisplayName() {
            return displayName;
        }
    }
}
