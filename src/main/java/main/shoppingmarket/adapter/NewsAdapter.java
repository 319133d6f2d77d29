/*
 * Feeds a list of NewsBean items to a list widget, building each row from the item_news_centre
 * layout. getView reuses rows through a ViewHolder kept in the row's tag, then fills in the date,
 * content, type label with an optional number, status text and a read or unread icon. Type codes
 * become display labels through a map filled once in the constructor. setDatas and clearDatas
 * change the backing list and call notifyDataSetChanged so the widget redraws.
 */
package main.shoppingmarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvorix.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import main.shoppingmarket.bean.NewsBean;

public class NewsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Maps type codes from NewsBean.getType to row labels; a code not in the map gets an empty
     * label from getOrderType.
     */
    private HashMap<String,String> orderTypeMap=new HashMap<>();

    /**
     * Starts empty, so getCount is 0 until setDatas is called; setDatas stores the caller's list
     * itself and does not copy it.
     */
    private List<NewsBean> datas = new ArrayList<NewsBean>();

    public NewsAdapter(Context mContext) {
        this.mContext = mContext;
        orderTypeMap.put("order","订单");
        orderTypeMap.put("inquiry","询价单");
        orderTypeMap.put("help_me_find","帮我找");
        orderTypeMap.put("return_goods","退货");
        orderTypeMap.put("exchang_goods","换货");
        orderTypeMap.put("coupons","优惠券");
        orderTypeMap.put("alert","简单提醒");
        orderTypeMap.put("delayed_delivery", "延迟发货");
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and has its views looked up; a reused row takes the holder
        // from its tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_news_centre, parent, false);
            holder = new ViewHolder();
            holder.detail =  convertView.findViewById(R.id.tv_detail);
            holder.dataAndTime =convertView.findViewById(R.id.tv_time);
            holder.content = convertView.findViewById(R.id.tv_content);

            holder.orderNum = convertView.findViewById(R.id.tv_order_number);
            holder.type = convertView.findViewById(R.id.tv_roder_type);
            holder.readState = convertView.findViewById(R.id.iv_read_state);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // createTime is turned into a string and parsed back to a long by stampToDate, so it must
        // be a numeric millisecond value.
        holder.dataAndTime.setText(stampToDate(datas.get(position).getCreateTime()+""));
        holder.content.setText(datas.get(position).getContent()+"");
        // With no number the label stands alone; with one, for example type "order" and number
        // "A1", the row shows the order label, a colon and A1.
        if(datas.get(position).getNo()==null){
           holder.orderNum.setText(getOrderType(datas.get(position)));
       }else {
           holder.orderNum.setText(getOrderType(datas.get(position))+":"+datas.get(position).getNo());
       }
        holder.type.setText(datas.get(position).getStatusContent()+"");
        // Only a readStatus of exactly 1 counts as read; any other value shows the unread icon.
        // Both branches set an icon because a reused row still shows the previous item's icon.
        if(datas.get(position).getReadStatus()==1){
          holder.readState.setImageResource(R.mipmap.news_readed_mask);
       }else {
            holder.readState.setImageResource(R.mipmap.news_unread_mask);
       }

        return convertView;
    }

    public List<NewsBean> getDatas() {
        return datas;
    }

    public void setDatas(List<NewsBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Empties the current list in place, so a list passed to setDatas earlier is emptied for its
     * owner too.
     */
    public void clearDatas() {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds a row's child views; getView stores it as the row's tag so a reused row does not look
     * its views up again.
     */
    static class ViewHolder {
        TextView detail;
        TextView dataAndTime;
        TextView content;
        TextView orderNum;
        TextView type;
        ImageView readState;
        ImageView mImageView;
    }

    /**
     * A null or unmapped type code yields an empty string instead of null, so callers can join the
     * result with other text directly.
     */
    public String  getOrderType(NewsBean data){
        String type=orderTypeMap.get(data.getType());
        if(type!=null){
            return type;
        }
        return "" ;
    }

    // Formats a millisecond timestamp string as yyyy-MM-dd
    public static String stampToDate(String s){
        String res;
        // A new formatter is made on each call and uses the device's default time zone; for s =
        // "0" a device set to UTC gets 1970-01-01.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

}
