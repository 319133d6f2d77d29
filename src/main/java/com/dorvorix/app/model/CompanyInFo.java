/*
 * Serializable holder of eight string fields describing a company, each with a getter and setter.
 * One constructor sets seven of them and the no-argument constructor sets none.
 */
package com.dorvorix.app.model;

import java.io.Serializable;

public class CompanyInFo implements Serializable {

	/**
	 * 公司信息
	 */
	private static final long serialVersionUID = -2209298300994208728L;
	/**
	 * 公司名称
	 */
	private String companyName;
	/**
	 * 营业执照号
	 */
	private String zhiZhaoHao;
	/** 
	 * 照片
	 */
	private String zhaoPian;
	/**
	 * 分类
	 */
	private String fenLei;
	/**
	 * 法人名称
	 */
	private String faRenName;
	/**
	 * 联系人
	 */
	private String lianXiRen;
	/**
	 * 联系号码
	 */
	private String phone;
	/**
	 * 详细地址
	 */
	private String xianXiDiZhi;
	@Override
	public String toString() {
		// Includes all eight fields, so zhaoPian prints as null for objects built with the
		// seven-argument constructor and never given a photo.
		return "CompanyInFo [companyName=" + companyName + ", zhiZhaoHao="
				+ zhiZhaoHao + ", zhaoPian=" + zhaoPian + ", fenLei=" + fenLei
				+ ", faRenName=" + faRenName + ", lianXiRen=" + lianXiRen
				+ ", phone=" + phone + ", xianXiDiZhi=" + xianXiDiZhi + "]";
	}
	/**
	 * Leaves every field null; callers fill it through the setters.
	 */
	public CompanyInFo() {
	}

	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getZhiZhaoHao() {
		return zhiZhaoHao;
	}
	public void setZhiZhaoHao(String zhiZhaoHao) {
		this.zhiZhaoHao = zhiZhaoHao;
	}
	public String getZhaoPian() {
		return zhaoPian;
	}
	public void setZhaoPian(String zhaoPian) {
		this.zhaoPian = zhaoPian;
	}
	public String getFenLei() {
		return fenLei;
	}
	public void setFenLei(String fenLei) {
		this.fenLei = fenLei;
	}
	public String getFaRenName() {
		return faRenName;
	}
	public void setFaRenName(String faRenName) {
		this.faRenName = faRenName;
	}
	public String getLianXiRen() {
		return lianXiRen;
	}
	public void setLianXiRen(String lianXiRen) {
		this.lianXiRen = lianXiRen;
	}
	public String getPhone() {
		return phone;
	}
	/**
	 * Phone is a free-form string; no format or length check happens on set.
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getXianXiDiZhi() {
		return xianXiDiZhi;
	}
	public void setXianXiDiZhi(String xianXiDiZhi) {
		this.xianXiDiZhi = xianXiDiZhi;
	}
	/**
	 * The photo field zhaoPian is not among the parameters, so it stays null after this
	 * constructor until setZhaoPian is called.
	 */
	public CompanyInFo(String companyName, String zhiZhaoHao, String fenLei,
			String faRenName, String lianXiRen, String phone, String xianXiDiZhi) {
		this.companyName = companyName;
		this.zhiZhaoHao = zhiZhaoHao;
		this.fenLei = fenLei;
		this.faRenName = faRenName;
		this.lianXiRen = lianXiRen;
		this.phone = phone;
		this.xianXiDiZhi = xianXiDiZhi;
	}
	
	
}
