/*
 * Shows each URL in the list as a square 64dp, center-cropped thumbnail loaded through
 * QpImageLoader with a placeholder drawable.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.dorvorix.app.R;

import common.image.QpImageLoader;

import utilities.DisplayUtil;

/**
 * 图片网格: 每格一张网络图片的缩略图.
 */
public class PhotoAdapter extends ListItemAdapter<String> {

    public PhotoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The only views handed back for reuse are the ImageViews built here, so the cast holds; a
        // new one is built only when nothing is offered for reuse.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            int size = DisplayUtil.dip2px(mContext, 64f);
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Loads on every bind, including reused cells, so a recycled cell gets the URL for its new
        // position.
        QpImageLoader.load(mContext, mList.get(position), R.drawable.ic_photo_placeholder, imageView);
        return imageView;
    }
}
