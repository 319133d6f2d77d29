package register.presenter;

/**
 * The getters give the eight company fields in the same order that submitData takes them.
 */
public interface ICompleteView {
    String getBusinessLicenseNo();   //营业执照
    String getClassify();       //机构分类
    String getLegalPerson();    //法人
    String getOrgName();        //店铺名称
    String getaddress();    //店铺地址
    String getbusinessLicensePic();  // 营业执照照片
    String getcontactMobile();  //联系电话
    String getcontactPerson(); // 联系人
}
