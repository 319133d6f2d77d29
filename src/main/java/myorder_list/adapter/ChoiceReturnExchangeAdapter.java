/*
 * List adapter that renders each return or exchange record as one line of text showing its
 * document number followed by its state name in parentheses, inflated from the layout given by
 * getItemLayoutId.
 */
package myorder_list.adapter;

import android.content.Context;

import com.dorvorix.app.R;

import ixritix.return_exchange_list.bean.ReturnExchangeIteamVo;

import views.recycler.ExCommonAdapter;
import views.recycler.ExViewHolder;

public class ChoiceReturnExchangeAdapter extends ExCommonAdapter<ReturnExchangeIteamVo> {
    public ChoiceReturnExchangeAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(ExViewHolder holder, ReturnExchangeIteamVo item, int position) {

        // A positive exchange id marks an exchange record; zero or a negative id falls through to
        // the return branch. E.g. exchangeId 12 shows the exchange number, exchangeId 0 shows the
        // return number, and a record with both set shows as an exchange.
        if (item.getExchangeId() > 0) {
            //换货单
            holder.setText(R.id.adpter_choice_returnexchange_text, "换货单号：" + item.getExchangeGoodsNo() + "   (" + item.getStateName() + ")");
        } else {
            //退货单
            holder.setText(R.id.adpter_choice_returnexchange_text, "退货单号：" + item.getReturnGoodsNo() + "   (" + item.getStateName() + ")");
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.adapter_item_choicereturnexchange;
    }
}
