/*
 * Only the page address differs; loading, retry and back handling come from HomeActivityView.
 */
package com.dorvorix.app.activity;

/**
 * 查看我的优惠券: 我的优惠券网页
 */
public class CouponsPageActivity extends HomeActivityView {

	@Override
	protected String getPageUrl() {
		return "http://m.partsmall.example/webpage/minecoupons.html?from=mineassets";
	}
}
