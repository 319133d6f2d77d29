/*
 * Inflates the operation row layout with no parent and keeps its single info text view.
 */
package ewei.mobliesdk.main.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ewei.mobliesdk.main.R;

public class OperateHolder {
    public View operateView;
    public TextView operateInfo;
    public OperateHolder(Activity activity) {
        initOperateHolder(activity);
    }
    private void initOperateHolder(Activity activity) {
        // operateView is the inflated root, and operateInfo is looked up inside it.
        operateView = LayoutInflater.from(activity).inflate(R.layout.ewei_reply_listview_item_operate, null);
        operateInfo = (TextView) operateView.findViewById(R.id.ewei_chat_operate_info);
    }
}
