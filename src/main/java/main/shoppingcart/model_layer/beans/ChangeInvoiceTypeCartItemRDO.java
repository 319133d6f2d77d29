/*
 * Holds the decoded reply of a cart-item call as a tree of plain beans that Gson fills from JSON.
 * ChangeInvoiceTypeCartItemRDO passes ModelBean as the type argument to CommonResultDO, so the
 * cart item's own fields sit in ModelBean. ModelBean nests one CarTypeDTOBean, which holds a list
 * of CarTypePictureDTOsBean, and one OrderTimeCostDTOBean. Every getter and setter only reads or
 * writes its own field without checks, so the beans share no state and need no call order. Values
 * enter through Gson reflection or the setters, and leave through the getters.
 */
package main.shoppingcart.model_layer.beans;

import com.google.gson.annotations.SerializedName;
import com.dorvorix.c_network.bean.CommonResultDO;

import java.util.List;

/**
 * 注释：修改当前是否需要票据
 */

public class ChangeInvoiceTypeCartItemRDO extends CommonResultDO<ChangeInvoiceTypeCartItemRDO.ModelBean> {

    /**
     * ModelBean is static so Gson can build it with the implicit no-argument constructor; a
     * non-static inner class would need an enclosing instance that Gson cannot supply while
     * reading JSON. Each field is filled from the JSON key of the same name, apart from the one
     * annotated field. A key missing from the reply leaves the Java default: 0 for int and long,
     * 0.0 for double, false for boolean, and null for String, Object and bean fields. Renaming an
     * unannotated field therefore makes it silently stay at its default.
     */
    public static class ModelBean {

