/*
 * Shows five order lists as swipeable ViewPager pages, under a row of five tab labels with a
 * sliding underline. initView builds the fragments, opens the page index passed under "viewpager"
 * and colours the matching label. After that, the page listener recolours labels and moves the
 * underline, and tab clicks change the page. The item field carries the starting index into the
 * first page callback and is then reset to -1, so later callbacks follow the real position.
 * initTabLine sizes the underline view that initView binds and stores the slot width that
 * onPageScrolled reads.
 */
package com.dorvorix.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvorix.app.R;
import com.dorvorix.app.adapter.OrderViewPagerAdapter;
import com.dorvorix.app.fragment.MineAllOrders;
import com.dorvorix.app.fragment.MineClosedOrders;
import com.dorvorix.app.fragment.MineFinishOrders;
import com.dorvorix.app.fragment.MineObligations;
import com.dorvorix.app.fragment.MineReceiptOrders;

import java.util.ArrayList;
import java.util.List;

/**
 * 用pager滑动控件来实现订单中滑动
 */
public class OrderActivity extends FragmentActivity {
    private ViewPager viewPager;  //滑动控件
    //开始时的五个textview
    private TextView mChatTextView;
    private TextView mContactTextView;
    private TextView mFindTextView;
    private TextView mMeTextView;
    private TextView mAll;
    //滑动条
    private ImageView mTabLine;
    /**
     * One fifth of the screen width in pixels, set by initTabLine; the underline's left margin is
     * always a multiple of it, plus the scroll fraction.
     */
    private int widthScreen1_5; //每一个的宽度
    //底部的五个ll
    private LinearLayout mChatLinearLayout;
    private LinearLayout mContactLinearLayout;
    private LinearLayout mFindLinearLayout;
    private LinearLayout mMeLinearLayout;
    private LinearLayout mMeLinearLayout2;
    //传值过来的string
    private String towhere;

    //返回键
    private View mBack;

    private OrderViewPagerAdapter viewPagerAapter;//适配器

