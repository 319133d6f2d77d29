/*
 * Shows a bottom dialog that lists phone numbers, one inflated row per PhoneEntity. Type 0 rows
 * have no label, type 1 rows get a numbered salesperson label, and every other type gets a
 * numbered company label. Tapping a row dismisses the dialog and passes that row's number to the
 * registered listener. The cancel text only dismisses.
 */
package com.dorvorix.app.im.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dorvorix.app.im.R;
import com.dorvorix.app.im.webservice.response.PhoneEntity;

import java.util.List;

public class TelPhoneDialog extends Dialog {

    private TextView mTv_cancel;
    private LinearLayout mLl_container;

    private Context mContext;

    /**
     * Must be non-null when the dialog is constructed, since initView walks it right away. An
     * empty list gives an empty container.
     */
    private List<PhoneEntity> mData;

    private OnTelPhoneClickListener mOnTelPhoneClickListener;

    public TelPhoneDialog(Context context, List<PhoneEntity> data) {
        super(context, R.style.ProgressHUD);
        this.mContext = context;
        this.mData = data;
        initView();
        initEvent();
    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.view_tel_phone_list_dialog, null);

        mLl_container = view.findViewById(R.id.ll_container);

        // Each counter numbers only its own type, so numbering restarts per group. For example,
        // types [1, 2, 1, 0] label the rows 业务员电话1, 公司电话1, 业务员电话2, and no label.
        int num1 = 0;
        int num2 = 0;
        for (int i = 0; i < mData.size(); i++) {
            View item = View.inflate(mContext, R.layout.item_tel_phone, null);

            TextView tv_phone_flag = item.findViewById(R.id.tv_phone_flag);
            TextView tv_phone_num = item.findViewById(R.id.tv_phone_num);

            if (mData.get(i).getType() == 0) {
                tv_phone_flag.setVisibility(View.GONE);
            } else {
                tv_phone_flag.setVisibility(View.VISIBLE);
                if (mData.get(i).getType() == 1) {
                    num1++;
                    tv_phone_flag.setText("业务员电话" + num1 + ":  ");
                } else {
                    num2++;
                    tv_phone_flag.setText("公司电话" + num2 + ":  ");
                }
            }

            tv_phone_num.setText(mData.get(i).getPhone());

            // The anonymous listener can only capture an effectively final copy of the loop index.
            final int index = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener a row tap does nothing and the dialog stays open.
                    if (mOnTelPhoneClickListener != null) {
                        // The dialog is dismissed before the callback, so the listener runs with
                        // it already closing.
                        dismiss();
                        mOnTelPhoneClickListener.onTelPhoneClick(mData.get(index).getPhone());
                    }
                }
            });

            mLl_container.addView(item);
        }

        // The cancel view is looked up after the rows are built, but before initEvent, which needs
        // it non-null.
        mTv_cancel = view.findViewById(R.id.tv_cancel);

        setContentView(view);
    }

    private void initEvent() {
        mTv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void show() {
        super.show();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = ScreenUtil.getDisplayWidth();
        getWindow().setAttributes(p);
        // Gravity BOTTOM, together with full display width, pins the dialog across the bottom of
        // the screen.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public interface OnTelPhoneClickListener{
        void onTelPhoneClick(String phone);
    }

    public void setOnTelPhoneClickListener(OnTelPhoneClickListener listener) {
        this.mOnTelPhoneClickListener = listener;
    }
}
