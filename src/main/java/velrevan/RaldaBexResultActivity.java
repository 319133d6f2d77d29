/*
 * Builds a help-search screen of five tabs, each a HelpSearchResultFragment told its state through
 * its arguments, and wires them to a ViewPager and TabLayout. The intent chooses the starting tab
 * and whether the screen was opened for consulting customer service; that flag is kept for callers
 * of isiSConsunltService.
 */
package velrevan;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dorvorix.app.R;

import baseclass.QpBaseActivity;

import common.adapter.TabFragmentStateAdapter;

import velrevan.view.HelpSearchResultFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮我找列表: 每个页签是一种状态的 HelpSearchResultFragment.
 * 打开时显示 VELREVAN_PAGENUMBER 所指的页签 (我的页面: 0 全部, 1 未找到, 3 已找到);
 * 从咨询客服打开时 (IS_CONSUNLT_SERVICE) 点选一行是把单号发到会话中.
 */
public class RaldaBexResultActivity extends QpBaseActivity {

    public static final String VELREVAN_PAGENUMBER = "VELREVAN_PAGENUMBER";

    public static final String IS_CONSUNLT_SERVICE = "IS_CONSUNLT_SERVICE";

    /** 页签标题与对应的帮我找状态 */
    private static final String[] TITLES = {"全部", "报价中", "待补录", "已报价", "已失效"};
    /**
     * Parallel to TITLES by index: tab i lists state STATES[i], so tab 2 (待补录) asks for state 5
     * and tab 0 (全部) for 0.
     */
    private static final int[] STATES = {0, 1, 5, 2, 4};

    private boolean iSConsunltService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_search_result);
        iSConsunltService = getIntent().getBooleanExtra(IS_CONSUNLT_SERVICE, false);

        ((TextView) findViewById(R.id.titlebar_middle)).setText("帮我找");
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < STATES.length; i++) {
            HelpSearchResultFragment fragment = new HelpSearchResultFragment();
            Bundle bundle = new Bundle();
            // In fragment arguments this key carries a state code, whereas in the intent read at
            // the end of onCreate it carries a tab index.
            bundle.putInt(VELREVAN_PAGENUMBER, STATES[i]);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            titles.add(TITLES[i]);
        }
        ViewPager viewPager = findViewById(R.id.vp_help_me_entry);
        TabLayout tabLayout = findViewById(R.id.tab_help_me_entry);
        viewPager.setAdapter(new TabFragmentStateAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewPager);
        // Treated as a tab position: 3 selects the fourth tab, 已报价, whose state is 2; without the
        // extra the 全部 tab opens.
        viewPager.setCurrentItem(getIntent().getIntExtra(VELREVAN_PAGENUMBER, 0));
    }

    public boolean isiSConsunltService() {
        return iSConsunltService;
    }
}
