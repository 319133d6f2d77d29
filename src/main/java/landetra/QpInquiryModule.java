/*
 * Turns brand extra-info items into photo cells and narrows them to the usual three. It can also
 * build those three cells directly. Cells are matched and ordered only by title text.
 */
package landetra;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import landetra.bean.result_do.BrandExtraInfo;
import landetra.bean.view_do.CarTypeGridImageDO;

/**
 * 询价时车辆照片的处理: 品牌参数转成待上传的照片格子, 只留常用的三张
 */
public class QpInquiryModule {

    /** 常用的三张车辆照片, 按提交时的顺序: 车头、铭牌、车尾 */
    private static final List<String> DEFAULT_IMAGE_TITLES = Arrays.asList("车头照片", "车辆铭牌", "车尾照片");

    public static List<CarTypeGridImageDO> BrandExtraInfoData2CarTypeGridImageDO(List<BrandExtraInfo.Data> data) {
        List<CarTypeGridImageDO> list = new ArrayList<>();
        // A null response becomes an empty list, not null.
        if (data == null) {
            return list;
        }
        for (BrandExtraInfo.Data item : data) {
            // Only the name is kept, as the cell title. id and distinguishField are dropped.
            list.add(new CarTypeGridImageDO(item.getName()));
        }
        return list;
    }

    /** 只保留常用的三张照片, 按车头、铭牌、车尾排序 */
    public static List<CarTypeGridImageDO> filterCarTypeGridImageDOsOfBrandExtraInfo(List<CarTypeGridImageDO> dos) {
        List<CarTypeGridImageDO> list = new ArrayList<>();
        // The title list drives both selection and order. Only the first cell with each title is
        // kept, and missing titles are skipped. Input titled tail, head, extra therefore gives
        // head, tail.
        for (String title : DEFAULT_IMAGE_TITLES) {
            for (CarTypeGridImageDO item : dos) {
                if (title.equals(item.getImageTitle())) {
                    list.add(item);
                    break;
                }
            }
        }
        return list;
    }

    /** 需要上传车辆照片时默认的三张 */
    public static List<CarTypeGridImageDO> getDefaultUploadImage() {
        List<CarTypeGridImageDO> list = new ArrayList<>();
        for (String title : DEFAULT_IMAGE_TITLES) {
            // Fresh cells with titles only, so each starts empty.
            list.add(new CarTypeGridImageDO(title));
        }
        return list;
    }
}
