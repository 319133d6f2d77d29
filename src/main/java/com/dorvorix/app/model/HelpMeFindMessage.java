/*
 * Wraps a numeric state with a list of HelpMeFind entries, both set through the constructor or
 * setters and read unchanged through getters.
 */
package com.dorvorix.app.model;

import java.io.Serializable;
import java.util.List;

public class HelpMeFindMessage implements Serializable {

	private static final long serialVersionUID = 7407570206484037636L;

	private int state;
	private List<HelpMeFind> data;

	public HelpMeFindMessage() {
		super();
	}

	@Override
	public String toString() {
		return "HelpMeFindMessage [state=" + state + ", data=" + data + "]";
	}

	/**
	 * Stores the given list by reference, so the caller's later changes to it show here.
	 */
	public HelpMeFindMessage(int state, List<HelpMeFind> data) {
		super();
		this.state = state;
		this.data = data;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public List<HelpMeFind> getData() {
		return data;
	}

	public void setData(List<HelpMeFind> data) {
		this.data = data;
	}
}
