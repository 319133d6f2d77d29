/*
 * Nests three levels: a wrapper whose data is a CarSystemData, which holds a list of CarSystem
 * entries, each with a brand id, a brand name and a car system id. Both nested classes are inner
 * (non-static) classes, so each instance is bound to an instance of the class around it.
 */
package melsaLio.newpostinquiry.bean;

import java.util.ArrayList;

public class CarSystemDataList {
    private CarSystemData data ;

    public CarSystemData getData() {
        return data;
    }

    public void setData(CarSystemData data) {
        this.data = data;
    }

    /**
     * As a non-static inner class, CarSystemData can be created outside its enclosing class only
     * through an enclosing instance, for example list.new CarSystemData().
     */
    public class CarSystemData {
        private ArrayList<CarSystem> carSystemDataList ;

        public ArrayList<CarSystem> getCarSystemDataList() {
            return carSystemDataList;
        }

        public void setCarSystemDataList(ArrayList<CarSystem> carSystemDataList) {
            this.carSystemDataList = carSystemDataList;
        }

        /**
         * CarSystem likewise needs an enclosing CarSystemData, for example data.new CarSystem().
         */
        public class CarSystem {

            private int brandID ;
            private String brandName ;
            private int carSystemId ;

            public int getBrandID() {
                return brandID;
            }

            public void setBrandID(int brandID) {
                this.brandID = brandID;
            }

            public int getCarSystemId() {
                return carSystemId;
            }

            public void setCarSystemId(int carSystemId) {
                this.carSystemId = carSystemId;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }
        }
    }
}