        /**
         * Kept as a raw int, and this class defines no named values for it, so any int from the
         * reply is stored as is.
         */
        private int bizType;
        private int identityType;
        /**
         * Declared as Object, so Gson picks the runtime type from the JSON value: a string becomes
         * String, a number becomes Double, an object becomes a Map, an array becomes a List, true
         * or false becomes Boolean, and null stays null. For example, a JSON 5 arrives as Double
         * 5.0, not Integer 5, so a cast to Integer would throw ClassCastException; callers should
         * test with instanceof first.
         */
        private Object identityValue;
        /**
         * Also typed Object, so it follows the same runtime-type rules as identityValue; an array
         * here arrives as a List of Maps, not as typed beans.
         */
        private Object elements;
        private int priority;
        /**
         * Typed Object although a name would usually be text; a JSON string arrives as String, but
         * any other JSON shape is also accepted without error.
         */
        private Object groupName;
        /**
         * Typed Object like identityValue, so a nested JSON object here becomes a Map, not a typed
         * bean.
         */
        private Object tradeGroupStatisticsDTO;
        /**
         * An int field takes values only up to 2147483647; a reply with 2147483648 here cannot be
         * read into it, and Gson throws instead of truncating, which fails the whole reply.
         */
        private int cartId;
        /**
         * Declared long unlike cartId and the other ids, so values past the int range, such as
         * 3000000000, are read without error.
         */
        private long userId;
        private int bizId;
        private int stockId;
        private int partsType;
        private String partsName;
        private String modifiedPartsName;
        /**
         * No check is made on the quantity; zero or a negative number from the reply or a setter
         * is stored unchanged.
         */
        private int num;
        private int salesInventory;
        private String vinNum;
        /**
         * Prices are binary doubles, so decimal sums are not exact: 0.1 + 0.2 gives
         * 0.30000000000000004. Any total built from these fields needs rounding before display or
         * comparison.
         */
        private double promotionUnitPrice;
        private double unitPrice;
        /**
         * Nothing here keeps price consistent with unitPrice times num; all three are stored
         * exactly as the reply gives them.
         */
        private double price;
        /**
         * Stored as a raw int with no named values defined in this class; the value the reply
         * returns after the change is what a caller reads back.
         */
        private int invoiceType;
        private double promotionAmount;
        private double partsFreightAmount;
        /**
         * Held apart from partsFreightAmount; no code here adds or compares the two freight
         * fields.
         */
        private double freightAmount;
        private String brandName;
        private String warranty;
        private int carTypeId;
        /**
         * Null when the reply has no carTypeDTO key or sends null; callers must check before
         * calling its getters.
         */
        private CarTypeDTOBean carTypeDTO;
        private int status;
        private String partsCode;
        private String memo;
        private int platform;
        /**
         * Maps the JSON key createTime onto the field createTimeX, so Java callers use
         * getCreateTimeX while the wire name stays createTime. Dropping the annotation would make
         * Gson look for a key named createTimeX and leave this field at 0.
         */
        @SerializedName("createTime")
        private long createTimeX;
        private long updateTime;
        private String originPlace;
        /**
         * A boolean field, so its getter follows the JavaBeans form isValid rather than getValid;
         * an absent key leaves it false.
         */
        private boolean valid;
        private int cartItemStatus;
        private String helpMeFindNo;
        private String inquiryNo;
        /**
         * A long like the other time fields, so large values read without overflow; nothing here
         * compares it with the current time.
         */
        private long quoteExpiredDate;
        private int utilityId;
        private int factoryType;
        /**
         * Even when the reply sends a JSON array of discount objects, it arrives as a List of
         * Maps, because the declared type is Object rather than a typed list.
         */
        private Object promotionDiscountDTOs;
        /**
         * Gson reads this only from a key spelled exactly canUserCoupon; a reply using any other
         * spelling leaves it false.
         */
        private boolean canUserCoupon;
        private boolean canUseBalance;
        private int supplierId;
        private int warehouseId;
        private String warehouseName;
        private int arriveDay;
        private int subscribeDay;
        /**
         * Null when the reply omits it; otherwise Gson builds an OrderTimeCostDTOBean from the
         * nested JSON object.
         */
        private OrderTimeCostDTOBean orderTimeCostDTO;
        private boolean supplierFreeRefund;
        private int groupPurchaseProductId;
        /**
         * Typed Object, so a date sent as a number arrives as Double and one sent as text arrives
         * as String; callers must handle both.
         */
        private Object deliverGoodsDate;
        private String inquiryContacts;
        /**
         * Kept as a String, so leading zeros and symbols such as a plus sign survive, which an int
         * or long would lose.
         */
        private String inquiryPhone;
        private int stockNum;
        /**
         * Stored independently of postTaxPrice; no relation between the two is enforced, and both
         * may be 0.0 when absent.
         */
        private double preTaxPrice;
        private double postTaxPrice;
        private int outerStockId;
        /**
         * A double with no range check, so any value the reply sends, including negative or above
         * 1, is kept.
         */
        private double quoteDiscount;
        private int supplierDiscountRuleId;
        /**
         * A boolean, so its getter is isNewParts; an absent key reads as false.
         */
        private boolean newParts;
        private int identify;
        private int mfctyId;

        public int getBizType() {
            return bizType;
        }

        public void setBizType(int bizType) {
            this.bizType = bizType;
        }

        public int getIdentityType() {
            return identityType;
        }

        public void setIdentityType(int identityType) {
            this.identityType = identityType;
        }

        public Object getIdentityValue() {
            return identityValue;
        }

        public void setIdentityValue(Object identityValue) {
            this.identityValue = identityValue;
        }

        public Object getElements() {
            return elements;
        }

