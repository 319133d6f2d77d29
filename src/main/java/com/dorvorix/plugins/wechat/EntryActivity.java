/*
 * Receives callbacks that the WeChat SDK sends back to the app and turns results into EventBus
 * posts. onCreate builds an IWXAPI from the app ID in the Capacitor config and hands it the
 * launching intent, and the SDK then calls onReq or onResp on this activity. onResp posts a
 * ResultEntity for mini-program launches and payments, tagged "miniprogramPay" or "WXAppPay", and
 * both callbacks close the activity.
 */
package com.dorvorix.plugins.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.getcapacitor.CapConfig;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class EntryActivity extends Activity implements IWXAPIEventHandler {
    private static Handler handleShare;
    private static Handler handleMiniProgram;

    public static void setHandleShare(Handler handler) {
        handleShare = handler;
    }

    public static void setHandleMiniProgram(Handler handler) {
        handleMiniProgram = handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取APP ID

        CapConfig configuration = new CapConfig(getAssets(),null);
        // The key is read from the Capacitor config in the app assets, and the second argument is
        // used when the key is absent.
        String appId = configuration.getString("plugins.Wechat.appId",
                "");

        IWXAPI api = WXAPIFactory.createWXAPI(this, appId, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return this one rather than the
        // intent that first created the activity.
        setIntent(intent);
        IWXAPI api = Wechat.getWxAPI(this);
        // When Wechat.getWxAPI returns null, the intent is not handled here, and an intent aimed
        // at this app's own package is started instead.
        if (api == null) {
            startMainActivity();
        } else {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

        // Requests coming from WeChat are not processed, and the activity just closes.
        finish();
    }

    protected void startMainActivity() {
        Intent launchIntent = new Intent();
        // NEW_TASK is needed because the activity is started through the application context,
        // which has no task of its own.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.setPackage(getApplicationContext().getPackageName());
        getApplicationContext().startActivity(launchIntent);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("CapacitorPluginWechat", baseResp.toString());

        JSONObject json = new JSONObject();
        // Only mini-program launch and payment responses post events, and other response types
        // fall through to finish.
        if(baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){
            String extMsg = ((WXLaunchMiniProgram.Resp)baseResp).extMsg; //对应小程序组件 <button open-type="launchApp"> 中的 app-parameter 属性

            Log.d("CapacitorPluginWechat", "EntryActivity response: " + extMsg);

            // errCode becomes a string through concatenation, so an errCode of 0 is posted as "0".
            EventBus.getDefault().post(new ResultEntity(extMsg, baseResp.errCode + "","miniprogramPay"));
            try {
                json.put("extraData",extMsg);
            } catch (JSONException e) {
                Log.e("CapacitorPluginWechat",e.getMessage());
            }
        }else if(baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            PayResp payResp = ((PayResp) baseResp);
            EventBus.getDefault().post(new ResultEntity(payResp.extData, baseResp.errCode + "","WXAppPay"));

        }


        // Runs for every response type, so the activity never stays open after WeChat answers.
        finish();

    }
}
