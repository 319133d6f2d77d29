/*
 * Holds one cart line in public fields with no accessors: ids, type codes, price, count, part and
 * vehicle text, and a selection flag.
 */
package com.dorvorix.app.model;

import java.io.Serializable;

public class  Items implements Serializable{
	private static final long serialVersionUID = -712929487540958972L;
	
	public	int	cartId;
	public	int	userId;		
	public	int	stockId;	
	public	int	factoryType;
	public	int	bizId;
	public	int	bizType;
	public	int	platform;
	public	int	status;
	public	double unitPrice;
	public	int	num;
	public	String brandName;
	public	String partsName;
	public	String partsCode;
	public	int carTypeId;
	public	String vinNum;		
	public	String memo;
	public	String warranty;

	public	int	partsType;
	public	int	invoiceType;


	/**
	 * Separate from unitPrice and num; nothing here computes it from them.
	 */
	public	double price;

	public  int MFctyId;
	public  int goodsNum;
	public boolean isChildCheck;
}