    /**
     * The starting page index from the Intent, or -1 when none was passed; the first page callback
     * uses it and then clears it.
     */
    private int item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //requsetFeature必须放在设置CONTENTVIEW之前
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_myorder);
        // Must come before initTabLine, which reads the mTabLine view bound here.
        initView();
        initTabLine();

    }

    /**
     * initview所有控件
     */

    private void initView() {
        towhere = getIntent().getStringExtra("to");
        viewPager = (ViewPager) findViewById(R.id.id_viewpager);
        mChatTextView = (TextView) findViewById(R.id.tv_chat);
        mContactTextView = (TextView) findViewById(R.id.tv_contact);
        mFindTextView = (TextView) findViewById(R.id.tv_find);
        mMeTextView = (TextView) findViewById(R.id.tv_me);
        mAll = (TextView) findViewById(R.id.myorder_all);
        mTabLine = (ImageView) findViewById(R.id.iv_tabline);

        //返回键点击事件
        mBack = findViewById(R.id.myorder_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The extra uses towhere as both key and value, and MainActivity is started on top
                // without finishing this screen.
                Intent intent = new Intent();
                if (towhere != null) {
                    intent.putExtra(towhere, towhere);
                }
                intent.setClass(OrderActivity.this, MainActivity.class);
                startActivity(intent);
            }

        });

        // The order of this list fixes the page indices 0 to 4 that the tab layouts and labels
        // below refer to.
        List<Fragment> list = new ArrayList<Fragment>();
        list.add(new MineObligations());
        list.add(new MineReceiptOrders());
        list.add(new MineFinishOrders());
        list.add(new MineClosedOrders());
        list.add(new MineAllOrders());
        viewPagerAapter = new OrderViewPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(viewPagerAapter);
        item = getIntent().getIntExtra("viewpager", -1);
        // With no extra the index is -1: ViewPager opens its first page, while setStartTextView
        // leaves every label grey.
        viewPager.setCurrentItem(item);
        setStartTextView(item);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                resetTextViewColor();
                // While item still holds the starting index, it takes precedence over position.
                // For example, if the screen opens at 3, the first callback highlights label 3
                // whatever position it reports, and item then becomes -1.
                int index = item != -1 ? item : position;
                //串口滑动是底部ll实现不同颜色,指定固定宽
                switch (index) {
                    case 0:
                        mChatTextView.setTextColor(Color.parseColor("#222222"));
                        break;
                    case 1:
                        mContactTextView.setTextColor(Color.parseColor("#222222"));
                        break;
                    case 2:
                        mFindTextView.setTextColor(Color.parseColor("#222222"));
                        break;
                    case 3:
                        mMeTextView.setTextColor(Color.parseColor("#222222"));
                        break;
                    case 4:
                        mAll.setTextColor(Color.parseColor("#222222"));
                        break;
                }
                // Cleared here and in onPageScrolled, whichever runs first, so only one callback
                // ever uses the starting index.
                item = -1;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffPx) {
                //串口滑动是tabline实现渐进，指定固定宽
                int index = item != -1 ? item : position;
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine
                        .getLayoutParams();
                // The underline moves continuously. On a 1080-pixel screen each slot is 216, so
                // position 1 scrolled halfway (offset 0.5) gives a left margin of 1.5 × 216 = 324.
                lp.leftMargin = (int) ((index + positionOffset) * widthScreen1_5);
                mTabLine.setLayoutParams(lp);
                item = -1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //所有初始化
        mChatLinearLayout = (LinearLayout) findViewById(R.id.ll_chat);
        mContactLinearLayout = (LinearLayout) findViewById(R.id.ll_contact);
        mFindLinearLayout = (LinearLayout) findViewById(R.id.ll_find);
        mMeLinearLayout = (LinearLayout) findViewById(R.id.ll_me);
        mMeLinearLayout2 = (LinearLayout) findViewById(R.id.ll_me2);
        // One listener serves all five layouts and maps each id to its page with a smooth scroll.
        BottomLayoutListener listener = new BottomLayoutListener();
        mChatLinearLayout.setOnClickListener(listener);
        mContactLinearLayout.setOnClickListener(listener);
        mFindLinearLayout.setOnClickListener(listener);
        mMeLinearLayout.setOnClickListener(listener);
        mMeLinearLayout2.setOnClickListener(listener);
    }

    /**
     * 底部的ll　实现监听
     */
    class BottomLayoutListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_chat:
                    viewPager.setCurrentItem(0, true);
                    break;
                case R.id.ll_contact:
                    viewPager.setCurrentItem(1, true);
                    break;
                case R.id.ll_find:
                    viewPager.setCurrentItem(2, true);
                    break;

                case R.id.ll_me:
                    viewPager.setCurrentItem(3, true);
                    break;
                case R.id.ll_me2:
                    viewPager.setCurrentItem(4, true);
                    break;

            }
        }

    }

    //重置所有TextView颜色为"#999999"
    public void resetTextViewColor() {
        // Every label is greyed first, so only the one set afterwards shows the darker selected
        // colour.
        mChatTextView.setTextColor(Color.parseColor("#999999"));
        mContactTextView.setTextColor(Color.parseColor("#999999"));
        mFindTextView.setTextColor(Color.parseColor("#999999"));
        mMeTextView.setTextColor(Color.parseColor("#999999"));
        mAll.setTextColor(Color.parseColor("#999999"));

    }

    //根据初始页设置文字颜色
    private void setStartTextView(int index) {
        resetTextViewColor();
        // The checks are independent, so an index outside 0 to 4 leaves every label grey.
        if (index == 0) {
            mChatTextView.setTextColor(Color.parseColor("#222222"));
        }
        if (index == 1) {
            mContactTextView.setTextColor(Color.parseColor("#222222"));
        }
        if (index == 2) {
            mFindTextView.setTextColor(Color.parseColor("#222222"));
        }
        if (index == 3) {
            mMeTextView.setTextColor(Color.parseColor("#222222"));
        }
        if (index == 4) {
            mAll.setTextColor(Color.parseColor("#222222"));
        }
    }

    //初始化滑动条的宽度为屏幕宽度的五分之一
    private void initTabLine() {
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Integer division drops the remainder; on a 1082-pixel screen each slot is 216, and the
        // five slots cover 1080 pixels.
        widthScreen1_5 = outMetrics.widthPixels / 5;
        ViewGroup.LayoutParams lp = mTabLine.getLayoutParams();
        // The underline is one slot wide, so it spans exactly one label's column.
        lp.width = widthScreen1_5;
        mTabLine.setLayoutParams(lp);
    }

}
