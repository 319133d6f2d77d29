/*
 * One entry of the car type history list: a display name, the VIN and the int car type id, set
 * only by the constructor and Serializable so entries can go into a Bundle.
 */
package melsaLio.newpostinquiry.choose_vechile_type.vo;

import java.io.Serializable;

/**
 * 历史车型列表的一项
 */
public class ChooseVehicleTypeHistoryVo implements Serializable {
    private String name;
    private String vin;
    private int carTypeId;

    public ChooseVehicleTypeHistoryVo(String name, String vin, int carTypeId) {
        this.name = name;
        this.vin = vin;
        this.carTypeId = carTypeId;
    }

    public String getName() {
        return name;
    }

    public String getVin() {
        return vin;
    }

    public int getCarTypeId() {
        return carTypeId;
    }
}
