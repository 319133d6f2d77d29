/*
 * Serializable class with no fields of its own; it declares only a serialVersionUID.
 */
package com.dorvorix.app.model;

import java.io.Serializable;

public class AcustomerEvidencePics implements Serializable{
	private static final long serialVersionUID = 8665319246953092918L;

}
