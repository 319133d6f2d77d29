/*
 * Holds one choosable vehicle type for a selection list. The sale name is fixed at construction,
 * and the selected flag starts false until setSelected changes it.
 */
package melsaLio.newpostinquiry.choose_vechile_type.vo;

public class CarTypeToChooseVo {
    private String saleName;
    private boolean isSelected;

    public CarTypeToChooseVo(String saleName) {
        this.saleName = saleName;
    }

    public String getSaleName() {
        return saleName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
