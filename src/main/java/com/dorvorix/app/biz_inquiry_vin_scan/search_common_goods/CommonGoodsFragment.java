/*
 * Shows common goods as chips and passes a tapped good to the hosting activity. A list may arrive
 * in the arguments. When the view is ready, the fragment creates its presenter and the chip list,
 * then asks the presenter for goods, which uses the passed list or loads one. Each tapped good is
 * removed from the shown list and handed to the activity if it implements the search-goods view.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.search_common_goods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import base_v2.NsBaseFragment;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.dorvorix.app.R;
import com.dorvorix.app.biz_inquiry_vin_scan.activity.InquirySearchGoodsContract;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquiryCommonGoodVo;

import java.util.ArrayList;
import java.util.List;

import melsaLio.newpostinquiry.choose_vechile_type.vo.InquiryCommonGoodListVO;

public class CommonGoodsFragment extends NsBaseFragment implements CommonGoodsContract.View {
  private RecyclerView rvCommonGoodsTag;
  private List<InquiryCommonGoodVo> mInquiryCommonGoodVos = new ArrayList<>();
  private CommonGoodsAdapter mCommonGoodsAdapter;
  private CommonGoodsContract.CommonGoodsPresenter mCommonGoodsPresenter;
  private InquiryCommonGoodListVO mIntentCommonGoodListVO;

  /**
   * The list is stored in the arguments bundle as a Serializable under "common_goods", which
   * onCreate reads back.
   */
  public static CommonGoodsFragment newInstance(InquiryCommonGoodListVO commonGoodListVO) {
    CommonGoodsFragment commonGoodsFragment = new CommonGoodsFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("common_goods", commonGoodListVO);
    commonGoodsFragment.setArguments(bundle);
    return commonGoodsFragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This assumes the fragment was built through newInstance, so arguments exist; the stored list
    // itself may still be null.
    mIntentCommonGoodListVO =
        (InquiryCommonGoodListVO) (getArguments().getSerializable("common_goods"));
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View vRoot = inflater.inflate(R.layout.fragement_common_gooods, null);
    return vRoot;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Order matters here: the presenter must exist before requestData, and the adapter must exist
    // before it as well. When the passed list has items, the presenter calls updateCommonGoods
    // synchronously, and that method uses the adapter.
    initData();
    initView();
    requestData();
  }

  private void requestData() {
    // A missing argument becomes null, which makes the presenter load goods from the repository.
    List<InquiryCommonGoodVo> inquiryCommonGoodVos =
        (mIntentCommonGoodListVO != null) ? mIntentCommonGoodListVO.getInquiryCommonGoodVos() : null;
    mCommonGoodsPresenter.loadCommonGoods(inquiryCommonGoodVos);
  }

  private void initData() {
    mCommonGoodsPresenter =
        new CommonGoodsContract.CommonGoodsPresenter(this, mLifeCycleListener, mUIListener);
  }

  private void initView() {
    rvCommonGoodsTag = getView().findViewById(R.id.rv_common_goods_tag);
    ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(mActivity).build();
    rvCommonGoodsTag.setLayoutManager(chipsLayoutManager);
    mCommonGoodsAdapter = new CommonGoodsAdapter(mActivity,this);
    rvCommonGoodsTag.setAdapter(mCommonGoodsAdapter);
  }

  @Override
  public void updateCommonGoods(List<InquiryCommonGoodVo> commonGoodVos) {
    // The incoming goods are copied into the fragment's own list. The adapter is given that list,
    // so later removals here are what the adapter displays.
    mInquiryCommonGoodVos.clear();
    mInquiryCommonGoodVos.addAll(commonGoodVos);
    mCommonGoodsAdapter.setData(mInquiryCommonGoodVos);
  }

  @Override
  public void onCommonGoodSelected(InquiryCommonGoodVo inquiryCommonGoodVo,int position) {
    // The tapped good is removed from the shared list and all rows are redrawn. For example,
    // tapping position 1 of [A, B, C] leaves [A, C] on screen, and B goes to the activity.
    mCommonGoodsAdapter.notifyItemChanged(position);
    mInquiryCommonGoodVos.remove(position);
    mCommonGoodsAdapter.notifyDataSetChanged();
    if(getActivity() instanceof InquirySearchGoodsContract.View){
      ((InquirySearchGoodsContract.View) getActivity()).onAddGoodToTab(inquiryCommonGoodVo);
    }
  }
}
