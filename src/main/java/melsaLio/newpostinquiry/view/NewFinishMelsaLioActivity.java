/*
 * Shows the screen confirming that an inquiry was published, with the order id read from the
 * launching intent. The two back buttons and the system back key lead to the home screen. The
 * view-order button opens the inquiry detail page for the stored order id. Both button paths start
 * the next screen first and then finish this activity.
 */
package melsaLio.newpostinquiry.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import baseclass.QpBaseActivity;

import com.dorvorix.app.R;

import utilities.QpNavigateUtil;

public class NewFinishMelsaLioActivity extends QpBaseActivity {

    private TextView mTv_titleName;
    private TextView mTv_orderId;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finishpostinquiry);
        initView();
        initData();
    }

    private void initView() {
        // This activity is the click listener for all three buttons, and onClick routes them by
        // view id.
        findViewById(R.id.titlebar_back).setOnClickListener(this);
        mTv_titleName = (TextView) findViewById(R.id.titlebar_middle);
        mTv_orderId = (TextView) findViewById(R.id.finishpostinquiry_orderid);
        findViewById(R.id.finishpostinquiry_lookorder).setOnClickListener(this);
        findViewById(R.id.finishpostinquiry_back).setOnClickListener(this);
    }

    private void initData() {
        // The "orderid" extra is read once here and kept in a field for the view-order button.
        orderId = getIntent().getStringExtra("orderid");
        mTv_titleName.setText("发布成功");
        mTv_orderId.setText("你的询价单" + orderId + "已经发布成功");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {

            // Both back buttons share one branch, so they behave the same way: go home and close
            // this screen.
            case R.id.finishpostinquiry_back:
            case R.id.titlebar_back:
                QpNavigateUtil.startHome(mActivity);
                finish();
                break;

            case R.id.finishpostinquiry_lookorder:
                // Uses the order id read in initData, so initData must run before any click can
                // reach this branch.
                QpNavigateUtil.startWebInquiryDetail(mActivity, orderId);
                finish();
                break;

            default:

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The inherited back handling runs first, and then home is started as well, matching the
        // two back buttons in onClick.
        super.onBackPressed();
        QpNavigateUtil.startHome(mActivity);

    }
}
