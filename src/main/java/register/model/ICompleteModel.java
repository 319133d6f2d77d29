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
     * @param orgName            公司名称
     * @param businessLicenseNo  营业执照注册号
     * @param businessLicensePic 工商执照图片
     * @param businessType       经营分类
     * @param legalPerson        法人姓名
     * @param contactPerson      联系人
     * @param phone              电话
     * @param address            详细地址
     */
    void submitData(Activity activity, String orgName, //公司名称
                    String businessLicenseNo,//营业执照注册号
                    String businessLicensePic, //工商执照图片

                    String businessType,
                    String legalPerson,//    法人姓名
                    String contactPerson, //    联系人
                    String phone,//    电话
                    String address);
}
