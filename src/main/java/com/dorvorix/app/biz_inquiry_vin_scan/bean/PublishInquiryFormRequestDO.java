/*
 * Holds the full body of an inquiry submission: VIN code and picture, car-type records, insurer
 * id, invoice type, contact details, source, answered attribute questions and one detail record
 * per requested part. Nested static beans model each sub-object, and the outer class only stores
 * references to them through getter and setter pairs, with no checks or copying. Callers build the
 * nested beans, mostly through their constructors, and then hand them to the outer setters. Every
 * class here implements Serializable, so the whole graph can go through Java serialization as long
 * as the List instances put into it are serializable too.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.bean;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field here or in any nested bean changes that id, and copies serialized under the
 * old shape will no longer read back.
 */
public class PublishInquiryFormRequestDO implements Serializable {

    /**
     * Exposed through getAttributeQuestionBeanList and setAttributeQuestionBeanList, whose names
     * differ from this field; anything that maps by field name sees attributeQuestions instead.
     */
    private List<AttributeQuestionBean> attributeQuestions;
    private String vinPicture;
    /**
     * Primitive ids and codes such as inquiryId, carTypeId and invoiceType start at 0 and have no
     * null state, so 0 is how an unset value appears.
     */
    private int inquiryId;
    private String vinCode;
    private InquiryCarTypeInfoDTOBean inquiryCarTypeInfoDTO;
    private CarTypeDTOBean carTypeDTO;
    /**
     * Kept apart from carTypeDTO's own carTypeId. Neither setter updates the other, so nothing
     * here keeps the two values equal.
     */
    private int carTypeId;
    private InsurancePolicyDTOBean insurancePolicyDTO;
    private int invoiceType;
    private String contacts;
    private String phone;
    private String source;
    private List<InquiryDetailDTOsBean> inquiryDetailDTOs;

    /**
     * Returns the stored list itself, as every list getter here does, so changes the caller makes
     * to it change this request directly.
     */
    public List<AttributeQuestionBean> getAttributeQuestionBeanList() {
        return attributeQuestions;
    }

    public void setAttributeQuestionBeanList(List<AttributeQuestionBean> attributeQuestions) {
        this.attributeQuestions = attributeQuestions;
    }

    public String getVinPicture() {
        return vinPicture;
    }

    public void setVinPicture(String vinPicture) {
        this.vinPicture = vinPicture;
    }

    public int getInquiryId() {
        return inquiryId;
    }

    public void setInquiryId(int inquiryId) {
        this.inquiryId = inquiryId;
    }

    public String getVinCode() {
        return vinCode;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    public InquiryCarTypeInfoDTOBean getInquiryCarTypeInfoDTO() {
        return inquiryCarTypeInfoDTO;
    }

    public void setInquiryCarTypeInfoDTO(InquiryCarTypeInfoDTOBean inquiryCarTypeInfoDTO) {
        this.inquiryCarTypeInfoDTO = inquiryCarTypeInfoDTO;
    }

    public CarTypeDTOBean getCarTypeDTO() {
        return carTypeDTO;
    }

    public void setCarTypeDTO(CarTypeDTOBean carTypeDTOBean) {
        this.carTypeDTO = carTypeDTOBean;
    }

    public int getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }

    public InsurancePolicyDTOBean getInsurancePolicyDTO() {
        return insurancePolicyDTO;
    }

