/*
 * Serializable holder of one string with a getter and setter; with no constructor declared, the
 * implicit no-argument one leaves it null until set.
 */
package com.dorvorix.app.model;

import java.io.Serializable;

public class EcustomerEvidencePics implements Serializable {
	private static final long serialVersionUID = -905232956806838736L;
	/**
	 * 买家评价图片
	 */
	private String customerEvidencePics;

	public String getCustomerEvidencePics() {
		return customerEvidencePics;
	}

	public void setCustomerEvidencePics(String customerEvidencePics) {
		this.customerEvidencePics = customerEvidencePics;
	}
	
}