        public void setElements(Object elements) {
            this.elements = elements;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public Object getGroupName() {
            return groupName;
        }

        public void setGroupName(Object groupName) {
            this.groupName = groupName;
        }

        public Object getTradeGroupStatisticsDTO() {
            return tradeGroupStatisticsDTO;
        }

        public void setTradeGroupStatisticsDTO(Object tradeGroupStatisticsDTO) {
            this.tradeGroupStatisticsDTO = tradeGroupStatisticsDTO;
        }

        public int getCartId() {
            return cartId;
        }

        public void setCartId(int cartId) {
            this.cartId = cartId;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public int getBizId() {
            return bizId;
        }

        public void setBizId(int bizId) {
            this.bizId = bizId;
        }

        public int getStockId() {
            return stockId;
        }

        public void setStockId(int stockId) {
            this.stockId = stockId;
        }

        public int getPartsType() {
            return partsType;
        }

        public void setPartsType(int partsType) {
            this.partsType = partsType;
        }

        public String getPartsName() {
            return partsName;
        }

        public void setPartsName(String partsName) {
            this.partsName = partsName;
        }

        public String getModifiedPartsName() {
            return modifiedPartsName;
        }

        public void setModifiedPartsName(String modifiedPartsName) {
            this.modifiedPartsName = modifiedPartsName;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getSalesInventory() {
            return salesInventory;
        }

        public void setSalesInventory(int salesInventory) {
            this.salesInventory = salesInventory;
        }

        public String getVinNum() {
            return vinNum;
        }

        public void setVinNum(String vinNum) {
            this.vinNum = vinNum;
        }

        public double getPromotionUnitPrice() {
            return promotionUnitPrice;
        }

        public void setPromotionUnitPrice(double promotionUnitPrice) {
            this.promotionUnitPrice = promotionUnitPrice;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(int invoiceType) {
            this.invoiceType = invoiceType;
        }

        public double getPromotionAmount() {
            return promotionAmount;
        }

        public void setPromotionAmount(double promotionAmount) {
            this.promotionAmount = promotionAmount;
        }

        public double getPartsFreightAmount() {
            return partsFreightAmount;
        }

        public void setPartsFreightAmount(double partsFreightAmount) {
            this.partsFreightAmount = partsFreightAmount;
        }

        public double getFreightAmount() {
            return freightAmount;
        }

        public void setFreightAmount(double freightAmount) {
            this.freightAmount = freightAmount;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getWarranty() {
            return warranty;
        }

        public void setWarranty(String warranty) {
            this.warranty = warranty;
        }

        public int getCarTypeId() {
            return carTypeId;
        }

        public void setCarTypeId(int carTypeId) {
            this.carTypeId = carTypeId;
        }

        public CarTypeDTOBean getCarTypeDTO() {
            return carTypeDTO;
        }

        public void setCarTypeDTO(CarTypeDTOBean carTypeDTO) {
            this.carTypeDTO = carTypeDTO;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getPartsCode() {
            return partsCode;
        }

        public void setPartsCode(String partsCode) {
            this.partsCode = partsCode;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public int getPlatform() {
            return platform;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public long getCreateTimeX() {
            return createTimeX;
        }

        public void setCreateTimeX(long createTimeX) {
            this.createTimeX = createTimeX;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getOriginPlace() {
            return originPlace;
        }

        public void setOriginPlace(String originPlace) {
            this.originPlace = originPlace;
        }

        public boolean isValid() {
            return valid;
        }

        public void setValid(boolean valid) {
            this.valid = valid;
        }

        public int getCartItemStatus() {
            return cartItemStatus;
        }

        public void setCartItemStatus(int cartItemStatus) {
            this.cartItemStatus = cartItemStatus;
        }

        public String getHelpMeFindNo() {
            return helpMeFindNo;
        }

        public void setHelpMeFindNo(String helpMeFindNo) {
            this.helpMeFindNo = helpMeFindNo;
        }

        public String getInquiryNo() {
            return inquiryNo;
        }

        public void setInquiryNo(String inquiryNo) {
            this.inquiryNo = inquiryNo;
        }

        public long getQuoteExpiredDate() {
            return quoteExpiredDate;
        }

        public void setQuoteExpiredDate(long quoteExpiredDate) {
            this.quoteExpiredDate = quoteExpiredDate;
        }

        public int getUtilityId() {
            return utilityId;
        }

        public void setUtilityId(int utilityId) {
            this.utilityId = utilityId;
        }

        public int getFactoryType() {
            return factoryType;
        }

        public void setFactoryType(int factoryType) {
            this.factoryType = factoryType;
        }

        public Object getPromotionDiscountDTOs() {
            return promotionDiscountDTOs;
        }

        public void setPromotionDiscountDTOs(Object promotionDiscountDTOs) {
            this.promotionDiscountDTOs = promotionDiscountDTOs;
        }

        public boolean isCanUserCoupon() {
            return canUserCoupon;
        }

        public void setCanUserCoupon(boolean canUserCoupon) {
            this.canUserCoupon = canUserCoupon;
        }

        public boolean isCanUseBalance() {
            return canUseBalance;
        }

        public void setCanUseBalance(boolean canUseBalance) {
            this.canUseBalance = canUseBalance;
        }

        public int getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(int supplierId) {
            this.supplierId = supplierId;
        }

        public int getWarehouseId() {
            return warehouseId;
        }

        public void setWarehouseId(int warehouseId) {
            this.warehouseId = warehouseId;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }

        public int getArriveDay() {
            return arriveDay;
        }

        public void setArriveDay(int arriveDay) {
            this.arriveDay = arriveDay;
        }

        public int getSubscribeDay() {
            return subscribeDay;
        }

        public void setSubscribeDay(int subscribeDay) {
            this.subscribeDay = subscribeDay;
        }

        public OrderTimeCostDTOBean getOrderTimeCostDTO() {
            return orderTimeCostDTO;
        }

        public void setOrderTimeCostDTO(OrderTimeCostDTOBean orderTimeCostDTO) {
            this.orderTimeCostDTO = orderTimeCostDTO;
        }

        public boolean isSupplierFreeRefund() {
            return supplierFreeRefund;
        }

        public void setSupplierFreeRefund(boolean supplierFreeRefund) {
            this.supplierFreeRefund = supplierFreeRefund;
        }

        public int getGroupPurchaseProductId() {
            return groupPurchaseProductId;
        }

        public void setGroupPurchaseProductId(int groupPurchaseProductId) {
            this.groupPurchaseProductId = groupPurchaseProductId;
        }

        public Object getDeliverGoodsDate() {
            return deliverGoodsDate;
        }

        public void setDeliverGoodsDate(Object deliverGoodsDate) {
            this.deliverGoodsDate = deliverGoodsDate;
        }

        public String getInquiryContacts() {
            return inquiryContacts;
        }

        public void setInquiryContacts(String inquiryContacts) {
            this.inquiryContacts = inquiryContacts;
        }

        public String getInquiryPhone() {
            return inquiryPhone;
        }

        public void setInquiryPhone(String inquiryPhone) {
            this.inquiryPhone = inquiryPhone;
        }

        public int getStockNum() {
            return stockNum;
        }

        public void setStockNum(int stockNum) {
            this.stockNum = stockNum;
        }

        public double getPreTaxPrice() {
            return preTaxPrice;
        }

        public void setPreTaxPrice(double preTaxPrice) {
            this.preTaxPrice = preTaxPrice;
        }

        public double getPostTaxPrice() {
            return postTaxPrice;
        }

        public void setPostTaxPrice(double postTaxPrice) {
            this.postTaxPrice = postTaxPrice;
        }

        public int getOuterStockId() {
            return outerStockId;
        }

        public void setOuterStockId(int outerStockId) {
            this.outerStockId = outerStockId;
        }

        public double getQuoteDiscount() {
            return quoteDiscount;
        }

        public void setQuoteDiscount(double quoteDiscount) {
            this.quoteDiscount = quoteDiscount;
        }

        public int getSupplierDiscountRuleId() {
            return supplierDiscountRuleId;
        }

        public void setSupplierDiscountRuleId(int supplierDiscountRuleId) {
            this.supplierDiscountRuleId = supplierDiscountRuleId;
        }

        public boolean isNewParts() {
            return newParts;
        }

        public void setNewParts(boolean newParts) {
            this.newParts = newParts;
        }

        public int getIdentify() {
            return identify;
        }

        public void setIdentify(int identify) {
            this.identify = identify;
        }

        public int getMfctyId() {
            return mfctyId;
        }

        public void setMfctyId(int mfctyId) {
            this.mfctyId = mfctyId;
        }

        /**
         * Static for the same Gson reason as ModelBean; Gson builds one from the nested carTypeDTO
         * object. Most descriptive fields are Strings, so values such as guidingPrice, listedYear
         * or displacement come back as text and need parsing before arithmetic.
         */
        public static class CarTypeDTOBean {

            private int carTypeId;
            private String btrId;
            private String manufacturers;
            private String brandName;
            private int carSystemId;
            private String carSystem;
            private String subBrandName;
            private String driveType;
            private String carType;
            private String chassis;
            private String salesName;
            private String salesVersion;
            private String modelYear;
            private String dischargeStandard;
            private String vehicleType;
            private String vehicleLevel;
            /**
             * Held as text, so turning it into a number with Double.parseDouble throws
             * NumberFormatException on an empty or non-numeric string; a null value throws
             * NullPointerException instead.
             */
            private String guidingPrice;
            private String timeToMarket;
            private String listedYear;
            private String listedMonth;
            private String productTime;
            private String endProductTime;
            private String productStatus;
            private String salesStatus;
            private String country;
            private String domesticJointVentureImported;
            private String engineType;
            private String cylinderVolume;
            private String displacement;
            private String transmissionType;
            private String airIntake;
            private String displayName;
            private String showCarType;
            private String bodyModel;
            /**
             * Kept as a raw int; no named result codes are defined here.
             */
            private int verifyVinCodeResult;
            private int vinAnalyseSource;
            /**
             * Typed Object, so a nested JSON object here arrives as a Map, not a typed bean.
             */
            private Object btrVinInfoDTO;
            /**
             * The JSON key is default, which is a Java reserved word and cannot name a field, so
             * it is mapped onto defaultX; its getter is isDefaultX. Removing the annotation would
             * leave the value always false.
             */
            @SerializedName("default")
            private boolean defaultX;
            /**
             * Gson reads the element type from this field's generic declaration, so each element
             * is a CarTypePictureDTOsBean. The field is null when the key is absent and an empty
             * list when the reply sends an empty array.
             */
            private List<CarTypePictureDTOsBean> carTypePictureDTOs;

            public int getCarTypeId() {
                return carTypeId;
            }

            public void setCarTypeId(int carTypeId) {
                this.carTypeId = carTypeId;
            }

            public String getBtrId() {
                return btrId;
            }

            public void setBtrId(String btrId) {
                this.btrId = btrId;
            }

            public String getManufacturers() {
                return manufacturers;
            }

            public void setManufacturers(String manufacturers) {
                this.manufacturers = manufacturers;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public int getCarSystemId() {
                return carSystemId;
            }

            public void setCarSystemId(int carSystemId) {
                this.carSystemId = carSystemId;
            }

            public String getCarSystem() {
                return carSystem;
            }

            public void setCarSystem(String carSystem) {
                this.carSystem = carSystem;
            }

            public String getSubBrandName() {
                return subBrandName;
            }

            public void setSubBrandName(String subBrandName) {
                this.subBrandName = subBrandName;
            }

            public String getDriveType() {
                return driveType;
            }

            public void setDriveType(String driveType) {
                this.driveType = driveType;
            }

            public String getCarType() {
                return carType;
            }

            public void setCarType(String carType) {
                this.carType = carType;
            }

            public String getChassis() {
                return chassis;
            }

            public void setChassis(String chassis) {
                this.chassis = chassis;
            }

            public String getSalesName() {
                return salesName;
            }

            public void setSalesName(String salesName) {
                this.salesName = salesName;
            }

            public String getSalesVersion() {
                return salesVersion;
            }

            public void setSalesVersion(String salesVersion) {
                this.salesVersion = salesVersion;
            }

            public String getModelYear() {
                return modelYear;
            }

            public void setModelYear(String modelYear) {
                this.modelYear = modelYear;
            }

            public String getDischargeStandard() {
                return dischargeStandard;
            }

            public void setDischargeStandard(String dischargeStandard) {
                this.dischargeStandard = dischargeStandard;
            }

            public String getVehicleType() {
                return vehicleType;
            }

            public void setVehicleType(String vehicleType) {
                this.vehicleType = vehicleType;
            }

            public String getVehicleLevel() {
                return vehicleLevel;
            }

            public void setVehicleLevel(String vehicleLevel) {
                this.vehicleLevel = vehicleLevel;
            }

            public String getGuidingPrice() {
                return guidingPrice;
            }

            public void setGuidingPrice(String guidingPrice) {
                this.guidingPrice = guidingPrice;
            }

            public String getTimeToMarket() {
                return timeToMarket;
            }

            public void setTimeToMarket(String timeToMarket) {
                this.timeToMarket = timeToMarket;
            }

            public String getListedYear() {
                return listedYear;
            }

            public void setListedYear(String listedYear) {
                this.listedYear = listedYear;
            }

            public String getListedMonth() {
                return listedMonth;
            }

            public void setListedMonth(String listedMonth) {
                this.listedMonth = listedMonth;
            }

            public String getProductTime() {
                return productTime;
            }

            public void setProductTime(String productTime) {
                this.productTime = productTime;
            }

            public String getEndProductTime() {
                return endProductTime;
            }

            public void setEndProductTime(String endProductTime) {
                this.endProductTime = endProductTime;
            }

            public String getProductStatus() {
                return productStatus;
            }

            public void setProductStatus(String productStatus) {
                this.productStatus = productStatus;
            }

            public String getSalesStatus() {
                return salesStatus;
            }

            public void setSalesStatus(String salesStatus) {
                this.salesStatus = salesStatus;
            }

            public String getCountry() {
                return country;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public String getDomesticJointVentureImported() {
                return domesticJointVentureImported;
            }

            public void setDomesticJointVentureImported(String domesticJointVentureImported) {
                this.domesticJointVentureImported = domesticJointVentureImported;
            }

            public String getEngineType() {
                return engineType;
            }

            public void setEngineType(String engineType) {
                this.engineType = engineType;
            }

            public String getCylinderVolume() {
                return cylinderVolume;
            }

            public void setCylinderVolume(String cylinderVolume) {
                this.cylinderVolume = cylinderVolume;
            }

            public String getDisplacement() {
                return displacement;
            }

            public void setDisplacement(String displacement) {
                this.displacement = displacement;
            }

            public String getTransmissionType() {
                return transmissionType;
            }

            public void setTransmissionType(String transmissionType) {
                this.transmissionType = transmissionType;
            }

            public String getAirIntake() {
                return airIntake;
            }

            public void setAirIntake(String airIntake) {
                this.airIntake = airIntake;
            }

            public String getDisplayName() {
                return displayName;
            }

            public void setDisplayName(String displayName) {
                this.displayName = displayName;
            }

            public String getShowCarType() {
                return showCarType;
            }

            public void setShowCarType(String showCarType) {
                this.showCarType = showCarType;
            }

            public String getBodyModel() {
                return bodyModel;
            }

            public void setBodyModel(String bodyModel) {
                this.bodyModel = bodyModel;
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

            public Object getBtrVinInfoDTO() {
                return btrVinInfoDTO;
            }

            public void setBtrVinInfoDTO(Object btrVinInfoDTO) {
                this.btrVinInfoDTO = btrVinInfoDTO;
            }

            public boolean isDefaultX() {
                return defaultX;
            }

            public void setDefaultX(boolean defaultX) {
                this.defaultX = defaultX;
            }

            /**
             * Returns the stored list itself, not a copy, so adding or removing through it changes
             * this bean; it may be null.
             */
            public List<CarTypePictureDTOsBean> getCarTypePictureDTOs() {
                return carTypePictureDTOs;
            }

            /**
             * Keeps the given reference without copying, so later changes to that list show
             * through this bean; null is accepted.
             */
            public void setCarTypePictureDTOs(List<CarTypePictureDTOsBean> carTypePictureDTOs) {
                this.carTypePictureDTOs = carTypePictureDTOs;
            }

            /**
             * Static so Gson can create each list element with the implicit no-argument
             * constructor; one instance is built per entry of carTypePictureDTOs.
             */
            public static class CarTypePictureDTOsBean {

                /**
                 * Read from a key spelled cartTypeId, which is a separate key from carTypeId in
                 * the enclosing bean; nothing here links the two values.
                 */
                private int cartTypeId;
                private String btrId;
                /**
                 * Stored as plain text with no format check; an empty or malformed value is kept
                 * as given.
                 */
                private String smallUrl;
                private String bigUrl;
                /**
                 * A String, so any position label the reply sends is kept without checks against a
                 * fixed set.
                 */
                private String position;

                public int getCartTypeId() {
                    return cartTypeId;
                }

                public void setCartTypeId(int cartTypeId) {
                    this.cartTypeId = cartTypeId;
                }

                public String getBtrId() {
                    return btrId;
                }

                public void setBtrId(String btrId) {
                    this.btrId = btrId;
                }

                public String getSmallUrl() {
                    return smallUrl;
                }

                public void setSmallUrl(String smallUrl) {
                    this.smallUrl = smallUrl;
                }

                public String getBigUrl() {
                    return bigUrl;
                }

                public void setBigUrl(String bigUrl) {
                    this.bigUrl = bigUrl;
                }

                public String getPosition() {
                    return position;
                }

                public void setPosition(String position) {
                    this.position = position;
                }
            }
        }

        /**
         * Static so Gson can build it from the nested orderTimeCostDTO object without an enclosing
         * ModelBean instance.
         */
        public static class OrderTimeCostDTOBean {

            /**
             * The three time fields are longs, so large values read without overflow; no ordering
             * between them is checked.
             */
            private long cutTime;
            private long earliestArrivalTime;
            /**
             * Nothing here ensures latestArrivalTime is not before earliestArrivalTime; both are
             * stored as received.
             */
            private long latestArrivalTime;
            /**
             * minCostHour and maxCostHour are independent ints; a reply with min above max is kept
             * unchanged.
             */
            private int minCostHour;
            private int maxCostHour;
            /**
             * A raw int with no named values defined here; an absent key leaves 0.
             */
            private int deliveryClass;

            public long getCutTime() {
                return cutTime;
            }

            public void setCutTime(long cutTime) {
                this.cutTime = cutTime;
            }

            public long getEarliestArrivalTime() {
                return earliestArrivalTime;
            }

            public void setEarliestArrivalTime(long earliestArrivalTime) {
                this.earliestArrivalTime = earliestArrivalTime;
            }

            public long getLatestArrivalTime() {
                return latestArrivalTime;
            }

            public void setLatestArrivalTime(long latestArrivalTime) {
                this.latestArrivalTime = latestArrivalTime;
            }

            public int getMinCostHour() {
                return minCostHour;
            }

            public void setMinCostHour(int minCostHour) {
                this.minCostHour = minCostHour;
            }

            public int getMaxCostHour() {
                return maxCostHour;
            }

            public void setMaxCostHour(int maxCostHour) {
                this.maxCostHour = maxCostHour;
            }

            public int getDeliveryClass() {
                return deliveryClass;
            }

            public void setDeliveryClass(int deliveryClass) {
                this.deliveryClass = deliveryClass;
            }
        }
    }
}
