/*
 * Holds the response listing the extra inputs a brand needs, each item an id, a name and a kind
 * field.
 */
package landetra.bean.result_do;

import com.dorvorix.c_network.bean.CommonResultDO;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌询价时需补充的参数(车辆照片等): distinguishField 区分参数种类, name 为显示名称
 */
public class BrandExtraInfo extends CommonResultDO<List<BrandExtraInfo.Data>> {

    /**
     * Exposes only getters, so items are read-only once created.
     */
    public static class Data implements Serializable {
        private int id;
        private String name;
        private String distinguishField;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDistinguishField() {
            return distinguishField;
        }
    }
}
