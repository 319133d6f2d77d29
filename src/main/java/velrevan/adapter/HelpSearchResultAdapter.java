/*
 * Binds each help-search result to a list row. It fills the order number, publisher, description
 * and time, then decides how the state and rejection reason appear, shows or hides the republish
 * button, and loads up to five image paths into a nested photo grid. The state text depends on
 * getState() and on the optional rejection object. Every branch sets visibility explicitly because
 * RecyclerView reuses rows between items.
 */
package velrevan.adapter;

import adapter.PhotoAdapter;

import android.content.Context;
import android.view.View;

import com.dorvorix.app.R;

import velrevan.bean.HelpSearchResult;

import java.util.List;

import views.PanGridView;
import views.recycler.ExCommonAdapter;
import views.recycler.ExViewHolder;

public class HelpSearchResultAdapter extends ExCommonAdapter<HelpSearchResult> {

    public HelpSearchResultAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(ExViewHolder viewHolder, final HelpSearchResult helpSearchResult, final int position) {
        viewHolder.setText(R.id.iteam_tv_ordernumber, "帮我找单号：" + helpSearchResult.getNo());
        viewHolder.setText(R.id.iteam_tv_publishname, "发布人:"+helpSearchResult.getContacts());
        // Only state 4 can show a reason. A non-null reason other than the literal text "null"
        // shows the reason row with the bare state name. A missing object or reason hides the row
        // and appends a suffix to the state name.
        if(helpSearchResult.getState()==4){
                if(helpSearchResult.getInquiryBeatBackDTO()!=null){
                    String beatBackReason=helpSearchResult.getInquiryBeatBackDTO().getBeatBackReason();
                    if(beatBackReason != null && !"null".equals(beatBackReason)){
                        viewHolder.getView(R.id.iteam_tv_reason).setVisibility(View.VISIBLE);
                        viewHolder.setText(R.id.iteam_tv_reason,"原因："+beatBackReason);
                        viewHolder.setText(R.id.iteam_tv_orderstate, helpSearchResult.getStateName());
                    }else{
                        viewHolder.getView(R.id.iteam_tv_reason).setVisibility(View. GONE);
                        viewHolder.setText(R.id.iteam_tv_orderstate, helpSearchResult.getStateName() + "(过期失效)");
                    }
                }else{
                    viewHolder.getView(R.id.iteam_tv_reason).setVisibility(View. GONE);
                    viewHolder.setText(R.id.iteam_tv_orderstate, helpSearchResult.getStateName() + "(过期失效)");
                }

        }else{
            viewHolder.getView(R.id.iteam_tv_reason).setVisibility(View. GONE);
            viewHolder.setText(R.id.iteam_tv_orderstate, helpSearchResult.getStateName());
        }
        viewHolder.setText(R.id.iteam_tv_orderexplain, helpSearchResult.getContent());
        viewHolder.setText(R.id.iteam_tv_orderdata, helpSearchResult.getCreateTime());
        // The button appears only when the result can be republished, and its text then tells
        // whether a new inquiry was already made.
        if(helpSearchResult.isCanRePublishInquiryFailFlag()){

            if(helpSearchResult.isReInquiry()){
                viewHolder.setText(R.id.iteam_tv_republisher,"已重询");
            }else{
                viewHolder.setText(R.id.iteam_tv_republisher,"重新发布");
            }
            viewHolder.getView(R.id.iteam_tv_republisher).setVisibility(View.VISIBLE);
        }else{
            viewHolder.getView(R.id.iteam_tv_republisher).setVisibility(View.GONE);
        }
        PanGridView panGridView=(PanGridView) viewHolder.getView(R.id.iteam_tv_pangridview);
        // A fresh PhotoAdapter on each bind replaces whatever a reused row's grid held, so images
        // never carry over; a null path list leaves the grid empty.
        PhotoAdapter photoAdapter=new PhotoAdapter(getContext());
        panGridView.setAdapter(photoAdapter);
        List<String>  mImagePathList=helpSearchResult.getMultimediaPaths();
        if(mImagePathList!=null){
            // show at most the first five images
            for(int i=0;i<mImagePathList.size();i++){
              // Indexes 0 to 4 are added; the loop still walks the rest of the list without adding
              // anything.
              if(i<5){
                  photoAdapter.addItem(mImagePathList.get(i));
              }
            }
        }

    }

    @Override
    protected int getItemLayoutId() {
       return R.layout.iteam_helpmefindresult_quote;
    }
}
