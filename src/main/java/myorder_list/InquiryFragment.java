/*
 * Builds the inquiry pager. It creates one InquiryListFragment per status in TYPES and tells each
 * its status through the MY_ORDER_STATUS_TYPE argument. The pages and their titles go to one
 * adapter, which is bound to the TabLayout.
 */
package myorder_list;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dorvorix.app.R;

import common.adapter.TabFragmentStateAdapter;

import fragment.QpBaseFragment;

import myorder_list.view.InquiryListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 询价单: 每个页签是一种状态的 InquiryListFragment (8 全部, 1 报价中, 0 已报价, -3 待补录, 4 已失效).
 */
public class InquiryFragment extends QpBaseFragment {

    /**
     * Keep this array in the same order and length as the titles list in init, because both lists
     * are handed to the adapter side by side.
     */
    private static final int[] TYPES = {8, 1, 0, -3, 4};

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_inquiry;
    }

    @Override
    protected void init() {
        List<Fragment> fragments = new ArrayList<>();
        for (int type : TYPES) {
            InquiryListFragment fragment = new InquiryListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("MY_ORDER_STATUS_TYPE", type);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        List<String> titles = Arrays.asList("全部", "报价中", "已报价", "待补录", "已失效");
        ViewPager viewPager = findViewById(R.id.vp_inquiry);
        TabLayout tabLayout = findViewById(R.id.tab_inquiry);
        // getChildFragmentManager is used because these pages are nested inside this fragment
        // rather than in the activity.
        viewPager.setAdapter(new TabFragmentStateAdapter(getChildFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewPager);
    }
}
