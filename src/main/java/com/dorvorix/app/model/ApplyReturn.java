/*
 * Serializable wrapper for a return-request response, shaped like ApplyChange but with
 * RcarTypeVOList groups and RreturnGoodsReasonList reasons in its nested ApplyReturnData.
 */
package com.dorvorix.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * No toString is overridden in this outer class, so printing an ApplyReturn shows Object's default
 * class-and-hash text rather than the nested data.
 */
public class ApplyReturn implements Serializable {
	private static final long serialVersionUID = -1095060454442780157L;
	private int state;
	private ApplyReturnData data;

	public ApplyReturn() {
	}

	/**
	 * Takes state first and data second, the opposite order from ApplyChange's constructor.
	 */
	public ApplyReturn(int state, ApplyReturnData data) {
		this.state = state;
		this.data = data;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public ApplyReturnData getData() {
		return data;
	}

	public void setData(ApplyReturnData data) {
		this.data = data;
	}

	/**
	 * As an inner class it holds the enclosing ApplyReturn: it can only be created from an outer
	 * instance, and serializing it also writes that outer object.
	 */
	public class ApplyReturnData implements Serializable {
		private static final long serialVersionUID = -8820649015202475274L;
		/** 购买的车型配件列表 */
		private List<RcarTypeVOList> carTypeVOList;
		/** 退货理由列表 */
		private List<RreturnGoodsReasonList> returnGoodsReasonList;

		public ApplyReturnData() {
		}

		public ApplyReturnData(List<RcarTypeVOList> carTypeVOList,
				List<RreturnGoodsReasonList> returnGoodsReasonList) {
			this.carTypeVOList = carTypeVOList;
			this.returnGoodsReasonList = returnGoodsReasonList;
		}

		@Override
		public String toString() {
			return "ApplyReturnData [carTypeVOList=" + carTypeVOList
					+ ", returnGoodsReasonList=" + returnGoodsReasonList + "]";
		}

		public List<RcarTypeVOList> getCarTypeVOList() {
			return carTypeVOList;
		}

		public void setCarTypeVOList(List<RcarTypeVOList> carTypeVOList) {
			this.carTypeVOList = carTypeVOList;
		}

		public List<RreturnGoodsReasonList> getReturnGoodsReasonList() {
			return returnGoodsReasonList;
		}

		public void setReturnGoodsReasonList(
				List<RreturnGoodsReasonList> returnGoodsReasonList) {
			this.returnGoodsReasonList = returnGoodsReasonList;
		}

	}
}
