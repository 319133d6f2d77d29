/*
 * Adapter that shows each ApiHostDO as one row of text in the list_item_debug_host layout, built
 * from its title, a space and its URL.
 */
package debug.host;

import android.app.Activity;

import com.dorvorix.app.R;

import views.recycler.ExCommonAdapter;
import views.recycler.ExViewHolder;

public class DebugControlHostListAdapter extends ExCommonAdapter<ApiHostDO> {

    public DebugControlHostListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected void convert(ExViewHolder holder, ApiHostDO ahdo, int position) {
        holder.setText(R.id.tv_list_item_debug_host_title, ahdo.getHostTitle() + " " + ahdo.getHostUrl());
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_debug_host;
    }
}
