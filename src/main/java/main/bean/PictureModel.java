/*
 * Serializable wrapper around a list of BannerPicUrl; the getter returns the stored list itself,
 * or null if it was never set.
 */
package main.bean;

import java.io.Serializable;
import java.util.List;

import main.shoppingmarket.bean.BannerPicUrl;

public class PictureModel implements Serializable {


    private List<BannerPicUrl> model;  //图片下载链接

    public List<BannerPicUrl> getModel() {
        return model;
    }

    public void setModel(List<BannerPicUrl> model) {
        this.model = model;
    }
}
