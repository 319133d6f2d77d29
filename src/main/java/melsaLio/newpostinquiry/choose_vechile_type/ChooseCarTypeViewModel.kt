/*
 * Holds the state of the vehicle-type selection screen: a mode value, a scanned-VIN object, a
 * goods list, and an inquiry form request built from a saved car-type record.
 * setFormRequestDO_By_SaveCarTypeList must run before fillProcessDoCarDisplayName, which uses the
 * form with !! and throws while it is still null. carTypeId reads the same form and returns null
 * until then.
 */
package melsaLio.newpostinquiry.choose_vechile_type

import com.orhanobut.logger.Logger
import com.dorvorix.app.biz_inquiry_vin_scan.bean.PublishInquiryFormRequestDO
import melsaLio.newpostinquiry.bean.SaveCarTypeList
import melsaLio.newpostinquiry.choose_vechile_type.vo.EtVinScanDO
import melsaLio.newpostinquiry.choose_vechile_type.vo.InquiryCommonGoodListVO

class ChooseCarTypeViewModel {
    /*** 详单常用单据商品列表 */
    var inquiryCommonGoodListVO: InquiryCommonGoodListVO? = null
    var etVinScanDO: EtVinScanDO? = null
    //这是选择车型界面的模式
    var pageMode = 0
    var inquiryFormRequestDO: PublishInquiryFormRequestDO? = null
    var saveCarTypeList: SaveCarTypeList? = null

    /**
     * Each call discards any earlier form and builds a new one from the record's brand, ids, VIN
     * and picture URLs. The display name starts as salesName and can be overwritten later by
     * fillProcessDoCarDisplayName. The record is also kept in saveCarTypeList.
     */
    fun setFormRequestDO_By_SaveCarTypeList(saveCarTypeList: SaveCarTypeList) {
        val tmpCarTypeDTOBean = PublishInquiryFormRequestDO.CarTypeDTOBean(
            saveCarTypeList.brandName,
            saveCarTypeList.carTypeId,
            saveCarTypeList.carSystemId,
            saveCarTypeList.subBrandName,
            saveCarTypeList.carSystem
        )
        inquiryFormRequestDO = PublishInquiryFormRequestDO()
        inquiryFormRequestDO!!.carTypeDTO = tmpCarTypeDTOBean
        Logger.d(saveCarTypeList.vinCode)
        inquiryFormRequestDO!!.vinCode = saveCarTypeList.vinCode
        inquiryFormRequestDO!!.carTypeId = saveCarTypeList.carTypeId
        inquiryFormRequestDO!!.inquiryCarTypeInfoDTO =
            PublishInquiryFormRequestDO.InquiryCarTypeInfoDTOBean()
        inquiryFormRequestDO!!.inquiryCarTypeInfoDTO!!.btrBrand = saveCarTypeList.brandName
        inquiryFormRequestDO!!.inquiryCarTypeInfoDTO!!.carHeadPic = saveCarTypeList.carHeadPicUrl
        inquiryFormRequestDO!!.inquiryCarTypeInfoDTO!!.carTrailPic = saveCarTypeList.carSternPicUrl
        inquiryFormRequestDO!!.inquiryCarTypeInfoDTO!!.nameplatePic = saveCarTypeList.carNameplatePicUrl
        // carTypeDTO was assigned a few lines above, so this !! cannot fail here.
        inquiryFormRequestDO!!.carTypeDTO!!.displayName = saveCarTypeList.salesName
        inquiryFormRequestDO!!.inquiryCarTypeInfoDTO!!.id = saveCarTypeList.carTypeId
        this.saveCarTypeList = saveCarTypeList
        Logger.d("brandName: " + inquiryFormRequestDO?.carTypeDTO?.brandName)
    }

    fun fillProcessDoCarDisplayName(displayName: String) {
        inquiryFormRequestDO!!.carTypeDTO.displayName = displayName
    }

    /**
     * Reads the id from the nested carTypeDTO rather than from the form's top-level carTypeId, and
     * is null when no form has been built yet.
     */
    val carTypeId: Int?
        get() {
            Logger.d("brandName: " + inquiryFormRequestDO?.carTypeDTO?.brandName)
            return inquiryFormRequestDO?.carTypeDTO?.carTypeId
        }
}
