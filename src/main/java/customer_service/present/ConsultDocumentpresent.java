/*
 * Builds the fixed list of consult-document cells and hands it to IConsultDocumentView with the
 * screen title. The list holds inquiry sheet, help-me-find, order, return order and exchange
 * order, plus one blank cell.
 */
package customer_service.present;

import android.content.Context;

import com.dorvorix.app.R;

import customer_service.bean.IconData;
import customer_service.view.IConsultDocumentView;

import java.util.ArrayList;

public class ConsultDocumentpresent {
    private IConsultDocumentView mIView;
    private Context mContext;

    public ConsultDocumentpresent(IConsultDocumentView view, Context context) {
        mIView = view;
        mContext = context;
    }

    public void setViewData() {
        ArrayList<IconData> iconDataArrayList = new ArrayList<>();

        // The insertion order matters: ConsultDocumentActivity.selectConsultPage maps positions 0
        // to 4 to their screens.
        IconData iconData = new IconData("询价单", R.drawable.inquiry);
        iconDataArrayList.add(iconData);

        iconData = new IconData("帮我找", R.drawable.raldabex);
        iconDataArrayList.add(iconData);

        iconData = new IconData("订单", R.drawable.orders);
        iconDataArrayList.add(iconData);

        iconData = new IconData("退货单", R.drawable.returnorders);
        iconDataArrayList.add(iconData);

        iconData = new IconData("换货单", R.drawable.exchangeorder);
        iconDataArrayList.add(iconData);

        // The blank white cell fills the sixth slot of the 3-column grid. Its position, 5, matches
        // no case in selectConsultPage, so tapping it does nothing.
        iconData = new IconData("", R.drawable.whitebg);
        iconDataArrayList.add(iconData);


        mIView.setViewData(iconDataArrayList, "请选择咨询的单据");
    }
}
