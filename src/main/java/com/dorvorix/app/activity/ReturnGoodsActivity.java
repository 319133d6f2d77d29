/*
 * Shows one return or exchange application taken from the TradeInFo in the intent. The returngoods
 * flag picks the list, false for exchangeGoodsList and true for returnGoodsList, and the position
 * extra picks the entry that every setter reads by index. Each mode fills the text views, loads
 * the entry's car type list into the expandable view with all groups open, and fills the grid with
 * evidence picture URLs through ImageAdapter. Exchange mode also relabels one view and hides those
 * that only concern refunds. Back opens the order screen.
 */
package com.dorvorix.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvorix.app.R;
import com.dorvorix.app.adapter.ExchangeGoodsAdapter;
import adapter.ListItemAdapter;
import com.dorvorix.app.adapter.ReturnGoodsAdapter;
import com.dorvorix.app.model.EexchangeGoodsList;
import com.dorvorix.app.model.RcarTypeVOList;
import com.dorvorix.app.model.RreturnGoodsList;
import com.dorvorix.app.model.TradeInFo;
import utilities.ImageLoadHelper;
import views.CustomExpandableListView;
import views.PGridView;

import java.util.List;

public class ReturnGoodsActivity extends BaseActivity {


    private TextView dingdanhao;
    private TextView mTimes;
    private TextView mTuiHuoDanHao;
    private CustomExpandableListView explanview;
    private TextView mTuikuanZhong;
    private TextView mUsername;
    private TextView muserphone;
    private TextView mShengqingyuanyin;
    private PGridView mgdview;
    private TextView mpeijianming;
    private TextView mtuihuojine;
    private TextView mMoney;
    private TextView NewPeiJian;

