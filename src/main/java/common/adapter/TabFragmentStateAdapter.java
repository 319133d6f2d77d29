/*
 * Pager adapter serving fragments and titles from two lists in the same order; titles must be at
 * least as long as fragments.
 */
package common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器: 每页一个 Fragment, 标题与页同序, 供 TabLayout 显示.
 */
public class TabFragmentStateAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> mFragments;
    private final List<String> mTitles;

    public TabFragmentStateAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        // Only the current page's fragment is resumed; the others stay at most STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Lists are stored as given, not copied, so the caller's later changes show after
        // notifyDataSetChanged.
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
