/*
 * Binds the horizontal strip of people already chosen for forwarding or sharing. Each chip shows
 * an avatar picked by organization type and the person's nickname. Its secondary label uses the
 * organization name in forward mode and the group name otherwise, and is hidden when empty. The
 * delete icon is registered as a child click target, so removing a person is left to the adapter's
 * child-click listener.
 */
package com.dorvorix.app.im.session.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.dorvorix.app.im.BTR_IM_UI;
import com.dorvorix.app.im.R;
import com.dorvorix.app.im.webservice.response.ForwardChoosePersonEntity;

import java.util.List;

/**
 * 转发，聊天记录，选择人，已选人员横向适配器
 */
public class ForwardFSChoosePersonHorizontalAdapter extends BaseQuickAdapter<ForwardChoosePersonEntity, BaseViewHolder> {

    /**
     * Fixed at construction; it selects which name the secondary label shows, the same way as the
     * vertical picker list.
     */
    private boolean isForward = false;

    public ForwardFSChoosePersonHorizontalAdapter(RecyclerView recyclerView, int layoutResId, List<ForwardChoosePersonEntity> data, boolean isForward) {
        super(recyclerView, layoutResId, data);
        this.isForward = isForward;
    }

    @Override
    protected void convert(BaseViewHolder helper, ForwardChoosePersonEntity item, int position, boolean isScrolling) {
        HeadImageView headImageView = helper.getView(R.id.iv_avatar);
        headImageView.setImageResource(BTR_IM_UI.getAvatarId(item.getOtherOrganizationType()));
        // Visibility is set on every path because recycled views would otherwise keep another
        // person's label state.
        TextView tvGroup = helper.getView(R.id.tv_group_name);
        if (isForward) {
            if (!TextUtils.isEmpty(item.getOtherOrganizationName())) {
                tvGroup.setVisibility(View.VISIBLE);
                tvGroup.setText(item.getOtherOrganizationName());
            } else {
                tvGroup.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(item.getOtherGroupName())) {
                tvGroup.setVisibility(View.VISIBLE);
                tvGroup.setText(item.getOtherGroupName());
            } else {
                tvGroup.setVisibility(View.GONE);
            }
        }
        helper.setText(R.id.tv_name, item.getOtherNickname());
        // Only registers the delete icon as a clickable child; the removal itself happens wherever
        // the child-click listener is set.
        helper.addOnClickListener(R.id.iv_delete);
    }
}
