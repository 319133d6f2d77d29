/*
 * Shows the message centre list. onCreate builds the presenter, then binds the views, and every
 * onResume asks the presenter to reload, so the list is fetched again each time the screen comes
 * back. The presenter answers through getNewsData, which stores and shows the list, or through
 * getNewsEmpty, which swaps in the no-messages label. Tapping a row marks that message read and
 * opens a target chosen by the message type. The click listener and the data callback share the
 * list field, so a tap indexes the most recently delivered list.
 */
package main.shoppingmarket.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import baseclass.QpBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvorix.app.R;

import configs.CompanyApi;

import java.util.ArrayList;
import java.util.List;

import main.shoppingmarket.adapter.NewsAdapter;
import main.shoppingmarket.bean.NewsBean;
import main.shoppingmarket.present.NewsCenterPresenter;

import okhttp3.ResponseBody;

import utilities.DisplayUtil;
import utilities.QpNavigateUtil;

import views.ns.webview.QpWebViewActivity;

public class NewsCenterActivity extends QpBaseActivity implements NewsCenterInterface {
    @BindView(R.id.titlebar_middle) TextView tvTitle;
    @BindView(R.id.rv_news) ListView recyclerView;
    @BindView(R.id.tv_no_news_tag) TextView tvNoNewsTag;
    private NewsAdapter newsAdapter;
    /**
     * Starts empty and is replaced by the list from each successful load. Row positions from the
     * ListView index into this field, so it must be the same list given to the adapter.
     */
    List<NewsBean> list;
    NewsCenterPresenter presenter;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_news_center);
        // Binding must follow setContentView so the annotated views can be found; initView then
        // uses those views.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        tvTitle.setText("\u6d88\u606f\u4e2d\u5fc3");
        newsAdapter = new NewsAdapter(this);
        recyclerView.setAdapter(newsAdapter);

        recyclerView.setDividerHeight(DisplayUtil.dip2px(this, 10.0F));
        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The read mark is sent before navigation, so it goes out even for types that open
                // nothing.
                presenter.setReadedTag(list.get(i).getId());//标记为已读
                if (list.size() >= i + 1) {

                    go2OrderDeatilActivity(list.get(i));
                }
            }
        });
    }


    private void initData() {

        this.list = new ArrayList<>();

        // The activity is passed in all three roles: lifecycle listener, UI listener and view.
        presenter = new NewsCenterPresenter(this, this, this);

    }

    @Override @OnClick({R.id.titlebar_back}) public void onClick(View v) {
        if (v.getId() == R.id.titlebar_back) {
            finish();
        }

    }

    /**
     * Picks the target by exact, case-sensitive match on the message type; refund and any
     * unmatched type do nothing. Example: type "order" with dbId 42 opens #/orderDetail/42 through
     * startWebNew.
     */
    private void go2OrderDeatilActivity(NewsBean newsBean) {

        if (newsBean.getType().equals("order")) {
            QpNavigateUtil.startWebNew(mActivity, "#/orderDetail/" + newsBean.getDbId());
        } else if (newsBean.getType().equals("inquiry")) {
            QpNavigateUtil.startWebInquiryDetail(mActivity, newsBean.getDbId());
        } else if (newsBean.getType().equals("help_me_find")) {
            Intent intent = new Intent();
            // The help_me_find page takes its address from CompanyApi for this dbId and gets a
            // PAGE_SOURCE extra of 3.
            intent.putExtra("web_url", CompanyApi.helpmefindresultdetailWeb(String.valueOf(newsBean.getDbId())));
            intent.putExtra("PAGE_SOURCE", 3);
            intent.setClass(mActivity, QpWebViewActivity.class);
            startActivity(intent);
        } else if (newsBean.getType().equals("return_goods")) {
            QpNavigateUtil.startWebNew(mActivity, "#/returnExchangeList");
        } else if (newsBean.getType().equals("exchang_goods")) {
            QpNavigateUtil.startWebNew(mActivity, "#/returnExchangeList");
        } else if (newsBean.getType().equals("refund")) {
            // 退款消息不跳转
        } else if (newsBean.getType().equals("coupons")) {
            QpNavigateUtil.startWebNew(mActivity, "#/mineCoupon/0");
        } else if (newsBean.getType().equals("alert")) {
            // Alert messages show their text in NewsDetailActivity, passed under the "content"
            // extra that activity reads.
            Intent intent = new Intent(this, NewsDetailActivity.class);
            intent.putExtra("content", newsBean.getContent());
            startActivity(intent);
        }

    }

    @Override public void setReadedTag() {

    }

    @Override public void getNewsData(List<NewsBean> list) {

        // Keeps the reference rather than a copy, so later taps index the same list the adapter
        // shows.
        this.list = list;
        newsAdapter.setDatas(this.list);

        tvNoNewsTag.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

    }

    @Override public void getNewsEmpty() {
        tvNoNewsTag.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override public void showLoadingIndicator() {
        this.showLoadingDialog();
    }

    @Override public void hideLoadingIndicator() {
        this.hideLoadingDialog();
    }

    @Override protected void onResume() {
        super.onResume();
        // Loads on every resume, the first one included, so returning from an opened message
        // fetches the list again.
        presenter.getNewsData();
    }

    public void observeData(LiveData<ResponseBody> data) {
    }

}
