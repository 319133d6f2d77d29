/*
 * Shows a centered dialog built from a SessionRouteEntity. Its tip becomes the body text, and its
 * connect users decide which of two action buttons appear. The constructor inflates and fills the
 * layout and then wires the clicks, so data must be non-null before construction. At click time
 * each action button finds its ConnectUsersEntity again by show name and hands it to the listener
 * set through setOnOnlineStatusClickListener. The close icon only dismisses. show stretches the
 * window to the display width and centers it.
 */
package com.dorvorix.app.im.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dorvorix.app.im.R;
import com.dorvorix.app.im.webservice.response.SessionRouteEntity;

import java.util.List;

/**
 * The two callbacks are matched by the exact show names 继续联系 and 联系在线客服; entries with any other
 * name produce no button.
 */
public class OnlineStatusDialog extends Dialog {

    private Context mContext;

    private ImageView iv_close;
    private TextView tv_continue;
    private TextView tv_customer;
    private TextView tv_content;
    private View view_line;

    /**
     * Read both when the layout is filled and again on each button click, so later changes to this
     * object's list affect which entity a click reports.
     */
    private SessionRouteEntity data;

    /**
     * Stays null until a listener is set, and while it is null the two action buttons do nothing.
     */
    private OnOnlineStatusClickListener mListener;

    public OnlineStatusDialog(Context context, SessionRouteEntity data) {
        // ProgressHUD is the theme applied to the dialog window.
        super(context, R.style.ProgressHUD);
        this.mContext = context;
        this.data = data;
        // initEvent attaches listeners to views that initView looks up, so it must run second or
        // it would dereference null fields.
        initView();
        initEvent();
    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.view_presence_dialog, null);

        iv_close = view.findViewById(R.id.iv_close);
        tv_continue = view.findViewById(R.id.tv_continue);
        tv_customer = view.findViewById(R.id.tv_customer);
        tv_content = view.findViewById(R.id.tv_content);
        view_line = view.findViewById(R.id.view_line);

        // Both buttons stay hidden unless a matching entry is found. For example, connectUsers
        // holding a single 继续联系 entry shows only tv_continue, hides tv_customer, and hides the
        // divider because the size is 1.
        boolean isContinue = false;
        boolean isCustomer = false;
        List<SessionRouteEntity.ConnectUsersEntity> connectUsers = data.getConnectUsers();
        // With a null list, both flags stay false, so only the tip and the close icon remain, and
        // view_line keeps its layout default.
        if (connectUsers != null) {
            for (int i = 0; i < connectUsers.size(); i++) {
                if ("继续联系".equals(connectUsers.get(i).getTempShowName())) {
                    isContinue = true;
                    tv_continue.setText(connectUsers.get(i).getTempShowName());
                }
                if ("联系在线客服".equals(connectUsers.get(i).getTempShowName())) {
                    isCustomer = true;
                    tv_customer.setText(connectUsers.get(i).getTempShowName());
                }
            }
            // The divider follows the list size rather than the number of matches, so two entries
            // with other names still make it visible.
            view_line.setVisibility(connectUsers.size() > 1 ? View.VISIBLE : View.GONE);
        }
        tv_continue.setVisibility(isContinue ? View.VISIBLE: View.GONE);
        tv_customer.setVisibility(isCustomer ? View.VISIBLE: View.GONE);
        // The tip is set whether or not any button is shown.
        tv_content.setText(data.getTip());

        setContentView(view);
    }

    private void initEvent() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This guard makes a second tap during dismissal a no-op.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        tv_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener the tap is ignored and the dialog stays open.
                if (mListener != null) {
                    List<SessionRouteEntity.ConnectUsersEntity> connectUsers = data.getConnectUsers();
                    if (connectUsers != null) {
                        for (int i = 0; i < connectUsers.size(); i++) {
                            if ("继续联系".equals(connectUsers.get(i).getTempShowName())) {
                                // The callback fires once for each entry with this name, so
                                // duplicate entries produce repeated callbacks before the single
                                // dismiss.
                                mListener.onContinueClick(connectUsers.get(i));
                            }
                        }
                    }
                    dismiss();
                }
            }
        });
        tv_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    List<SessionRouteEntity.ConnectUsersEntity> connectUsers = data.getConnectUsers();
                    if (connectUsers != null) {
                        for (int i = 0; i < connectUsers.size(); i++) {
                            if ("联系在线客服".equals(connectUsers.get(i).getTempShowName())) {
                                // Like the continue button, this fires once per entry named
                                // 联系在线客服, followed by one dismiss.
                                mListener.onCustomerClick(connectUsers.get(i));
                            }
                        }
                    }
                    dismiss();
                }
            }
        });
    }

    public void show() {
        // The window attributes are changed after super.show and are reapplied on every show call.
        super.show();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // The width is set to the full display width reported by the UI kit's ScreenUtil,
        // overriding the layout's own width.
        p.width = ScreenUtil.getDisplayWidth();
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.CENTER);
    }

    public interface OnOnlineStatusClickListener {
        void onContinueClick(SessionRouteEntity.ConnectUsersEntity data);
        void onCustomerClick(SessionRouteEntity.ConnectUsersEntity data);
    }

    public void setOnOnlineStatusClickListener(OnOnlineStatusClickListener listener) {
        this.mListener = listener;
    }
}
