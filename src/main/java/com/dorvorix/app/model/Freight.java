/*
 * Holds a state code and a nested set of total, parts and area freight amounts.
 */
package com.dorvorix.app.model;

public class Freight {
	public class FreightData{
		public double freightTotal;
		public double partsFreight;
		public double areaFreight;
	}
	public FreightData data;
	public int state;
}
