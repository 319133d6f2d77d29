/*
 * Wraps a numeric state and a list of TownData entries as a serializable bean. The list is stored
 * and returned by reference, and toString prints each entry through TownData's own toString.
 */
package com.dorvorix.app.model;

import java.io.Serializable;
import java.util.List;

public class Town implements Serializable {

	private static final long serialVersionUID = 556711725558820891L;
	private int state;
	private List<TownData> data;
	public Town() {
		super();
	}
	public Town(int state, List<TownData> data) {
		super();
		this.state = state;
		this.data = data;
	}
	@Override
	public String toString() {
		return "Town [state=" + state + ", data=" + data + "]";
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public List<TownData> getData() {
		return data;
	}
	public void setData(List<TownData> data) {
		this.data = data;
	}
	
}
