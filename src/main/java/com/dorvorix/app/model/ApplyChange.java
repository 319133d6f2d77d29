/*
 * Serializable wrapper for an exchange-request response: an int state plus an ApplyChangeData that
 * holds the purchased car-type groups (EcarTypeVOList) and the list of exchange reasons.
 */
package com.dorvorix.app.model;

import java.io.Serializable;
import java.util.List;

public class ApplyChange implements Serializable {
	private static final long serialVersionUID = 976053107600748825L;
	/** data */
	private ApplyChangeData data;
	/** state */
	private int state;

	public ApplyChange() {
	}

	/**
	 * Takes data first and state second, the reverse of ApplyReturn's constructor.
	 */
	public ApplyChange(ApplyChangeData data, int state) {
		this.data = data;
		this.state = state;
	}

	@Override
	public String toString() {
		// Nests ApplyChangeData's own toString, so both lists print inside the data part.
		return "ApplyChange [data=" + data + ", state=" + state + "]";
	}

	public ApplyChangeData getData() {
		return data;
	}

	public void setData(ApplyChangeData data) {
		this.data = data;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Non-static inner class, so each ApplyChangeData keeps a hidden reference to an enclosing
	 * ApplyChange. Creating one needs an outer instance (outer.new ApplyChangeData()), and
	 * serializing it also serializes that outer object, which is why ApplyChange itself must stay
	 * Serializable.
	 */
	public class ApplyChangeData implements Serializable {
		private static final long serialVersionUID = 6830014652484917739L;
		/** 购买的车型配件列表 */
		private List<EcarTypeVOList> carTypeVOList;
		/** 换货理由列表 */
		private List<EexchangeGoodsReasonList> exchangeGoodsReasonList;

		public ApplyChangeData() {
		}

		public ApplyChangeData(List<EcarTypeVOList> carTypeVOList,
				List<EexchangeGoodsReasonList> exchangeGoodsReasonList) {
			this.carTypeVOList = carTypeVOList;
			this.exchangeGoodsReasonList = exchangeGoodsReasonList;
		}

		@Override
		public String toString() {
			return "ApplyChangeData [carTypeVOList=" + carTypeVOList
					+ ", exchangeGoodsReasonList=" + exchangeGoodsReasonList
					+ "]";
		}

		public List<EcarTypeVOList> getCarTypeVOList() {
			return carTypeVOList;
		}

		public void setCarTypeVOList(List<EcarTypeVOList> carTypeVOList) {
			this.carTypeVOList = carTypeVOList;
		}

		public List<EexchangeGoodsReasonList> getExchangeGoodsReasonList() {
			return exchangeGoodsReasonList;
		}

		public void setExchangeGoodsReasonList(
				List<EexchangeGoodsReasonList> exchangeGoodsReasonList) {
			this.exchangeGoodsReasonList = exchangeGoodsReasonList;
		}

	}

}
