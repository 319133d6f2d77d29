/*
 * Two independent selection flags, place and quality, both false until set; unlike the other beans
 * here, it does not implement Serializable.
 */
package main.bean;

public class SelectPlaceOrQuality {
    private boolean selectPlace;
    private boolean selectQuality;

    public boolean isSelectPlace() {
        return selectPlace;
    }

    public void setSelectPlace(boolean selectPlace) {
        this.selectPlace = selectPlace;
    }

    public boolean isSelectQuality() {
        return selectQuality;
    }

    public void setSelectQuality(boolean selectQuality) {
        this.selectQuality = selectQuality;
    }
}
