/*
 * Holder that wraps one AddCarImagesPageDO in a public field.
 */
package landetra.bean.view_do;

public class InquiryFragmentPassenger {

    public AddCarImagesPageDO mAddCarImagesPageDO;

    public InquiryFragmentPassenger(AddCarImagesPageDO addCarImagesPageDO) {
        mAddCarImagesPageDO = addCarImagesPageDO;
    }
}
