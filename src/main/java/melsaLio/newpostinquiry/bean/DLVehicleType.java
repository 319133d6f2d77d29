/*
 * Wraps a list of CarTypeFilterValueDTOs, whereas CarTypeFilterModel holds a single such value.
 * The list is null until set.
 */
package melsaLio.newpostinquiry.bean;

import java.util.List;

public class DLVehicleType {
    private List<CarTypeFilterValueDTOs> carTypeFilterValueDTOs ;


    public List<CarTypeFilterValueDTOs> getCarTypeFilterValueDTOs() {
        return carTypeFilterValueDTOs;
    }

    public void setCarTypeFilterValueDTOs(List<CarTypeFilterValueDTOs> carTypeFilterValueDTOs) {
        this.carTypeFilterValueDTOs = carTypeFilterValueDTOs;
    }
}
