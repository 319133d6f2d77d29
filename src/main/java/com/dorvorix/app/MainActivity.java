/*
 * Hosts the Capacitor web app: it registers the native plugins, routes app-launch links and WeChat
 * results to the Wechat plugin, and passes files the page starts downloading to DownloadHelper.
 * WeChat results arrive as ResultEntity events on EventBus, which the activity listens to between
 * onCreate and onDestroy, and go back to the call the Wechat plugin saved. A launch link travels
 * as the launchAppUrl intent extra, read at creation and on later intents. Resources are served
 * with the font scale pinned at 1.0.
 */
package com.dorvorix.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Toast;

import com.getcapacitor.BridgeActivity;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.mycompany.plugins.clearcache.ClearCache;
import com.telnero.vincode.vin.VinPlugin;
import com.dorvorix.app.helper.AndroidBug5497Workaround;
import com.dorvorix.app.helper.DownloadHelper;
import com.dorvorix.plugins.crop.CropImage;
import com.dorvorix.plugins.saveimage.SaveImage;
import com.dorvorix.plugins.unionpay.UnionPay;
import com.dorvorix.plugins.updateapp.UpdateApp;
import com.dorvorix.plugins.wechat.ResultEntity;
import com.dorvorix.plugins.wechat.Wechat;
import com.dorvorix.plugins.xiaobaim.XiaobaIm;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BridgeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; EventBus rejects a subscriber with no
        // @Subscribe method, and sendToAPP is that method here.
        EventBus.getDefault().register(this);
        // launchAppUrl and sendToAPP fetch the plugin named Wechat from the bridge, so they rely
        // on the Wechat registration in this list.
        this.init(savedInstanceState, new ArrayList<Class<? extends Plugin>>() {{
            add(VinPlugin.class);
            add(SaveImage.class);
            add(UpdateApp.class);
            add(XiaobaIm.class);
            add(Wechat.class);
            add(ClearCache.class);
            add(CropImage.class);
            add(UnionPay.class);
        }});
        AndroidBug5497Workaround.assistActivity(this);
        // Runs after init so the bridge and its plugins exist; a missing or empty extra is ignored
        // inside launchAppUrl.
        launchAppUrl(getIntent().getStringExtra("launchAppUrl"));

        WebView webView = findViewById(R.id.webview);
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String s1, String contentDisposition, String mimetype, long contentLength) {
                // The download manager takes only http and https addresses, so a blob or data link is not saved.
                if (!URLUtil.isNetworkUrl(url)) {
                    return;
                }
                Toast toast = Toast.makeText(MainActivity.this.getApplicationContext(), "文件下载中，请稍候...", Toast.LENGTH_LONG);
                toast.show();
                DownloadHelper.downloadFile(MainActivity.this.getApplicationContext(),url);
                toast.cancel();
                Toast.makeText(MainActivity.this.getApplicationContext(), "下载完毕", Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * 没有唤醒链接时走默认的 onNewIntent 流程，然后处理唤醒链接
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (TextUtils.isEmpty(intent.getStringExtra("launchAppUrl"))) {
            super.onNewIntent(intent);
        }
        // Runs in both branches; launchAppUrl does nothing for a null or empty value.
        launchAppUrl(intent.getStringExtra("launchAppUrl"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendToAPP(ResultEntity resultEntity) {
        // When the Wechat plugin has no saved call, the event is dropped and nothing is sent to
        // the web side.
        PluginCall savedCall = this.getBridge().getPlugin("Wechat").getInstance().getSavedCall();
        if (savedCall != null) {
            JSObject result = new JSObject();
            result.put("value", resultEntity.getResp());
            result.put("type", resultEntity.getType());
            result.put("errCode", resultEntity.getErrCode());
            savedCall.success(result);
        }
    }

    /**
     * 处理唤醒app的数据
     */
    private void launchAppUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The cast expects the instance registered under the name Wechat to be the Wechat
            // class added in onCreate.
            Wechat wechat = (Wechat) this.getBridge().getPlugin("Wechat").getInstance();
            wechat.openLaunchAppUrl(url);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops EventBus from delivering results to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 禁止APP字体大小跟随系统字体大小调节
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources == null) {
            // A null is passed through instead of being dereferenced.
            return null;
        }
        Configuration configuration = resources.getConfiguration();
        if (configuration != null) {
            // Applied on every call, so a system font scale of 1.3 is overwritten and a 16sp text
            // stays 16 x 1.0 rather than 16 x 1.3.
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
}
