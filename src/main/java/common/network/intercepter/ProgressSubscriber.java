/*
 * Base Rx subscriber for CommonDTO requests that drives the current activity's loading dialog and
 * turns failures into user messages. The dialog helper is bound at construction to the activity
 * current at that moment. HttpUtil's chain calls onShowProgressDialog on subscribe, and onNext,
 * onError and onCompleted each hide the dialog. Subclasses receive data through _onNext and may
 * override _onError, whose default redirects login failures and toasts other messages.
 */
package common.network.intercepter;

import android.app.Activity;

import appcalition.QpApp;

import baseclass.NsBaseActivity;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;

import common.network.ApiException;

import main.personalcenter.bean.CommonDTO;

import rx.Subscriber;

import utilities.NotLogin;
import utilities.ToastUtil;

/**
 * Description：进度条RX自带，用户无所觉
 */

public abstract class ProgressSubscriber<T extends CommonDTO>
        extends Subscriber<T> {

    /**
     * False makes the request silent: no dialog helper is created and non-login errors are not
     * toasted.
     */
    private boolean isShowProgressIndicator;
    private ProgressUtil mProgressUtil;

    public ProgressSubscriber() {
        this(true);
    }

    public ProgressSubscriber(boolean isShowProgressIndicator) {

        // The activity is captured now, so a subscriber created on another screen ties its dialog
        // to that screen.
        Activity activity = QpApp.getInstance().getCurrentActivity();
        this.isShowProgressIndicator = isShowProgressIndicator;
        if (isShowProgressIndicator) {
            mProgressUtil = new ProgressUtil(activity);
        }
    }


    public void onShowProgressDialog() {

        if (mProgressUtil != null) {
            mProgressUtil.showLoadingDialog();
        }
    }


    @Override
    public void onNext(T t) {
        Logger.d("");
        if (mProgressUtil != null) {
            mProgressUtil.hideLoadingDialog();
        }
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        Logger.d(e.getMessage());
        e.printStackTrace();
        // Order matters here. ApiException passes the server message through, the two Gson parse
        // errors get fixed texts, and anything else, such as a timeout, gets a generic retry
        // message.
        if (e instanceof ApiException) {// 用于用户登录
            _onError(e.getMessage());
        } else if (e instanceof MalformedJsonException) {
            _onError("接口格式错误");
        } else if (e instanceof JsonSyntaxException) {
            _onError("数据解析失败");
        } else {
            _onError("请求失败,请稍后再试...");
        }

        // The dialog is hidden only after _onError runs, so subclass error handling still sees it
        // shown.
        if (mProgressUtil != null) {
            mProgressUtil.hideLoadingDialog();
        }
    }

    @Override
    public void onCompleted() {
        Logger.d("");
        if (mProgressUtil != null) {
            mProgressUtil.hideLoadingDialog();
        }

    }

    protected abstract void _onNext(T t);

    protected void _onError(String message) {
        // Login failure is detected by message text, for example an ApiException whose message
        // contains 未登录. This check runs even for silent subscribers.
        if (message.contains("未登录") || message.contains("登陆失败")) {
            Logger.w(message);
            toRedirect2Login();
        } else if (isShowProgressIndicator) {
            ToastUtil.showShort(message);
        }
    }

    /**
     * Reports two caught marker exceptions to Bugly, then clears the stored cookie with
     * NotLogin.updateCookie(null).
     */
    private void toRedirect2Login() {
        CrashReport.postCatchedException(new IllegalArgumentException("ProgressSubscriber#toRedirect2Login"));
        CrashReport.postCatchedException(new IllegalArgumentException("updateCookie@HttpComponent"));
        NotLogin.updateCookie(null);
    }

    /**
     * Show and hide do nothing unless the captured activity is an NsBaseActivity.
     */
    private class ProgressUtil {
        private Activity mActivity;

        public ProgressUtil(Activity activity) {
            mActivity = activity;
        }

        private void showLoadingDialog() {
            if (mActivity instanceof NsBaseActivity) {
                ((NsBaseActivity) mActivity).showLoadingDialog();
            }

        }

        private void hideLoadingDialog() {
            if (mActivity instanceof NsBaseActivity) {
                ((NsBaseActivity) mActivity).hideLoadingDialog();
            }
        }
    }
}
