package register.model;

import android.app.Activity;

public interface ICompleteModel {

    /**
     * @param account
     * @param pwd
     */
    void login(String account, String pwd);

    void urbanInformation(String provinceID, String provinceName, String countyId, String countyName, String cityId, String cityName, String townId, String townName);

    void setCompanyType(String s);

    /**
     * @param activity
     * @param publicName                   公司名称
     * @param temporaryLicenseNumber       营业执照注册号
     * @param uploadCommercialPermitNumber 工商执照图片
     * @param businessType                 经营分类
     * @param lawyerName                   法人姓名
     * @param bulkName                     联系人
     * @param phone                        电话
     * @param exceptName                   详细地址
     */
    void submitData(Activity activity, String publicName, //公司名称
                    String temporaryLicenseNumber,//营业执照注册号
                    String uploadCommercialPermitNumber, //工商执照图片

                    String businessType,
                    String lawyerName,//    法人姓名
                    String bulkName, //    联系人
                    String phone,//    电话
                    String exceptName);
}
