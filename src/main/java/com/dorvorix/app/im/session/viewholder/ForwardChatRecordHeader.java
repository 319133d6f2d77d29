/*
 * Binds the header shared by every row of a forwarded record, comparing each row's calendar day
 * with its neighbours in the adapter's list. The date bar appears only on the first row of a day.
 * The bottom divider appears only when the next row falls on the same day.
 */
package com.dorvorix.app.im.session.viewholder;

import android.view.View;
import android.widget.TextView;

import com.dorvorix.app.im.R;
import com.dorvorix.app.im.utils.DateTimeUtil;
import com.dorvorix.app.im.webservice.response.ForwardChatRecordEntity;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

/**
 * The parts every row of a forwarded record has: the date when the day changes, the sender and
 * time, and a divider before the next row of the same day.
 */
final class ForwardChatRecordHeader {

    static void bind(BaseViewHolder holder, BaseQuickAdapter adapter, ForwardChatRecordEntity data, int position) {
        List<?> list = adapter.getData();
        String day = day(data);
        View dateLayout = holder.getView(R.id.ll_date);
        // For example, with days [1st, 1st, 2nd], rows 0 and 2 show the date and row 1 does not.
        boolean newDay = position == 0 || !day.equals(day((ForwardChatRecordEntity) list.get(position - 1)));
        dateLayout.setVisibility(newDay ? View.VISIBLE : View.GONE);
        ((TextView) holder.getView(R.id.tv_date)).setText(day);
        // In that same list, row 0 gets a divider and rows 1 and 2 do not; the last row never has
        // one.
        boolean sameDayNext = position != list.size() - 1 && day.equals(day((ForwardChatRecordEntity) list.get(position + 1)));
        holder.getView(R.id.view_bottom_line).setVisibility(sameDayNext ? View.VISIBLE : View.GONE);
        ((TextView) holder.getView(R.id.tv_name_and_time)).setText(data.getFromNick() + "      "
                + DateTimeUtil.ConvertLongToDateTime(data.getMsgTimestamp(), "HH:mm:ss"));
    }

    /**
     * Rows are compared by this yyyy-MM-dd text, so any two timestamps on the same calendar day
     * give equal keys.
     */
    private static String day(ForwardChatRecordEntity data) {
        return DateTimeUtil.ConvertLongToDateTime(data.getMsgTimestamp(), "yyyy-MM-dd");
    }
}
