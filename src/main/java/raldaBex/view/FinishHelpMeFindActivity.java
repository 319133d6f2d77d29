/*
 * Shows the confirmation screen for a posted inquiry. The layout is inflated, the views are bound
 * through ButterKnife, and a fixed success message is shown. One onClick method switches on the
 * view id: either back control starts the home screen, the look-order control opens
 * RaldaBexResultActivity, and every branch then finishes this activity. The hardware back key is
 * not overridden here, so it uses the default handling without starting home.
 */
package raldaBex.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import baseclass.QpBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvorix.app.R;

import utilities.QpNavigateUtil;

import velrevan.RaldaBexResultActivity;

public class FinishHelpMeFindActivity extends QpBaseActivity {

    @BindView(R.id.titlebar_middle)
    TextView tv_middleText;
    @BindView(R.id.finishpostinquiry_orderid)
    TextView tv_orderId;
    @BindView(R.id.finishpostinquiry_lookorder)
    TextView tv_loockOrder;
    @BindView(R.id.finishpostinquiry_back)
    TextView tv_back2Main;
    @BindView(R.id.titlebar_back)
    ImageView tv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finishhelpmefind);
        // Binding must happen after setContentView and before initData, or the fields would still
        // be null.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        tv_orderId.setText("你的询价单已经发布成功!");
    }

    @Override
    @OnClick({R.id.finishpostinquiry_back, R.id.finishpostinquiry_lookorder, R.id.titlebar_back})
    public void onClick(View view) {
        // The first two cases are identical, and any id not listed here is ignored.
        switch (view.getId()) {
            case R.id.finishpostinquiry_back:
                QpNavigateUtil.startHome(mActivity);
                finish();
                break;
            case R.id.titlebar_back:
                QpNavigateUtil.startHome(mActivity);
                finish();
                break;
            case R.id.finishpostinquiry_lookorder:
                startActivity(new Intent(mActivity, RaldaBexResultActivity.class));
                finish();
                break;
        }
    }
}
