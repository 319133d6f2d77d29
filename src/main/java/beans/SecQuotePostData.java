/*
 * Serializable request body describing the vehicle and the part being quoted, so it can also be
 * passed between pages in an intent. Fields are set once in the constructor. Getters cover only
 * the vehicle fields; partsName and partsCodes are not read back here.
 */
package beans;

import java.io.Serializable;
import java.util.List;

/**
 * 配件询价的车型与配件: 查询配件是否需要备注时提交
 */
public class SecQuotePostData implements Serializable {
    private String vinCode;
    private String brandName;
    private long carSystemId;
    private int carTypeId;
    private String partsName;
    private List<String> partsCodes;

    public SecQuotePostData(String vinCode, String brandName, long carSystemId, int carTypeId, String partsName, List<String> partsCodes) {
        this.vinCode = vinCode;
        this.brandName = brandName;
        this.carSystemId = carSystemId;
        this.carTypeId = carTypeId;
        this.partsName = partsName;
        this.partsCodes = partsCodes;
    }

    public String getVinCode() {
        return vinCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public long getCarSystemId() {
        return carSystemId;
    }

    public int getCarTypeId() {
        return carTypeId;
    }
}
