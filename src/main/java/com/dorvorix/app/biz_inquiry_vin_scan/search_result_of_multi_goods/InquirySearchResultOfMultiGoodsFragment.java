/*
 * Shows a one-column list of search results and lets the user check several of them. On submit, it
 * sends the checked goods to the hosting activity and asks it to clear the search text. The check
 * state lives on each good object in the page object taken from the arguments. Both the click
 * handler and the adapter read that same list, so rows and the submit step agree on what is
 * checked. Dragging the list asks the activity to hide the keyboard.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.search_result_of_multi_goods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import base_v2.NsBaseFragment;

import com.orhanobut.logger.Logger;
import com.dorvorix.app.R;
import com.dorvorix.app.biz_inquiry_vin_scan.activity.InquirySearchGoodsContract;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquiryCommonGoodVo;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquirySearchGoodVo;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.SearchResultOfMultiGoodPageVo;

import java.util.ArrayList;
import java.util.List;

import views.recycler.ExCommonAdapter;
import views.recycler.ExRecyclerView;
import views.recycler.ExViewHolder;

public class InquirySearchResultOfMultiGoodsFragment extends NsBaseFragment {
  private ExRecyclerView rvGoods;
  private TextView tvBtnSubmit;
  private MultiGoodListAdapter mListAdapter;
  private SearchResultOfMultiGoodPageVo mPageVo;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Every check flag is cleared when the fragment is created, so goods always start unchecked
    // here.
    initData();
  }

  private void initData() {
    // This requires arguments set by newInstance with a page object that has a non-null goods
    // list.
    mPageVo = (SearchResultOfMultiGoodPageVo) getArguments().getSerializable("page_vo");
    List<InquirySearchGoodVo> inquirySearchGoodVos = mPageVo.getInquirySearchGoodVos();
    for (InquirySearchGoodVo inquirySearchGoodVo : inquirySearchGoodVos) {
      inquirySearchGoodVo.setCheckedOnSearchMultiGoodsList(false);
    }
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View vRoot = inflater.inflate(R.layout.inquiry_search_result_of_multi_goods, null);
    return vRoot;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView();
    setupListAdapter();
  }

  /**
   * This runs after initView because it uses rvGoods, which initView looks up.
   */
  private void setupListAdapter() {
    mListAdapter = new MultiGoodListAdapter(mActivity);
    rvGoods.setLayoutManager(
        new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
    rvGoods.setOnItemClickListener(
        new ExCommonAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(ExViewHolder holder, int position) {
            Logger.d("");
            InquirySearchGoodVo inquirySearchGoodVo =
                mPageVo.getInquirySearchGoodVos().get(position);
            inquirySearchGoodVo.toggleCheckedOnSearchMultiGoodsList();
            RadioButton radioButton= (RadioButton) holder.getView(R.id.rdb_item_inquiry_search_multi_name);
            radioButton.setChecked(inquirySearchGoodVo.isCheckedOnSearchMultiGoodsList());
          }
        });
    rvGoods.hiddleFooterView();
    rvGoods.setAdapter(mListAdapter);
    // The adapter receives the same goods list the click and submit handlers read, so positions
    // line up between them.
    mListAdapter.setData(mPageVo.getInquirySearchGoodVos());
    rvGoods.addOnScrollListener(
        new RecyclerView.OnScrollListener() {
          @Override
          public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Only the start of a drag triggers this, not settling or flinging, and only when the
            // activity implements the search-goods view.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
              if (getActivity() instanceof InquirySearchGoodsContract.View) {
                ((InquirySearchGoodsContract.View) getActivity()).onHideKeyboard();
              }
            }
          }
        });
  }

  /**
   * The page object goes into the arguments as a Serializable under "page_vo", which initData
   * reads back.
   */
  public static InquirySearchResultOfMultiGoodsFragment newInstance(SearchResultOfMultiGoodPageVo pageVo) {
    InquirySearchResultOfMultiGoodsFragment pageFragment = new InquirySearchResultOfMultiGoodsFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("page_vo", pageVo);
    pageFragment.setArguments(bundle);
    return pageFragment;
  }

  private void initView() {
    rvGoods = getView().findViewById(R.id.rv_goods);
    tvBtnSubmit = getView().findViewById(R.id.tv_btn_submit);
    tvBtnSubmit.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Nothing happens on submit unless the activity implements the search-goods view.
            if (getActivity() instanceof InquirySearchGoodsContract.View) {
              InquirySearchGoodsContract.View activity =
                  (InquirySearchGoodsContract.View) getActivity();
              // Search goods are added to a list of common goods, so the element type must be a
              // subtype of it. Checked goods keep list order; for example, checking the first and
              // third of three gives a two-item list in that order.
              List<InquiryCommonGoodVo> checkedInquirySearchGoodVos = new ArrayList<>();
              List<InquirySearchGoodVo> inquirySearchGoodVos =
                  mPageVo.getInquirySearchGoodVos();
              for (InquirySearchGoodVo inquirySearchGoodVo : inquirySearchGoodVos) {
                if (inquirySearchGoodVo.isCheckedOnSearchMultiGoodsList()){
                  checkedInquirySearchGoodVos.add(inquirySearchGoodVo);
                }
              }
              activity.onAddGoodsToTab(checkedInquirySearchGoodVos);
              // The search text is cleared after the goods are handed over, even when none were
              // checked.
              activity.onClearSearchText();
            }
          }
        });
  }
}
