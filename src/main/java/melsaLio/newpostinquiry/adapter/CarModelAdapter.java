/*
 * Lists car model choices, each row showing the sales name joined to the car type text and a grid
 * of the model's two images. Tapping a row hands its CarTypeFilterDTOs to the listener given at
 * construction; the adapter keeps no selection state of its own.
 */
package melsaLio.newpostinquiry.adapter;

import adapter.ListItemAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvorix.app.R;

import melsaLio.newpostinquiry.bean.CarTypeFilterDTOs;

import views.PanGridView;

public class CarModelAdapter extends ListItemAdapter<CarTypeFilterDTOs> {
    private Context mContext;
    private OnCarModelSelectChangeListener mChangeListener;
    public CarModelAdapter(Context context, OnCarModelSelectChangeListener listener) {
        super(context);
        this.mContext = context;
        this.mChangeListener = listener;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // HolderView's constructor tags the view, so the getTag below yields a holder for new and
        // recycled views alike.
        HolderView holderView = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.iteam_carmodel, null);
            holderView = new HolderView(convertView);
        }
        holderView = (HolderView) convertView.getTag();
        final CarTypeFilterDTOs carMsg = getItem(position);
        // The two strings are joined with no separator, so "X" and "Y" show as "XY".
        holderView.choice.setText(carMsg.getSalesName()+carMsg.getShowCarType());
        // A new click listener is set on every bind, so a recycled row reports the item now bound
        // to it rather than an earlier one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChangeListener.onCarModelSelectListener(carMsg);
            }
        });
        // A fresh image adapter is made per bind and filled with url1 and then url2, in that
        // order.
        PotoDownloadAdapter adapter = new PotoDownloadAdapter(mContext);
        adapter.addItem(carMsg.getUrl1());
        adapter.addItem(carMsg.getUrl2());
        holderView.gridview.setAdapter(adapter);
        return convertView;
    }
    class HolderView {
        TextView choice;
        PanGridView gridview;

        public HolderView(View view) {
            choice = (TextView) view.findViewById(R.id.iteam_carmodel_choice);
            gridview = (PanGridView) view.findViewById(R.id.iteam_carmodel_gridview);
            view.setTag(HolderView.this);

        }
    }

    public interface OnCarModelSelectChangeListener{
        void onCarModelSelectListener(CarTypeFilterDTOs carMsg);
    }
}
