/*
 * Adds page helpers on top of NsBaseActivity: a RouterView for navigation, status-bar coloring,
 * fragment transactions and a GET helper that carries the login cookie. While the page is resumed
 * it holds a connectivity receiver, registered in onResume and removed in onPause, which reports
 * the connection state to networkTone. The default networkTone shows a toast only when offline.
 */
package baseclass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.weldarex.user.common.navigation.RouterView;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONObject;

import selviRa.networkframe.OkClientUtils;
import utilities.ACache;

/**
 * 业务页面基类: 路由、状态栏、网络状态提示、Fragment 切换和带登录 Cookie 的简单 GET 请求.
 */
public class QpBaseActivity extends NsBaseActivity implements View.OnClickListener {

    protected Context mContext;

    protected RouterView mRouterView;

    private BroadcastReceiver mNetworkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mRouterView = new RouterView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is made on each resume; onPause unregisters it and nulls the field, so
        // each registration is paired with one removal.
        mNetworkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
                networkTone(info != null && info.isConnected());
            }
        };
        registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Called directly once so the current state is reported on every resume, not only when it
        // changes; the intent argument is null and the handler does not read it.
        mNetworkReceiver.onReceive(this, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers an onPause without a matching registration.
        if (mNetworkReceiver != null) {
            unregisterReceiver(mNetworkReceiver);
            mNetworkReceiver = null;
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 网络连接状态变化时回调, 页面在恢复时也会收到一次当前状态
     *
     * @param enabled 是否已联网
     */
    public void networkTone(boolean enabled) {
        if (!enabled) {
            showToast("网络未连接");
        }
    }

    /**
     * 设置状态栏颜色
     *
     * @param color 颜色值
     */
    protected void initSystemBar(int color) {
        // setStatusBarColor exists from Lollipop on; on older versions the call is skipped and the
        // bar keeps its default color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    public boolean isActivityAvalible() {
        // False once finishing has begun or the page is destroyed; check it before touching views
        // from asynchronous callbacks.
        return !isFinishing() && !isDestroyed();
    }

    /**
     * 退出应用: 关闭当前任务中的所有页面
     */
    public void exitApp() {
        finishAffinity();
    }

    protected void addFragment(int containerViewId, Fragment fragment) {
        // commitAllowingStateLoss lets the transaction run after state is saved, at the cost that
        // the change can be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().add(containerViewId, fragment).commitAllowingStateLoss();
    }

    protected void replaceFragment(int containerViewId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerViewId, fragment).show(fragment).commitAllowingStateLoss();
    }

    protected void hideFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    /**
     * 带登录 Cookie 的 GET 请求, 只把 state 为 0 的结果交给回调
     *
     * @param dismissLoading 请求结束后是否关闭加载框
     */
    protected void getHttpClient(String url, LinkedHashMap<String, String> params, final boolean dismissLoading, final OnMHttpClient onMHttpClient) {
        // Uses the login cookie saved in ACache under USER_COOKIE.
        String cookie = ACache.get(this).getAsString("USER_COOKIE");
        OkClientUtils.getOkHttpClientCookie(url, params, cookie, new OkClientUtils.OnOkCallBack() {
            @Override
            public void Ok(JSONObject jsonObject) {
                // The loading dialog is closed only when dismissLoading is set; showing it is up
                // to the caller.
                if (dismissLoading) {
                    hideLoadingDialog();
                }
                onMHttpClient.IsOk(jsonObject);
            }

            @Override
            public void No(Call call, Exception e) {
                if (dismissLoading) {
                    hideLoadingDialog();
                }
                // On failure the callback is not called. The exception message is toasted, and a
                // null exception or message shows nothing because showToast drops empty text.
                showToast(e == null ? null : e.getMessage());
            }
        });
    }

    public interface OnMHttpClient {
        void IsOk(JSONObject jsonObject);
    }
}
