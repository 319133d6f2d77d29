/*
 * Order line holding the order number, detail id, part name and code, VIN, publish time, supplier,
 * status and a list of car infos. getCarType builds a display string from the first car info when
 * carType is empty and stores the result in carType. Later changes to carInfos therefore do not
 * refresh a non-empty carType.
 */
package com.dorvorix.app.im.webservice.response;

import android.text.TextUtils;

import java.util.List;

public class OrderData {

    private String orderNo;
    private int orderDetailId;
    private String partsName;
    private String vinCode;
    private String partsCode;
    private String publishTime;
    private String supplier;
    private String status;
    private List<CarInfosBean> carInfos;
    /**
     * This public field doubles as the cache for getCarType, and writing it directly has the same
     * effect as setCarType.
     */
    public String carType;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(int orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public String getPartsName() {
        return partsName;
    }

    public void setPartsName(String partsName) {
        this.partsName = partsName;
    }

    public String getVinCode() {
        return vinCode;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    public String getPartsCode() {
        return partsCode;
    }

    public void setPartsCode(String partsCode) {
        this.partsCode = partsCode;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<CarInfosBean> getCarInfos() {
        return carInfos;
    }

    public void setCarInfos(List<CarInfosBean> carInfos) {
        this.carInfos = carInfos;
    }

    public String getCarType() {
        // For example, a first entry with brandName "Audi" and carSystem "A4" gives "AudiA4", with
        // no separator. A null brand with "A4" gives "A4". If both are empty the result is "",
        // which is stored and recomputed on the next call.
        if (TextUtils.isEmpty(carType)) {
            // When carInfos is null or empty, carType is returned as it stands, which may be null.
            // Entries after the first are ignored.
            if (carInfos != null && carInfos.size() > 0) {
                // Reads the nested class's private fields directly, which Java allows inside the
                // enclosing class.
                carType = (TextUtils.isEmpty(carInfos.get(0).brandName) ? "" : carInfos.get(0).brandName) + (!TextUtils.isEmpty(carInfos.get(0).carSystem) ? carInfos.get(0).carSystem : "");
            }
        }
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    /**
     * Brand and car-system ids and names for one car. Neither this class nor OrderData is
     * Serializable.
     */
    public static class CarInfosBean {
        private int brandId;
        private String brandName;
        private int carSystemId;
        private String carSystem;

        public int getBrandId() {
            return brandId;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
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
    }
}
