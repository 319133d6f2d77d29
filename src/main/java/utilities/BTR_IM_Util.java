/*
 * Bridges the app and the IM module: it sets the IM host, logs into IM and opens the recent
 * contacts screen. To log in, it fetches the user's IM account from the app API on an io thread,
 * then on the main thread parses the JSON and passes its accId and token to BTR_IM.login.
 * openRecentContactsActivity opens the screen at once when IM is already logged in. Otherwise it
 * logs in first, opening the screen on success or showing a failure toast.
 */
package utilities;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import appcalition.QpApp;

import com.dorvorix.app.im.BTR_IM;
import com.dorvorix.app.im.main.activity.RecentContactsActivity;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import network.QpServiceManager;

import org.json.JSONObject;

/**
 * App 与客服 IM 模块(com.dorvorix.app.im)之间的入口.
 */
public class BTR_IM_Util {

    /**
     * 咨询单据时带给会话列表的单据: 订单 id, 询价单(帮我找) id; 选定的会话里会发出该单据的卡片
     */
    public static final String EXTRA_ORDER_ID = RecentContactsActivity.EXTRA_ORDER_ID;
    public static final String EXTRA_INQUIRY_ID = RecentContactsActivity.EXTRA_INQUIRY_ID;

    /**
     * @return 带上单据(EXTRA_ORDER_ID 或 EXTRA_INQUIRY_ID 与其 id)的数据, 交给 openRecentContactsActivity
     */
    public static Intent documentIntent(String key, Object id) {
        // The id is stored as a string: 123 becomes "123", and a null id becomes "null".
        return new Intent().putExtra(key, String.valueOf(id));
    }

    /**
     * IM 服务与 App 使用同一环境, 下标同 CompanyApi 的环境列表
     */
    public static void setHost(int hostIndex) {
        BTR_IM.setHost(hostIndex);
        BTR_IM.init(QpApp.getInstance());
    }

    /**
     * App 登录成功后登录 IM: 向 App 服务取当前用户的 IM 账号与令牌, 再登录 IM
     *
     * @param onLoggedIn 登录成功后执行, 可为 null
     */
    public static void login(Runnable onLoggedIn) {
        // This public overload has no failure action, so a failed login isn't reported to the
        // caller.
        login(onLoggedIn, null);
    }

    private static void runIfSet(Runnable action) {
        if (action != null) {
            action.run();
        }
    }

    private static void login(Runnable onLoggedIn, Runnable onFailed) {
        BTR_IM.init(QpApp.getInstance());
        // The API call runs on an io thread and its result is handled on the main thread, so the
        // callbacks can touch views.
        new QpServiceManager().getApiService().getImAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    // A missing code reads as -1, and any code other than 0, or a missing model
                    // object, counts as failure. If reading the body or parsing the JSON throws,
                    // RxJava passes the error to the error handler below, which also runs
                    // onFailed.
                    JSONObject json = new JSONObject(body.string());
                    JSONObject model = json.optJSONObject("model");
                    if (json.optInt("code", -1) != 0 || model == null) {
                        runIfSet(onFailed);
                        return;
                    }
                    // A missing accId or token becomes an empty string through optString, and the
                    // IM login then decides success or failure.
                    BTR_IM.login(new LoginInfo(model.optString("accId"), model.optString("token")), new RequestCallback<LoginInfo>() {
                        @Override
                        public void onSuccess(LoginInfo param) {
                            runIfSet(onLoggedIn);
                        }

                        @Override
                        public void onFailed(int code) {
                            runIfSet(onFailed);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            runIfSet(onFailed);
                        }
                    });
                }, error -> {
                    runIfSet(onFailed);
                });
    }

    /**
     * 打开在线客服的会话列表; 未登录 IM 时先登录
     *
     * @param intent       附带的数据(如网页的 JSON_DATA), 可为 null
     * @param distributeTo 是否按 JSON_DATA 直接发起会话
     */
    public static void openRecentContactsActivity(Context context, Intent intent, boolean distributeTo) {
        if (BTR_IM.isLogin()) {
            RecentContactsActivity.start(context, intent, distributeTo);
            return;
        }
        // The screen opens from the login success action, so it appears only after IM is ready,
        // while the connecting toast shows right away.
        login(() -> RecentContactsActivity.start(context, intent, distributeTo),
                () -> Toast.makeText(context, "连接客服失败，请稍后重试", Toast.LENGTH_SHORT).show());
        Toast.makeText(context, "正在连接客服，请稍候", Toast.LENGTH_SHORT).show();
    }
}
