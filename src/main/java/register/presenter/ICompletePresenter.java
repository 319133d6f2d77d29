package register.presenter;

/**
 * Implemented by the registration screen; each getter returns the current form value.
 */
public interface ICompletePresenter {
	/** 获取公司全称 */
	 String getOrgName();
	/** 获取营业执照信息 */
	 String getBusinessLicenseNo();
	/** 获取公司法人 */
	 String getLegalPerson();
	/** 获取公司联系人 */
	 String getcontactPerson();
	/** 获取公司联系人手机号 */
	 String getcontactMobile();	
	/** 获取公司地址 */
	 String getaddress();
	/** 获取公司图片信息 */
	 String getbusinessLicensePic();
	/** 获取公司经营分类 */
	 String getClassify();
}
