/*
 * Lists the user's coupons, fetched page by page from the coupon list endpoint, and shows only
 * those whose usage condition does not exceed the order amount passed in the "mMoney" extra.
 * Tapping a coupon stores its id and money and finishes with RESULT_OK carrying both; leaving
 * without a choice returns the defaults of 0. The right title button opens CouponsPageActivity
 * with request code 8. couponAdapter binds each coupon row through a HolderView kept as the row's
 * tag.
 */
package com.dorvorix.app.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvorix.app.R;
import adapter.ListItemAdapter;
import com.dorvorix.app.model.Couponresults;
import com.dorvorix.app.model.UserAccountCoupon;
import com.dorvorix.app.utils.ConnUtils;
import ewei.mobliesdk.main.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MineCoupons extends BaseActivity {

    private TextView mTextView;
    private TextView mRightTitle;
    private XListView mListView;
    /**
     * Page index sent to the server; 0 is the first page and each load-more adds one.
     */
    private int pageNum = 0;
    private List<Couponresults> mCouponresults = new ArrayList<Couponresults>();
    private couponAdapter mCouponAdapter;
    /**
     * Order amount as a string; parsed with Double.valueOf, so it must be numeric or the parse
     * throws NumberFormatException.
     */
    private String mPayMoney;
    /**
     * Stays 0 until a coupon is tapped, so backing out without a choice returns 0 for both extras.
     */
    private int mCouponId;
    private int mMoney;
    private TextView mineCouponsTest;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_minecoupons;
    }

    @Override
    protected void initView() {
        mPayMoney = getIntent().getStringExtra("mMoney");//用户输入的订单金额
        findViewById(R.id.titlebar_back).setOnClickListener(this);
        mTextView = ((TextView) findViewById(R.id.titlebar_middle));
        mineCouponsTest = (TextView) findViewById(R.id.minecoupons_Test);
        mTextView.setText("可用优惠券");
        mTextView.setVisibility(View.VISIBLE);
        mRightTitle = (TextView) findViewById(R.id.titlebar_righttitle);
        mRightTitle.setOnClickListener(this);
        mRightTitle.setText("查看优惠券");
        mRightTitle.setVisibility(View.VISIBLE);
        mListView = (XListView) findViewById(R.id.minecoupons_listview);
        mCouponAdapter = new couponAdapter();
        mListView.setAdapter(mCouponAdapter);
        getMineCouponsMessage();
        // Pull-to-refresh resets pageNum and turns pull refresh off without fetching again; only
        // load-more triggers a request.
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageNum = 0;
                mListView.stopRefresh();
                mListView.setPullRefreshEnable(false);
            }

            @Override
            public void onLoadMore() {
                pageNum++;
                getMineCouponsMessage();
            }
        });
    }

    private void getMineCouponsMessage() {
        // Example: pageNum 2 requests ".../couponlist/0/2".
        ConnUtils.getClient("http://mobileapi.shop.example/mobileapi/bs/useraccount/couponlist/0/" + pageNum, null, getApplication(), new ConnUtils.OnHttpCallBack() {
            @Override
            public void onOk(JSONObject json) {
                // Only state 0 is handled; any other state leaves the list as it is.
                if (json.optInt("state") == 0) {
                    UserAccountCoupon userAccountCoupon = new Gson().fromJson(json.toString(), UserAccountCoupon.class);
                    // Fewer than 20 results is taken as the last page. Example: 20 results keep
                    // load-more enabled, while 13 turn it off.
                    if (userAccountCoupon.result.size() < 20) {
                        mListView.setPullLoadEnable(false);
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                    } else {
                        mListView.setPullLoadEnable(true);
                    }
                    // The first page fills the shared list and, if the adapter then reports no
                    // items, shows the empty text in place of the list.
                    if (pageNum == 0) {
                        for (int i = 0; i < userAccountCoupon.result.size(); i++) {
                            // Condition is also parsed as a double. Example: order "150" keeps a
                            // coupon with condition "100" and one with condition "150", but drops
                            // one with condition "200".
                            if (Double.valueOf(mPayMoney) >= Double.valueOf(userAccountCoupon.result.get(i).condition)) {//只有订单金额不小于优惠券使用条件的才会加入到列表显示
                                Couponresults mCoupon = new Couponresults();
                                mCoupon.couponId = userAccountCoupon.result.get(i).couponId;
                                mCoupon.condition = userAccountCoupon.result.get(i).condition;
                                mCoupon.custId = userAccountCoupon.result.get(i).custId;
                                mCoupon.from = userAccountCoupon.result.get(i).from;
                                mCoupon.mfctyId = userAccountCoupon.result.get(i).mfctyId;
                                mCoupon.money = userAccountCoupon.result.get(i).money;
                                mCoupon.status = userAccountCoupon.result.get(i).status;
                                mCoupon.couponNO = userAccountCoupon.result.get(i).couponNO;
                                mCoupon.createTime = userAccountCoupon.result.get(i).createTime;
                                mCoupon.expiryTime = userAccountCoupon.result.get(i).expiryTime;
                                mCoupon.updateTime = userAccountCoupon.result.get(i).updateTime;
                                mCouponresults.add(mCoupon);
                            }
                        }
                        mCouponAdapter.addList(mCouponresults);
                        if (mCouponAdapter.isNull()) {
                            mineCouponsTest.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        }
                        mListView.stopRefresh();
                    } else {
                        // Later pages build a fresh list, so only this page's kept coupons go to
                        // addList.
                        mCouponresults = new ArrayList<Couponresults>();
                        for (int i = 0; i < userAccountCoupon.result.size(); i++) {
                            if (Double.valueOf(mPayMoney) >= Double.valueOf(userAccountCoupon.result.get(i).condition)) {
                                Couponresults mCoupon = new Couponresults();
                                mCoupon.couponId = userAccountCoupon.result.get(i).couponId;
                                mCoupon.condition = userAccountCoupon.result.get(i).condition;
                                mCoupon.custId = userAccountCoupon.result.get(i).custId;
                                mCoupon.from = userAccountCoupon.result.get(i).from;
                                mCoupon.mfctyId = userAccountCoupon.result.get(i).mfctyId;
                                mCoupon.money = userAccountCoupon.result.get(i).money;
                                mCoupon.status = userAccountCoupon.result.get(i).status;
                                mCoupon.couponNO = userAccountCoupon.result.get(i).couponNO;
                                mCoupon.createTime = userAccountCoupon.result.get(i).createTime;
                                mCoupon.expiryTime = userAccountCoupon.result.get(i).expiryTime;
                                mCoupon.updateTime = userAccountCoupon.result.get(i).updateTime;
                                mCouponresults.add(mCoupon);
                            }
                        }
                        mCouponAdapter.addList(mCouponresults);
                        mListView.stopLoadMore();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String err) {
                // Both indicators are stopped so a failed request does not leave the list stuck
                // loading.
                mListView.stopLoadMore();
                mListView.stopRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titlebar_back:
                backToLast();
                break;
            case R.id.titlebar_righttitle://查看优惠券
                Intent intent = new Intent();
                // The source marker lets CouponsPageActivity tell it was opened from here; the
                // result comes back under request code 8.
                intent.putExtra("MineCoupons", "MineCoupons");//标记来源页面
                intent.putExtra("MineCoupons", "MineCoupons");//标记来源页面
                intent.setClass(MineCoupons.this, CouponsPageActivity.class);
                startActivityForResult(intent, 8);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 底部手机自带按钮触发事件
     */
    @Override
    public void onBackPressed() {
        backToLast();
        super.onBackPressed();
    }

    public void backToLast() {
        Intent mIntent = new Intent();
        // Both extras are ints, so the caller reads the chosen coupon id and its money value.
        mIntent.putExtra("mCouponId", mCouponId);
        mIntent.putExtra("mMoney", mMoney);
        setResult(RESULT_OK, mIntent);
        finish();
    }

    /**
     * Recycles rows: a new row gets a HolderView, and a reused row gets its HolderView back from
     * the tag.
     */
    public class couponAdapter extends ListItemAdapter<Couponresults> {

        public couponAdapter() {
            super(MineCoupons.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(MineCoupons.this).inflate(R.layout.iteam_view_coupon, null);
                // The HolderView constructor sets itself as the row tag, so the reference need not
                // be kept here.
                new HolderView(convertView);
            }
            HolderView holderview = (HolderView) convertView.getTag();
            final Couponresults mMineCoupon = getItem(position);
            // Example: money 10 and condition 100 show "￥10" and "订单满100元使用"; the time line joins
            // creation and expiry with "~".
            holderview.money.setText("￥" + mMineCoupon.money);
            holderview.enough.setText("订单满" + mMineCoupon.condition + "元使用");
            holderview.time.setText(mMineCoupon.createTime + "~" + mMineCoupon.expiryTime);
            // The listener is set on every bind so a recycled row picks the coupon now at this
            // position, not the one it showed before.
            holderview.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the chosen coupon before backToLast puts these values into the result
                    // intent.
                    mCouponId = mMineCoupon.couponId;
                    mMoney = mMineCoupon.money;
                    backToLast();
                }
            });
            return convertView;
        }

        class HolderView {
            TextView money;
            TextView enough;
            TextView time;
            View view;

            public HolderView(View v) {
                money = (TextView) v.findViewById(R.id.viewcoupon_money);
                enough = (TextView) v.findViewById(R.id.viewcoupon_enough);
                time = (TextView) v.findViewById(R.id.viewcoupon_time);
                view = v.findViewById(R.id.viewcoupon_layout);
                v.setTag(this);
            }
        }
    }
}
