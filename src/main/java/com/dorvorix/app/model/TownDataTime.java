package com.dorvorix.app.model;

/**
 * 乡镇数据的创建时间
 */
public class TownDataTime {
}
