package com.dorvorix.app.model;

import java.util.List;

/**
 * 返回收货人地址数据结果类
 */
public class Address {
	/**返回的执行状态*/
	public int state;
	
	/**返回的执行结果*/
	public AddressResult result;
	
	/**
	 * Non-static inner class: each AddressResult keeps a reference to an enclosing Address and
	 * must be created through one.
	 */
	public class AddressResult{
		/**返回的数据结果*/
		public List<AddressResultData> data;
		
		/**
		 * This class is nested the same way, inside an AddressResult.
		 */
		public class AddressResultData{
			/**收货人ID*/
			public int receId;
			/**收货人姓名*/
			public String receName;
			/**收货人电话*/
			public String mp;
			/**省ID*/
			public int provId;
			/**省名字*/
			public String provName;
			/**市ID*/
			public int cityId;
			/**市名字*/
			public String cityName;
			/**县ID*/
			public int countyId;
			/**县名字*/
			public String countyName;
			/**镇ID*/
			public int townId;
			/**镇名字*/
			public String townName;
			/**街道地址*/
			public String receAddr;			
			/**邮政编码*/
			public String zipCode;
			/**是否是默认地址*/
			public int isDefault;
		}
	}
}
