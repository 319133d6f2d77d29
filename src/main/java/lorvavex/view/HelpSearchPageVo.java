/*
 * Holds every input for one help-find request and is Serializable so it can be passed as an Intent
 * extra between screens. Most fields are public and set directly. The getters for the VIN scan
 * result, the grid images and the upload list create their values lazily, so they do not return
 * null.
 */
package lorvavex.view;

import android.text.TextUtils;

import landetra.bean.view_do.AddCarImagesPageDO;

import com.dorvorix.app.biz_inquiry_vin_scan.bean.InsuranceCompanyDisplayVo;
import com.dorvorix.ui_image_chooser_card_2.bean.GridImageDO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import melsaLio.newpostinquiry.choose_vechile_type.vo.VinScanResultVo;

public class HelpSearchPageVo implements Serializable {
    public String mName;
    public String mPhone;
    public String invoiceType;
    public ArrayList<GridImageDO> imagesToUpload;
    public ArrayList<GridImageDO> mGridImageDOs;    //用户配件展示的List
    public String mContent;
    public String tips;
    public int brandId;
    public String brandName;
    public int carTypeId;
    public String displayName;

    public GridImageDO imageVin;

    public String DP_choose_car_type_by;

    public AddCarImagesPageDO mAddCarImagesPageDO;
    //Vo对象
    private VinScanResultVo vinScanResultVo;
    /**
     * Null means no insurance company is chosen. The "no" button in the business-info screen sets
     * it back to null.
     */
    private InsuranceCompanyDisplayVo mInsuranceCompanyDisplayVo;

    public void setImagesToUpload(ArrayList<GridImageDO> imagesToUpload) {
        this.imagesToUpload = imagesToUpload;
    }

    public VinScanResultVo getVinScanResultVo() {
        // Creates and stores an empty result on first access, so reads do not return null.
        if (vinScanResultVo == null) vinScanResultVo = new VinScanResultVo();
        return vinScanResultVo;
    }

    public ArrayList<GridImageDO> getGridImageDOs() {
        if (mGridImageDOs == null) mGridImageDOs = new ArrayList<GridImageDO>();
        return mGridImageDOs;
    }

    public void setGridImageDOs(ArrayList<GridImageDO> gridImageDOs) {
        this.mGridImageDOs = gridImageDOs;
    }

    /**
     * Built once on first call, in this order: the VIN scan image (if it has a path), then
     * imageVin, then the grid images. For example, a scan path, an imageVin and two grid images
     * give four entries. Later changes to the grid list are not added because the list is kept
     * after it is built.
     */
    public List<GridImageDO> getImagesToUpload() {
        if (imagesToUpload == null) {
            imagesToUpload = new ArrayList<>();
            //把VIN扫描图片加上
            if (!TextUtils.isEmpty(getVinScanResultVo().imgPath)) {
                imagesToUpload.add(new GridImageDO(getVinScanResultVo().imgPath, false));
            }
            //Vin 图片加上
            if (imageVin != null) {
                imagesToUpload.add(imageVin);
            }
            //用户配件图片
            imagesToUpload.addAll(getGridImageDOs());
        }
        return imagesToUpload;
    }

    public void setVinScanResultVo(VinScanResultVo vinScanResultVo) {
        this.vinScanResultVo = vinScanResultVo;
    }

    public InsuranceCompanyDisplayVo getInsuranceCompanyDisplayVo() {
        return mInsuranceCompanyDisplayVo;
    }

    public void setInsuranceCompanyDisplayVo(InsuranceCompanyDisplayVo insuranceCompanyDisplayVo) {
        this.mInsuranceCompanyDisplayVo = insuranceCompanyDisplayVo;
    }
}
