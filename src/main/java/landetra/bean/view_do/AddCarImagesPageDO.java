/*
 * Serializable page data for adding car images: brand id and name, a list of CarTypeGridImageDO
 * slots, and a code for the page that opened it. A SortModel and a BrandTipsResultDO can be
 * attached after construction. Every non-transient field type must itself be serializable for Java
 * serialization of this object to succeed.
 */
package landetra.bean.view_do;

import java.io.Serializable;
import java.util.List;

import model.HelpSearch.BrandTipsResultDO;

import selviRa.sortlistview.SortModel;

public class AddCarImagesPageDO implements Serializable{

    public int brandId;
    public String brandName;
    public List<CarTypeGridImageDO> carTypeGridImageDOs;
    /**
     * Starts at 0 and is not changed in this class.
     */
    public int IMAGE_COUNT = 0;

    //fromPage
    public static final int FROM_PAGE_INQUIRY_FRAGMENT = 1;
    public static final int FROM_PAGE_HELP_ME_FIND_FRAGMENT = 2;
    public static final int FROM_PAGE_INQUIRY_FRAGMENT_BY_VIN = 3;

    /**
     * Holds one of the FROM_PAGE_* codes; the constructor always sets it, so 0 remains only if a
     * caller passes it.
     */
    public int fromPage = 0;

    public SortModel mSortModel;
    public BrandTipsResultDO mBrandTipsResultDO;

    public AddCarImagesPageDO(int brandId, String brandName, List<CarTypeGridImageDO> carTypeGridImageDOs,
                              int fromPage) {
        this.brandId = brandId;
        this.brandName = brandName;
        this.carTypeGridImageDOs = carTypeGridImageDOs;
        this.fromPage = fromPage;
    }

    public BrandTipsResultDO getBrandTipsResultDO() {
        return mBrandTipsResultDO;
    }

    public void setBrandTipsResultDO(BrandTipsResultDO brandTipsResultDO) {
        mBrandTipsResultDO = brandTipsResultDO;
    }

    public SortModel getSortModel() {
        return mSortModel;
    }

    public void setSortModel(SortModel sortModel) {
        mSortModel = sortModel;
    }
}
