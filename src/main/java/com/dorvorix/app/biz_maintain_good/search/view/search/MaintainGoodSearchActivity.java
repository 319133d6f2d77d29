/*
 * Drives the maintenance-part search screen, which shows one of three panes at a time: hot and
 * history words, typed-word suggestions, or results. Typing asks the presenter for suggestions,
 * which come back through refreshRecommendList. A search from the keyboard, the button or a tapped
 * word first records history, then queries the data source and switches to the result pane when it
 * answers. mFillingKeyword and mSearchedKeyword tie these paths together: filling the box in code
 * requests no suggestions, and suggestions arriving after a search are dropped.
 */
package com.dorvorix.app.biz_maintain_good.search.view.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import baseclass.QpBaseActivity;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_maintain_good.bean.FilterOptionsDialogVo;
import com.dorvorix.app.biz_maintain_good.bean.MaintainGoodSearchResultListVo;
import com.dorvorix.app.biz_maintain_good.bean.MaintainSearchGoodVo;
import com.dorvorix.app.biz_maintain_good.search.model.MaintainGoodDataSource;
import com.dorvorix.app.biz_maintain_good.search.model.MaintainGoodRemoteDataSource;
import com.dorvorix.app.biz_maintain_good.search.view.search_result_filter.FilterOptionsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 保养件搜索: 热搜、历史、输入联想, 搜索结果和筛选
 */
public class MaintainGoodSearchActivity extends QpBaseActivity implements MaintainGoodSearchContract.View {

    private MaintainGoodSearchContract.Presenter mPresenter;
    private MaintainGoodDataSource mDataSource;

    private EditText etSearch;
    private View vgWords, vgResult;
    private RecyclerView rvRecommend;
    private TextView tvHistoryTitle, tvCount;

    private HotSearchGoodsAdapter mHotAdapter, mRecommendAdapter;
    private SearchHistoryAdapter mHistoryAdapter;
    private MaintainGoodsSearchResultAdapter mResultAdapter;

    /**
     * 搜索历史, 由 presenter 追加并保存
     */
    private List<MaintainSearchGoodVo> mHistoryVos = new ArrayList<>();

    /**
     * 程序填入关键词时不做输入联想
     */
    private boolean mFillingKeyword;

