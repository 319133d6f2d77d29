/*
 * Pager adapter that shows one image page per URL. For each position it inflates a new page view
 * and loads that position's URL into it through QpImageLoader.
 */
package melsaLio.newpostinquiry.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dorvorix.app.R;
import com.galdavik.ec_ui.adapter.BasePagerAdapter;

import common.image.QpImageLoader;

import java.util.List;

public class CarTypeImageAdapter extends BasePagerAdapter {
    private Context mContext;
    /**
     * Read directly by getCount and getView, so it must be non-null before the pager asks for a
     * count.
     */
    private List<String> mCarTypeImageUrls;

    public CarTypeImageAdapter(Context context, List<String> carTypeImageUrls) {
        mContext = context;
        mCarTypeImageUrls = carTypeImageUrls;
    }

    public List<String> getmCarTypeImageUrls() {
        return mCarTypeImageUrls;
    }

    /**
     * Swaps the list that later getCount and getView calls read; the adapter keeps this reference
     * rather than a copy.
     */
    public void setmCarTypeImageUrls(List<String> mCarTypeImageUrls) {
        this.mCarTypeImageUrls = mCarTypeImageUrls;
    }

    protected void bind(String item, View view) {
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_car_type);
        QpImageLoader.load(mContext, item, imageView, null);
    }

    @Override
    public int getCount() {
        return mCarTypeImageUrls.size();
    }

    @Override
    protected View getView(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_car_type_image, null);
        bind(mCarTypeImageUrls.get(position), view);
        return view;
    }
}
