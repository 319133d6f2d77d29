/*
 * Binds each row of the person-picker list used when forwarding or sharing chat records. The
 * avatar comes from the person's organization type. The secondary label shows the organization
 * name in forward mode and the group name otherwise, and is hidden when that text is empty. The
 * checkbox icon mirrors the entity's check flag on each bind.
 */
package com.dorvorix.app.im.session.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
 * 转发，聊天记录，选择人适配器
 */
public class ForwardFSChoosePersonAdapter extends BaseQuickAdapter<ForwardChoosePersonEntity, BaseViewHolder> {

    /**
     * Set once in the constructor; it chooses whether the secondary label shows organization names
     * (true) or group names (false).
     */
    private boolean isForward = false;

    public ForwardFSChoosePersonAdapter(RecyclerView recyclerView, int layoutResId, List<ForwardChoosePersonEntity> data, boolean isForward) {
        super(recyclerView, layoutResId, data);
        this.isForward = isForward;
    }

    @Override
    protected void convert(BaseViewHolder helper, ForwardChoosePersonEntity item, int position, boolean isScrolling) {
        // Views are recycled, so every branch below sets both visibility and content; skipping
        // either would leave values from a previously bound row.
        HeadImageView headImageView = helper.getView(R.id.iv_avatar);
        headImageView.setImageResource(BTR_IM_UI.getAvatarId(item.getOtherOrganizationType()));
        TextView tvGroup = helper.getView(R.id.tv_group_name);
        // In forward mode the group name is never consulted, and in the other mode the
        // organization name is never consulted.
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

        // The icon is re-chosen on every bind from item.isCheck(); toggling the selection takes
        // changing the entity and rebinding the row.
        ImageView ivCheck = helper.getView(R.id.iv_check);
        if (item.isCheck()) {
            ivCheck.setImageResource(R.drawable.nim_contact_checkbox_checked_green);
        } else {
            ivCheck.setImageResource(R.drawable.nim_contact_checkbox_unchecked);
        }
    }
}
