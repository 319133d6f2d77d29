/*
 * Builds one list row per delivery group of an order. Each row has a header with the warehouse
 * name, the total item count and the expected arrival date, an embedded list of truck-type groups
 * filled by TextStringAdapter, and two buttons that choose between pick types 1 and 2. Tapping a
 * button writes the pick type into that row's OrderTranslineDTO and calls notifyDataSetChanged.
 * The next getView pass then recolors the buttons through seBackgroundColor. Row views are reused
 * through a LogisticsHolderView stored as the view's tag.
 */
package main.adapter;

import adapter.ListItemAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvorix.app.R;

import java.util.ArrayList;

import main.bean.CartSimpleGroupDTOList;
import main.bean.CartSimpleGroupDeliveryDTOList;
import main.bean.OrderTranslineDTO;
import main.bean.SpotArriveTime;

import views.PanListView;

public class LogisticsAdapter extends ListItemAdapter<CartSimpleGroupDeliveryDTOList> {

    public LogisticsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position,  View convertView,  ViewGroup parent) {
        LogisticsHolderView holderView;
        // A fresh row is inflated without a parent, and the holder constructor tags it. The tag
        // read just below then serves both fresh and recycled rows.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.iteam_logistics, null);
            holderView = new LogisticsHolderView(convertView);
        }
        holderView = (LogisticsHolderView) convertView.getTag();
        CartSimpleGroupDeliveryDTOList logistics = getItem(position);
        final OrderTranslineDTO  orderTranslineDTO = logistics.getOrderTranslineDTO();
        SpotArriveTime spotArriveTime = orderTranslineDTO.getSpotArriveTime();
        ArrayList<CartSimpleGroupDTOList> truckTypes = logistics.getCartSimpleGroupDTOList();
        // The count sums the items of every truck-type group, not the number of groups. For
        // example, groups holding 3 and 2 items give "共5件".
        int itemCount = 0;
        for (int i = 0; i < truckTypes.size(); i++) {
            itemCount = itemCount + truckTypes.get(i).getCartSimpleItemDTOList().size();
        }
        // getMonth is treated as zero-based and printed with 1 added, so a stored month of 4 with
        // date 20 reads "5月20日前送达".
        holderView.title.setText("【"+logistics.getOrderTranslineDTO().getWarehouseName()+"】"+"发货（共"+itemCount+"件）"+"预计"+(spotArriveTime.getMonth()+1)+"月"+spotArriveTime.getDate()+"日前送达");
        // A new inner adapter is built on every bind, so the embedded list always shows the
        // current item's groups even when the row view is recycled.
        TextStringAdapter adapter = new TextStringAdapter(getContext());
        adapter.addList(truckTypes);
        holderView.panlist.setAdapter(adapter);
        //消费内部列表的触摸事件
        holderView.panlist.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // This installs do-nothing handlers on both buttons. The listeners set further down in
        // this method replace them on every bind.
        setOnClickListener(holderView);
        // The two checks set different properties. Value 1 decides whether send is enabled and get
        // is visible. Value 2 decides whether get is enabled and send is visible.
        ArrayList<Integer> pickTypes = orderTranslineDTO.getPickTypeList();
        if (pickTypes.contains(1)) {
            holderView.send.setEnabled(true);
            holderView.get.setVisibility(View.VISIBLE);
        } else {
            holderView.send.setEnabled(false);
            holderView.get.setVisibility(View.GONE);
        }
        if (pickTypes.contains(2)) {
            holderView.get.setEnabled(true);
            holderView.send.setVisibility(View.VISIBLE);
        } else {
            holderView.get.setEnabled(false);
            holderView.send.setVisibility(View.GONE);
        }

        // The pick type is stored on the item's own DTO rather than on the view, so the choice
        // survives scrolling. notifyDataSetChanged re-runs getView, which repaints the highlight.
        holderView.send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderTranslineDTO.setPickType(2);
                notifyDataSetChanged();
            }
        });

        holderView.get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderTranslineDTO.setPickType(1);
                notifyDataSetChanged();
            }
        });

        // This runs on every bind so that a recycled row never keeps the button colors of the item
        // it showed before.
        seBackgroundColor(orderTranslineDTO,holderView);
        return convertView;
    }

    /**
     * Only pick type 2 highlights send in white on red. Any other value, including 1 or an unset
     * default, highlights get instead and grays out send.
     */
    private void seBackgroundColor(OrderTranslineDTO orderTranslineDTO, LogisticsHolderView holderView) {
        int pickType = orderTranslineDTO.getPickType();
        if (pickType == 2) {
            holderView.send.setTextColor(Color.WHITE);
            holderView.send.setBackgroundResource(R.drawable.button_red);
            holderView.get.setTextColor(Color.GRAY);
            holderView.get.setBackgroundResource(R.drawable.button_gray);
        } else {
            holderView.send.setTextColor(Color.GRAY);
            holderView.send.setBackgroundResource(R.drawable.button_gray);
            holderView.get.setTextColor(Color.WHITE);
            holderView.get.setBackgroundResource(R.drawable.button_red);
        }
    }

    /**
     * Attaches empty click handlers to both buttons of a holder. getView calls it before assigning
     * the real handlers.
     */
    public void setOnClickListener(LogisticsHolderView holderView){
        holderView.send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
            }
        });
        holderView.get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Looks up the title, inner list and two buttons once per inflated row, then stores itself as
     * the view's tag for reuse.
     */
    class LogisticsHolderView {
        TextView title;
        PanListView panlist;
        TextView send;
        TextView get;

        public LogisticsHolderView(View view) {
            title = (TextView) view.findViewById(R.id.logistice_title);
            panlist = (PanListView) view.findViewById(R.id.logistice_panlist);
            send = (TextView) view.findViewById(R.id.logistice_send);
            get = (TextView) view.findViewById(R.id.logistice_get);
            view.setTag(this);
        }
    }
}
