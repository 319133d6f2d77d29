/*
 * Declares no fields or methods, so instances carry only their type.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.bean;

public class HelpFindPageVo {
}
