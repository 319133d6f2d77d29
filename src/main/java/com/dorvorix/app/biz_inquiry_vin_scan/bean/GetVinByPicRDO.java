/*
 * Response shape for reading a VIN from a photo: CommonResultDO carries the envelope, and DataBean
 * holds the code plus a nested car type with its picture list. Every class has getters only, so a
 * field left unset stays null, 0 or 0L.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.bean;

import com.dorvorix.c_network.bean.CommonResultDO;

import java.util.List;

/**
 * 由 VIN 图片识别出的 VIN 码和车型
 */
public class GetVinByPicRDO extends CommonResultDO<GetVinByPicRDO.DataBean> {

    public static class DataBean {
        private String vinCode;
        private CarTypeDTOBean carTypeDTO;

        public String getVinCode() {
            return vinCode;
        }

        public CarTypeDTOBean getCarTypeDTO() {
            return carTypeDTO;
        }

        public static class CarTypeDTOBean {
            private String subBrandName;
            private String carType;
            private String modelYear;
            private int carTypeId;
            /**
             * The widths differ: carTypeId is an int, while carSystemId is a long.
             */
            private long carSystemId;
            private String carSystem;
            /**
             * Null, not empty, when no pictures were set; check it before iterating.
             */
            private List<CarTypePictureDTOsBean> carTypePictureDTOs;

            public String getSubBrandName() {
                return subBrandName;
            }

            public String getCarType() {
                return carType;
            }

            public String getModelYear() {
                return modelYear;
            }

            public int getCarTypeId() {
                return carTypeId;
            }

            public long getCarSystemId() {
                return carSystemId;
            }

            public String getCarSystem() {
                return carSystem;
            }

            public List<CarTypePictureDTOsBean> getCarTypePictureDTOs() {
                return carTypePictureDTOs;
            }

            public static class CarTypePictureDTOsBean {
                private String bigUrl;

                public String getBigUrl() {
                    return bigUrl;
                }
            }
        }
    }
}
