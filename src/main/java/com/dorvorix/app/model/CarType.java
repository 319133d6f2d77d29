/*
 * Three nested levels describe car models: CarType carries a state code and a list of CarTypeData,
 * each CarTypeData groups CarTypeMjList entries under one model year, and each CarTypeMjList
 * identifies one configuration by series id, type id, MJ code, CTID and sales name. Unlike most
 * sibling models it does not implement Serializable, so none of these levels can be written with
 * Java serialization.
 */
package com.dorvorix.app.model;

import java.util.List;

public class CarType {
	private List<CarTypeData> data;
	private int state;
	
	public CarType() {
	}

	public CarType(List<CarTypeData> data, int state) {
		this.data = data;
		this.state = state;
	}

	@Override
	public String toString() {
		// Printing cascades through the CarTypeData and CarTypeMjList toString methods, so one
		// call dumps the whole tree.
		return "CarType [data=" + data + ", state=" + state + "]";
	}

	public List<CarTypeData> getData() {
		return data;
	}

	public void setData(List<CarTypeData> data) {
		this.data = data;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Non-static inner class: building one outside CarType needs an existing CarType instance,
	 * written carType.new CarTypeData().
	 */
	public class CarTypeData{
		/** 车型配置清单 */
		private List<CarTypeMjList> carTypeMjList;

		/**
		 * 年款
		 */
		private int modelYear;
		
		public CarTypeData() {
		}
		
		public CarTypeData(List<CarTypeMjList> carTypeMjList, int modelYear) {
			this.carTypeMjList = carTypeMjList;
			this.modelYear = modelYear;
		}

		public List<CarTypeMjList> getCarTypeMjList() {
			return carTypeMjList;
		}

		public void setCarTypeMjList(List<CarTypeMjList> carTypeMjList) {
			this.carTypeMjList = carTypeMjList;
		}

		public int getModelYear() {
			return modelYear;
		}

		public void setModelYear(int modelYear) {
			this.modelYear = modelYear;
		}

		@Override
		public String toString() {
			return "CarTypeData [carTypeMjList=" + carTypeMjList
					+ ", modelYear=" + modelYear + "]";
		}

		/**
		 * Nested one level deeper, so an instance needs a CarTypeData, which in turn needs a
		 * CarType; carType.new CarTypeData().new CarTypeMjList() shows the chain.
		 */
		public class CarTypeMjList{
			/**
		     * MJ (String，optional)：车型配置-其它配置（如变速箱类型车型名（MJ:)：0.2牵引力、排量发布时间(PublishTime)，引擎(Engine),变速箱(Gearbox)）
		     */
			private int MJ;
			/** 
		     * CarSystemId (String, optional)：CarSystemId=21 (车型所属车系的代编号)
		     */
			private int carSystemId;
			/**
		     * CarTypeId (String, optional)：CarTypeID=1007 (车型的ID,用于子菜单的车型参数等内容查询)
		     */
			private int carTypeId;
			/**
		     * CTID(String，optional)：CTID=ER-2014:6-根据车型配置接口来判断是否是国产车：取后面的值，如果->N：非国产车，如：CTID=ER-N，->Y：国产车，如：CTID=ER-Y
		     */
			private String CTID;
			/**
		     * SalesName (String, optional)：SalesName=2014款 17款迈凯轮P1 (CarTypeName 车型的名称)
		     */
			private String salesName;
			public CarTypeMjList() {}
			public CarTypeMjList(int mJ, int carSystemId, int carTypeId,
					String cTID, String salesName) {
				// Plain assignment works because the parameter mJ differs in case from the field
				// MJ; the same holds for CTID below.
				MJ = mJ;
				this.carSystemId = carSystemId;
				this.carTypeId = carTypeId;
				CTID = cTID;
				this.salesName = salesName;
			}
			@Override
			public String toString() {
				return "CarTypeMjList [MJ=" + MJ + ", carSystemId="
						+ carSystemId + ", carTypeId=" + carTypeId + ", CTID="
						+ CTID + ", salesName=" + salesName + "]";
			}

			public int getMJ() {
				return MJ;
			}

			public void setMJ(int mJ) {
				MJ = mJ;
			}

			public int getCarSystemId() {
				return carSystemId;
			}

			public void setCarSystemId(int carSystemId) {
				this.carSystemId = carSystemId;
			}

			public int getCarTypeId() {
				return carTypeId;
			}

			public void setCarTypeId(int carTypeId) {
				this.carTypeId = carTypeId;
			}

			/**
			 * Returns the stored text whole; no splitting of the Y/N suffix happens in this class.
			 */
			public String getCTID() {
				return CTID;
			}

			public void setCTID(String cTID) {
				CTID = cTID;
			}

			public String getSalesName() {
				return salesName;
			}

			public void setSalesName(String salesName) {
				this.salesName = salesName;
			}
					
		}
	}
}
