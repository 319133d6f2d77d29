/*
 * Describes the response of a car type lookup: the outer class passes DataBean as CommonResultDO's
 * type argument, and DataBean carries the vehicle's descriptive attributes plus a list of picture
 * entries. Gson maps JSON keys to fields by field name, except for the one key renamed by
 * @SerializedName, so renaming a field changes the key it reads. Most attributes, even
 * numeric-looking ones such as displacement and guidingPrice, are kept as Strings and passed
 * through unchanged; only the ids and two result codes are ints. The accessors are plain field
 * reads and writes with no validation.
 */
package melsaLio.newpostinquiry.choose_vechile_type.dto;

import com.google.gson.annotations.SerializedName;
import com.dorvorix.c_network.bean.CommonResultDO;

import java.util.List;

/**
 * Has no body of its own; its only contribution is the type argument, which names DataBean as the
 * data type.
 */
public class FindCarTypeDTOByCarTypeIdRDO extends CommonResultDO<FindCarTypeDTOByCarTypeIdRDO.DataBean> {

    /**
     * Static, so Gson can create it without an enclosing instance. Keys missing from the JSON
     * leave fields at Java defaults: null for Strings, objects and lists, 0 for ints, false for
     * the boolean.
     */
    public static class DataBean {

        private String airIntake;
        private String bodyModel;
        private String brandName;
        private String btrId;
        /**
         * Null when the key is absent or holds JSON null.
         */
        private BtrVinInfoDTOBean btrVinInfoDTO;
        private String carSystem;
        /**
         * carSystemId and carTypeId are ints, so a missing key reads as 0 and cannot be told apart
         * from an id of 0; a JSON number outside int range makes the Gson parse fail instead of
         * wrapping.
         */
        private int carSystemId;
        private String carType;
        private int carTypeId;
        private String chassis;
        private String country;
        private String cylinderVolume;
        /**
         * default is a Java keyword, so the field is named defaultX, and this annotation maps the
         * JSON key default onto it; without the annotation Gson would look for a key named
         * defaultX.
         */
        @SerializedName("default")
        private boolean defaultX;
        private String dischargeStandard;
        /**
         * Kept as text, like cylinderVolume and guidingPrice; nothing here parses it, so callers
         * that compute with it must parse it and handle non-numeric values themselves.
         */
        private String displacement;
        private String displayName;
        private String domesticJointVentureImported;
        private String driveType;
        private String endProductTime;
        private String engineType;
        private String guidingPrice;
        /**
         * Listing month and year are separate Strings, with no check that together they form a
         * valid date.
         */
        private String listedMonth;
        private String listedYear;
        private String manufacturers;
        private String modelYear;
        private String productStatus;
        private String productTime;
        private String salesName;
        private String salesStatus;
        private String salesVersion;
        private String showCarType;
        private String subBrandName;
        private String timeToMarket;
        private String transmissionType;
        private String vehicleLevel;
        private String vehicleType;
        /**
         * verifyVinCodeResult and vinAnalyseSource are raw int codes whose meanings are not
         * defined here, and 0 is also what an absent key yields.
         */
        private int verifyVinCodeResult;
        private int vinAnalyseSource;
        /**
         * Null when the key is absent, while an empty JSON array gives an empty list, so callers
         * must handle both cases.
         */
        private List<CarTypePictureDTOsBean> carTypePictureDTOs;

        /**
         * The accessors below store and return values as given, with no trimming, null checks or
         * defaults applied.
         */
        public String getAirIntake() {
            return airIntake;
        }

        public void setAirIntake(String airIntake) {
            this.airIntake = airIntake;
        }

        public String getBodyModel() {
            return bodyModel;
        }

