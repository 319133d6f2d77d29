/*
 * Shows a paged list of inquiries fetched with a fixed filter of -3, growing the list as the user
 * scrolls to its end. init wires the adapter and listeners and requests page 0; each load-more
 * bumps pageNumber and requests again. The response either appends rows through setInquriyListData
 * or goes to onLoadFailed. pageNumber is the shared state and must match the last page loaded, so
 * failures roll it back. Tapping a row sends its inquiry to a chat or opens its web detail,
 * depending on the host activity's mode.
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

public class NotReleaseInquiry extends QpBaseFragment {
    private ExRecyclerView recyclerView;
    private InquiryResultAdapter mInquiryResultAdapter;
    private int pageNumber;
    private ACache mACache;
    /**
     * Empty-state tip; shown when the first page fails or comes back empty, hidden on any
     * successful response.
     */
    private View tv_tips;

    @Override
    protected void init() {
        pageNumber = 0;
        mACache = ACache.get(getActivity());
        recyclerView = (ExRecyclerView) findViewById(R.id.fragment_inquiry_recycler);
        tv_tips = findViewById(R.id.fragment_inquiry_tips);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mInquiryResultAdapter = new InquiryResultAdapter(getActivity());
        recyclerView.setAdapter(mInquiryResultAdapter);
        mInquiryResultAdapter.setOnAdapterItemClickListener(OnItemClickListener);
        recyclerView.setOnLoadingMoreListener(loadMoreListener);
        getInquriyList();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_inquiryorderlist;
    }

    ExRecyclerView.OnLoadMoreListener loadMoreListener = new ExRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadingMore() {
            // Incremented before the request so getInquriyList reads the new page; onLoadFailed
            // undoes it on failure, so the next scroll retries the same page.
            pageNumber++;
            getInquriyList();

        }
    };

    ExCommonAdapter.OnItemClickListener OnItemClickListener = new ExCommonAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(ExViewHolder holder, int position) {
            go2ServiceOrDetails(position);
        }
    };

    private void go2ServiceOrDetails(int position) {
        InquiryResult item = mInquiryResultAdapter.getItem(position);
        long inquiryId = item.getInquiryId();
        // The cast requires InquiryResultActivity as host; in consult-service mode a dialog
        // showing the inquiry number asks first, then opens recent contacts with the inquiry id
        // attached.
        if (((InquiryResultActivity) getActivity()).getIsConsultService()) {
            new TipsDialog(getActivity(), "温馨提示", "确定将单号：" + item.getInquiryNo() + "发送到会话中吗？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BTR_IM_Util.openRecentContactsActivity(mActivity, BTR_IM_Util.documentIntent(BTR_IM_Util.EXTRA_INQUIRY_ID, inquiryId), false);
                }
            }).show();
        } else {
            QpNavigateUtil.startWebInquiryDetail(mActivity, inquiryId);
        }

    }

    private void getInquriyList() {
        OkClientUtils.getOkHttpClientCookie(CompanyApi.GET_INQUIRY_LIST(-3, pageNumber), null, QpServiceManager.getCookieMemory(), new OkClientUtils.OnOkCallBack() {
            @Override
            public void Ok(JSONObject object) {
                // State 0 means success and hides the tip; any other state shows it on the first
                // page. Gson maps the whole response object.
                if (object.optInt("state") == 0) {
                    tv_tips.setVisibility(View.GONE);
                    InquiryResultData inquiryResultData = new Gson().fromJson(object.toString(), InquiryResultData.class);
                    setInquriyListData(inquiryResultData.getData());
                } else {
                    onLoadFailed();
                }

            }

            @Override
            public void No(Call call, Exception e) {
                onLoadFailed();
            }
        });
    }

    private void onLoadFailed() {
        // On page 0 nothing is on screen yet, so the tip shows; later pages keep their rows and
        // step the counter back, e.g. a failed page 2 leaves pageNumber at 1.
        if (pageNumber == 0) {
            tv_tips.setVisibility(View.VISIBLE);
        } else {
            pageNumber--;
        }
        recyclerView.finishLoadingMore();
    }

    private void setInquriyListData(ArrayList<InquiryResult> Data) {
        mInquiryResultAdapter.addData(Data);
        if (Data.size() == 0 && pageNumber == 0) {
            tv_tips.setVisibility(View.VISIBLE);
        }
        // A page shorter than 20 rows is taken as the last and hides the footer; a full page of 20
        // keeps it so another load-more can fire.
        if (Data.size() < 20)
            recyclerView.hiddleFooterView();
        // Reached on success here and on failure in onLoadFailed, so the list always leaves its
        // loading state.
        recyclerView.finishLoadingMore();
    }
}
