/*
 * Serializable, so the chosen brand can travel in an intent extra as well as on the bus; all four
 * fields are set in the constructor and are only read afterwards.
 */
package beans;

import java.io.Serializable;

/**
 * 帮我找选中的车品牌: 品牌选择页的结果, 或经 RxBus 发给帮我找页面.
 */
public class ChooseBrandPassenger implements Serializable {

    private int brandId;
    private String brandName;
    /** 品牌服务提示 */
    private String tips;
    private String picUrl;

    public ChooseBrandPassenger(int brandId, String brandName, String tips, String picUrl) {
        this.brandId = brandId;
        this.brandName = brandName;
        this.tips = tips;
        this.picUrl = picUrl;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getTips() {
        return tips;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