    /**
     * 最近一次搜索的关键词
     */
    private String mSearchedKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_good_search);
        mPresenter = new MaintainGoodSearchContract.Presenter(this, this, this, this);
        mDataSource = new MaintainGoodRemoteDataSource(this, this);
        initView();

        // These requests come after initView because an answer through refreshHotSearchGoods or
        // refreshHistoryList touches adapters that initView creates.
        mPresenter.toShowHotSearchList();
        mPresenter.toShowSearchHistory();
    }

    private void initView() {
        etSearch = (EditText) findViewById(R.id.et_maintain_search);
        vgWords = findViewById(R.id.ll_maintain_search_words);
        vgResult = findViewById(R.id.ll_maintain_search_result);
        rvRecommend = (RecyclerView) findViewById(R.id.rv_maintain_search_recommend);
        tvHistoryTitle = (TextView) findViewById(R.id.tv_maintain_history_title);
        tvCount = (TextView) findViewById(R.id.tv_maintain_search_count);

        findViewById(R.id.iv_maintain_search_back).setOnClickListener(this);
        findViewById(R.id.tv_maintain_search).setOnClickListener(this);
        findViewById(R.id.tv_maintain_search_filter).setOnClickListener(this);

        RecyclerView rvHot = (RecyclerView) findViewById(R.id.rv_maintain_hot_search);
        // Hot words sit four per row; suggestions reuse the same adapter class in a single column.
        rvHot.setLayoutManager(new GridLayoutManager(this, 4));
        mHotAdapter = new HotSearchGoodsAdapter(this, this);
        rvHot.setAdapter(mHotAdapter);

        rvRecommend.setLayoutManager(new LinearLayoutManager(this));
        mRecommendAdapter = new HotSearchGoodsAdapter(this, this);
        rvRecommend.setAdapter(mRecommendAdapter);

        RecyclerView rvHistory = (RecyclerView) findViewById(R.id.rv_maintain_search_history);
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        mHistoryAdapter = new SearchHistoryAdapter(this);
        // Only a non-empty history gets the extra clear row (see showHistory). With three terms,
        // positions 0 to 2 search and position 3 clears.
        mHistoryAdapter.setOnAdapterItemClickListener((holder, position) -> {
            // 最后一行是"清除历史记录"
            if (position == mHistoryAdapter.getItemCount() - 1) {
                // The presenter clears the stored history and the local list is emptied too, so
                // showHistory then hands the adapter an empty list and hides the title.
                mPresenter.clearHistory();
                mHistoryVos.clear();
                showHistory();
            } else {
                onHotOrHistorySearchGoodClick(mHistoryAdapter.getItem(position), position);
            }
        });
        rvHistory.setAdapter(mHistoryAdapter);

        RecyclerView rvResult = (RecyclerView) findViewById(R.id.rv_maintain_search_result);
        // Results are laid out two per row.
        rvResult.setLayoutManager(new GridLayoutManager(this, 2));
        mResultAdapter = new MaintainGoodsSearchResultAdapter(this);
        rvResult.setAdapter(mResultAdapter);

        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is consumed; returning false leaves other actions
            // to their default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(etSearch.getText().toString().trim());
                return true;
            }
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Set while onHotOrHistorySearchGoodClick calls setText, which runs this watcher
                // synchronously. Returning here keeps a filled-in word from triggering a
                // suggestion request.
                if (mFillingKeyword) {
                    return;
                }
                String keyword = s.toString().trim();
                // Clearing the box goes back to the word pane; any other text asks the presenter
                // for suggestions, which arrive in refreshRecommendList.
                if (TextUtils.isEmpty(keyword)) {
                    showPart(vgWords);
                } else {
                    mPresenter.toShowRecommendSearchItems(keyword);
                }
            }
        });
        // Starts on the word pane before anything is typed.
        showPart(vgWords);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_maintain_search_back:
                finish();
                break;
            case R.id.tv_maintain_search:
                search(etSearch.getText().toString().trim());
                break;
            case R.id.tv_maintain_search_filter:
                // Filter options are fetched anew on every tap, and the dialog is built from the
                // answer in onSuccess.
                mDataSource.getFilerOptions(new MaintainGoodDataSource.GetFilerOptionsCallback() {
                    @Override
                    public void onSuccess(FilterOptionsDialogVo filterOptionsDialogVo) {
                        new FilterOptionsDialog(mActivity, filterOptionsDialogVo).show();
                    }
                });
                break;
            default:
                break;
        }
    }

    private void search(String keyword) {
        // Empty input stops with a toast before history or the request are touched. Box text
        // arrives trimmed, while a tapped word's name is passed as it is.
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入要搜索的保养件");
            return;
        }
        // Recorded before the request, so refreshRecommendList ignores suggestions for this same
        // word that arrive later.
        mSearchedKeyword = keyword;
        // History is updated and redrawn on every search, whether or not the request later
        // succeeds.
        mPresenter.addSearchHistory(mHistoryVos, keyword);
        showHistory();
        mDataSource.search(keyword, new MaintainGoodDataSource.SearchCallback() {
            @Override
            public void onSuccess(MaintainGoodSearchResultListVo resultListVo) {
                // The result pane is shown only once results arrive, so the previous pane stays
                // visible until then.
                tvCount.setText("共" + resultListVo.getTotalCount() + "件商品");
                mResultAdapter.setData(resultListVo.getMaintainGoodsSearchResultItemVos());
                showPart(vgResult);
            }
        });
    }

    /**
     * 热搜词、联想词或历史被点击: 填入并搜索
     */
    @Override
    public void onHotOrHistorySearchGoodClick(MaintainSearchGoodVo hotSearchGoodVo, int position) {
        // The flag brackets setText so the watcher skips the suggestion request, and is reset
        // before searching so later typing gets suggestions again. The cursor is moved to the end
        // of the filled word.
        mFillingKeyword = true;
        etSearch.setText(hotSearchGoodVo.getName());
        etSearch.setSelection(etSearch.length());
        mFillingKeyword = false;
        search(hotSearchGoodVo.getName());
    }

    @Override
    public void refreshHotSearchGoods(List<? extends MaintainSearchGoodVo> hotSearchGoodVos) {
        // The wildcard list is copied into a list typed with the base class before it is handed
        // over.
        mHotAdapter.setData(new ArrayList<MaintainSearchGoodVo>(hotSearchGoodVos));
    }

    @Override
    public void refreshHistoryList(List<? extends MaintainSearchGoodVo> historyVos) {
        // A copy replaces the field, so later appends and clears on mHistoryVos leave the caller's
        // list unchanged.
        mHistoryVos = new ArrayList<>(historyVos);
        showHistory();
    }

    @Override
    public void refreshRecommendList(List<? extends MaintainSearchGoodVo> recommendVos) {
        // 输入框已清空或已按此词搜索时不再显示迟到的联想
        String keyword = etSearch.getText().toString().trim();
        // For example, after searching oil, a suggestion answer arriving while the box still reads
        // oil is dropped and the result pane stays. Once the box is edited to oil filter,
        // suggestions show again.
        if (TextUtils.isEmpty(keyword) || keyword.equals(mSearchedKeyword)) {
            return;
        }
        mRecommendAdapter.setData(new ArrayList<MaintainSearchGoodVo>(recommendVos));
        showPart(rvRecommend);
    }

    /**
     * 历史列表后面加一行"清除历史记录"
     */
    private void showHistory() {
        // The copy gets one empty-name row appended as the clear row. With no history the adapter
        // gets an empty list instead, so neither the clear row nor the title appears.
        List<MaintainSearchGoodVo> rows = new ArrayList<>(mHistoryVos);
        rows.add(new MaintainSearchGoodVo(""));
        mHistoryAdapter.setData(mHistoryVos.isEmpty() ? new ArrayList<MaintainSearchGoodVo>() : rows);
        tvHistoryTitle.setVisibility(mHistoryVos.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void showPart(View part) {
        // After each call exactly one of the three panes is visible when part is one of them; any
        // other view hides all three.
        vgWords.setVisibility(part == vgWords ? View.VISIBLE : View.GONE);
        rvRecommend.setVisibility(part == rvRecommend ? View.VISIBLE : View.GONE);
        vgResult.setVisibility(part == vgResult ? View.VISIBLE : View.GONE);
    }
}
