/*
 * Lets the user pick an insurance company by walking down a tree of company nodes one level at a
 * time, then returns the pick to the caller. Tapping a non-leaf node pushes it onto the breadcrumb
 * list and asks the presenter for its children. Tapping a leaf joins all breadcrumb names into a
 * display name, returns it and records it as history. The presenter answers through the IView
 * callbacks, which replace the list, trim the breadcrumbs or refresh the history section. The
 * breadcrumb list is the same instance the tag adapter shows, so each change to it is followed by
 * notifyDataChanged.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.activity.choose_insurance_company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import baseclass.QpBaseActivity;

import com.jakewharton.rxbinding3.widget.RxTextView;
import com.orhanobut.logger.Logger;
import com.dorvorix.app.R;
import com.dorvorix.app.biz_inquiry_vin_scan.ChooseInsuranceContact;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquiryInsuranceCompanyNodeVo;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InsuranceCompanyDisplayVo;
import com.dorvorix.app.kotlin.DisplayExtKt;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import common.utils.ViewsUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import views.recycler.ExCommonAdapter;
import views.recycler.ExRecyclerView;
import views.recycler.ExViewHolder;

public class ChooseInsuranceCompanyActivity extends QpBaseActivity implements ChooseInsuranceContact.IView {

    private ImageView viewTopbarBack;
    private TextView viewTopbarTitle;
    private ExRecyclerView rv;
    private EditText etsearch;
    private ChooseInsuranceCompanyAdapter mCompanyAdapter;
    private ChooseInsuranceContact.Presenter mPresenter;
    private TagFlowLayout flBreadcrumb;
    /**
     * Path of nodes chosen so far, in tap order; shared by reference with mBreadcrumbTagAdapter.
     */
    private List<InquiryInsuranceCompanyNodeVo> companyBreadcrumbs;
    private CompanyBreadcrumbTagAdapter mBreadcrumbTagAdapter;
    private ExRecyclerView rvHistory;
    /**
     * The activity's own copy of the history entries, refilled in updateHistoryList and handed to
     * mHistoryAdapter.
     */
    private List<InsuranceCompanyDisplayVo> mHistoryVos;
    private CompanyHistoryAdapter mHistoryAdapter;
    private ViewGroup vgHistory;
    private ImageView ivBtnDel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_insurance_company);
        // Data and adapters are created first because initView wires them into views, and
        // requestData runs last so presenter callbacks find the views ready.
        initData();
        initView();
        requestData();
    }

    private void initData() {
        companyBreadcrumbs = new ArrayList<>();
        mHistoryVos = new ArrayList<>();
        mPresenter = new ChooseInsuranceContact.Presenter(this, this, this);
        mCompanyAdapter = new ChooseInsuranceCompanyAdapter(mActivity);
        mBreadcrumbTagAdapter = new CompanyBreadcrumbTagAdapter(mActivity, companyBreadcrumbs);
        mHistoryAdapter = new CompanyHistoryAdapter(mActivity);
    }

    private void initView() {
        viewTopbarBack = findViewById(R.id.view_topbar_back);
        viewTopbarTitle = findViewById(R.id.view_topbar_title);
        rv = findViewById(R.id.rv);
        etsearch = findViewById(R.id.et_search);
        flBreadcrumb = findViewById(R.id.fl_company_bread_crumb);
        rvHistory = findViewById(R.id.rv_history);
        ivBtnDel = findViewById(R.id.iv_btn_del);
        vgHistory = findViewById(R.id.vg_history);

        viewTopbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewTopbarTitle.setText("选择保险公司");

        ivBtnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.clearHistory();
            }
        });

        // textChanges emits the current text on subscribe, which skip(1) drops. debounce waits
        // until typing pauses for 300 ms and emits on another scheduler, so the later observeOn
        // brings the search back to the main thread before it touches the adapter.
        RxTextView.textChanges(etsearch)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .skip(1)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        mPresenter.searchCompany(charSequence.toString(), mCompanyAdapter);
                    }
                });

        flBreadcrumb.setAdapter(mBreadcrumbTagAdapter);
        flBreadcrumb.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tag 0 returns to the top-level list. Any other tag maps to breadcrumb index
                // position - 1, so tag 2 selects companyBreadcrumbs.get(1), and the tag position
                // is passed on with it.
                if (position == 0) {
                    //全部
                    mPresenter.backToCompanyList();
                } else {
                    //到指定层级
                    int clickIndex = position - 1;
                    mPresenter.backToCompanyNodeList(companyBreadcrumbs.get(clickIndex), position);
                }
                return true;
            }
        });

        rv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        rv.setOnItemClickListener(new ExCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ExViewHolder holder, int position) {
                InquiryInsuranceCompanyNodeVo clickItem = mCompanyAdapter.getItem(position);
                if (mCompanyAdapter.getItem(position).isLeafLevel()) {
                    //是叶子节点了，返回
                    companyBreadcrumbs.add(clickItem);

                    Logger.d("返回保险公司名");
                    // The leaf is added to the path first so its name ends the joined string.
                    // Names are concatenated with no separator, so a path A, B with leaf C yields
                    // ABC.
                    StringBuilder insuranceName = new StringBuilder();
                    for (InquiryInsuranceCompanyNodeVo breadCrumb : companyBreadcrumbs) {
                        insuranceName.append(breadCrumb.getName());
                    }

                    InsuranceCompanyDisplayVo displayVo = new InsuranceCompanyDisplayVo(clickItem, insuranceName.toString());
                    // finish() inside setResultBack only schedules the close, so recordHistory
                    // still runs afterwards on this instance.
                    setResultBack(displayVo);
                    mPresenter.recordHistory(displayVo);
                } else {
                    companyBreadcrumbs.add(clickItem);
                    // The tags are refreshed before the children load so the path already shows
                    // the tapped node.
                    mBreadcrumbTagAdapter.notifyDataChanged();

                    mPresenter.loadCompanyNextList(clickItem);
                }
            }
        });
        rv.setAdapter(mCompanyAdapter);

        rvHistory.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        rvHistory.hiddleFooterView();
        rvHistory.setOnItemClickListener(new ExCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ExViewHolder holder, int position) {
                // A history entry already holds a full display name, so it is returned as is and
                // the breadcrumbs are left alone.
                setResultBack(mHistoryAdapter.getItem(position));
            }
        });
        rvHistory.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setData(mHistoryVos);

        vgHistory = (LinearLayout) findViewById(R.id.vg_history);
    }

    /**
     * Both a leaf tap and a history tap end here: the pick goes back under the key insuranceOrgId
     * with RESULT_OK, and the screen closes.
     */
    private void setResultBack(InsuranceCompanyDisplayVo clickItem) {
        Intent intent = new Intent();
        intent.putExtra("insuranceOrgId", clickItem);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void requestData() {
        mPresenter.loadHistory();
        mPresenter.loadCompanyList();
    }

    @Override
    public void onCompanyListUpdate(List<InquiryInsuranceCompanyNodeVo> nodeList) {
        // setOriginalDatas copies the list, so later filtering works from this level's full set
        // even after setData shows a narrowed one.
        mCompanyAdapter.setData(nodeList);
        mCompanyAdapter.setOriginalDatas(nodeList);
    }

    @Override
    public void clearBreadcrumbs() {
        companyBreadcrumbs.clear();
        mBreadcrumbTagAdapter.notifyDataChanged();
    }

    @Override
    public void removeBreadcrumbsByPosition(int position) {
        // Deletes from the end down to index position and keeps the first position entries. For
        // example, size 4 and position 2 removes indices 3 and 2. Going backwards stops the
        // indices still to be removed from shifting.
        for (int i = companyBreadcrumbs.size() - 1; i >= position; i--) {
            companyBreadcrumbs.remove(i);
        }
        mBreadcrumbTagAdapter.notifyDataChanged();
    }

    @Override
    public void updateHistoryList(List<InsuranceCompanyDisplayVo> historyVos) {
        // The entries are copied into mHistoryVos rather than kept, so the presenter's list stays
        // separate from the one the adapter shows.
        mHistoryVos.clear();
        mHistoryVos.addAll(historyVos);
        mHistoryAdapter.setData(mHistoryVos);
        // The list height is set from the entry count at 35 dp per row, and the whole history
        // block is hidden when there are no entries.
        ViewsUtils.fixRecyclerViewHeight(rvHistory, mHistoryVos.size(), DisplayExtKt.dp2px(35));
        vgHistory.setVisibility(mHistoryVos.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void clearHistory() {
        // Height and visibility follow the same rule as in updateHistoryList, based on
        // mHistoryVos.
        mHistoryAdapter.clearData();
        ViewsUtils.fixRecyclerViewHeight(rvHistory, mHistoryVos.size(), DisplayExtKt.dp2px(35));
        vgHistory.setVisibility(mHistoryVos.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
