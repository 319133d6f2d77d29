/*
 * Creates a WeChat API instance for each broadcast it receives and registers the app id with
 * WeChat.
 */
package selviRa.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        IWXAPI api = WXAPIFactory.createWXAPI(context, null);    //通过WXAPIFactory工厂，获取IWXApI的示例
        api.registerApp("YOUR_WECHAT_APP_ID");                //将应用的appID注册到微信

    }
}
