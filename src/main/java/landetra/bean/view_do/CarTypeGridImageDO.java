/*
 * Grid cell for one titled car image slot. It passes "#add" and false to GridImageDO and starts at
 * status 1. Marking it uploaded through setHasUpload also forces the status to 3.
 */
package landetra.bean.view_do;

import com.dorvorix.ui_image_chooser_card_2.bean.GridImageDO;

import java.io.Serializable;

public class CarTypeGridImageDO extends GridImageDO implements Serializable {
    private String imageTitle;
    private int status = 1;


    public CarTypeGridImageDO(String imageTitle) {
        super("#add", false);

        this.imageTitle = imageTitle;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    @Override
    public void setHasUpload(boolean hasUpload) {
        super.setHasUpload(hasUpload);
        // This runs after the parent update, and for both true and false, so any setHasUpload call
        // leaves status at 3.
        setStatus(3);
    }
}
