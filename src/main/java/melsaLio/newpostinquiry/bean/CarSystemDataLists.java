/*
 * Pairs one car system id with its name, and DLBrandDataList keeps a list of these as
 * carSystemDataList. An unset id reads as 0.
 */
package melsaLio.newpostinquiry.bean;

public class CarSystemDataLists {
    private int carSystemId ;
    private String carSystemName ;

    public String getCarSystemName() {
        return carSystemName;
    }

    public void setCarSystemName(String carSystemName) {
        this.carSystemName = carSystemName;
    }

    public int getCarSystemId() {
        return carSystemId;
    }

    public void setCarSystemId(int carSystemId) {
        this.carSystemId = carSystemId;
    }
}
