/*
 * Builds the inquiry-order screen: a title bar whose back button finishes the activity, and a
 * ViewPager of five list fragments linked to a TabLayout. Both extras are read from the launching
 * intent in onCreate. The boolean is cached in a field that getIsConsultService later returns; the
 * int only selects the first visible page.
 */
package cyrador;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dorvorix.app.R;

import baseclass.QpBaseActivity;

import common.adapter.TabFragmentStateAdapter;

import cyrador.view.AllInquiryOrder;
import cyrador.view.AlreadyOfferInquiry;
import cyrador.view.FailureInquiry;
import cyrador.view.MakeInquiry;
import cyrador.view.NotReleaseInquiry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 询价单列表: 全部、报价中、已报价、待补录、已失效 五个页签.
 * 打开时显示 INQUIRY_RESULT_PAGERNUMBER 所指的页签; 从咨询客服打开时 (IS_CONSUNLT_SERVICE)
 * 点选一行是把单号发到会话中.
 */
public class InquiryResultActivity extends QpBaseActivity {

    public static final String INQUIRY_RESULT_PAGERNUMBER = "INQUIRY_RESULT_PAGERNUMBER";

    public static final String IS_CONSUNLT_SERVICE = "IS_CONSUNLT_SERVICE";

    private boolean isConsultService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_result);
        // Defaults to false, so a launch that omits the extra behaves as the plain list.
        isConsultService = getIntent().getBooleanExtra(IS_CONSUNLT_SERVICE, false);

        ((TextView) findViewById(R.id.titlebar_middle)).setText("询价单");
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Fragment order must match the titles list position for position, because page i shows
        // fragment i under title i.
        List<Fragment> fragments = Arrays.<Fragment>asList(new AllInquiryOrder(), new MakeInquiry(),
                new AlreadyOfferInquiry(), new NotReleaseInquiry(), new FailureInquiry());
        List<String> titles = Arrays.asList("全部", "报价中", "已报价", "待补录", "已失效");
        ViewPager viewPager = findViewById(R.id.vp_inquiry_result);
        TabLayout tabLayout = findViewById(R.id.tab_inquiry_result);
        viewPager.setAdapter(new TabFragmentStateAdapter(getSupportFragmentManager(), new ArrayList<>(fragments), titles));
        tabLayout.setupWithViewPager(viewPager);
        // Page index into that order, e.g. 2 opens 已报价; ViewPager clamps indices outside 0 to 4 to
        // the nearest page.
        viewPager.setCurrentItem(getIntent().getIntExtra(INQUIRY_RESULT_PAGERNUMBER, 0));
    }

    public boolean getIsConsultService() {
        return isConsultService;
    }
}
