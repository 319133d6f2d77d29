/*
 * Holds the chosen brand and three photo references for the car: head, tail and nameplate. Every
 * field is a string with a plain getter and setter and no default. The tail photo is named
 * carTrailPic here but carSternPicUrl in SaveCarTypeList, so code copying between the two has to
 * pair these fields by hand.
 */
package melsaLio.newpostinquiry.bean;

import java.io.Serializable;

/**
 * 选择好车辆品牌和品牌信息之后
 */

public class UpBrandAndPhoto implements Serializable {
    //品牌
    private String btrBrand;

    //车头照
    private String carHeadPic;

    //车尾照
    private String carTrailPic;

    //铭牌照
    private String nameplatePic;

    public String getBtrBrand() {
        return btrBrand;
    }


    public void setBtrBrand(String btrBrand) {
        this.btrBrand = btrBrand;
    }

    public String getNameplatePic() {
        return nameplatePic;
    }

    public void setNameplatePic(String nameplatePic) {
        this.nameplatePic = nameplatePic;
    }

    public String getCarHeadPic() {
        return carHeadPic;
    }

    public void setCarHeadPic(String carHeadPic) {
        this.carHeadPic = carHeadPic;
    }

    public String getCarTrailPic() {
        return carTrailPic;
    }

    public void setCarTrailPic(String carTrailPic) {
        this.carTrailPic = carTrailPic;
    }
}
