/*
 * Response type that fixes CommonResultDO's payload to a list of strings and adds no members.
 */
package com.dorvorix.app.biz_maintain_good.bean;

import com.dorvorix.c_network.bean.CommonResultDO;

import java.util.List;

public class MainHotKeywordsRDO extends CommonResultDO<List<String>> {
}
