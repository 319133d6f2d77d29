/*
 * Reply of the VIN car type lookup. The DataBean payload holds three flags naming the follow-up
 * steps the VIN needs (answer configuration questions, pick a brand, upload vehicle photos) and
 * three lists that feed those steps: a tree of question options, the candidate car types with
 * pictures, and the brand choices. Every nested type is Serializable, so the whole payload can be
 * passed in a Bundle.
 */
package model;

import com.dorvorix.c_network.bean.CommonResultDO;

import java.io.Serializable;
import java.util.List;

/**
 * 通过 VIN 码查询车型的结果: 是否需回答配置问题、选择品牌、上传车辆照片, 以及候选车型
 */
public class GetCarTypeInfosByVinResultDO extends CommonResultDO<GetCarTypeInfosByVinResultDO.DataBean> {

    /**
     * Success depends only on the top-level state being 0. Any other value counts as failure, and
     * the payload is not inspected here.
     */
    public boolean isSuccess() {
        return getState() == 0;
    }

    public static class DataBean implements Serializable {
        private boolean needAnswerQuestion;
        private boolean needSelectCarBrandName;
        private boolean needUploadImg;
        /**
         * Root options of the configuration question tree; each option may hold further options in
         * its own childCarTypeSelectDTOs.
         */
        private List<ChildCarTypeSelectDTOs> carTypeSelectDTOs;
        /**
         * Candidate car types matched by the VIN, each with brand, car system and picture data.
         */
        private List<CarTypeDTOsBean> carTypeDTOs;
        /**
         * Options for the brand selection box, each pairing the text shown with a car type id.
         */
        private List<InquirySelectCarTypeDTO> inquirySelectCarTypeDTOList;

        public boolean isNeedAnswerQuestion() {
            return needAnswerQuestion;
        }

        public boolean isNeedSelectCarBrandName() {
            return needSelectCarBrandName;
        }

        public boolean isNeedUploadImg() {
            return needUploadImg;
        }

        public List<ChildCarTypeSelectDTOs> getCarTypeSelectDTOs() {
            return carTypeSelectDTOs;
        }

        public List<CarTypeDTOsBean> getCarTypeDTOs() {
            return carTypeDTOs;
        }

        public List<InquirySelectCarTypeDTO> getInquirySelectCarTypeDTOList() {
            return inquirySelectCarTypeDTOList;
        }

        /**
         * 一个配置问题的选项: 问题 carTypeDesc, 选项 selectOption, 选到车型时 carTypeId 非 0
         */
        public static class ChildCarTypeSelectDTOs implements Serializable {
            private int level;
            private int carTypeId;
            private String carTypeDesc;
            private String selectOption;
            /**
             * A list of the same type, so the options form a tree whose depth is set entirely by
             * the reply.
             */
            private List<ChildCarTypeSelectDTOs> childCarTypeSelectDTOs;

            public int getLevel() {
                return level;
            }

            public int getCarTypeId() {
                return carTypeId;
            }

            public String getCarTypeDesc() {
                return carTypeDesc;
            }

            public String getSelectOption() {
                return selectOption;
            }

            public List<ChildCarTypeSelectDTOs> getChildCarTypeSelectDTOs() {
                return childCarTypeSelectDTOs;
            }
        }

        /**
         * 品牌选择框的一项: 显示 selectOption, 对应车型 carTypeId
         */
        public static class InquirySelectCarTypeDTO implements Serializable {
            private int carTypeId;
            private String selectOption;

            public int getCarTypeId() {
                return carTypeId;
            }

            public String getSelectOption() {
                return selectOption;
            }
        }

        public static class CarTypeDTOsBean implements Serializable {
            private int brandId;
            private String brandName;
            private String subBrandName;
            /**
             * carSystemId is a long while brandId and carTypeId are ints; the same split appears
             * in the older DataBean.
             */
            private long carSystemId;
            private String carSystem;
            private int carTypeId;
            private String displayName;
            /**
             * Pictures of this candidate car type, each given as a large and a small image URL.
             */
            private List<CarTypePictureDTOsBean> carTypePictureDTOs;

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

            public List<CarTypePictureDTOsBean> getCarTypePictureDTOs() {
                return carTypePictureDTOs;
            }

            public static class CarTypePictureDTOsBean implements Serializable {
                private String bigUrl;
                private String smallUrl;

                public String getBigUrl() {
                    return bigUrl;
                }

                public String getSmallUrl() {
                    return smallUrl;
                }
            }
        }
    }
}
