/*
 * Shows one page of searched goods as a list and hands the good the user taps to the hosting
 * activity. newInstance stores the page object in the arguments under "page_vo". onCreate reads it
 * into mGoodVos before any view exists. onViewCreated then binds a single-column list to that same
 * list, so the adapter and the click handler share one index space. Adding a good, clearing the
 * search text and hiding the keyboard happen only when the host activity implements
 * InquirySearchGoodsContract.View; otherwise taps and drags have no effect.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.search_result_of_one_good;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import base_v2.NsBaseFragment;

import com.orhanobut.logger.Logger;
import com.dorvorix.app.R;
import com.dorvorix.app.biz_inquiry_vin_scan.activity.InquirySearchGoodsContract;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquirySearchGoodVo;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.SearchResultOfOneGoodPageVo;

import java.util.List;

import views.recycler.ExCommonAdapter;
import views.recycler.ExRecyclerView;
import views.recycler.ExViewHolder;

public class InquirySearchResultOfOneGoodFragment extends NsBaseFragment implements InquirySearchResultOfOneGoodContract.View {

    /**
     * Filled in onCreate and handed to the adapter as-is, so a click position maps directly to an
     * element here.
     */
    List<InquirySearchGoodVo> mGoodVos;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so parent-dependent layout attributes of the root are not
        // applied.
        View view = inflater.inflate(R.layout.inquiry_search_result_of_one_good, null);
        return view;
    }

    /**
     * Use this factory rather than the constructor, because initData expects the "page_vo"
     * argument to be present.
     */
    public static InquirySearchResultOfOneGoodFragment newInstance(SearchResultOfOneGoodPageVo pageVo) {
        InquirySearchResultOfOneGoodFragment inquirySearchResultOfOneGoodFragment = new InquirySearchResultOfOneGoodFragment();
        Bundle args = new Bundle();
        args.putSerializable("page_vo", pageVo);
        inquirySearchResultOfOneGoodFragment.setArguments(args);
        return inquirySearchResultOfOneGoodFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading here guarantees mGoodVos is set before onViewCreated builds the adapter from it.
        initData();
    }

    private void initData() {
        SearchResultOfOneGoodPageVo pageVo = (SearchResultOfOneGoodPageVo) getArguments().getSerializable("page_vo");
        mGoodVos = pageVo.getInquirySearchGoodVos();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpListAdapter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void setUpListAdapter() {
        Logger.d("");
        ExRecyclerView oneGoodRv = getView().findViewById(R.id.rv_goods);
        // A staggered grid with a span count of 1 lays items out as a plain vertical single-column
        // list.
        oneGoodRv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        OneGoodListAdapter adapter = new OneGoodListAdapter(mActivity);
        adapter.setData(mGoodVos);
        oneGoodRv.setOnItemClickListener(new ExCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ExViewHolder holder, int position) {
                InquirySearchGoodVo inquiryGoodsVo = mGoodVos.get(position);
                // The check is strictly less than 100: a 99-character name is selected, while a
                // 100-character name only shows the length-limit toast.
                if(inquiryGoodsVo.getName().length() < 100) {
                    onGoodSelected (inquiryGoodsVo);
                }else{
                    Toast.makeText(getActivity(),"输入配件名最大长度100位",Toast.LENGTH_SHORT).show();
                }
            }
        });
        oneGoodRv.setAdapter(adapter);
        // When the user starts dragging the list, the host is asked to hide the soft keyboard.
        oneGoodRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // dragging
                    if (getActivity() instanceof InquirySearchGoodsContract.View) {
                        ((InquirySearchGoodsContract.View) (getActivity())).onHideKeyboard();
                    }
                }
            }
        });
    }

    /**
     * Adds the good to the host's tabs first, then clears the search text; the fragment itself
     * keeps no record of the selection.
     */
    @Override
    public void onGoodSelected(InquirySearchGoodVo inquirySearchGoodVo) {
        if (getActivity() instanceof InquirySearchGoodsContract.View) {
            InquirySearchGoodsContract.View inquirySearchGoodsView = (InquirySearchGoodsContract.View) getActivity();
            inquirySearchGoodsView.onAddGoodToTab(inquirySearchGoodVo);
            inquirySearchGoodsView.onClearSearchText();
        }
    }

}
