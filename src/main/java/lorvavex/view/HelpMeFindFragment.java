/*
 * Shows five HelpSearchResultFragment pages in a ViewPager linked to a TabLayout, opening on the
 * first tab. init builds the tab titles first and then the pages, and both lists are matched by
 * index. Each page gets an int argument under VELREVAN_PAGENUMBER that tells it which set of
 * results to show.
 */
package lorvavex.view;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dorvorix.app.R;

import common.adapter.TabFragmentStateAdapter;

import fragment.QpBaseFragment;

import velrevan.view.HelpSearchResultFragment;

import java.util.ArrayList;
import java.util.List;

public class HelpMeFindFragment extends QpBaseFragment {

    ViewPager vp_pager;
    TabLayout tab_layout;

    //带传递的参数
    public static final String VELREVAN_PAGENUMBER = "VELREVAN_PAGENUMBER";

    /**
     * Pages and titles are parallel lists. Index i of tabFragments is labelled by index i of
     * mTitleNames.
     */
    private List<Fragment> tabFragments;
    ArrayList<String> mTitleNames;

    /**
     * Index of the tab selected when the pager is first shown.
     */
    private int pageNumber;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void init(){
        // Titles must exist before initView hands them to the adapter.
        initData();
        initView();
    }

    private void initData() {
        mTitleNames = new ArrayList<String>();
        mTitleNames.add("全部");
        mTitleNames.add("报价中");
        mTitleNames.add("已报价");
        mTitleNames.add("待补录");
        mTitleNames.add("已失效");

        //默认显示全部页
        pageNumber = 0 ;
    }

    private void initView() {

        tab_layout = (TabLayout) contentView.findViewById(R.id.tab_help_me_entry);
        vp_pager = (ViewPager) contentView.findViewById(R.id.vp_help_me_entry);
        //fragment
        tabFragments = new ArrayList<Fragment>();
        setFragmentList();

        // Uses the child fragment manager so the pages are nested inside this fragment.
        TabFragmentStateAdapter orderStateAdapter = new TabFragmentStateAdapter(getChildFragmentManager(), tabFragments, mTitleNames);
        vp_pager.setAdapter(orderStateAdapter);
        // Builds one tab per adapter page and keeps tab selection and paging in step.
        tab_layout.setupWithViewPager(vp_pager);
        //加载的界面
        vp_pager.setCurrentItem(pageNumber);

    }

    /**
     * The argument is not the tab position: positions 0–4 pass 0, 1, 2, 5 and 4, so the fourth tab
     * gets 5 and the fifth gets 4.
     */
    private void setFragmentList(){
        HelpSearchResultFragment fragment1 = new HelpSearchResultFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt(VELREVAN_PAGENUMBER, 0);
        fragment1.setArguments(bundle1);
        tabFragments.add(fragment1);

        HelpSearchResultFragment fragment2 = new HelpSearchResultFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt(VELREVAN_PAGENUMBER, 1);
        fragment2.setArguments(bundle2);
        tabFragments.add(fragment2);

        HelpSearchResultFragment fragment3 = new HelpSearchResultFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt(VELREVAN_PAGENUMBER, 2);
        fragment3.setArguments(bundle3);
        tabFragments.add(fragment3);

        HelpSearchResultFragment fragment4 = new HelpSearchResultFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putInt(VELREVAN_PAGENUMBER, 5);
        fragment4.setArguments(bundle4);
        tabFragments.add(fragment4);

        HelpSearchResultFragment fragment5 = new HelpSearchResultFragment();
        Bundle bundle5 = new Bundle();
        bundle5.putInt(VELREVAN_PAGENUMBER, 4);
        fragment5.setArguments(bundle5);
        tabFragments.add(fragment5);

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_help_me_find;
    }

}