    public void setInsurancePolicyDTO(InsurancePolicyDTOBean insurancePolicyDTO) {
        this.insurancePolicyDTO = insurancePolicyDTO;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<InquiryDetailDTOsBean> getInquiryDetailDTOs() {
        return inquiryDetailDTOs;
    }

    public void setInquiryDetailDTOs(List<InquiryDetailDTOsBean> inquiryDetailDTOs) {
        this.inquiryDetailDTOs = inquiryDetailDTOs;
    }

    /**
     * One answered question. index is stored as given, with no check of its range or its
     * uniqueness across the list, so the order among several entries depends entirely on the
     * caller.
     */
    public static class AttributeQuestionBean implements Serializable {

        private String answer;
        private int index;
        private String question;

        public AttributeQuestionBean(String answer, int index, String question) {
            this.answer = answer;
            this.index = index;
            this.question = question;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }
    }

    /**
     * Has only the implicit no-arg constructor, so every field starts null or 0 and is filled
     * through setters. The three picture fields are plain strings with no format check.
     */
    public static class InquiryCarTypeInfoDTOBean implements Serializable {

        private String btrBrand;
        private String carHeadPic;
        private String carTrailPic;
        private int id;
        private String nameplatePic;

        public String getBtrBrand() {
            return btrBrand;
        }

        public void setBtrBrand(String btrBrand) {
            this.btrBrand = btrBrand;
        }

        public String getCarHeadPic() {
            return carHeadPic;
        }

        public void setCarHeadPic(String carHeadPic) {
            this.carHeadPic = carHeadPic;
        }

        public String getCarTrailPic() {
            return carTrailPic;
        }

        public void setCarTrailPic(String carTrailPic) {
            this.carTrailPic = carTrailPic;
        }

        public String getNameplatePic() {
            return nameplatePic;
        }

        public void setNameplatePic(String nameplatePic) {
            this.nameplatePic = nameplatePic;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    public static class CarTypeDTOBean implements Serializable {

        @Nullable
        private String displayName;
        private String brandName;
        private int carTypeId;
        /**
         * Declared long, unlike carTypeId, which is an int.
         */
        private long carSystemId;
        private String subBrandName;
        private String carSystem;
        private List<CarTypePictureDTOsBean> carTypePictureDTOs;

        public CarTypeDTOBean(String brandName, int carTypeId, long carSystemId, String subBrandName, String carSystem) {
            this.brandName = brandName;
            this.carTypeId = carTypeId;
            this.carSystemId = carSystemId;
            this.subBrandName = subBrandName;
            this.carSystem = carSystem;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public int getCarTypeId() {
            return carTypeId;
        }

        public void setCarTypeId(int carTypeId) {
            this.carTypeId = carTypeId;
        }

        public long getCarSystemId() {
            return carSystemId;
        }

        /**
         * Takes an int and widens it into the long field, so a value outside int range can be
         * stored only through the constructor.
         */
        public void setCarSystemId(int systemId) {
            this.carSystemId = systemId;
        }

        public String getSubBrandName() {
            return subBrandName;
        }

        public void setSubBrandName(String subBrandName) {
            this.subBrandName = subBrandName;
        }

        public String getCarSystem() {
            return carSystem;
        }

        public void setCarSystem(String carSystem) {
            this.carSystem = carSystem;
        }

        public List<CarTypePictureDTOsBean> getCarTypePictureDTOs() {
            return carTypePictureDTOs;
        }

        public void setCarTypePictureDTOs(List<CarTypePictureDTOsBean> carTypePictureDTOs) {
            this.carTypePictureDTOs = carTypePictureDTOs;
        }

        /**
         * One picture record of a car type, with only a no-arg constructor, so all fields start
         * null or 0. Its cartTypeId is a separate field from the enclosing bean's carTypeId, and
         * nothing links the two.
         */
        public static class CarTypePictureDTOsBean implements Serializable {

            private String bigUrl;
            private String btrId;
            private int cartTypeId;
            private String position;
            private String smallUrl;

            public String getBigUrl() {
                return bigUrl;
            }

            public void setBigUrl(String bigUrl) {
                this.bigUrl = bigUrl;
            }

            public String getBtrId() {
                return btrId;
            }

            public void setBtrId(String btrId) {
                this.btrId = btrId;
            }

            public int getCartTypeId() {
                return cartTypeId;
            }

            public void setCartTypeId(int cartTypeId) {
                this.cartTypeId = cartTypeId;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getSmallUrl() {
                return smallUrl;
            }

            public void setSmallUrl(String smallUrl) {
                this.smallUrl = smallUrl;
            }
        }
    }

    /**
     * The insurer id is fixed at construction. No getter or setter is declared, so other code can
     * neither read nor change it through this class.
     */
    public static class InsurancePolicyDTOBean implements Serializable {

        private int insuranceOrgId;

        public InsurancePolicyDTOBean(int insuranceOrgId) {
            this.insuranceOrgId = insuranceOrgId;
        }

    }

    /**
     * One requested part. The constructor sets six fields; editable, scrap and needScrapPiece
     * start false, and attrDTOs and inquiryDetailPartsAttrValueDTOs start null until their setters
     * run.
     */
    public static class InquiryDetailDTOsBean implements Serializable {

        /**
         * factoryTypes : 分厂类型
         * scrap : 是否旧
         * editable : 是否可修改
         */

        private AttrDTOsBean attrDTOs;
        private boolean editable;
        private boolean scrap;
        /**
         * Stored as given; a zero or negative count is not rejected here.
         */
        private int needNum;
        private String partsName;
        private String remark;
        /**
         * factoryTypes and factoryTypesIndex are held as separate references, and nothing in this
         * class checks or relates their contents or lengths.
         */
        private List<Integer> factoryTypes;
        /**
         * Typed List<?>, so elements read back only as Object, and any list can be passed to the
         * setter.
         */
        private List<?> inquiryDetailPartsAttrValueDTOs;
        private List<String> pictures;
        private boolean needScrapPiece;
        private List<Integer> factoryTypesIndex;

        public InquiryDetailDTOsBean(List<Integer> factoryTypes, List<Integer> factoryTypesIndex, int needNum, String partsName, List<String> pictures, String remark) {
            this.factoryTypes = factoryTypes;
            this.factoryTypesIndex = factoryTypesIndex;
            this.needNum = needNum;
            this.partsName = partsName;
            this.pictures = pictures;
            this.remark = remark;
        }

        public boolean isNeedScrapPiece() {
            return needScrapPiece;
        }

        public void setNeedScrapPiece(boolean needScrapPiece) {
            this.needScrapPiece = needScrapPiece;
        }

        public boolean isEditable() {
            return editable;
        }

        public void setEditable(boolean editable) {
            this.editable = editable;
        }

        public boolean isScrap() {
            return scrap;
        }

        public void setScrap(boolean scrap) {
            this.scrap = scrap;
        }

        public AttrDTOsBean getAttrDTOs() {
            return attrDTOs;
        }

        public void setAttrDTOs(AttrDTOsBean attrDTOs) {
            this.attrDTOs = attrDTOs;
        }

        public int getNeedNum() {
            return needNum;
        }

        public void setNeedNum(int needNum) {
            this.needNum = needNum;
        }

        public String getPartsName() {
            return partsName;
        }

        public void setPartsName(String partsName) {
            this.partsName = partsName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<Integer> getFactoryTypes() {
            return factoryTypes;
        }

        public void setFactoryTypes(List<Integer> factoryTypes) {
            this.factoryTypes = factoryTypes;
        }

        public List<Integer> getFactoryTypesIndex() {
            return factoryTypesIndex;
        }

        public void setFactoryTypesIndex(List<Integer> factoryTypesIndex) {
            this.factoryTypesIndex = factoryTypesIndex;
        }

        public List<?> getInquiryDetailPartsAttrValueDTOs() {
            return inquiryDetailPartsAttrValueDTOs;
        }

        public void setInquiryDetailPartsAttrValueDTOs(List<?> inquiryDetailPartsAttrValueDTOs) {
            this.inquiryDetailPartsAttrValueDTOs = inquiryDetailPartsAttrValueDTOs;
        }

        public List<String> getPictures() {
            return pictures;
        }

        public void setPictures(List<String> pictures) {
            this.pictures = pictures;
        }
        /**
         * Declares no fields, so an instance carries no data of its own; it still implements
         * Serializable, so setting attrDTOs does not block Java serialization of the detail bean.
         */
        public static class AttrDTOsBean implements Serializable {
        }

    }
}
