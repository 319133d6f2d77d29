/*
 * Binds each InquiryResult to one list row through convert, the per-row override of
 * ExCommonAdapter, while getItemLayoutId names the row layout whose view ids convert fills.
 * convert puts fixed Chinese prefixes before the inquiry number and contact name, sets the
 * re-inquiry label, and sets the state text and its red colour from the item's status. Each of the
 * four list fragments creates one instance and hands it pages of rows.
 */
package cyrador.adapter;

import android.content.Context;

import com.dorvorix.app.R;

import cyrador.bean.InquiryResult;

import views.recycler.ExCommonAdapter;
import views.recycler.ExViewHolder;

/**
 * 询价结果适配器
 */

public class InquiryResultAdapter extends ExCommonAdapter<InquiryResult> {
  public InquiryResultAdapter(Context context) {
    super(context);

  }

  /**
   * @param holder 视图
   *               Data 数据
   */
  @Override
  protected void convert(ExViewHolder holder, InquiryResult Data, int Position) {

    // Fills one row. Status 1, 0 and -3 show the server's stateName. Status 4 builds its own text.
    // Any other status clears the state view's text.
    holder.setText(R.id.adapter_inquiryresult_ordernumber, "询价单号：" + Data.getInquiryNo());
    holder.setText(R.id.adapter_inquiryresult_date, Data.getPublishTime());
    holder.setText(R.id.adapter_inquiryresult_cartypename, Data.getDisplayName());
    holder.setText(R.id.adapter_inquiryresult_partsname, Data.getEnquiryName());
    holder.setText(R.id.adapter_inquiryresult_name, " 询价人：" + Data.getContactUserName());
    // The re-inquiry label is set only when the flag is true; a false flag clears that
    // view.
    if (Data.isReInquiry()) {
      holder.setText(R.id.adapter_inquiryresult_reinquiry, "已重询");
    } else {
      holder.setText(R.id.adapter_inquiryresult_reinquiry, "");
    }
    // Colour is set only in the four handled branches; the final branch clears the text but leaves
    // whatever colour the view already has.
    if (Data.getStatus() == 1) {
      holder.setText(R.id.adapter_inquiryresult_state, Data.getStateName());
      holder.setTextColor(R.id.adapter_inquiryresult_state, getContext().getResources().getColor(R.color.btr_red_color));
    } else if (Data.getStatus() == 0) {
      holder.setText(R.id.adapter_inquiryresult_state, Data.getStateName());
       holder.setTextColor(R.id.adapter_inquiryresult_state, getContext().getResources().getColor(R.color.btr_red_color));
    } else if (Data.getStatus() == 4) {
      // A reason that is null, empty or the literal text "null" falls back to the generic label.
      // Otherwise only the part before the first hyphen is shown: a reason "A-B" gives "已失效(A)",
      // and a reason with no hyphen is shown whole.
      if (Data.getFailReason() != null && !Data.getFailReason().equals("null") && !Data.getFailReason().equals("")) {
        holder.setText(R.id.adapter_inquiryresult_state, "已失效(" + Data.getFailReason().split("-")[0] + ")");
      } else {
        holder.setText(R.id.adapter_inquiryresult_state, "已失效(其他)");
      }
      holder.setTextColor(R.id.adapter_inquiryresult_state, getContext().getResources().getColor(R.color.btr_red_color));
    } else if (Data.getStatus() == -3) {
      holder.setText(R.id.adapter_inquiryresult_state, Data.getStateName());
      holder.setTextColor(R.id.adapter_inquiryresult_state, getContext().getResources().getColor(R.color.btr_red_color));
    } else {
      holder.setText(R.id.adapter_inquiryresult_state, "");
    }

  }

  @Override
  protected int getItemLayoutId() {
    return R.layout.adapter_item_inquiryresult;
  }


}
