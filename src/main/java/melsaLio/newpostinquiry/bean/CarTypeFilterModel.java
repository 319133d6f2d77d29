/*
 * Pairs one CarTypeFilterRequest with one CarTypeFilterValueDTOs value. Both start as null and are
 * set independently, so a holder must check each before using it. CarTypeFilterRequest declares no
 * fields, so that half carries no data of its own.
 */
package melsaLio.newpostinquiry.bean;

public class CarTypeFilterModel {
    private CarTypeFilterRequest carTypeFilterRequest;
    private CarTypeFilterValueDTOs carTypeFilterValueDTOs ;

    public CarTypeFilterRequest getCarTypeFilterRequest() {
        return carTypeFilterRequest;
    }

    public void setCarTypeFilterRequest(CarTypeFilterRequest carTypeFilterRequest) {
        this.carTypeFilterRequest = carTypeFilterRequest;
    }

    public CarTypeFilterValueDTOs getCarTypeFilterValueDTOs() {
        return carTypeFilterValueDTOs;
    }

    public void setCarTypeFilterValueDTOs(CarTypeFilterValueDTOs carTypeFilterValueDTOs) {
        this.carTypeFilterValueDTOs = carTypeFilterValueDTOs;
    }
}
