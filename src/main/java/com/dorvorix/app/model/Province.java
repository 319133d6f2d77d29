/*
 * Wraps a message string and a result that holds a list of ProvinceResultData entries, with each
 * level reached through plain getters and setters.
 */
package com.dorvorix.app.model;

import java.io.Serializable;
import java.util.List;

public class Province implements Serializable {
	private static final long serialVersionUID = -3812135918548353267L;

	private String msg; 
	private ProvinceResult result; 

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public ProvinceResult getResult() {
	   return result;
	}

	public void setResult(ProvinceResult result) {
		this.result = result;
	}

	/**
	 * Inner non-static class, so creating a ProvinceResult needs a Province instance, and
	 * serializing it also writes that Province.
	 */
	public class ProvinceResult implements Serializable {
		private static final long serialVersionUID = -4482476365605423171L;

			private List<ProvinceResultData> data;

			public List<ProvinceResultData> getData() {
				return data;
			}

			public void setData(List<ProvinceResultData> data) {
				this.data = data;
			}
	}
}
