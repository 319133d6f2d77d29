/*
 * Reply listing popular parts. The JSON key model is mapped by @SerializedName onto the field
 * modelX, which is read through getModelX, and each ModelBean carries only a part name.
 */
package melsaLio.newpostinquiry.choose_vechile_type.dto;

import com.dorvorix.c_network.bean.CommonResultDO;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 热门配件(常用配件)的查询结果
 */
public class InquiryCommonGoodsRDO extends CommonResultDO<InquiryCommonGoodsRDO.DataBean> {

    public static class DataBean {
        @SerializedName("model")
        private List<ModelBean> modelX;

        public List<ModelBean> getModelX() {
            return modelX;
        }

        public static class ModelBean {
            private String partsName;

            public String getPartsName() {
                return partsName;
            }
        }
    }
}
