/*
 * Carries the brand-picker response: a state code and a VehicleBrandData with a brand list and a
 * car-system list. Like the other model classes it only stores values through constructors and
 * setters, and toString nests down through both lists.
 */
package com.dorvorix.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 选择产品品牌的model类
 */
public class VehicleBrand implements Serializable {
    /**
     * Kept in ACache ("CART_BAND"), so it is Serializable; state defaults to 0 and data to null.
     */
    private int state;
    /**
     * Null until set; getData returns it unchanged.
     */
    private VehicleBrandData data;

    public VehicleBrand() {
        super();
    }

    /**
     * Keeps the given data reference rather than copying it.
     */
    public VehicleBrand(int state, VehicleBrandData data) {
        super();
        this.state = state;
        this.data = data;
    }

    @Override
    public String toString() {
        // Calls VehicleBrandData.toString, which in turn prints each list through List.toString.
        return "VehicleBrand [state=" + state + ", data=" + data + "]";
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public VehicleBrandData getData() {
        return data;
    }

    public void setData(VehicleBrandData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance refers to its outer VehicleBrand. With no declared
     * serialVersionUID in either class, the runtime derives the ID from the class shape, so adding
     * or changing members changes it.
     */
    public class VehicleBrandData implements Serializable {

        private List<BrandDataList> brandDataList;
        private List<CarSystemDataList> carSystemDataList;

        public VehicleBrandData() {

        }

        /**
         * Stores both list references as given; null for either list is accepted.
         */
        public VehicleBrandData(List<BrandDataList> brandDataList,
                                List<CarSystemDataList> carSystemDataList) {
            super();

            this.brandDataList = brandDataList;
            this.carSystemDataList = carSystemDataList;
        }


        @Override
        public String toString() {
            // Each list prints its elements through their own toString, and an unset list prints
            // as "null".
            return "VehicleBrandData [brandDataList=" + brandDataList
                    + ", carSystemDataList=" + carSystemDataList + "]";
        }


        public List<BrandDataList> getBrandDataList() {
            return brandDataList;
        }

        public void setBrandDataList(List<BrandDataList> brandDataList) {
            this.brandDataList = brandDataList;
        }

        public List<CarSystemDataList> getCarSystemDataList() {
            return carSystemDataList;
        }

        public void setCarSystemDataList(List<CarSystemDataList> carSystemDataList) {
            this.carSystemDataList = carSystemDataList;
        }
    }

}
