/*
 * Receives WeChat payment results. The launching or re-delivered intent is passed to
 * IWXAPI.handleIntent, which calls back onReq or onResp. An errCode of 0 shows a dialog that leads
 * to MainActivity, while -1 and -2 show a toast and finish. init loads the order id, amount and
 * status from QpApp user info.
 */
package selviRa.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import appcalition.QpApp;

import com.dorvorix.app.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import main.view.MainActivity;

import views.TipsDialog;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private String mOrderId;
    private String mtotalAmount;
    private String mGetStatusName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);

        // The app id passed here must match the one registered with WeChat, or handleIntent cannot
        // deliver results.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the latest intent rather than the one that created the
        // activity.
        setIntent(intent);
        api.handleIntent(intent, this);
        // init is called only here, after handleIntent, and never from onCreate, so the order
        // fields are still null during the first response.
        init();
    }

    @SuppressWarnings("static-access")
    private void init() {
        // Each value defaults to null when its key is absent from user info.
        mOrderId = QpApp.getInstance().getUserInfo().getString("orderId",
                null);
        mtotalAmount = QpApp.getInstance().getUserInfo().getString(
                "totalAmount", null);
        mGetStatusName = QpApp.getInstance().getUserInfo().getString(
                "statusName", null);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    // 0成功	展示成功页面
    // -1错误	可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等。
    // -2用户取消	无需处理。发生场景：用户不支付了，点击取消，返回APP。
    @Override
    public void onResp(BaseResp resp) {
        String result;
        // Only codes 0, -1 and -2 are handled; any other code leaves the activity open with no
        // message.
        if (resp.errCode == 0) {
            new TipsDialog(this, "温馨提示", "你的订单已经支付成功了！", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(WXPayEntryActivity.this, MainActivity.class);
                    startActivity(i);
                    // Finishing after starting MainActivity takes this result screen off the back
                    // stack.
                    finish();
                }
            }).show();
        } else if (resp.errCode == -1) {
            result = "支付失败";

            Intent intent = new Intent();
            intent.putExtra("orderId", mOrderId);
            intent.putExtra("totalAmount", mtotalAmount);
            intent.putExtra("statusName", mGetStatusName);

            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
            finish();
        } else if (resp.errCode == -2) {
            result = "已取消支付";

            Intent intent = new Intent();
            intent.putExtra("orderId", mOrderId);
            intent.putExtra("totalAmount", mtotalAmount);
            intent.putExtra("statusName", mGetStatusName);

            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
