/*
 * Holds two separate lists: brands as BrandDataList entries, and car systems as CarSystemDataLists
 * entries, each an id and a name. Nothing here links a car system to a brand. Each getter returns
 * the stored list itself, and both lists are null until set.
 */
package melsaLio.newpostinquiry.bean;

import com.dorvorix.app.model.BrandDataList;

import java.util.ArrayList;

public class DLBrandDataList {
    private ArrayList<BrandDataList> brandDataList ;
    private ArrayList<CarSystemDataLists> carSystemDataList ;

    public ArrayList<BrandDataList> getBrandDataList() {
        return brandDataList;
    }

    public void setBrandDataList(ArrayList<BrandDataList> brandDataList) {
        this.brandDataList = brandDataList;
    }

    public ArrayList<CarSystemDataLists> getCarSystemDataList() {
        return carSystemDataList;
    }

    public void setCarSystemDataList(ArrayList<CarSystemDataLists> carSystemDataList) {
        this.carSystemDataList = carSystemDataList;
    }
}
