/*
 * Shows filter options in a dialog pinned to the right edge, at full height and 80% of the screen
 * width, titled with the filter name. onCreate inflates the layout and sizes the window. initView
 * then binds the title and fills a single-column list through FilterOptionsAdapter. The dialog
 * passes itself to that adapter as the contract view, so selections come back through
 * onItemSelected.
 */
package com.dorvorix.app.biz_maintain_good.search.view.search_result_filter;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.orhanobut.logger.Logger;
import com.dorvorix.app.R;
import com.dorvorix.app.biz_maintain_good.bean.FilterOptionsDialogVo;
import views.ns.CommonBaseSafeDialog;
import utilities.DisplayUtil;

import views.recycler.ExRecyclerView;

public class FilterOptionsDialog extends CommonBaseSafeDialog implements FilterOptionsDialogContract.View {

    private Activity mActivity;
    private FilterOptionsDialogVo mDialogVo;

    /**
     * The value object must be non-null, because initView reads its name and options without a
     * check.
     */
    public FilterOptionsDialog(Activity activity, FilterOptionsDialogVo dialogVo) {
        super(activity);
        mActivity = activity;
        mDialogVo = dialogVo;

    }

    private TextView tv;
    private ExRecyclerView rv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.view_dialog_maintain_good_search_filter_options, null);
        setContentView(view);

        // The window's attributes are changed after setContentView. On a 1080-pixel-wide screen
        // the width becomes 864 pixels; the int cast drops any fraction.
        getWindow().getAttributes().gravity = Gravity.RIGHT;
        getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().width = (int) (DisplayUtil.getScreenWidth(mActivity) * 0.8);


        initView(view);


    }

    private void initView(View view) {

        tv = view.findViewById(R.id.tv);
        rv = view.findViewById(R.id.rv);

        tv.setText(mDialogVo.getFilterName());

        // A single span in vertical orientation lays the options out as a plain vertical list.
        rv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        FilterOptionsAdapter adapter = new FilterOptionsAdapter(mActivity, this);
        rv.setAdapter(adapter);
        // Data is added only after the adapter is attached to the list.
        adapter.addData(mDialogVo.getFilterOptionsItemVos());

    }


    @Override
    public void onItemSelected(FilterOptionsDialogVo.FilterOptionsItemVo itemVo) {
        Logger.d("");
    }
}
