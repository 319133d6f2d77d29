/*
 * Shows one source's help-search results in a pull-to-refresh list that loads further pages when
 * scrolled to the end. The source number comes from the fragment arguments, each page request goes
 * through the presenter, and results come back through the view callbacks, which append rows or
 * show the empty tip. pageNumber is shared by the refresh, load-more and callback paths: load-more
 * raises it before requesting, refresh resets it to 0, and an empty or failed later page lowers it
 * again. Tapping a row either confirms sending its id onward or opens its detail page in a web
 * view.
 */
package velrevan.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvorix.app.R;

import configs.CompanyApi;

import fragment.QpBaseFragment;

import velrevan.RaldaBexResultActivity;
import velrevan.adapter.HelpSearchResultAdapter;
import velrevan.bean.HelpSearchResult;
import velrevan.present.HelpSearchResultPresent;

import java.util.ArrayList;

import utilities.BTR_IM_Util;

import views.TipsDialog;
import views.ns.webview.QpWebViewActivity;
import views.recycler.ExCommonAdapter;
import views.recycler.ExViewHolder;

public class HelpSearchResultFragment extends QpBaseFragment implements IHelpSearchResultView {
    SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView ry_View;
    private View tv_tips;
    /**
     * Page index of the latest request; as an int field it starts at 0, so init asks for the first
     * page.
     */
    private int pageNumber;
    private int mSoureNumber;
    private HelpSearchResultAdapter mHelpSearchResultAdapter;
    private HelpSearchResultPresent mHelpSearchResultPresent;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_helpsearch_resultlist;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void init() {
        // Arguments must carry this key; it picks the list source for every request and is also
        // handed to the detail page.
        mSoureNumber = getArguments().getInt("VELREVAN_PAGENUMBER");
        ry_View = (RecyclerView) findViewById(R.id.fragment_ry);
        tv_tips = findViewById(R.id.fragment_test);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.LTGRAY,Color.YELLOW);
        ry_View.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mHelpSearchResultAdapter = new HelpSearchResultAdapter(getActivity());
        mHelpSearchResultPresent = new HelpSearchResultPresent(this, getActivity());
        mHelpSearchResultPresent.getSearchResultListData(mSoureNumber, pageNumber);
        ry_View.setAdapter(mHelpSearchResultAdapter);
        mHelpSearchResultAdapter.setOnAdapterItemClickListener(new ExCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ExViewHolder holder, int position) {
                // When the host is a RaldaBexResultActivity whose isiSConsunltService() is true, a
                // tap only shows a dialog that sends the result's id through BTR_IM_Util, and the
                // detail page is skipped.
                if(getActivity() instanceof RaldaBexResultActivity && ((RaldaBexResultActivity) getActivity()).isiSConsunltService()){
                        new TipsDialog(getActivity(), "温馨提示", "确定将单号：" + mHelpSearchResultAdapter.getItem(position).getNo()+"发送到会话中吗？", v ->
                                BTR_IM_Util.openRecentContactsActivity(mActivity, BTR_IM_Util.documentIntent(BTR_IM_Util.EXTRA_INQUIRY_ID, mHelpSearchResultAdapter.getItem(position).getId()), false)).show();
                        return;
                }
                String  webUrl= CompanyApi.helpmefindresultdetails(mHelpSearchResultAdapter.getItem(position).getId());
                // Adds a platform parameter: "a?x=1" becomes "a?x=1&platform=android", and "a"
                // with no "?" becomes "a?&platform=android". A URL ending in "?" or already
                // holding "platform=" is left as is.
                if (webUrl.contains("?") && !webUrl.endsWith("?")&&!webUrl.contains("platform=")) {
                    webUrl += "&platform=android";
                }
                if(!webUrl.contains("?")){
                    webUrl+="?&platform=android";
                }
                Intent intent=new Intent();
                intent.putExtra("web_url",webUrl);
                intent.putExtra("BACK_TO_PAGE_NUMBER",mSoureNumber);
                intent.putExtra("PAGE_SOURCE",3);
                intent.setClass(getActivity(), QpWebViewActivity.class);
                startActivity(intent);
            }
        });
        initListener();
    }

    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }

    private void initLoadMoreListener() {
        ry_View.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // lastVisibleItem is updated in onScrolled; with 10 rows, reaching position 9
                // gives 9 + 1 == 10, so the next page is requested once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mHelpSearchResultAdapter.getItemCount()) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            pageNumber++;
                            mHelpSearchResultPresent.getSearchResultListData(mSoureNumber, pageNumber);
                        }
                    });
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
    }

    private void initPullRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                synchronized (HelpSearchResultFragment.this) {
                    // The list is cleared before page 0 is requested, so the reply replaces the
                    // rows; the spinner stops right away instead of waiting for the reply.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            tv_tips.setVisibility(View.GONE);
                            pageNumber = 0;
                            mHelpSearchResultAdapter.clearData();
                            mHelpSearchResultPresent.getSearchResultListData(mSoureNumber, pageNumber);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    });
                }
            }
        });

    }


    @Override
    public void onOkHttpClientSucess( ArrayList<HelpSearchResult> helpSearchResult) {
        // An empty first page shows the tip text; an empty later page keeps the rows already
        // shown.
        if(helpSearchResult.size()==0){
            if(pageNumber==0){
                tv_tips.setVisibility(View.VISIBLE);
            }else if(pageNumber>0){
                // empty page: step back so the next load-more asks for it again
                pageNumber--;
            }
        }else{
            tv_tips.setVisibility(View.GONE);
            mHelpSearchResultAdapter.addData(helpSearchResult);
        }
    }

    @Override
    public void onOkHttpClientFail(String error) {
        // The rollback means a failed page 2 leaves pageNumber at 1, so the next scroll to the end
        // asks for page 2 again. Rows already loaded stay, and the tip shows only when there are
        // none.
        if (pageNumber > 0) {
            pageNumber--;
        }
        if(mHelpSearchResultAdapter.getData().size()>0){
            tv_tips.setVisibility(View.GONE);
        }else{
            mHelpSearchResultAdapter.clearData();
            tv_tips.setVisibility(View.VISIBLE);
        }
    }

}
