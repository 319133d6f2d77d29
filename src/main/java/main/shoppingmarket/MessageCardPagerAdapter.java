/*
 * Turns a list of MsgData into message cards for a card pager. The base adapter takes the layout
 * from getItemView and the card from getCardView, then calls bind for each item. bind fills the
 * content text, the creation time formatted as a date, and a background colour picked by secondId.
 * The three view fields are shared and are set again from the given view on every bind.
 */
package main.shoppingmarket;

import android.content.Context;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvorix.app.R;
import com.galdavik.ec_ui.viewpagercards.BaseCardPagerAdapter;

import main.shoppingmarket.bean.MsgData;

import utilities.Tools;

public class MessageCardPagerAdapter extends BaseCardPagerAdapter<MsgData> {

    /**
     * These fields point only at the views of the card bound most recently; initView overwrites
     * them each time bind runs.
     */
    private TextView tvHomePageMessageContent;
    private TextView tvHomePageMessageDate;
    private RelativeLayout rl_seedDtail;

    private Context mContext;

    public MessageCardPagerAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    protected CardView getCardView(View view) {
        return (CardView) view.findViewById(R.id.cv_home_page_message);
    }

    @Override
    protected int getItemView() {
        return R.layout.item_view_home_page_msg;
    }

    @Override
    protected void bind(MsgData item, View view) {
        // initView must run before the setters: the fields are null before the first bind and
        // would otherwise still point at an earlier card.
        initView(view);
        tvHomePageMessageContent.setText(item.getContent());
        // The creation time is boxed into a Long and formatted with the pattern yyyy-MM-dd by
        // Tools.transferLongToDate.
        tvHomePageMessageDate.setText(Tools.transferLongToDate("yyyy-MM-dd", Long.valueOf(item.getCreateTime())));
        // A secondId of -1 gets the efeff4 background colour resource; any other value gets the
        // pink one.
        if (item.getSecondId() == -1){ /** 通知 */
            rl_seedDtail.setBackgroundColor(mContext.getResources().getColor(R.color.btr_background_efeff4));
        }else {
            rl_seedDtail.setBackgroundColor(mContext.getResources().getColor(R.color.btr_pink_fee8ea));
        }
    }

    private void initView(View view) {
        tvHomePageMessageContent = (TextView) view.findViewById(R.id.tv_home_page_message_content);
        tvHomePageMessageDate = (TextView) view.findViewById(R.id.tv_home_page_message_date);
        rl_seedDtail = (RelativeLayout) view.findViewById(R.id.msgmodule_seedetail);
    }
}
