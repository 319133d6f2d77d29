/*
 * Wraps a list of CarTypeFilterDTOs entries. The getter returns the stored list, which is null
 * until set.
 */
package melsaLio.newpostinquiry.bean;

import java.util.List;

public class DLCarTypeFilterDTOs {
    private List<CarTypeFilterDTOs> carTypeFilterDTOs ;

    public List<CarTypeFilterDTOs> getCarTypeFilterDTOs() {
        return carTypeFilterDTOs;
    }

    public void setCarTypeFilterDTOs(List<CarTypeFilterDTOs> carTypeFilterDTOs) {
        this.carTypeFilterDTOs = carTypeFilterDTOs;
    }

}