    private TradeInFo mTradeInFo;
    /**
     * Defaults to -1 when absent; the setters index the chosen list with it directly, so it must
     * lie within that list.
     */
    private int location;
    /**
     * False, also the default, selects exchange mode; true selects return mode.
     */
    private boolean mBoolean;
    private View mmbeizhu;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_returngoods;
    }

    @Override
    protected void initView() {
        mTradeInFo = (TradeInFo) getIntent().getSerializableExtra("mTradeInFo");
        location = getIntent().getIntExtra("position", -1);
        mBoolean = getIntent().getBooleanExtra("returngoods", false);

        findViewById(R.id.returnorder_back).setOnClickListener(this);
        dingdanhao = (TextView) findViewById(R.id.returnorder_dingdanhao);
        explanview = (CustomExpandableListView) findViewById(R.id.returnorder_explanviewss);
        mgdview = (PGridView) findViewById(R.id.orderreturn_gdview);
        mTimes = (TextView) findViewById(R.id.returnorder_times);
        mTuiHuoDanHao = (TextView) findViewById(R.id.returnorder_tuihuodanhao);
        mTuikuanZhong = (TextView) findViewById(R.id.returorder_moneyzhong);
        mUsername = (TextView) findViewById(R.id.returnorder_username);
        muserphone = (TextView) findViewById(R.id.returnorder_userphone);
        mShengqingyuanyin = (TextView) findViewById(R.id.returnorder_why);
        mpeijianming = (TextView) findViewById(R.id.returorder_state);
        mtuihuojine = (TextView) findViewById(R.id.returorder_beizhu);
        mMoney = (TextView) findViewById(R.id.returorder_money);
        NewPeiJian = (TextView) findViewById(R.id.tuikuana);
        mmbeizhu = findViewById(R.id.beizhu2);
        // Without a TradeInFo nothing is filled and the layout's own text stays.
        if (mTradeInFo != null) {
            setMessage();
        }
    }

    private void setMessage() {
        List<EexchangeGoodsList> exchangeGoodsList = mTradeInFo.getData().getExchangeGoodsList();
        List<RreturnGoodsList> returnGoodsList = mTradeInFo.getData().getReturnGoodsList();

        // Only the list for the chosen mode is read; the other is fetched but left alone.
        if (!mBoolean) {
            setExchangGoodsMessage(exchangeGoodsList);
            setExchangeGoodsAdataper(exchangeGoodsList);
            setImageView(exchangeGoodsList);
        } else {
            setReturnGoodsExplan(returnGoodsList);
            setImageViewAdapter(returnGoodsList);
            setReturnGoodsMessage(returnGoodsList);
        }
    }

    private void setReturnGoodsExplan(List<RreturnGoodsList> returnGoodsList) {
        List<RcarTypeVOList> carTypeVOList = returnGoodsList.get(location).getCarTypeVOList();
        ReturnGoodsAdapter returnGoodsAdapter = new ReturnGoodsAdapter(getApplicationContext(), carTypeVOList);
        if (returnGoodsAdapter != null) {
            explanview.setAdapter(returnGoodsAdapter);
            // The count is taken before any group opens, when the list holds only group rows, so
            // it equals the group count: three car types give 3 and expandGroup runs for 0, 1 and
            // 2.
            int count = explanview.getCount();
            for (int i = 0; i < count; i++) {
                explanview.expandGroup(i);
            }
            explanview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v,
                                            int groupPosition, long id) {
                    // Returning true consumes group clicks, so the groups opened above can't be
                    // collapsed.
                    return true;
                }
            });
        }
    }

    private void setImageViewAdapter(List<RreturnGoodsList> returnGoodsList) {
        ImageAdapter imageAdapter = new ImageAdapter();
        imageAdapter.addList(returnGoodsList.get(location).getCustomerEvidencePics());
        mgdview.setAdapter(imageAdapter);
    }

    private void setReturnGoodsMessage(List<RreturnGoodsList> returnGoodsList) {
        // The in-refund label shows only when the amount state name contains that text; otherwise
        // it is hidden.
        if (!returnGoodsList.get(location).getReturnAmountStateName().contains("退款中")) {

            mTuikuanZhong.setVisibility(View.GONE);
        }
        mTuiHuoDanHao.setText(returnGoodsList.get(location).getReturnGoodsNo());
        dingdanhao.setText(returnGoodsList.get(location).getOrderNo());
        mShengqingyuanyin.setText(returnGoodsList.get(location).getEvidenceDesc());
        mpeijianming.setText(returnGoodsList.get(location).getReturnGoodsPartsStateName());
        // The refund amount is prefixed with a currency sign and shown in red; exchange mode puts
        // a delivery state in this view instead.
        mMoney.setText("￥：" + returnGoodsList.get(location).getRefundAmount());
        mMoney.setTextColor(Color.RED);
        mTimes.setText(returnGoodsList.get(location).getApplyTime());
        mUsername.setText(returnGoodsList.get(location).getApplyUserName());
        muserphone.setText(returnGoodsList.get(location).getApplyUserPhone());
    }

    private void setImageView(List<EexchangeGoodsList> exchangeGoodsList) {
        ImageAdapter imageAdapter = new ImageAdapter();
        imageAdapter.addList(exchangeGoodsList.get(location).getCustomerEvidencePics());
        mgdview.setAdapter(imageAdapter);
    }

    private void setExchangGoodsMessage(List<EexchangeGoodsList> exchangeGoodsList) {
        // In exchange mode the amount row is relabelled for the new part and shows its delivery
        // state rather than money.
        NewPeiJian.setText("新配件：");
        mMoney.setText(exchangeGoodsList.get(location).getDeliveryStateName());
        // The remark, second remark and in-refund views are hidden in exchange mode; return mode
        // keeps the first two.
        mtuihuojine.setVisibility(View.GONE);
        mmbeizhu.setVisibility(View.GONE);
        mTuikuanZhong.setVisibility(View.GONE);
        mTuiHuoDanHao.setText(exchangeGoodsList.get(location).getExchangeGoodsNo());
        mTimes.setText(exchangeGoodsList.get(location).getApplyTime());
        dingdanhao.setText(exchangeGoodsList.get(location).getOrderNo());
        // mpeijianming gets the user's delivery state here, and the parts state in return mode.
        mpeijianming.setText(exchangeGoodsList.get(location).getUserDeliveryStateName());
        mShengqingyuanyin.setText(exchangeGoodsList.get(location).getEvidenceDesc());
        mUsername.setText(exchangeGoodsList.get(location).getApplyUserName());
        muserphone.setText(exchangeGoodsList.get(location).getApplyUserPhone());
    }

    /**
     * 换货信息 适配器
     */
    private void setExchangeGoodsAdataper(List<EexchangeGoodsList> exchangeGoodsList) {
        ExchangeGoodsAdapter exchangeGoodsAdataper = new ExchangeGoodsAdapter(getApplicationContext(), exchangeGoodsList.get(location).getCarTypeVOList());
        if (exchangeGoodsAdataper != null) {
            explanview.setAdapter(exchangeGoodsAdataper);
            // Same expansion as in setReturnGoodsExplan: the count read before any expansion
            // equals the number of groups.
            int count = explanview.getCount();
            for (int i = 0; i < count; i++) {
                explanview.expandGroup(i);
            }
            explanview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v,
                                            int groupPosition, long id) {
                    return true;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.returnorder_back:
                // Opens the order screen on page index 2, the same extra the web page's order link
                // uses in ReturnExchangPage; this activity is not finished.
                Intent intent = new Intent();
                intent.putExtra("viewpager", 2);
                intent.setClass(getApplicationContext(), OrderActivity.class);
                startActivity(intent);

                break;
        }
    }

    /**
     * An inner class so it can use the activity's application context; its items are picture URL
     * strings handed over through addList in the two image setters.
     */
    public class ImageAdapter extends ListItemAdapter<String> {

        public ImageAdapter() {
            super(getApplicationContext());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A view is inflated only when there is none to recycle.
            if (convertView == null) {
                convertView = LayoutInflater.from(
                        getApplicationContext()).inflate(
                        R.layout.iteam_image, null);
                // The holder finds the image view once and sets itself as that view's tag.
                new HowlerView(convertView);
            }
            HowlerView howlerview = (HowlerView) convertView.getTag();
            String uri = getItem(position);
            // The URL and its target view are passed to ImageLoadHelper.displayImage2Url for
            // display.
            ImageLoadHelper.displayImage2Url(uri, howlerview.mview);
            return convertView;
        }

        public class HowlerView {

            ImageView mview;

            public HowlerView(View v) {
                mview = (ImageView) v
                        .findViewById(R.id.iteam_imageview);
                mview.setTag(this);
            }
        }
    }
}
