/*
 * Logs in again with the account and password cached in ACache, and on success saves the new
 * session cookie. The request runs on the io scheduler and its result is delivered on the main
 * thread. A missing credential is reported at once on the caller's thread. Each outcome reaches
 * the optional listener through notify.
 */
package utilities;

import android.text.TextUtils;

import appcalition.QpApp;

import beans.LoginBeanV1;

import configs.CompanyApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import network.QpServiceManager;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 登录失效时用保存的账号密码重新登录, 并更新 Cookie.
 */
public class NotLogin {

    public static void Login(JSONObject jsonObject, OnLoginListener onLoginListener) {
        updateCookie(onLoginListener);
    }

    public static void updateCookie(final OnLoginListener onLoginListener) {
        final ACache aCache = ACache.get(QpApp.getInstance().getmContext());
        String account = aCache.getAsString("USER_ACCOUONT");
        String pwd = aCache.getAsString("USER_PASSWARD");
        // If either cached value is missing, no request is sent and the listener gets false right
        // away.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
            notify(onLoginListener, false);
            return;
        }
        new QpServiceManager().getAccountService(CompanyApi.HOST, QpApp.getInstance())
                .loginV1(new LoginBeanV1(account, pwd, UserUtilsAndConstant.UMNEG_DEVICE_TOKEN))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody body) throws Exception {
                        // Success means the response's code field is 0, and optInt also returns 0
                        // when the field is absent. A body that is not JSON makes the JSONObject
                        // constructor throw, which RxJava passes to the error consumer below, so
                        // false is reported.
                        boolean ok = new JSONObject(body.string()).optInt("code") == 0;
                        if (ok) {
                            // The cookie is stored before notifying, so the listener already sees
                            // the new session.
                            UserUtilsAndConstant.getAndSaveCookie(QpApp.getInstance().getmContext(), aCache);
                        }
                        NotLogin.notify(onLoginListener, ok);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        NotLogin.notify(onLoginListener, false);
                    }
                });
    }

    private static void notify(OnLoginListener onLoginListener, boolean success) {
        // A null listener is allowed, and the result is then dropped.
        if (onLoginListener != null) {
            onLoginListener.LoginSucess(success);
        }
    }

    public interface OnLoginListener {
        void LoginSucess(boolean success);
    }
}
