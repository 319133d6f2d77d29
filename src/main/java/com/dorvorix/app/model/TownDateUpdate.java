package com.dorvorix.app.model;

/**
 * 乡镇数据的更新时间
 */
public class TownDateUpdate {
}
