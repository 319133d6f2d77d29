/*
 * Serves fragments from a caller-built list by position; FragmentPagerAdapter keeps the fragments
 * it creates by position, so the list order must stay fixed once the pager runs.
 */
package com.dorvorix.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 我的订单各个标签页的 Fragment 适配器
 */
public class OrderViewPagerAdapter extends FragmentPagerAdapter {

	private final List<Fragment> mFragments;

	public OrderViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}
