/*
 * Debug dialog that lists the configured API hosts, two thirds of the screen high. onCreate fills
 * the list from the CompanyApi constants before building the RecyclerView, since initUI hands
 * apiHosts to the adapter and would otherwise pass null.
 */
package debug.host;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorvorix.app.R;
import views.ns.CommonPageDialog;

import configs.CompanyApi;

import java.util.ArrayList;
import java.util.List;

import utilities.DisplayUtil;

import views.recycler.ExRecyclerView;

public class DebugControlDialog extends CommonPageDialog {

    private ExRecyclerView              mRvHost;

    private List<ApiHostDO>             apiHosts;

    private DebugControlHostListAdapter mHostListAdapter;

    public DebugControlDialog(Activity mActivity) {
        super(mActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDatas();
        initUI();
    }

    private void initDatas() {
        apiHosts = new ArrayList<ApiHostDO>();
        apiHosts.add(new ApiHostDO("HOST", CompanyApi.HOST));
        apiHosts.add(new ApiHostDO("HOST_NAME", CompanyApi.HOST_NAME));
        apiHosts.add(new ApiHostDO("HOST_WEB", CompanyApi.HOST_WEB));
    }

    private void initUI() {
        mRvHost = (ExRecyclerView) findViewById(R.id.rv_debug_controller_host_list);
        // A staggered grid with one span lays the items out as a plain vertical list.
        mRvHost.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mHostListAdapter = new DebugControlHostListAdapter(activity);
        mHostListAdapter.setData(apiHosts);
        mRvHost.setAdapter(mHostListAdapter);
    }

    @Override
    protected int getHeight() {
        // For example a 1920 pixel screen gives 1920 * 2 / 3 = 1280, with any fraction dropped by
        // the int cast.
        return (int) (DisplayUtil.getScreenHeight() * 2f / 3f);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_debug_controller;
    }
}
