/*
 * Displays a list of part attributes, each with a title and a grid of its values, and tracks which
 * values the user has picked. For each row, the outer getView builds a fresh
 * AttributeIteamGridViewAdapter over that attribute's PartsValue list, so the grid and the outer
 * list share the same PartsValue objects. Clicks in a grid flip isSelect on those objects, call
 * clearInfo, then recount selections through isAttributeSelect, which calls isChange once every
 * attribute has a selected value. Binding any grid cell also selects the value of each attribute
 * that has exactly one.
 */
package melsaLio.newpostinquiry.adapter;

import adapter.ListItemAdapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvorix.app.R;

import java.util.ArrayList;
import java.util.List;

import melsaLio.newpostinquiry.bean.PartsAttrs;
import melsaLio.newpostinquiry.bean.PartsValue;

import views.PGridView;

public class AttributeAdapter extends ListItemAdapter<PartsAttrs> {
    private Context mContext;
    /**
     * Receives clearInfo on every value click, and isChange whenever the selection recount finds
     * each attribute with a selected value.
     */
    private OnAttributeSelectChangeListener onAttributeSelectChangeListener;
    public AttributeAdapter(Context context, OnAttributeSelectChangeListener onAttributeSelectChangeListener) {
        super(context);
        this.mContext = context;
        this.onAttributeSelectChangeListener = onAttributeSelectChangeListener;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder constructor stores itself as the view's tag, so the getTag below yields a
        // holder for both newly inflated and recycled views.
        AttributeHolderView holderVoew = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.iteam_view_gridlayout, null);
            holderVoew = new AttributeHolderView(convertView);
        }
        holderVoew = (AttributeHolderView) convertView.getTag();
        PartsAttrs item = getItem(position);
        ArrayList<PartsValue> partsValue = item.getPartsValue();
        holderVoew.textView.setText(item.getPartsAttrsName());
        // A new grid adapter is built on every bind and holds the same PartsValue list as the
        // item, so selections made in the grid are what isAttributeSelect later counts.
        AttributeIteamGridViewAdapter gridViewAdapter = new AttributeIteamGridViewAdapter();
        gridViewAdapter.addList(partsValue);
        holderVoew.gridview.setAdapter(gridViewAdapter);
        return convertView;
    }


    /**
     * Counts attributes that have at least one selected value and fires isChange only when the count equals
     * the number of attributes. For example, three attributes with one selected value each give 3
     * == 3. An empty list gives 0 == 0, which also fires.
     */
    private void isAttributeSelect() {
        List<PartsAttrs> mList = getmList();
        int selectNum = 0;
        for (int i = 0; i < mList.size(); i++) {
            ArrayList<PartsValue> partsValue = mList.get(i).getPartsValue();
            for (int j = 0; j < partsValue.size(); j++) {
                if (partsValue.get(j).isSelect()) {
                    selectNum++;
                    break;
                }

            }
        }
        if (selectNum == mList.size()){
            onAttributeSelectChangeListener.isChange();
        }

    }

    public class AttributeHolderView{
        TextView textView;
        PGridView gridview;
        public AttributeHolderView(View convertView) {
            textView = (TextView) convertView.findViewById(R.id.gridlayout_textview);
            gridview = (PGridView) convertView.findViewById(R.id.gridlayout_gridview);
            convertView.setTag(AttributeHolderView.this);
        }
    }
    /**
     * Marks the only value of each single-valued attribute as selected, then rechecks whether all
     * attributes are selected. For example, an attribute with values [A] gets A selected, while
     * one with [A, B] is left alone. Because this runs on every grid cell bind, isChange can fire
     * during redraws as well as on clicks.
     */
    private void isOnlyoneAttribute() {
        List<PartsAttrs> mList = getmList();
        for (int i = 0; i < mList.size(); i++) {
            ArrayList<PartsValue> partsValue = mList.get(i).getPartsValue();
            for (int j = 0; j < partsValue.size(); j++) {
                if (partsValue.size()==1){
                    partsValue.get(0).setSelect(true);
                }
            }
        }
        isAttributeSelect();
    }
    /**
     * clearInfo runs on every value click before the recount; isChange runs after it, only when
     * each attribute has at least one selected value.
     */
    public interface OnAttributeSelectChangeListener{
        void isChange();
        void clearInfo();
    }


    public class AttributeIteamGridViewAdapter extends ListItemAdapter<PartsValue> {
        public AttributeIteamGridViewAdapter() {
            super(AttributeAdapter.this.mContext);
        }

        /**
         * setBackground on a View needs API level 16, which this annotation declares for the
         * method.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AttributeIteamView iteamView = null;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.iteam_view_accesstextview, null);
                iteamView = new AttributeIteamView(convertView);
            }
            iteamView = (AttributeIteamView) convertView.getTag();
            isOnlyoneAttribute();
            final PartsValue item = getItem(position);
            iteamView.innerTextView.setText(item.getDetailAttrName());
            if (item.isSelect()) {
                iteamView.innerTextView.setBackground(mContext.getResources().getDrawable(R.drawable.button_red));
            } else {
                iteamView.innerTextView.setBackground(mContext.getResources().getDrawable(R.drawable.button_gray));
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Values whose attribute id is not 5 behave as a single choice: tapping an
                    // unselected value first clears every value in this grid and then selects it,
                    // while tapping the selected one only deselects it. With id 5, each tap just
                    // toggles the tapped value, so several values can be selected at once.
                    if (item.getAttrNameId() != 5) {
                        List<PartsValue> mList = AttributeIteamGridViewAdapter.this.getmList();
                        for (PartsValue partsValue : mList) {
                            // The tapped item's state is read before its own toggle, so the other
                            // values are cleared only when it is about to become selected.
                            if (!item.isSelect()){
                                partsValue.setSelect(false);
                            }
                        }
                        item.setSelect(!item.isSelect());
                    } else {
                        item.setSelect(!item.isSelect());
                    }
                    onAttributeSelectChangeListener.clearInfo();
                    isAttributeSelect();
                    // Only this grid is redrawn; the outer attribute list is not notified here.
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        public class AttributeIteamView {
            TextView innerTextView;

            public AttributeIteamView(View convertView) {
                innerTextView = (TextView) convertView.findViewById(R.id.seachss_textview);
                convertView.setTag(AttributeIteamView.this);
            }
        }
    }
}
