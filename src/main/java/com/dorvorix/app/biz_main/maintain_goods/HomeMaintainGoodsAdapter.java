/*
 * Shows maintenance menu entries as fixed-width cells with an image and a name. Tapping an image
 * opens the maintenance shop. setData replaces the list and rebinds, and the item count stays 0
 * until a list is supplied.
 */
package com.dorvorix.app.biz_main.maintain_goods;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_main.maintain_goods.bean.HomeMaintainMenuVo;
import utilities.DisplayUtil;

import common.image.QpImageLoader;

import java.util.List;

import utilities.QpNavigateUtil;

public class HomeMaintainGoodsAdapter extends RecyclerView.Adapter<MaintainGoodViewHolder> {
    private List<HomeMaintainMenuVo> mHomeMaintainMenuVos;
    private Context mContext;

    public HomeMaintainGoodsAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public MaintainGoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_home_maintain_good, null);
        // Each cell is a quarter of the screen width, for example 1080 px gives 270 px, so four
        // cells fill one screen width; height wraps the content.
        int width = (int) (DisplayUtil.getScreenWidth(mContext) / 4f);
        root.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MaintainGoodViewHolder(root);
    }

    @Override
    public void onBindViewHolder(MaintainGoodViewHolder holder, int position) {
        final HomeMaintainMenuVo vo = mHomeMaintainMenuVos.get(position);
        QpImageLoader.load(mContext, vo.getImageUrl(), holder.getIv(), null);
        holder.getTv().setText(vo.getName());
        // Requires the adapter's context to be an Activity; every entry opens the same shop
        // regardless of which item was tapped.
        holder.getIv().setOnClickListener(v -> QpNavigateUtil.startMaintainShop((Activity) mContext));
    }

    @Override
    public int getItemCount() {
        return mHomeMaintainMenuVos != null ? mHomeMaintainMenuVos.size() : 0;
    }

    /**
     * Keeps the caller's list reference instead of copying it, then rebinds all cells.
     */
    public void setData(List<HomeMaintainMenuVo> homeMaintainMenuVos) {
        mHomeMaintainMenuVos = homeMaintainMenuVos;
        notifyDataSetChanged();
    }
}
