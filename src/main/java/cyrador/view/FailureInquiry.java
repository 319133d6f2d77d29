/*
 * Pages the inquiry list requested with first argument 4 into one InquiryResultAdapter: init asks
 * for page 0 and each load-more asks for the next. pageNumber is the shared cursor; it is raised
 * before a load-more request and lowered when that request fails, so a retry asks for the same
 * page. A non-zero state or an empty first page shows the tip view. Clicking a row confirms
 * sending it to a chat, or opens its web detail, as the host activity decides.
 */
package cyrador.view;

import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.dorvorix.app.R;

import configs.CompanyApi;

import fragment.QpBaseFragment;

import cyrador.InquiryResultActivity;
import cyrador.adapter.InquiryResultAdapter;
import cyrador.bean.InquiryResult;
import cyrador.bean.InquiryResultData;

import java.util.ArrayList;

import network.QpServiceManager;

import okhttp3.Call;

import org.json.JSONObject;

import selviRa.networkframe.OkClientUtils;

import utilities.ACache;
import utilities.BTR_IM_Util;
import utilities.QpNavigateUtil;

import views.TipsDialog;
import views.recycler.ExCommonAdapter;
import views.recycler.ExRecyclerView;
import views.recycler.ExViewHolder;

/**
 * 已失效询单
 */
public class FailureInquiry extends QpBaseFragment {

  private ExRecyclerView recyclerView;
  private InquiryResultAdapter mInquiryResultAdapter;
  /**
   * Current page, from 0; read when building the request and when a result or failure decides
   * whether to show the tip.
   */
  private int pageNumber;
  private ACache mACache;
  private View tv_tips;

  @Override
  protected int getLayoutResID() {
    return R.layout.fragment_inquiryorderlist;
  }


  @Override
  protected void init() {
    pageNumber = 0;
    mACache = ACache.get(getActivity());
    recyclerView = (ExRecyclerView) findViewById(R.id.fragment_inquiry_recycler);
    tv_tips = findViewById(R.id.fragment_inquiry_tips);
    // A single vertical span gives a plain one-column list.
    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
    mInquiryResultAdapter = new InquiryResultAdapter(getActivity());
    recyclerView.setAdapter(mInquiryResultAdapter);
    mInquiryResultAdapter.setOnAdapterItemClickListener(OnItemClickListener);
    recyclerView.setOnLoadingMoreListener(loadMoreListener);
    getInquriyList();
  }

  ExRecyclerView.OnLoadMoreListener loadMoreListener = new ExRecyclerView.OnLoadMoreListener() {
    @Override
    public void onLoadingMore() {
      pageNumber++;
      getInquriyList();
    }
  };

  /**
   * IItem点击事件回调
   */
  ExCommonAdapter.OnItemClickListener OnItemClickListener = new ExCommonAdapter.OnItemClickListener() {
    @Override
    public void onItemClick(ExViewHolder holder, int Position) {
      go2ServiceOrDetails(Position);
    }
  };

  private void go2ServiceOrDetails(int position) {
    InquiryResult item = mInquiryResultAdapter.getItem(position);
    // The id is read once here so the dialog's click handler can send it later.
    long inquryId = item.getInquiryId();
    if (((InquiryResultActivity) getActivity()).getIsConsultService()) {
      // Confirming opens recent contacts; the inquiry is sent to the chat chosen there.
      new TipsDialog(getActivity(), "温馨提示", "确定将单号：" + item.getInquiryNo() + "发送到会话中吗？", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          BTR_IM_Util.openRecentContactsActivity(mActivity, BTR_IM_Util.documentIntent(BTR_IM_Util.EXTRA_INQUIRY_ID, inquryId), false);
        }
      }).show();
    } else {
      QpNavigateUtil.startWebInquiryDetail(mActivity, inquryId);

    }
  }

  private void getInquriyList() {
    OkClientUtils.getOkHttpClientCookie(CompanyApi.GET_INQUIRY_LIST(4, pageNumber), null, QpServiceManager.getCookieMemory()
        , new OkClientUtils.OnOkCallBack() {

          @Override
          public void Ok(JSONObject jsonObject) {
            int state = jsonObject.optInt("state");
            if (state == 0) {
              tv_tips.setVisibility(View.GONE);
              // Gson maps the whole response; only its data list is used.
              InquiryResultData jsonToBean = new Gson().fromJson(jsonObject.toString(), InquiryResultData.class);
              ArrayList<InquiryResult> ItemlistBeen = jsonToBean.getData();
              setInquriyListData(ItemlistBeen);
            } else {
              // Any non-zero state shows the empty tip, whatever page was requested. The failure
              // callback below shows it only for the first page.
              tv_tips.setVisibility(View.VISIBLE);
            }

          }

          @Override
          public void No(Call call, Exception e) {
            // Page 0 failing shows the tip; a later page failing steps back, so if page 1 fails
            // pageNumber returns to 0.
            if (pageNumber == 0) {
              tv_tips.setVisibility(View.VISIBLE);
            } else {
              pageNumber--;
            }
            // Ends the loading state on every failure, first page included.
            recyclerView.finishLoadingMore();
          }
        });
  }

  private void setInquriyListData(ArrayList<InquiryResult> ItemlistBeen) {
    mInquiryResultAdapter.addData(ItemlistBeen);
    // An empty later page does not show the tip, because earlier rows are already listed.
    if (ItemlistBeen.size() == 0 && pageNumber == 0) {
      tv_tips.setVisibility(View.VISIBLE);
    }
    // Fewer than 20 rows hides the footer: 12 rows means no further page is expected.
    if (ItemlistBeen.size() < 20) {
      recyclerView.hiddleFooterView();
    }
    recyclerView.finishLoadingMore();

  }
}