        public void setBodyModel(String bodyModel) {
            this.bodyModel = bodyModel;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getBtrId() {
            return btrId;
        }

        public void setBtrId(String btrId) {
            this.btrId = btrId;
        }

        public BtrVinInfoDTOBean getBtrVinInfoDTO() {
            return btrVinInfoDTO;
        }

        public void setBtrVinInfoDTO(BtrVinInfoDTOBean btrVinInfoDTO) {
            this.btrVinInfoDTO = btrVinInfoDTO;
        }

        public String getCarSystem() {
            return carSystem;
        }

        public void setCarSystem(String carSystem) {
            this.carSystem = carSystem;
        }

        public int getCarSystemId() {
            return carSystemId;
        }

        public void setCarSystemId(int carSystemId) {
            this.carSystemId = carSystemId;
        }

        public String getCarType() {
            return carType;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public int getCarTypeId() {
            return carTypeId;
        }

        public void setCarTypeId(int carTypeId) {
            this.carTypeId = carTypeId;
        }

        public String getChassis() {
            return chassis;
        }

        public void setChassis(String chassis) {
            this.chassis = chassis;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCylinderVolume() {
            return cylinderVolume;
        }

        public void setCylinderVolume(String cylinderVolume) {
            this.cylinderVolume = cylinderVolume;
        }

        /**
         * Gson takes the key from the field and its annotation, not from accessor names, so this
         * getter's name has no effect on parsing.
         */
        public boolean isDefaultX() {
            return defaultX;
        }

        public void setDefaultX(boolean defaultX) {
            this.defaultX = defaultX;
        }

        public String getDischargeStandard() {
            return dischargeStandard;
        }

        public void setDischargeStandard(String dischargeStandard) {
            this.dischargeStandard = dischargeStandard;
        }

        public String getDisplacement() {
            return displacement;
        }

        public void setDisplacement(String displacement) {
            this.displacement = displacement;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getDomesticJointVentureImported() {
            return domesticJointVentureImported;
        }

        public void setDomesticJointVentureImported(String domesticJointVentureImported) {
            this.domesticJointVentureImported = domesticJointVentureImported;
        }

        public String getDriveType() {
            return driveType;
        }

        public void setDriveType(String driveType) {
            this.driveType = driveType;
        }

        public String getEndProductTime() {
            return endProductTime;
        }

        public void setEndProductTime(String endProductTime) {
            this.endProductTime = endProductTime;
        }

        public String getEngineType() {
            return engineType;
        }

        public void setEngineType(String engineType) {
            this.engineType = engineType;
        }

        public String getGuidingPrice() {
            return guidingPrice;
        }

        public void setGuidingPrice(String guidingPrice) {
            this.guidingPrice = guidingPrice;
        }

        public String getListedMonth() {
            return listedMonth;
        }

        public void setListedMonth(String listedMonth) {
            this.listedMonth = listedMonth;
        }

        public String getListedYear() {
            return listedYear;
        }

        public void setListedYear(String listedYear) {
            this.listedYear = listedYear;
        }

        public String getManufacturers() {
            return manufacturers;
        }

        public void setManufacturers(String manufacturers) {
            this.manufacturers = manufacturers;
        }

        public String getModelYear() {
            return modelYear;
        }

        public void setModelYear(String modelYear) {
            this.modelYear = modelYear;
        }

        public String getProductStatus() {
            return productStatus;
        }

        public void setProductStatus(String productStatus) {
            this.productStatus = productStatus;
        }

        public String getProductTime() {
            return productTime;
        }

        public void setProductTime(String productTime) {
            this.productTime = productTime;
        }

        public String getSalesName() {
            return salesName;
        }

        public void setSalesName(String salesName) {
            this.salesName = salesName;
        }

        public String getSalesStatus() {
            return salesStatus;
        }

        public void setSalesStatus(String salesStatus) {
            this.salesStatus = salesStatus;
        }

        public String getSalesVersion() {
            return salesVersion;
        }

        public void setSalesVersion(String salesVersion) {
            this.salesVersion = salesVersion;
        }

        public String getShowCarType() {
            return showCarType;
        }

        public void setShowCarType(String showCarType) {
            this.showCarType = showCarType;
        }

        public String getSubBrandName() {
            return subBrandName;
        }

        public void setSubBrandName(String subBrandName) {
            this.subBrandName = subBrandName;
        }

        public String getTimeToMarket() {
            return timeToMarket;
        }

        public void setTimeToMarket(String timeToMarket) {
            this.timeToMarket = timeToMarket;
        }

        public String getTransmissionType() {
            return transmissionType;
        }

        public void setTransmissionType(String transmissionType) {
            this.transmissionType = transmissionType;
        }

        public String getVehicleLevel() {
            return vehicleLevel;
        }

        public void setVehicleLevel(String vehicleLevel) {
            this.vehicleLevel = vehicleLevel;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }

        public int getVerifyVinCodeResult() {
            return verifyVinCodeResult;
        }

        public void setVerifyVinCodeResult(int verifyVinCodeResult) {
            this.verifyVinCodeResult = verifyVinCodeResult;
        }

        public int getVinAnalyseSource() {
            return vinAnalyseSource;
        }

        public void setVinAnalyseSource(int vinAnalyseSource) {
            this.vinAnalyseSource = vinAnalyseSource;
        }

        /**
         * Returns the stored list itself, not a copy, so callers that modify it change this bean.
         */
        public List<CarTypePictureDTOsBean> getCarTypePictureDTOs() {
            return carTypePictureDTOs;
        }

        /**
         * Stores the caller's reference; later changes to the passed list are visible through the
         * getter.
         */
        public void setCarTypePictureDTOs(List<CarTypePictureDTOsBean> carTypePictureDTOs) {
            this.carTypePictureDTOs = carTypePictureDTOs;
        }

        public static class BtrVinInfoDTOBean {
        }

        /**
         * One picture entry for a car type, with a large and a small image address and a position
         * label, all passed through as Strings.
         */
        public static class CarTypePictureDTOsBean {

            private String bigUrl;
            /**
             * This btrId is separate from DataBean's btrId; nothing here links or checks the two.
             */
            private String btrId;
            /**
             * The key read here is cartTypeId, spelled as the field is, which differs from the
             * carTypeId key on DataBean; renaming either field to match the other would change the
             * JSON key it reads.
             */
            private int cartTypeId;
            /**
             * position is free text; nothing here orders the picture list by it.
             */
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
}
