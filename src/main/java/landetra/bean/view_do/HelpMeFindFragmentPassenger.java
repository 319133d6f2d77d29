/*
 * Wraps one AddCarImagesPageDO, given to the constructor, in a public field.
 */
package landetra.bean.view_do;

public class HelpMeFindFragmentPassenger {
    public AddCarImagesPageDO mAddCarImagesPageDO;

    public HelpMeFindFragmentPassenger(AddCarImagesPageDO addCarImagesPageDO) {
        mAddCarImagesPageDO = addCarImagesPageDO;
    }

}
