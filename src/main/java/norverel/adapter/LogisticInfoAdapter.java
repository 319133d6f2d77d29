/*
 * Binds logistics log entries to timeline rows, choosing each row's marker and connector lines
 * from its position and the list size, then filling in the log text and its time.
 */
package norverel.adapter;

import android.content.Context;
import android.view.View;

import com.dorvorix.app.R;

import norverel.bean.LogisticsLogVOList;

import views.recycler.ExCommonAdapter;
import views.recycler.ExViewHolder;

public class LogisticInfoAdapter extends ExCommonAdapter<LogisticsLogVOList> {
    public LogisticInfoAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(ExViewHolder holder, LogisticsLogVOList item, int position) {
        // The vertical line shows only when there are at least two entries; a single entry gets
        // none.
        if (getDataSize() < 2) {
            holder.setViewVisiblity(R.id.adapter_logisticinfo_verticalline, View.GONE);
        } else {
            holder.setViewVisiblity(R.id.adapter_logisticinfo_verticalline, View.VISIBLE);
        }
        // Row 0 alone gets the greeddot marker and no top line; every later row gets graydot with
        // the line shown. Both branches set the views because rows are recycled.
        if (position == 0) {
            holder.setViewVisiblity(R.id.adapter_logisticinfo_line, View.GONE);
            holder.setBackgroundResource(R.id.adapter_logisticinfo_iv, R.drawable.greeddot);
        } else {
            holder.setViewVisiblity(R.id.adapter_logisticinfo_line, View.VISIBLE);
            holder.setBackgroundResource(R.id.adapter_logisticinfo_iv, R.drawable.graydot);
        }
        holder.setText(R.id.adapter_logisticinfo_info, item.getLogisticsLog());
        holder.setText(R.id.adapter_logisticinfo_time, item.getOperateTime());
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.adapter_item_logisticinfo;
    }
}
